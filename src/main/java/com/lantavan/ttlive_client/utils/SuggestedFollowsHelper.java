/*
 * Loads a list of suggested accounts to follow and binds it to horizontal or vertical RecyclerView
 * adapters, handling follow-button and avatar clicks. getDate fills the static mData
 * asynchronously, and adapters built before it succeeds get null data. Opening a profile records
 * the row position; removeItemHorizontalAdapter or removeItemVerticalAdapter later marks that row
 * followed once isRefreshSuggestFollowItem is set. A follow sends a request through the IM service
 * after registering a response callback that updates the row on the UI thread.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.SuggestedFollowHorizontalAdapter;
import com.lantavan.ttlive_client.adapter.SuggestedFollowVerticalAdapter;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.net.BaseRetrofitCallback;
import com.lantavan.ttlive_client.net.RetrofitClient;
import com.lantavan.ttlive_client.net.bean.SuggestedFollowList;
import com.lantavan.ttlive_client.ui.SuggestedFollowsActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.List;

import retrofit2.Call;

public class SuggestedFollowsHelper {

    /**
     * Added as a true extra to the profile Intent, marking screens opened from this list.
     */
    public static final String SUGGEST_FOLLOW = "suggest_follow";
    /**
     * Replaced only by a response with result code "200" and a non-empty result; a failed or empty
     * response keeps the previous list, which is null before the first success.
     */
    public static List<SuggestedFollowList.ResultBean> mData;
    /**
     * -1 means no pending row; otherwise it holds the data index recorded by startFriendInfo.
     */
    private static int refreshSuggestFollowPosition = -1;
    /**
     * Only read and cleared in this class.
     */
    public static boolean isRefreshSuggestFollowItem;
    /**
     * The adapter built by the latest setVerticalAdapter call; removeItemVerticalAdapter works on
     * this one only.
     */
    private static SuggestedFollowVerticalAdapter verticalAdapter;


    public static void getDate() {
        MyApplication application = MyApplication.getInstance();
        String Version = Utils.getLocalVersionName(application);
        long uid = TTLiveConstants.CONSTANTUSER.getUserID();
        // Asks for page 1 with 20 entries, passing the uid twice plus the app version name and
        // token. The reply arrives later in onSuccess.
        RetrofitClient.client().suggestedFollow("" + uid, 1, 20, "2", Version, TTLiveConstants.CONSTANTUSER.getToken(), "" + uid).enqueue(new BaseRetrofitCallback<SuggestedFollowList>() {
            @Override
            protected void onSuccess(Call<SuggestedFollowList> call, SuggestedFollowList suggestedFollowList) {
                if (suggestedFollowList.getResultcode().equals("200")) {
                    List<SuggestedFollowList.ResultBean> result = suggestedFollowList.getResult();
                    if (result != null && result.size() > 0) {
                        mData = result;
                    }
                }
            }
        });
    }



    public static SuggestedFollowHorizontalAdapter setHorizontalAdapter(Context context,View moreView , RecyclerView recyclerView) {
        // The "more" view appears only when more than 10 suggestions are cached, e.g. 11 shows it
        // while 10 or null hides it.
        if (mData!=null&&mData.size()>10){
            moreView.setVisibility(View.VISIBLE);
        }else {
            moreView.setVisibility(View.GONE);
        }

        moreView.setOnClickListener(view -> {
            context.startActivity(new Intent(context, SuggestedFollowsActivity.class));
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the mData reference held at this moment; a later getDate assigns a
        // new list to mData without touching this adapter.
        SuggestedFollowHorizontalAdapter horizontalAdapter = new SuggestedFollowHorizontalAdapter(R.layout.suggested_follows_item_horizontal, mData);
        setAdapter(context, recyclerView, horizontalAdapter);
        return horizontalAdapter;
    }

    private static void setAdapter(Context context, RecyclerView recyclerView, SuggestedFollowHorizontalAdapter horizontalAdapter) {
        horizontalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // This adapter has no header, so the click position is used directly as the data
            // index.
            SuggestedFollowList.ResultBean resultBean = horizontalAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.follow_tv:
                    if (!resultBean.isFollow()) {
                        // The follow flag is set only inside the success callback, after the
                        // server answers with error code 0. It then refreshes the cached list and
                        // redraws this row.
                        followUser(resultBean.getUid(), () -> {
                            resultBean.setFollow(true);
                            getDate();
                            horizontalAdapter.notifyItemChanged(position);
                        });

                    }
                    break;
                case R.id.head_img:
                    startFriendInfo(context, resultBean.getUid(), position);
                    break;
                default:
                    break;
            }

        });
        recyclerView.setAdapter(horizontalAdapter);
    }


    public static void removeItemHorizontalAdapter(SuggestedFollowHorizontalAdapter horizontalAdapter){
        // All three conditions must hold. Both values are reset afterwards, so the row is updated
        // only once per profile visit.
        if (horizontalAdapter!=null && refreshSuggestFollowPosition!=-1 && isRefreshSuggestFollowItem){
            SuggestedFollowList.ResultBean resultBean = horizontalAdapter.getData().get(refreshSuggestFollowPosition);
            resultBean.setFollow(true);
            horizontalAdapter.notifyItemChanged(refreshSuggestFollowPosition);
            refreshSuggestFollowPosition = -1;
            isRefreshSuggestFollowItem =false;
        }
    }

    public static void removeItemVerticalAdapter(){
        if (verticalAdapter!=null && refreshSuggestFollowPosition!=-1 && isRefreshSuggestFollowItem){
            SuggestedFollowList.ResultBean resultBean = verticalAdapter.getData().get(refreshSuggestFollowPosition);
            resultBean.setFollow(true);
            // The +1 skips the header view at adapter position 0; data index 3 is drawn at adapter
            // position 4.
            verticalAdapter.notifyItemChanged(refreshSuggestFollowPosition + 1);
            refreshSuggestFollowPosition = -1;
            isRefreshSuggestFollowItem =false;
        }
    }

    
    public static void setVerticalAdapter(Context context, RecyclerView recyclerView, View headerView ,int flag) {
        verticalAdapter = new SuggestedFollowVerticalAdapter(R.layout.suggested_follows_item_vertical, mData);
        // When flag is 1 and nothing is cached, the heading text inside the header is hidden.
        if (flag == 1&&mData==null){
            headerView.findViewById(R.id.suggest_follow_tv).setVisibility(View.GONE);
        }
        verticalAdapter.addHeaderView(headerView);
        verticalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is treated as a data index, which is why itemChildClick adds 1 when it
            // redraws a row.
            SuggestedFollowList.ResultBean resultBean = verticalAdapter.getData().get(position);
            itemChildClick(view,position,resultBean, verticalAdapter,context);
        });
        recyclerView.setAdapter(verticalAdapter);
    }

    public static void itemChildClick(View view, int position,SuggestedFollowList.ResultBean resultBean, SuggestedFollowVerticalAdapter verticalAdapter,Context context) {
        switch (view.getId()) {
            case R.id.follow_tv:
                if (!resultBean.isFollow()) {
                    followUser(resultBean.getUid(), () -> {
                        resultBean.setFollow(true);
                        verticalAdapter.notifyItemChanged(position+1);
                    });

                }
                break;
            case R.id.head_img:
                startFriendInfo(context, resultBean.getUid(),position);
                break;
            default:
                break;
        }

    }

    private static void startFriendInfo(Context context, int uid,int position) {
        // Remembers the row so that, after returning from the profile, removeItem*Adapter can mark
        // it followed.
        refreshSuggestFollowPosition = position;
        Intent intent = new Intent(context, IMNewUserInfoActivity.class);
        FriendBaseInfo mFriend = new FriendBaseInfo();
        mFriend.setFriendId(uid);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("user", mFriend);
        mBundle.putString("TYPE", "USER");
        mBundle.putBoolean("isFromMainPage",true);
        mBundle.putBoolean(SUGGEST_FOLLOW,true);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    private static void followUser(int uid,FollowCallback followCallback){
        Context context = MyApplication.getContext();
        // Looks up the friend record that matches both the target uid and the current user id.
        FriendBaseInfo friendBaseInfo = FriendDao.getInstance(context).queryFriend(new String[]{"friendId", "userId"}, new String[]{String.valueOf(uid), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
        // A record with branch id 0 stops the follow with a toast telling the user to unblock the
        // account first.
        if (friendBaseInfo != null && friendBaseInfo.getBranchId() == 0) {
            Toast.makeText(context, "解除拉黑状态后才可以关注", Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.e(uid+"");
        // The response callback is registered on the IM service before the request is sent.
        IMServiceProxy.getService().setShowResponseCallBack((ret, uid1, msgType, para1, para2, para3, data) -> {
            // msgType is used as an index into MsgResponseType.values(); values outside that range
            // are ignored.
            if (msgType < MsgResponseType.values().length) {
                MsgResponseType msgResponseType = MsgResponseType.values()[msgType];
                Logger.e("msgTypeShowCallBack" + msgType);
                switch (msgResponseType) {
                    case SetLiveNotifyMeResponseType:

                        Cmd_resp cmd_resp = IMManager.OnSetLiveNotifyMeResponse(uid1, ret, para2, para3, data);
                        // The result is handled on the current activity's UI thread because it
                        // updates adapters and shows toasts.
                        MyApplication.curActivity.runOnUiThread(() -> {
                            Logger.e(cmd_resp.getErrorCode()+"");
                            // Error code 0 counts as success: the row callback runs first, then
                            // the success toast; any other code shows the failure toast.
                            if (cmd_resp.getErrorCode() == 0) {
                                followCallback.success();

                                Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();

        request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannelId(0);

        request.setAncherUId(uid);

        request.setCheckOpt(1);
        // The outcome reaches the caller only through the callback registered above.
        IMManager.SetLiveNotifyMeRequest(request);
    }
    
    /**
     * Called only after a successful follow response, on the UI thread.
     */
    interface FollowCallback{
        void success();
    }
}

/*
 * Shows users found by a hot search: avatar, name, sign, id, fan count, and a follow button whose
 * text and background follow the isFriend flag. Tapping the avatar opens IMNewUserInfoActivity for
 * that user. Tapping the button remembers the row, registers setLiveNotifyMeCallBack with the IM
 * service and sends a SetLiveNotifyMeRequest through IMManager. The reply is decoded on the
 * callback, moved to the current activity's UI thread, and handled by dealLiveNotifyResponse,
 * which flips the flag of the remembered row. Only one pending row is tracked.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.List;

public class HotSearchUserAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private List<HotSearchUserBean> data;
    private Context mcontext;
    /**
     * Set to the tapped row's button on every follow tap.
     */
    private TextView textView;
    /**
     * Index of the row whose follow request was sent last; a second tap before the reply arrives
     * overwrites it, so the reply is matched against the newer row.
     */
    private int postion;//item position

    public HotSearchUserAdapter(Context context, List<HotSearchUserBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mcontext = context;
    }

    /**
     * Swaps in the given list reference and redraws, so the list shown is exactly the one passed
     * in.
     */
    public void Loadermore(List<HotSearchUserBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_search_user, null);
            viewHolder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
            viewHolder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
            viewHolder.tv_ttnum = (TextView) convertView.findViewById(R.id.tv_ttnum);
            viewHolder.tv_flower = (TextView) convertView.findViewById(R.id.tv_flower);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(data.get(position).getLogo())) {
            GlideUtils.displayImageCircle(mcontext, HttpRequest.getInstance().getPicURL(data.get(position).getLogo()), viewHolder.img_cover);
        }

        if (!TextUtils.isEmpty(data.get(position).getUsername())) {
            viewHolder.tv_title.setText(data.get(position).getUsername());
        }
        Logger.i("data.get(position).getUsername()===" + data.get(position).getUsername());

        if (!TextUtils.isEmpty(data.get(position).getSign())) {
            viewHolder.tv_sign.setText(data.get(position).getSign());
        } else {
            viewHolder.tv_sign.setText("本宝宝暂时还没想到个性的签名");
        }

        if (!TextUtils.isEmpty(data.get(position).getUsertt())) {
            viewHolder.tv_ttnum.setText("bb号:" + data.get(position).getUsertt());
        }

        if (!TextUtils.isEmpty(data.get(position).getCount())) {
            viewHolder.tv_fans.setText("粉丝:  " + data.get(position).getCount());
        }

        // "0" means not followed and shows 关注 on a red background; any other non-empty value shows
        // 已关注 on black. An empty flag leaves the button as it was.
        if (!TextUtils.isEmpty(data.get(position).getIsFriend())) {
            if (data.get(position).getIsFriend().equals("0")) {
                viewHolder.tv_flower.setText("关注");
                viewHolder.tv_flower.setBackgroundResource(R.drawable.fans_btn_bgred);
            } else {
                viewHolder.tv_flower.setText("已关注");
                viewHolder.tv_flower.setBackgroundResource(R.drawable.fans_btn_bgblack);
            }
        }

        viewHolder.img_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap must pass Utils.isNotFastClick before anything is done.
                if (Utils.isNotFastClick()) {
                    try {
                        FriendBaseInfo friendsInfo = new FriendBaseInfo();
                        // userid is parsed as a long; a parse failure lands in the catch below,
                        // and the page does not open.
                        friendsInfo.setFriendId(Long.parseLong(data.get(position).getUserid()));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", friendsInfo);
                        bundle.putString("TYPE", "USER");
                        bundle.putBoolean("isFromMainPage", true);
                        Intent intent = new Intent(mcontext, IMNewUserInfoActivity.class);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        viewHolder.tv_flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNotFastClick()) {
                    // "0" (shown 关注) sends checkOpt 1, to follow, and any other value, null
                    // included, sends checkOpt 0, to unfollow.
                    if ("0".equals(data.get(position).getIsFriend())) {
                        textView = viewHolder.tv_flower;
                        postion = position;
                        // Registered before the request is sent so the reply can reach this
                        // adapter's callback.
                        IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);

                        SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
                        // The request names the current user as requester, channel 0, and the
                        // row's user as the anchor.
                        setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                        setLiveNotifyMeRequest.setChannelId(Long.parseLong("0"));

                        setLiveNotifyMeRequest.setAncherUId(Long.parseLong(data.get(position).getUserid()));

                        setLiveNotifyMeRequest.setCheckOpt(1);
                        IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);

                    } else {
                        textView = viewHolder.tv_flower;
                        postion = position;
                        IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);

                        SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
                        setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                        setLiveNotifyMeRequest.setChannelId(Long.parseLong("0"));

                        setLiveNotifyMeRequest.setAncherUId(Long.parseLong(data.get(position).getUserid()));

                        setLiveNotifyMeRequest.setCheckOpt(0);
                        IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
                    }

                }
            }
        });

        return convertView;
    }


    /**
     * Called with the raw reply; only SetLiveNotifyMeResponseType is handled, and every other type
     * falls through to default.
     */
    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(byte[] data, int index, int
                responseType, int errorCode, int numPerPage, int total, String reason) {
            // responseType is used as an ordinal into MsgResponseType, so any value at or past the
            // number of constants is dropped. For example, with 5 constants a type of 5 is
            // ignored.
            if (responseType < MsgResponseType.values().length) {
                MsgResponseType msgResponseType = MsgResponseType.values()[responseType];

                Logger.i("ShowCallBack" + responseType);
                switch (msgResponseType) {
                    case SetLiveNotifyMeResponseType:
                        // Decoded on the calling thread; only the handling that follows is moved
                        // to the UI thread.
                        Cmd_resp cmd_resp = IMManager.OnSetLiveNotifyMeResponse(index, data, numPerPage,
                                total, reason);
                        // The flag change, notifyDataSetChanged and the toast all run on the UI
                        // thread through MyApplication.curActivity.
                        MyApplication.curActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dealLiveNotifyResponse(cmd_resp);
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        }
    };

    private void dealLiveNotifyResponse(Cmd_resp cmd_resp) {
        // Only a reply whose anchor id equals the remembered row's userid is handled; a reply for
        // any other user is ignored.
        if (cmd_resp.getAncherUId() == Long.parseLong(data.get(postion).getUserid())) {
            if (cmd_resp.getErrorCode() == 0) {
                Logger.i("成功发送了关注接口====================");
                // The direction is decided by the row's isFriend flag. On success the flag flips
                // and the list is redrawn, so the next click sends the opposite option.
                if ("0".equals(data.get(postion).getIsFriend())) {
                    data.get(postion).setIsFriend("1");


                } else {
                    data.get(postion).setIsFriend("0");

                }
                notifyDataSetChanged();
            } else {
                // On a non-zero error code the flag stays unchanged and the code is shown in a
                // toast.
                ToastUtils.showShort(MyApplication.getInstance(), "关注失败" + cmd_resp.getErrorCode());
            }
        }
    }

    /**
     * Child views cached per row view and stored as its tag.
     */
    class ViewHolder {
        public ImageView img_cover;
        public TextView tv_title;
        public TextView tv_fans;
        public TextView tv_sign;
        public TextView tv_ttnum;
        public TextView tv_flower;
    }

}

/*
 * Shows a feed of posts with a horizontal strip of live anchors above it, and reloads both from
 * DynamicInterFaceImpl whenever the fragment becomes visible, resumes, is pulled down, or hears
 * that a short-video upload succeeded. Loaded posts collect in data_list, and setAdapterData
 * copies them into the adapter's own list, so removals go through removeRow to keep both lists in
 * step. Row actions come back through the adapter's BtnClickCallback. Each action stores its post
 * in mfeed, and the share, like, delete and comment-delete code that runs next reads that field.
 * Single-row changes made on other screens arrive as a Bundle, either from onActivityResult or
 * from the static TTLiveConstants.dynamicFragmentDataChange, and refreshItem applies them. Video
 * playback in rows is started and stopped through setStartOrPause from the lifecycle methods and
 * from the scroll listener.
 */
package com.lantavan.ttlive_client.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.LivingAnchorsInfo;
import com.lantavan.ttlive_client.adapter.DynamicListAdapter;
import com.lantavan.ttlive_client.adapter.ItemLivingAnchorsAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.JPushInitActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicPicLookActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicRelativeToMe;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.ui.im.GroupMemberReportActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.CustomDialog3;
import com.lantavan.ttlive_client.utils.DialogShowVideo;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.SuggestedFollowsHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.OnLoadMoreListener;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListDel;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListMore;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFriendCircleFragment extends BaseFragment implements XListView1.IXListViewListener, View.OnClickListener {

    /**
     * Button on the not-yet-agreed layout; initView wires it to the privacy consent dialog.
     */
    private View go_agree_tv;
    private ShareUtils share;
    private DynamicListAdapter adapter;
    private View contextView;
    /**
     * All posts loaded so far across pages; cleared on a fresh load and appended on load-more,
     * then mirrored into adapter.data by setAdapterData.
     */
    private ArrayList<Dynamic_Result_Feeds> data_list;
    private XListView1 dynamic_main_list;
    private PopwindowDynamicListDel pop_del;
    private PopwindowDynamicListMore pop;
    private PopWindowCopyDynamic popWindowCopyDynamic;
    /**
     * Adapter position of the row whose share button was pressed last; deleteVideo removes this
     * row. It stays -1 until a share is started.
     */
    private int curpostion = -1;
    /**
     * Numeric value of the tv_postion text of the video row that onScroll last made selected; a
     * fresh feed load resets it to -1 so the first fully visible video is selected again.
     */
    private int curpositon;
    /**
     * Page size for both the anchor strip and the feed, also used to decide whether another page
     * may exist.
     */
    private int countNum = 20;
    /**
     * Paging cursor returned by the last feed response and passed back by loadMoreList to get the
     * following page.
     */
    private String last_Id;
    private InputMethodManager imm;
    /**
     * Fallback comment id that delThisCommentItem uses when the selected comment carries none.
     */
    private String mComment_id;
    private Dynamic_comment mDynamic_comment;
    private boolean isCommentDynamic = true;//用来判断评论动态还是评论评论,false为评论评论
    /**
     * setStartOrPause starts playback only while this is true; the host sets it through
     * setIscurpager.
     */
    public boolean iscurpager = false;
    private View mDynamicMsgHeadView, mDynamicMsgContentView;

    public void setIscurpager(boolean iscurpager) {
        this.iscurpager = iscurpager;
    }

    /**
     * Pixel height of the 120dp offset that showTop and hideTop animate the lists by.
     */
    private int nextdp;

    private LinearLayout ll_more_live;
    private TextView tv_num;
    private RecyclerView rv_myrecycle;
    /**
     * Anchors shown in rv_myrecycle; a refresh replaces the contents and load-more appends to
     * them.
     */
    private ArrayList<LivingAnchorsInfo> list;
    private ItemLivingAnchorsAdapter itemAdapter;
    /**
     * Zero-based anchor page. It is raised before a load-more request and lowered again when that
     * request returns nothing or fails, so a retry asks for the same page.
     */
    private int page = 0;
    /**
     * Post targeted by the most recent row action; later share, like and delete code reads it, so
     * a newer action retargets that code.
     */
    private Dynamic_Result_Feeds mfeed;
    private RecyclerView no_dynamic_suggest_recycler_view;

    /**
     * List scroll offset saved when scrolling comes to rest, and restored after a fresh reload so
     * the view does not jump.
     */
    private int scrolledX = 0;
    private int scrolledY = 0;
    /**
     * Gate that allows only one like or unlike request at a time; both success and error callbacks
     * clear it.
     */
    private boolean likeRequest = false;
    /**
     * First visible list position seen by the last onScroll call.
     */
    private int tempPos = -1;

    /**
     * Refreshes the feed through uploadStateCallBack2 when a short-video upload succeeds, until
     * onDestroyView removes it.
     */
    public void registUploadSVState(){
        ShortVideoFaceImpl.addUploadStateCallback(uploadStateCallBack2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contextView = inflater.inflate(R.layout.fragment_dynamic_friend_circle, container, false);
        return contextView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same BaseActivityImpl instance must be kept so onDestroy can unregister the receiver
        // registered here.
        aImpl = new BaseActivityImpl(getActivity());
        // Dynamic-update broadcasts make the fragment re-read the pending single-row change
        // through refreshItemData.
        aImpl.registReceiver(updateDynamicItemReceiver, TTLiveConstants.BROADCAST_TYPE_DYNAMIC_UPDATE);
        // initView must run before initData, because initData attaches an adapter to rv_myrecycle,
        // which initView looks up.
        initView();
        initData();
        // Paired with the removal in onDestroyView, so each created view registers the upload
        // callback once.
        registUploadSVState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers a reload, and only when the stored login flag is set;
        // becoming hidden does nothing here.
        if (isVisibleToUser) {
            if (SpUtil.getBoolean("user_islogin")) {
                refreshList();
            }
        }
    }

    private void initData() {
        list = new ArrayList<>();
        // Tapping an anchor fetches that anchor's current live info through getLastOpus, which
        // then opens either the paid-entry screen or the live room.
        itemAdapter = new ItemLivingAnchorsAdapter(list, getActivity(), new ItemLivingAnchorsAdapter.Callback() {
            @Override
            public void viewOnclik(int position, LivingAnchorsInfo anchorsInfo) {
                getLastOpus(anchorsInfo.getAnchorid());
            }
        });
        rv_myrecycle.setAdapter(itemAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_myrecycle.setLayoutManager(linearLayoutManager);
        rv_myrecycle.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page only while list holds exactly countNum entries, for
                // example 20 after a refresh that returned a full page of 20.
                if (list.size() == countNum) {
                    // The page number is raised before the request; getLivingAnchors lowers it
                    // again if the page comes back empty or the call fails.
                    page += 1;
                    getLivingAnchors(false, countNum, page);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        go_agree_tv = contextView.findViewById(R.id.go_agree_tv);
        rv_myrecycle = contextView.findViewById(R.id.rv_myrecycle);
        ll_more_live = contextView.findViewById(R.id.ll_more_live);
        ll_more_live.setOnClickListener(this);
        // Kept for showSoftInputFromWindow, which toggles the keyboard when a comment row is
        // tapped.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        share = new ShareUtils(getActivity());
        // Created here, before any request starts, because the feed callbacks in loadDynamicData
        // clear and append to it.
        data_list = new ArrayList<>();
        dynamic_main_list = (XListView1) contextView.findViewById(R.id.dynamic_main_list);
        no_dynamic_suggest_recycler_view = (RecyclerView) contextView.findViewById(R.id.suggest_recycler_view);
        tv_num = contextView.findViewById(R.id.tv_num);

        // Both pull gestures start enabled; loadDynamicData later turns load-more off when a page
        // comes back short, and the listener routes the gestures to onRefresh and onLoadMore.
        dynamic_main_list.setPullLoadEnable(true);
        dynamic_main_list.setPullRefreshEnable(true);
        dynamic_main_list.setXListViewListener(this);
        go_agree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingPrivacyRightsDialog();
            }
        });

        dynamic_main_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so the offset is recorded only once
                // scrolling has stopped.
                if (scrollState == 0) {
                    scrolledX = dynamic_main_list.getScrollX();
                    scrolledY = dynamic_main_list.getScrollY();
                }
            }

            //完整可见的视频项切换为选中状态
            @SuppressLint("ResourceAsColor")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Walks the visible children and selects the first video thumbnail that is fully
                // visible. A thumbnail counts as fully visible when its local visible rect starts
                // at 0 and ends at its own height: a 300px image with a rect of 0..300 qualifies,
                // but one clipped to 40..300 does not.
                for (int i = 0; i < visibleItemCount; ++i) {
                    if (view.getChildAt(i) == null)
                        continue;
                    ImageView sv_play_pic_img2 = view.getChildAt(i).findViewById(R.id.sv_play_pic_img2);
                    ImageView sv_play_pic_img4 = view.getChildAt(i).findViewById(R.id.sv_play_pic_img4);
                    TextView tv_postion = view.getChildAt(i).findViewById(R.id.tv_postion);
                    // tv_postion holds the row's position as text; Integer.parseInt below throws
                    // if that text is not a number.
                    if (null != sv_play_pic_img2 && sv_play_pic_img2.getVisibility() == View.VISIBLE && null != tv_postion) {
                        Rect scrollBounds = new Rect();
                        sv_play_pic_img2.getLocalVisibleRect(scrollBounds);
                        int a = sv_play_pic_img2.getHeight();
                        if (scrollBounds.top == 0 && scrollBounds.bottom == a) {
                            Logger.i("走了刷新方法==========" + curpositon);
                            // Notifies the adapter only when the selection moves to another row,
                            // so scrolling within one video does not rebind every row on each
                            // scroll event.
                            if (curpositon != Integer.parseInt(tv_postion.getText().toString())) {
                                adapter.setSelectpostion(tv_postion.getText().toString(), true);
                                adapter.notifyDataSetChanged();
                                curpositon = Integer.parseInt(tv_postion.getText().toString());
                                Logger.i("走了刷新方法==========");
                            }
                            // Returning here stops the search at the first fully visible video, so
                            // one row at most is selected.
                            return;
                        }
                    }
                    // Same test for the second thumbnail view, which rows of another layout show
                    // instead of the first.
                    if (null != sv_play_pic_img4 && sv_play_pic_img4.getVisibility() == View.VISIBLE && null != tv_postion) {
                        Rect scrollBounds = new Rect();
                        sv_play_pic_img4.getLocalVisibleRect(scrollBounds);
                        int a = sv_play_pic_img4.getHeight();
                        if (scrollBounds.top == 0 && scrollBounds.bottom == a) {
                            Logger.i("走了刷新方法==========" + curpositon);
                            if (curpositon != Integer.parseInt(tv_postion.getText().toString())) {
                                adapter.setSelectpostion(tv_postion.getText().toString(), true);
                                adapter.notifyDataSetChanged();
                                curpositon = Integer.parseInt(tv_postion.getText().toString());
                                Logger.i("走了刷新方法==========");
                            }
                            return;
                        }
                    }
                }
                // 获取ListView可见项位置
                final int i = dynamic_main_list.getFirstVisiblePosition();
                // 避免重复更新，如果现在是第一项，前面也是第一项，不需要更新
                if (tempPos != i) {
                    tempPos = i;
                }

            }
        });
        // Hides the anchor strip after an upward swipe. ACTION_DOWN stores the start y and
        // ACTION_MOVE stores the latest y. On ACTION_UP, a drop of more than 25 pixels counts as
        // upward: a start of 500 and a last move of 450 give -50, whose size 50 exceeds 25, so the
        // strip hides.
        dynamic_main_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25.0)) {
                            //向上滑动
                            if (rv_myrecycle.getVisibility() == View.VISIBLE) {
                                hideTop();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                }
                // Returning false leaves the event unconsumed, so the list still scrolls normally.
                return false;
            }
        });
//加消息提示控件
        transparentView = contextView.findViewById(R.id.room_transparent);

        // The new-messages header is inflated without a parent and starts hidden;
        // getDynamicNewMsgCnt shows it when there are unread items.
        mDynamicMsgHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_new_msg_layout, null);
        mDynamicMsgContentView = mDynamicMsgHeadView.findViewById(R.id.contentLayout);
        mDynamicMsgHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the related-messages screen also hides the header, since those messages
                // are then treated as viewed.
                switchActivity(getActivity(), DynamicRelativeToMe.class, null);
                mDynamicMsgHeadView.setVisibility(View.GONE);
                mDynamicMsgContentView.setVisibility(View.GONE);
            }
        });
        mDynamicMsgHeadView.setVisibility(View.GONE);
        mDynamicMsgContentView.setVisibility(View.GONE);
        // Added here, before loadDynamicData first calls setAdapter on the list.
        dynamic_main_list.addHeaderView(mDynamicMsgHeadView);
    }

    private float mPosY;
    private float mCurPosY;


    private void showSettingPrivacyRightsDialog() {
        // The dialog cannot be closed by touching outside it or by pressing back, so the user has
        // to pick a button. Confirming opens JPushInitActivity, and cancelling only closes the
        // dialog.
        CustomDialog3 customDialog = new CustomDialog3(getActivity(), "提示", "您还未同意隐私政策，请先同意隐私政策授权！", "不授权", "前去授权", new CustomDialog3.OnClick() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getActivity(), JPushInitActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        }, R.layout.my_confim_popup);
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(customDialog).show();
    }


    //隐藏主播信息
    private void hideTop() {
        // Hides the anchor strip and slides the feed list and the suggestion list from the 120dp
        // offset back to 0 over 500 ms, filling the strip's space; requireNonNull throws if the
        // fragment is detached.
        nextdp = PixelUtil.dip2px(Objects.requireNonNull(getActivity()), 120);
        rv_myrecycle.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(dynamic_main_list, "translationY", nextdp, 0);
        animator.setDuration(500);
        animator.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(no_dynamic_suggest_recycler_view, "translationY", nextdp, 0);
        animator2.setDuration(500);
        animator2.start();
    }

    //显示主播信息
    private void showTop() {
        // Reverse of hideTop: shows the strip and slides both lists from 0 down to the 120dp
        // offset to make room for it.
        nextdp = PixelUtil.dip2px(Objects.requireNonNull(getActivity()), 120);
        rv_myrecycle.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(dynamic_main_list, "translationY", 0, nextdp);
        animator.setDuration(500);
        animator.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(no_dynamic_suggest_recycler_view, "translationY", 0, nextdp);
        animator2.setDuration(500);
        animator2.start();
    }

    private BaseActivityImpl aImpl;

    /**
     * Resets the anchor strip to page 0, reloads the first feed page and the new-messages header.
     * The empty lastId asks for the newest feeds.
     */
    public void refreshList() {
        page = 0;
        getLivingAnchors(true, countNum, page);
        loadDynamicData(true, countNum, "");
        // The unread-message header is checked again on every full reload.
        getDynamicNewMsgCnt();
    }

    private void loadMoreList() {
        // Uses the cursor stored by the last successful feed response; no page number is kept for
        // the feed.
        loadDynamicData(false, countNum, last_Id);
    }


    /**
     * Receives every row action from DynamicListAdapter. Most handlers first pass
     * UserHelper.isLogin, which casts the host activity to BaseActivity, and do nothing when that
     * check fails.
     */
    private DynamicListAdapter.BtnClickCallback callback = new DynamicListAdapter.BtnClickCallback() {

        @Override
        public void setUserIconClickCallback(String name, String userId) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                //跳转到个人页面
                FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
                // Long.parseLong throws NumberFormatException if the adapter passes a non-numeric
                // user id.
                friendBaseInfo.setFriendId(Long.parseLong(userId));
                Bundle _data = new Bundle();
                _data.putSerializable("user", friendBaseInfo);
                _data.putString("TYPE", "USER");
                _data.putBoolean("isFromMainPage", true);
                switchActivity(getActivity(), IMNewUserInfoActivity.class, _data);
            }
        }

        @Override
        public void setUserNameClickCallback(String NickIcon, String userId) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                //跳转到个人页面
                FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
                friendBaseInfo.setFriendId(Long.parseLong(userId));
                Bundle _data = new Bundle();
                _data.putSerializable("user", friendBaseInfo);
                _data.putString("TYPE", "USER");
                _data.putBoolean("isFromMainPage", true);
                switchActivity(getActivity(), IMNewUserInfoActivity.class, _data);
            }
        }

        @Override
        public void setContentClickCallback(String msg, String feedid) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                Bundle _data = new Bundle();
                _data.putString("feed_id", feedid);
                _data.putString("from", "from_main");
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                intent.putExtras(_data);
                // Request code 1 pairs with onActivityResult, which applies the returned row
                // changes when the detail screen answers with result code 66.
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void setShareUserNickClickCallback(String msg, String fId) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                Bundle _data = new Bundle();
                _data.putLong("friendid", Long.parseLong(fId));
                switchActivity(getActivity(), PersonalDynamicPageActivity.class, _data);
            }
        }

        @Override
        public void setShareLayoutClickCallback(String msg, String feedId) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                //跳转详情页
                Bundle _data = new Bundle();
                _data.putString("feed_id", feedId);
                _data.putString("from", "from_main");
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                intent.putExtras(_data);
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void setGridViewItemClickCallback(String feedid, int postion, List<DynamicPicShowInfo> picInfo) {
            // Utils.isNotFastClick drops rapid repeated taps so the viewer opens only once.
            if (Utils.isNotFastClick()) {
                Intent intent = new Intent(getActivity(), DynamicPicLookActivity.class);
                // The picture list is handed over through a static field of the viewer rather than
                // the intent; only the start index travels as an extra.
                DynamicPicLookActivity.picInfoList = picInfo;
                intent.putExtra("curPos", postion);
                getActivity().startActivity(intent);
                // overridePendingTransition(0, 0) turns off the switch animation for the viewer.
                getActivity().overridePendingTransition(0, 0);
            }
        }

        @Override
        public void setMoreBtnClickCallback(String param, final RelativeLayout relativeLayout, final int postion, final String feed_id, final String feed_owner_id) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                String myuserId = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID());
                // The owner check compares the string form of the current user's id; owners get a
                // delete popup, others a report popup.
                if (myuserId.equals(feed_owner_id)) {
                    //动态是自己发出的，显示删除框
                    pop_del = new PopwindowDynamicListDel(getActivity(), relativeLayout, new PopwindowDynamicListDel.PopwindowDynamicDelCallback() {
                        @Override
                        public void delThisDynamic(String param) {
                            DynamicInterFaceImpl.delFeed(feed_id, new DynamicInterFaceImpl.sendCommentCallBack() {
                                @Override
                                public void returnSuccessMsg(String msg) {
                                    // postion is the adapter index captured when the popup opened;
                                    // removeRow drops that row from both lists.
                                    removeRow(postion);
                                    adapter.notifyDataSetChanged();
                                    //通知个人页面刷新列表
                                    getActivity().sendBroadcast(new Intent("com.lantavan.bobo_client.mypagefragment_refresh_list"));
                                    if (pop_del != null)
                                        pop_del.dismiss();
                                }

                                @Override
                                public void returnErrorMsg(String msg) {
                                    ToastUtils.showShort(getActivity(), "删除失败");
                                }
                            });
                        }
                    });

                } else {
                    //动态不是自己发出的，显示举报框
                    pop = new PopwindowDynamicListMore(getActivity(), relativeLayout, false, new PopwindowDynamicListMore.PopwindowDynamicMoreCallback() {
                        @Override
                        public void ReporThisDynamic(String param) {
                            // Reporting opens GroupMemberReportActivity with the post id and the
                            // owner id parsed as a long.
                            reportDynamic(feed_id, feed_owner_id);
                        }

                        @Override
                        public void ShieldThisDynamic(String param) {
                        }
                    });
                }
            }
        }

        @Override
        public void setImageViewClickCallback(String param, final int postion, List<DynamicPicShowInfo> picInfo, String type, String url) {
            // Type "0" opens the image viewer at the tapped picture; any other type treats url as
            // a link and opens it with ACTION_VIEW, or shows a toast when url is empty.
            if (type.equals("0")) {//点击图片浏览图片
                if (Utils.isNotFastClick()) {
                    Intent intent = new Intent(getActivity(), DynamicPicLookActivity.class);
                    DynamicPicLookActivity.picInfoList = picInfo;
                    intent.putExtra("curPos", postion);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            } else {
                if (url.length() > 0)
                {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else
                    ToastUtils.showShort(getActivity(), "无法观看直播");
            }
        }

        @Override
        public void setCommitClickCallback(String btnStr, int position, RelativeLayout relativeLayout, Dynamic_Result_Feeds mdata) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                mfeed = mdata;
                // A like value of 1 means the current user already liked the post, so the like
                // button then sends an unlike.
                Boolean isLike =mfeed.getLike() == 1 ? true : false;
                // Picks the action by the button's label text, so these literals must match what
                // the adapter passes.
                if ("分享".equals(btnStr))//分享
                {
                    curpostion = position;
                    showSharePopWindow();
                } else if ("评论".equals(btnStr))//评论,跳转详情页
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("feed_id", mdata.getFeed_id());
                    bundle.putString("from", "from_dynamic");
                    switchActivityForResult(getActivity(), DynamicDetailActivity.class, bundle, 1);

                } else if ("点赞".equals(btnStr))//点赞
                {
                    // A second tap while a like request is pending is ignored until that request's
                    // callback clears the flag.
                    if (likeRequest) return;
                    likeRequest = true;
                    if (!isLike)//请求添加点赞
                        requestToLike();

                    else//请求去取消点赞
                        requestToUnLike(mfeed.getFeed_id(), mfeed.getLike_id());

                }
            }
        }

        //评论列表item点击事件
        @Override
        public void setCommentListItemClickCallback(int position, String comment_id, Dynamic_Result_Feeds s) {
            // mfeed is set before the login check, so it changes even when the user is not logged
            // in.
            mfeed = s;

            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                // The tapped comment is kept in mDynamic_comment, and isCommentDynamic set to
                // false marks the next input as a reply to that comment rather than to the post.
                mDynamic_comment = mfeed.getComment().get(position);
                //判断是否是自己
                if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mDynamic_comment.getUser_id()))
                {
                    isCommentDynamic = false;
                    showSoftInputFromWindow();
                } else {
                    isCommentDynamic = false;
                    showSoftInputFromWindow();
                }
            }

        }

        @Override
        public void clickCommitUserName(long userId) {

            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                //跳转到个人动态页面
                Bundle _data = new Bundle();
                _data.putLong("friendid", userId);
                switchActivity(getActivity(), PersonalDynamicPageActivity.class, _data);


            }

        }

        //评论列表长按监听
        @Override
        public void setCommentListItemLongClickCallback(int position, String comment_id, Dynamic_Result_Feeds s) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                mfeed = s;
                mDynamic_comment = mfeed.getComment().get(position);

                // Delete is offered when the current user owns either the post or the tapped
                // comment; anyone else gets copy only.
                if (s.getUser_id().equals("" + TTLiveConstants.CONSTANTUSER.getUserID()))
                    showPopWindowCopyDynamic(true, comment_id, position, s.getComment());
                else if (mfeed.getComment().get(position).getUser_id().equals("" + TTLiveConstants.CONSTANTUSER.getUserID()))
                    showPopWindowCopyDynamic(true, comment_id, position, s.getComment());
                else
                    showPopWindowCopyDynamic(false, comment_id, position, s.getComment());
            }
        }

        //长按动态内容，弹出复制框
        @Override
        public void setContentLongClickCallback(final String msg) {
            // The popup reports a string: "COPY" copies the post text, "hide" and "displayImage"
            // hide or show the overlay, and any result closes the popup.
            popWindowCopyDynamic = new PopWindowCopyDynamic(getActivity(), false, contextView, new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {
                @Override
                public void onResult(String text) {
                    if ("COPY".equals(text)) {
                        copy(msg, getActivity());
                        ToastUtils.showShort(getActivity(), "已复制");
                    }
                    if (text.equals("hide")) {
                        transparentView.setVisibility(View.GONE);
                    }
                    if (text.equals("displayImage")) {
                        transparentView.setVisibility(View.VISIBLE);
                    }
                    if (popWindowCopyDynamic != null)
                        popWindowCopyDynamic.dismiss();
                }
            });


        }

        @Override
        public void startIntent() {
            //跳转登录页面
            UserHelper.toLoginActivity(DynamicFriendCircleFragment.this, 1);
        }

        @Override
        public void setVideoImageClick(int position, String comment_id, Dynamic_Result_Feeds s) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {//判断是否登录过，登录过才继续朝下执行
                // Opening the video dialog pauses inline playback and clears the row selection so
                // only the dialog plays.
                setStartOrPause(false);
                adapter.setSelectpostion("-1", false);
                adapter.notifyDataSetChanged();
                DialogShowVideo dialogShowVideo = new DialogShowVideo(getActivity(), s);
                dialogShowVideo.show();
            }
        }

        @Override
        public void setLocationClickCallback(double latitude, double longitude) {
        }
    };

    private void showSharePopWindow() {
        // Only posts whose property_type is "1" can be shared. ref_content_type 0 or 1 starts
        // sharing, 2 and 3 show a refusal toast, and isShare records the result. Any other type
        // changes nothing and shows nothing.
        if (mfeed.getProperty_type().equals("1"))
            switch (mfeed.getRef_content_type()) {
                case 0:
                case 1:
                    isShare = 0;
                    startShare();
                    break;
                case 3:
                    isShare = 1;
                    ToastUtils.showShort(getActivity(), "动态已被删除,无法分享");
                    break;
                case 2:
                    isShare = 2;
                    ToastUtils.showShort(getActivity(), "源动态权限被修改,无法分享");
                    break;
            }
        else
            ToastUtils.showShort(getActivity(), "该动态不可分享");

    }

    private String shareContent, shareName, sharePic;
    /**
     * Share status read by shareDynamic and the transpond callbacks: 0 allowed, 1 source deleted,
     * 2 sharing not allowed, 3 info could not be loaded.
     */
    private int isShare;

    private void reportDynamic(String feed_id, String feed_owner_id) {
        Bundle bundle = new Bundle();
        bundle.putString("feed_id", feed_id);
        bundle.putLong("friendId", Long.parseLong(feed_owner_id));
        switchActivity(getActivity(), GroupMemberReportActivity.class, bundle);
    }

    private String ref_feed, last_feed;//追溯id,变更id确定
    String shareUrl = "";

    /**
     * Opens the repost screen for mfeed when isShare is 0, otherwise shows the toast that matches
     * the status. sharePic, ref_feed and last_feed come from the preceding getShareInfo or
     * startShortVideoShareInfo call, so one of those must run first.
     */
    private void shareDynamic() {
        if (isShare == 0) {
            shareName = "@" + mfeed.getNickname();//分享列表的名字（this用户的昵称）
            shareContent = "好东西绝不私藏，分享给大家";//分享的内容
            if (mfeed.getRef_content_type() == 0) {//原生态
                shareName = "@" + mfeed.getNickname();//分享列表的名字（this用户的昵称）
                shareContent = "好东西绝不私藏，分享给大家";//分享的内容
            } else {
                // For a repost, the name and text come from the parent post in ref_content.
                shareName = "@" + mfeed.getRef_content().getNickname();//分享列表的名字（父动态用户的昵称）
                shareContent = mfeed.getRef_content().getContent();//分享的内容
            }
            Bundle _data = new Bundle();
            _data.putInt("type", 0);
            _data.putString("shareContent", shareContent);
            _data.putString("sharePic", sharePic);
            _data.putString("shareName", shareName);
            _data.putString("ref_feed", ref_feed);
            _data.putString("last_feed", last_feed);
            // Request code 1 routes the answer back through onActivityResult.
            switchActivityForResult(getActivity(), DynamicShareActivity.class, _data, 1);
        } else if (isShare == 1)
            ToastUtils.showShort(getActivity(), "动态已被删除，无法查看");
        else if (isShare == 2)
            ToastUtils.showShort(getActivity(), "该动态无法分享");
        else if (isShare == 3)
            ToastUtils.showShort(getActivity(), "获取信息失败，无法分享");
    }

    /**
     * Deletes mfeed on the server and, on success, removes the row stored in curpostion from both
     * lists.
     */
    private void deleteVideo() {
        DynamicInterFaceImpl.delFeed(mfeed.getFeed_id(), new DynamicInterFaceImpl.sendCommentCallBack() {
            @Override
            public void returnSuccessMsg(String msg) {
                ToastUtils.showShort(getActivity(), "删除成功");
                removeRow(curpostion);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(getActivity(), "删除失败");
            }
        });

    }


    //通知系统刷新视频
    private void insertBulm(String currentVideoFilePath) {

        File videoFile = new File(currentVideoFilePath);

        final ContentResolver resolver = getActivity().getContentResolver();

        final ContentValues values = getVideoContentValues(getActivity(), videoFile, System.currentTimeMillis());

        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * The same millisecond timestamp fills the taken, modified and added columns; the MIME type is
     * fixed to video/mp4 and the size comes from the file on disk.
     */
    private ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    /**
     * Posts with no video, whose parent post also has none, use the text-and-picture share popup.
     * Any post with video, directly or through its parent, goes through startShortVideoShareInfo,
     * which first asks the server for a share link.
     */
    private void startShare() {
        //这里是普通的分享（文字图片）
        if (mfeed.getVideoInfo() == null) {
            if (mfeed.getRef_content() == null || mfeed.getRef_content().getVideoInfo() == null) {
                //原本动态（没有画面）或者转发且原本动态是普通视频（没有画面）
                getShareInfo();
                String name = shareName;//分享列表的名字（this用户的昵称）
                //分享地址
                String shareUrl = "";

                // Posts of type "0" get a link built from the feed id; other types use the share
                // URL already stored on the post.
                if ("0".equals(mfeed.getType())) {
                    shareUrl = "http://share.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
                } else {
                    shareUrl = mfeed.getShare_url();
                }
                ShareBean b = new ShareBean(contextView, shareName, shareContent, sharePic, shareUrl, mfeed);
                share.showPopup(b, new ShareUtils.ShareCallBack() {
                    @Override
                    public void show() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void transpond() {
                        // Reposting builds a type 0 bundle with the prepared text, picture and ids
                        // for type "0" posts, and a type 1 bundle with the post's share URL,
                        // nickname and resource for other posts.
                        if (isShare == 0) {

                            Bundle _data = new Bundle();
                            if ("0".equals(mfeed.getType())) {
                                _data.putInt("type", 0);
                                _data.putString("shareContent", shareContent);
                                _data.putString("sharePic", sharePic);
                                _data.putString("shareName", shareName);//分享列表的名字（this用户的昵称）
                                _data.putString("ref_feed", ref_feed);
                                _data.putString("last_feed", last_feed);
                            } else {
                                _data.putInt("type", 1);
                                _data.putString("shareUrl", mfeed.getShare_url());
                                _data.putString("shareNick", mfeed.getShare_nick());
                                _data.putString("shareResource", mfeed.getShare_resource());

                            }
                            switchActivity(getActivity(), DynamicShareActivity.class, _data);
                        } else if (isShare == 1)
                            ToastUtils.showShort(getActivity(), "动态已被删除，无法查看");
                        else if (isShare == 2)
                            ToastUtils.showShort(getActivity(), "该动态无法分享");
                        else if (isShare == 3)
                            ToastUtils.showShort(getActivity(), "获取信息失败，无法分享");
                    }

                    @Override
                    public void deleteDynamic() {
                    }
                });
            } else {//原本动态是普通视频
                startShortVideoShareInfo();
            }
        } else {//原本动态是视频动态
            startShortVideoShareInfo();
        }


    }

    /**
     * Sets the share fields from mfeed. An original post uses its own id for both ref_feed and
     * last_feed. A repost uses its parent: repost F2 of F1 gives ref_feed F1 and last_feed F2. A
     * post of another type uses its share nickname and resource. Empty text falls back to a fixed
     * line.
     */
    private void getShareInfo() {
        if ("0".equals(mfeed.getType()))//普通动态，不是分享
        {
            if (mfeed.getRef_content_type() == 0)//原生态
            {
                isShare = 0;
                if (!TextUtils.isEmpty(mfeed.getContent())) {
                    shareContent = mfeed.getContent();//分享的内容
                } else {
                    shareContent = "好东西绝不私藏，分享给大家";//分享的内容
                }
                // getResource here is a JSONArray, whose get can throw JSONException; its first
                // picture name gets the "thumb_" prefix.
                if (mfeed.getResource().length() > 0)
                    try {
                        sharePic = "thumb_" + mfeed.getResource().get(0);  //分享的图片(resource是所有动态图片的resource,求第一的图片)
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                else
                    sharePic = mfeed.getLogo();
                shareName = "@" + mfeed.getNickname();//分享列表的名字（this用户的昵称）
                ref_feed = mfeed.getFeed_id();//追溯id(发送自己的id),
                last_feed = mfeed.getFeed_id();//变更id(发送自己的id)
            } else //转发
            {
                if (!TextUtils.isEmpty(mfeed.getRef_content().getContent())) {
                    shareContent = mfeed.getRef_content().getContent();//分享的内容
                } else {
                    shareContent = "好东西绝不私藏，分享给大家";//分享的内容
                }
                // The parent's resources form a list; without pictures the post's share resource
                // is used, then its logo.
                if (mfeed.getRef_content().getResource().size() > 0)
                    sharePic = "thumb_" + mfeed.getRef_content().getResource().get(0);  //分享的图片(resource是所有动态图片的resource,求第一的图片)
                else {
                    if (mfeed.getShare_resource().length() > 0)
                        sharePic = "thumb_" + mfeed.getShare_resource();
                    else
                        sharePic = "thumb_" + mfeed.getLogo();
                }

                shareName = "@" + mfeed.getRef_content().getNickname();//分享列表的名字（父动态用户的昵称）
                ref_feed = mfeed.getRef_content().getFeed_id();//追溯id(发送父动态id),
                last_feed = mfeed.getFeed_id();//变更id(发送自己的id)
            }
        } else//分享
        {
            shareContent = "好东西绝不私藏，分享给大家";//分享的内容
            if (mfeed.getShare_resource() != null)
                sharePic = mfeed.getShare_resource();  //分享的图片
            else
                sharePic = "";
            shareName = "@" + mfeed.getShare_nick();//分享列表的名字（ref用户的昵称）
            ref_feed = mfeed.getFeed_id();//追溯id(发送自己的id),
            last_feed = mfeed.getFeed_id();//变更id(发送自己的id)
        }

        // The final status comes from ref_content_type: 1 gives 0, 2 gives 2, 3 gives 1. Type 0
        // keeps the value set above.
        if (mfeed.getRef_content_type() == 1) {
            isShare = 0;
        } else if (mfeed.getRef_content_type() == 2) {
            isShare = 2;
        } else if (mfeed.getRef_content_type() == 3) {
            isShare = 1;
        }
    }

    /**
     * mfeed is copied into a local first, so a later action that changes mfeed cannot redirect
     * this result to another row. On success the new like id is stored and the count goes up by
     * one.
     */
    private void requestToLike() {//点赞
        final Dynamic_Result_Feeds feed = mfeed;
        DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), feed.getFeed_id(), feed.getUser_id(), new DynamicInterFaceImpl.addLikeCallBack() {
            @Override
            public void returnSuccessMsg(String likeid) {
                Log.i("mylog", "点赞成功");
                feed.setLike_id(likeid);
                feed.setLike(1);
                feed.setLike_count(feed.getLike_count() + 1);
                adapter.notifyDataSetChanged();
                likeRequest = false;
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(getActivity(), msg);
                likeRequest = false;
            }
        });
    }

    /**
     * Same capture as requestToLike; on success the post is marked unliked and its count drops by
     * one.
     */
    private void requestToUnLike(String feed_id, String like_id) {//取消点赞
        final Dynamic_Result_Feeds feed = mfeed;
        DynamicInterFaceImpl.cancleLike(like_id, feed_id, new DynamicInterFaceImpl.cancleLikeCallBack() {
            @Override
            public void returnSuccessMsg() {
                Log.i("mylog", "取消点赞成功");
                feed.setLike(0);
                feed.setLike_count(feed.getLike_count() - 1);
                adapter.notifyDataSetChanged();
                likeRequest = false;
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(getActivity(), msg);
                likeRequest = false;
            }
        });
    }

    private View transparentView;

    /**
     * Copy takes the text of mDynamic_comment, which the long-press handler set, and DELETE hands
     * the given id and position to delThisCommentItem. The overlay strings work as in the
     * post-text popup, and any result closes the popup.
     */
    private void showPopWindowCopyDynamic(final boolean isShowDel, final String feed_id, final int position, final ArrayList<Dynamic_comment> list) {
        popWindowCopyDynamic = new PopWindowCopyDynamic(getActivity(), isShowDel, contextView, new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {
            @Override
            public void onResult(String text) {
                if ("COPY".equals(text)) {
                    if (isShowDel) {
                        copy(mDynamic_comment.getContent(), getActivity());
                    } else {
                        copy(mDynamic_comment.getContent(), getActivity());
                    }
                    ToastUtils.showShort(getActivity(), "已复制");
                } else if ("DELETE".equals(text)) {
                    //删除评论
                    delThisCommentItem(feed_id, position);
                }
                if (text.equals("hide")) {
                    transparentView.setVisibility(View.GONE);
                }
                if (text.equals("displayImage")) {
                    transparentView.setVisibility(View.VISIBLE);
                }

                if (popWindowCopyDynamic != null)
                    popWindowCopyDynamic.dismiss();
            }
        });
    }


    @SuppressWarnings("deprecation")
    public static void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        cmb.setText(content.trim());
    }

    private void showSoftInputFromWindow() {
        // toggleSoftInput flips the keyboard state, so it opens the keyboard when it is hidden and
        // closes it when it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The payload is ignored; the receiver only triggers a re-read of the pending change bundle.
     */
    private UpdateUiReceiver updateDynamicItemReceiver = new UpdateUiReceiver() { //更新item数据
        @Override
        public void onReceive(byte[] data, int key, int arg1, int arg2, int arg3, int arg4, String msg) {
            refreshItemData();
        }
    };


    /**
     * Chooses one of three screens. Once privacy is refused, only the not-agreed layout shows. A
     * logged-in user gets the feed reloaded and playback resumed when both main tabs are at index
     * 0. Anyone else gets the login prompt. All three paths then apply any pending row change and
     * detach the suggested-follow adapters.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!SpUtil.getBoolean("isRefuse")) {
            if (SpUtil.getBoolean("user_islogin")) {
                contextView.findViewById(R.id.layout_no_login).setVisibility(View.GONE);
                contextView.findViewById(R.id.layout_no_agree).setVisibility(View.GONE);


                if (adapter != null) {
                    // Pauses and resets the adapter's player views before the reload, so stale
                    // playback does not carry over.
                    adapter.setPause();
                    adapter.setDisplay();
                }

                refreshList();
                if (MainActivity.index == 0 && FirstPageFragment.index == 0) {
                    setStartOrPause(true);
                }
            } else {
                no_dynamic_suggest_recycler_view.setVisibility(View.GONE);
                dynamic_main_list.setVisibility(View.GONE);
                ll_more_live.setVisibility(View.GONE);
                // Collapses the anchor strip while the login prompt is shown.
                hideTop();

                if (adapter != null) {
                    setStartOrPause(false);
                }
                contextView.findViewById(R.id.layout_no_login).setVisibility(View.VISIBLE);
                contextView.findViewById(R.id.layout_no_agree).setVisibility(View.GONE);
                contextView.findViewById(R.id.login_tv).setOnClickListener(view -> {
                    // Request code 1 sends the login result back through onActivityResult.
                    UserHelper.toLoginActivity(DynamicFriendCircleFragment.this, 1);
                });
            }
        } else {
            contextView.findViewById(R.id.layout_no_agree).setVisibility(View.GONE);
            no_dynamic_suggest_recycler_view.setVisibility(View.GONE);
            dynamic_main_list.setVisibility(View.GONE);
            ll_more_live.setVisibility(View.GONE);
            contextView.findViewById(R.id.layout_no_agree).setVisibility(View.VISIBLE);
            contextView.findViewById(R.id.layout_no_login).setVisibility(View.GONE);
        }
        refreshItemData();
        if (adapter != null)
            SuggestedFollowsHelper.removeItemHorizontalAdapter(adapter.getSuggestedFollowHorizontalAdapter());
        SuggestedFollowsHelper.removeItemVerticalAdapter();
    }

    /**
     * Starting needs this fragment marked as the current page and the "play_pause" preference off.
     * Stopping always pauses and releases the player. Nothing happens before the adapter exists.
     */
    public void setStartOrPause(boolean isStart) {
        if (adapter != null) {
            if (isStart) {
                if (iscurpager && !SpUtil.getBoolean("play_pause"))
                    adapter.setPlay();
            } else {
                adapter.setPause();
                adapter.releaseWithoutStop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setStartOrPause(false);
    }

    /**
     * 获取与我相关的新消息数并显示消息提示
     */
    private void getDynamicNewMsgCnt() {
        // Runs two requests in turn: the first reports whether any related message is new, and
        // only then the second fetches the count and an avatar. A count of 0 hides the header.
        // Counts below 100 show as they are, and larger ones show "99+", so 150 shows "99+".
        // Errors leave the header unchanged.
        DynamicInterFaceImpl.getRelativeToMeNoticeState(new DynamicInterFaceImpl.getRelativeToMeNoticeStateCallBack() {
            @Override
            public void requestSuccess(boolean isNewMsg) {
                if (isNewMsg) {
                    DynamicInterFaceImpl.getDynamicNewMsgCntRequest(new DynamicInterFaceImpl.getDynamicNewMsgCallback() {
                        @Override
                        public void getDynamicNewMsgSuccess(String headImageUrl, int msgCnt) {
                            ImageView mDynamicUserImage = mDynamicMsgHeadView.findViewById(R.id.dynamicUserImage);
                            TextView dynamicCntTV = mDynamicMsgHeadView.findViewById(R.id.dynamicCntTV);
                            if (msgCnt == 0) {
                                mDynamicMsgHeadView.setVisibility(View.GONE);
                                mDynamicMsgContentView.setVisibility(View.GONE);
                                return;
                            } else if (msgCnt < 100) {
                                dynamicCntTV.setText(msgCnt + "条新消息");
                                mDynamicMsgHeadView.setVisibility(View.VISIBLE);
                                mDynamicMsgContentView.setVisibility(View.VISIBLE);
                            } else {
                                dynamicCntTV.setText("99+" + "条新消息");
                                mDynamicMsgHeadView.setVisibility(View.VISIBLE);
                                mDynamicMsgContentView.setVisibility(View.VISIBLE);
                            }
                            // The avatar path is turned into a full picture URL before Glide loads
                            // it into the header.
                            GlideUtils.displayImage(DynamicFriendCircleFragment.this, HttpRequest.getInstance().getPicURL(headImageUrl), mDynamicUserImage);
                        }

                        @Override
                        public void requestErrorCallback(String errMsg) {

                        }
                    });
                }
            }

            @Override
            public void requestError(String error) {

            }
        });
    }

    /**
     * Takes the pending change bundle and clears the static field before applying it, so each
     * change is applied at most once, even when both onResume and the receiver run.
     */
    public void refreshItemData() {
        Bundle data = null;
        if (TTLiveConstants.dynamicFragmentDataChange != null) {
            data = TTLiveConstants.dynamicFragmentDataChange;
        }
        TTLiveConstants.dynamicFragmentDataChange = null;
        refreshItem(data);
    }


    /**
     * Does nothing until both a bundle and the adapter exist. For the row whose feed id matches: a
     * cType of 1 deletes it, and any other value overwrites its like state, like id, counts and
     * comments. Ints missing from the bundle read as 0, and a missing comment list empties the
     * comments.
     */
    private void refreshItem(Bundle data) {
        if (data != null && adapter != null) {
            int cType = data.getInt("cType");//1为删除
            String feedId = data.getString("feedId");//动态id
            // Searches adapter.data and edits the row at the index found there.
            for (int i = 0; i < adapter.data.size(); i++) {
                if (adapter.data.get(i).getFeed_id().equals(feedId)) {
                    if (cType == 1) {
                        removeRow(i);
                        adapter.notifyDataSetChanged();
                    } else {
                        int likeCnt = data.getInt("likeCount");//点赞总数
                        int commontNum = data.getInt("commentCount");//评论数
                        int forwardCount = data.getInt("shareCount");//转发数
                        int mIsLike = data.getInt("islike");//是否喜欢
                        String like_id = data.getString("likeid");//喜欢id
                        if (mIsLike == 1) {
                            adapter.data.get(i).setLike(1);
                        } else {
                            adapter.data.get(i).setLike(0);
                        }
                        adapter.data.get(i).setLike_id(like_id);
                        // The comment list travels as a Serializable and is cast back without a
                        // type check.
                        List<Dynamic_comment> mCommentList = (List<Dynamic_comment>) data.getSerializable("comment_list");
                        if (mCommentList == null)
                            mCommentList = new ArrayList<Dynamic_comment>();
                        adapter.data.get(i).getComment().clear();
                        adapter.data.get(i).getComment().addAll(mCommentList);
                        adapter.data.get(i).setLike_count(likeCnt);
                        adapter.data.get(i).setComment_count(commontNum);
                        adapter.data.get(i).setForward_count(forwardCount);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh also asks SuggestedFollowsHelper to reload its suggestions.
        SuggestedFollowsHelper.getDate();
        refreshList();
    }

    @Override
    public void onLoadMore() {
        loadMoreList();
    }

    /**
     * Ends both the refresh and the load-more indicators; the feed callbacks call it on success
     * and on error.
     */
    protected void stopRefresh() {
        dynamic_main_list.stopRefresh();
        dynamic_main_list.stopLoadMore();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //requestCode表示我们的请求码，resultCode表示另一个Activity往回传值的结果码
        if (requestCode == 1 && resultCode == 66) {
            // Result code 66 carries the same keys that refreshItem reads.
            Bundle extras = data.getExtras();
            refreshItem(extras);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_live:
                // The login check here casts the host activity to MainActivity, unlike the row
                // handlers.
                if (UserHelper.isLogin((MainActivity) getActivity())) {
                    if (rv_myrecycle.getVisibility() == View.VISIBLE) {
                        hideTop();
                    } else {
                        showTop();
                    }
                }
                break;
        }

    }

    /*
     *
     * 开始分享视频页面链接
     * */
    private void startShortVideoShareInfo() {
        String feedId = "";
        String feedType = "";
        if ("2".equals(mfeed.getType())) {
            feedId = mfeed.getFeed_id();
            feedType = mfeed.getType();
        } else {
            feedId = mfeed.getRef_content().getFeed_id();
            feedType = mfeed.getRef_content().getType();
        }
        RoomInterFaceImpl.postShortVideoShareUrl(feedId, feedType, new RoomInterFaceImpl.ShortVideoShareCallback() {
            @Override
            public void requestRoomShareCallback(String title, String url, String pic) {
                sharePic = pic;
                // This sets the shareUrl field, which later shareDynamic calls do not read.
                shareUrl = url;
                shareContent = title;
                if ("2".equals(mfeed.getType()))//分享
                {
                    if (mfeed.getRef_content_type() == 0)//原生态
                    {
                        isShare = 0;
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = "好东西绝不私藏，分享给大家";//分享的内容
                        }

                        if (TextUtils.isEmpty(sharePic)) {
                            sharePic = mfeed.getLogo();
                        }
                        shareName = "@" + mfeed.getNickname();//分享列表的名字（this用户的昵称）
                        ref_feed = mfeed.getFeed_id();//追溯id(发送自己的id),
                        last_feed = mfeed.getFeed_id();//变更id(发送自己的id)
                    } else //转发
                    {
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = mfeed.getRef_content().getContent();//分享的内容
                        }
                        if (TextUtils.isEmpty(sharePic)) {
                            sharePic = mfeed.getRef_content().getShare_resource();
                        }
                        shareName = "@" + mfeed.getRef_content().getNickname();//分享列表的名字（父用户的昵称）
                        ref_feed = mfeed.getRef_content().getFeed_id();//追溯id(发送父动态id),
                        last_feed = mfeed.getFeed_id();//变更id(发送自己的id)
                    }
                } else {
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = mfeed.getRef_content().getContent();//分享的内容
                    }
                    if (TextUtils.isEmpty(sharePic)) {
                        sharePic = mfeed.getRef_content().getVideoInfo().getImg();
                    }
                    shareName = "@" + mfeed.getRef_content().getNickname();//分享列表的名字（父用户的昵称）
                    ref_feed = mfeed.getRef_content().getFeed_id();//追溯id(发送父动态id),
                    last_feed = mfeed.getFeed_id();//变更id(发送自己的id)
                }

                // An empty link from the server falls back to a page link built from the post's
                // own feed id.
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = "http://share.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
                }

                // Tells the popup whether the current user owns the post, for example to decide
                // whether delete is offered.
                boolean thisIsMine = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mfeed.getUser_id());
                // The name and text prepared above are replaced here: the name becomes the server
                // title, or a fixed line when the title is empty, and the text becomes a fixed
                // slogan.
                if (TextUtils.isEmpty(title)) {
                    shareName = "有趣有料，点开看看吧";
                } else {
                    shareName = title;//分享列表的名字
                }
                shareContent = "推播中国 牵手世界";//分享的内容
                ShareBean b = new ShareBean(contextView, shareName, shareContent, sharePic, shareUrl, mfeed);

                b.setLink(true);
                b.setVideo(false);
                b.setMyUser(thisIsMine);
                share.showPopup(b, new ShareUtils.ShareCallBack() {
                    @Override
                    public void show() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void transpond() {
                        shareDynamic();
                    }

                    @Override
                    public void deleteDynamic() {
                        deleteVideo();
                    }
                });
            }

            @Override
            public void requestRoomShareError(VolleyError error) {

            }
        });
    }


    /**
     * Parses result.info as the anchor array and result.count as the total. On refresh, an empty
     * array hides the strip and its button; otherwise the strip is shown, the count label is set
     * and list is replaced. On load-more, an empty array or an error lowers page again, so the
     * next attempt repeats the same page.
     */
    private void getLivingAnchors(boolean isrefresh, int num, int pageNum) {
        DynamicInterFaceImpl.getLivingAnchors(String.valueOf(num), String.valueOf(pageNum), new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String result_data) throws JSONException {
                // JSONException from parsing is not caught here; requestSuccess declares it, so
                // the caller in DynamicInterFaceImpl receives it.
                JSONObject object = new JSONObject(result_data);
                JSONObject result = object.optJSONObject("result");
                JSONArray arr = result.optJSONArray("info");
                String count = result.optString("count");
                if (isrefresh) {
                    if (arr.length() == 0) {
                        if (rv_myrecycle.getVisibility() == View.VISIBLE) {
                            hideTop();
                        }
                        ll_more_live.setVisibility(View.GONE);
                    } else {
                        if (rv_myrecycle.getVisibility() == View.GONE) {
                            showTop();
                        }
                        // count is inserted as text, so an empty count still shows the label with
                        // no number.
                        tv_num.setText(String.format("%s个直播", count));
                        if (!TextUtils.isEmpty(count)) {
                            SpUtil.put("is_show_more_live", true);
                        }
                        ll_more_live.setVisibility(View.VISIBLE);
                        list.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            LivingAnchorsInfo livinginfo = new LivingAnchorsInfo();
                            JSONObject obj = (JSONObject) arr.get(i);
                            livinginfo.setNickName(obj.optString("nickName"));
                            livinginfo.setUserPhoto(obj.optString("userPhoto"));
                            livinginfo.setAnchorid(obj.optString("anchorid"));
                            list.add(livinginfo);
                        }
                        itemAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (arr.length() == 0) {
                        --page;
                    } else {
                        for (int i = 0; i < arr.length(); i++) {
                            LivingAnchorsInfo livinginfo = new LivingAnchorsInfo();
                            JSONObject obj = (JSONObject) arr.get(i);
                            livinginfo.setNickName(obj.optString("nickName"));
                            livinginfo.setUserPhoto(obj.optString("userPhoto"));
                            livinginfo.setAnchorid(obj.optString("anchorid"));
                            list.add(livinginfo);
                        }
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestError(String result_reason) {
                if (!isrefresh)
                    --page;
            }
        });
    }


    /**
     * On success it stops the indicators, stores the new cursor, and on a fresh load clears
     * data_list and the row selection before appending. Load-more stays on only when the page is a
     * positive multiple of countNum: 20 or 40 posts keep it on, while 13 or 0 turn it off.
     */
    private void loadDynamicData(boolean fresh, int count, String lastId) {
        DynamicInterFaceImpl.getDynamicList(fresh, count, lastId, new DynamicInterFaceImpl.getDynamicListCallBack() {
            @Override
            public void getDynamicListWinCallBack(String lastId, ArrayList<Dynamic_Result_Feeds> feeds) {
                //请求好后结束刷新状态
                stopRefresh();
                DialogUtils.dismiss();
                last_Id = lastId;//记录last_Id

                if (fresh) {
                    data_list.clear();
                    if (adapter != null) {
                        adapter.setSelectpostion("-1", true);
                        curpositon = -1;
                    }


                }
                data_list.addAll(feeds);
                //判断是否需要使能加载更多
                if (feeds.size() > 0 && feeds.size() % countNum == 0)
                    dynamic_main_list.setPullLoadEnable(true);
                else
                    dynamic_main_list.setPullLoadEnable(false);

                //刷新界面
                contextView.findViewById(R.id.layout_no_login).setVisibility(View.GONE);
                // With no posts, the list is hidden and a vertical suggested-follows list with a
                // header view is shown instead.
                if (data_list == null || data_list.size() <= 0) {
                    no_dynamic_suggest_recycler_view.setVisibility(View.VISIBLE);
                    dynamic_main_list.setVisibility(View.GONE);
                    no_dynamic_suggest_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.no_dynamic_head, null);
                    SuggestedFollowsHelper.setVerticalAdapter(getContext(), no_dynamic_suggest_recycler_view, view, 1);
                } else {
                    no_dynamic_suggest_recycler_view.setVisibility(View.GONE);
                    dynamic_main_list.setVisibility(View.VISIBLE);
                    // The adapter is created on the first non-empty result only, and is reused for
                    // every later load.
                    if (adapter == null) {
                        adapter = new DynamicListAdapter(getActivity(), callback, true, -1);
                        setAdapterData();//为adapter设置数据
                        dynamic_main_list.setAdapter(adapter);
                    } else {
                        setAdapterData();//为adapter设置数据
                        if (fresh)
                            dynamic_main_list.scrollTo(scrolledX, scrolledY);
                    }
                }


            }

            @Override
            public void getDynamicListErrorCallBack(String msg) {
                DialogUtils.dismiss();
                // A failed fresh load hides the list; a failed load-more leaves the loaded posts
                // on screen.
                if (fresh)
                    dynamic_main_list.setVisibility(View.GONE);
                stopRefresh();
            }
        });
    }


    /**
     * Removes the adapter row at position and the same feed from data_list, matched by identity
     * because Dynamic_Result_Feeds.equals compares video ids.
     */
    private void removeRow(int position) {
        Dynamic_Result_Feeds row = adapter.data.remove(position);
        for (int i = 0; i < data_list.size(); i++) {
            if (data_list.get(i) == row) {
                data_list.remove(i);
                break;
            }
        }
    }

    /**
     * Replaces the adapter's whole list with data_list on every load, so adapter.data always
     * matches data_list after a load.
     */
    private void setAdapterData() {
        adapter.data.clear();
        adapter.data.addAll(data_list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除评论条目
     */
    private void delThisCommentItem(String feedid, final int postion) {
        // Uses mComment_id when the selected comment has no id of its own.
        if (mDynamic_comment.getComment_id() == null)
            mDynamic_comment.setComment_id(mComment_id);
        DynamicInterFaceImpl.delComment(feedid, mDynamic_comment.getComment_id(), new DynamicInterFaceImpl.sendCommentCallBack() {
            @Override
            public void returnSuccessMsg(String msg) {
                // On success the comment is removed by index from the post held in mfeed at that
                // moment, and the comment count drops by one.
                mfeed.getComment().remove(postion);
                mfeed.setComment_count(mfeed.getComment_count() - 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(getActivity(), "操作失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registUploadSVState in onActivityCreated, which runs again for each new view.
        ShortVideoFaceImpl.removeUploadStateCallback(uploadStateCallBack2);
    }

    /**
     * Unregisters the receiver that onActivityCreated registered and releases the context held by
     * aImpl.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        aImpl.unRegistReceiver(updateDynamicItemReceiver);
        aImpl.realseContext();
    }


    /**
     * Only a successful upload triggers a full reload; failure and progress are ignored.
     */
    ShortVideoFaceImpl.uploadStateCallback uploadStateCallBack2 = new ShortVideoFaceImpl.uploadStateCallback() {
        @Override
        public void uploadSuccess() {
            refreshList();
        }

        @Override
        public void uploadFail() {

        }

        @Override
        public void uploading() {

        }
    };

    /**
     * Posts the anchor id to the last-opus endpoint and acts only on resultcode 200. A status
     * other than "1" shows an offline toast. Type "1" with isget 0 opens the paid-entry screen
     * with the price and cover. Every other case stores the Room in TTLiveConstants.ROOM and opens
     * LiveRoomActivity. A missing key makes getString throw, and that error is caught and printed.
     */
    private void getLastOpus(final String userid) {
        StringRequest sr = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getLastOpus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                try {
                    if (arg0 != null && arg0.length() > 0) {
                        JSONObject object = new JSONObject(arg0);
                        if (object.getInt("resultcode") == 200) {
                            JSONObject obj = object.optJSONObject("result");
                            final String type = obj.optString("type");
                            final int isopenroom = obj.optInt("isget");
                            final Room room = new Room();
                            room.setChannelid(obj.getString("channelid"));
                            room.setTitle(obj.getString("subject"));
                            room.setPersoncount("");
                            room.setPic(obj.getString("converimg"));
                            room.setLiveingType(obj.getString("liveingType"));
                            room.setAnchorid(obj.getString("anchorid"));
                            if (obj.getString("status").equals("1")) {
                                if (type.equals("1")&&isopenroom==0) {
                                    Intent intent = new Intent(getActivity(), PhoneLiveBuyActivity.class);
                                    intent.putExtra("room", room);
                                    intent.putExtra("liveprice", obj.optString("liveprice"));
                                    intent.putExtra("converimg", obj.optString("converimg"));
                                    intent.putExtra("opusid", obj.optString("opusid"));
                                    intent.putExtra("subject", obj.optString("subject"));
                                    startActivity(intent);
                                } else {
                                    if (TTLiveConstants.ROOM != null) {
                                        // The previous static room is cleared before the new one
                                        // is stored, because LiveRoomActivity reads the room from
                                        // this static field, not from the intent.
                                        TTLiveConstants.ROOM = null;
                                    }
                                    TTLiveConstants.ROOM = room;
                                    Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                                    intent.putExtra("isExit", true);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            } else {
                                ToastUtils.showShort(getActivity(), "主播已经下线");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams while building the POST body: the shared base parameters
                // plus the anchor id.
                Map<String, String> p = HttpRequest.getBaseHashMapParams();
                p.put("anchorid", userid);
                return p;
            }
        };
        // The request runs on the shared Volley queue, and its listeners run later on the main
        // thread.
        NetworkManager.getInstance().addToRequestQueue(sr);
    }

    /**
     * Single-method callback that passes one boolean flag to setBottomLayout.
     */
    public interface HideOrShowBottomLayoutCallback {
        void setBottomLayout(boolean isFlag);
    }

}

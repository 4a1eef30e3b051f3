/*
 * Shows the combined results tab of a hot-search screen: a header with the top matching user, a
 * row of further users, music and topic entries, followed by a list of video feed items.
 * getShortVideoProductList fetches one page for the host activity's search text and, on success,
 * rebuilds the header and installs a fresh DynamicListAdapter. Refresh, load-more, follow
 * responses and the no-data retry all lead back to that method. A scroll listener finds the first
 * fully visible video row and tells the adapter to select it. The shared callback object handles
 * item buttons, and the fields mfeed, mDynamic_comment, isShare and the share strings carry state
 * from a tap to the later request, share popup or delete.
 */
package com.lantavan.ttlive_client.fragments;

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
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.adapter.DynamicListAdapter;
import com.lantavan.ttlive_client.adapter.HotSearchMusicAdapter;
import com.lantavan.ttlive_client.adapter.HotSearch_TalkAdapter;
import com.lantavan.ttlive_client.adapter.Hotsearch_Userlittle_Adapter;
import com.lantavan.ttlive_client.bean.HotSearchSubsumeBean;
import com.lantavan.ttlive_client.bean.HotSearchTalkBean;
import com.lantavan.ttlive_client.bean.HotSearchUserBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.DynamicPicShowInfo;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.Dynamic_comment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.HotSearchinfoActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicDetailActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicPicLookActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.ui.im.GroupMemberReportActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMShareQRCodePopWindow;
import com.lantavan.ttlive_client.utils.DialogShowVideo;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.MyListView;
import com.lantavan.ttlive_client.widget.PopWindowCopyDynamic;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListDel;
import com.lantavan.ttlive_client.widget.PopwindowDynamicListMore;
import com.lantavan.ttlive_client.widget.xlist.XListView1;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.ShareBean;
import com.lantavan.ttmv_client.share.ShareUtils;
import com.galvivan.shortvideo.utils.FilterFactory;
import com.dravilix.encoder.widget.YfMediaEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as XListView1's pull-to-refresh and load-more listener; it registers itself in initview, so
 * onRefresh and onLoadMore are driven by the list's gestures.
 */
public class HotSearchSubsumeFragment extends BaseFragment implements XListView1.IXListViewListener {
    /**
     * Shown when a successful response has all four result lists empty. This is separate from
     * no_data_layout, which appears only when the request fails.
     */
    private LinearLayout ll_nullnotify;

    XListView1 mylistview;
    /**
     * Inflated once and kept for the fragment's lifetime. It also serves as the anchor view for
     * the share popup and the copy popups.
     */
    private View currentView;

    /**
     * Replaced by a new instance on every successful load and null until the first one arrives.
     * Code that reaches it from scrolling or item callbacks depends on a load having succeeded.
     */
    DynamicListAdapter madapter;

    private ShareUtils share;
    private PopwindowDynamicListMore pop;
    PopwindowDynamicListDel pop_del;

    /**
     * True while a like or unlike request is in flight; the like button ignores taps until that
     * request's callback sets it back to false.
     */
    private boolean likeRequest = false;
    /**
     * List index of the feed whose share button was last tapped; the short-video share popup's
     * delete action removes the item at this index.
     */
    private int curpostion = -1;

    /**
     * Set to true on refresh and to false on load-more.
     */
    private Boolean isRefresh = true;

    /**
     * One-based page number sent with each request. It is reset to 1 on creation, on refresh and
     * after a successful follow change, and load-more increments it.
     */
    private int page = 1;

    /**
     * Set to false when the reply bar is opened for an existing comment rather than for the feed
     * itself.
     */
    private boolean isCommentDynamic = true;

    private YfMediaEditor mYfEditor;
    private FilterFactory mFactory;

    private RelativeLayout layout_send_comment;
    private EditText commentEditText;
    private Button sendCommentBtn;

    private InputMethodManager imm;
    private Dynamic_Result_Feeds mfeed;
    private Dynamic_comment mDynamic_comment;
    private String mComment_id;
    private boolean isdownload = false;
    private int progress = 0;

    private LinearLayout no_data_layout;
    private View transparentView;

    private IMShareQRCodePopWindow popWindowShare;

    /**
     * Id of the feed that was actually tapped. ref_feed holds the id of the original post, which
     * equals last_feed for an original and is the referenced post's id for a repost; both go to
     * DynamicShareActivity.
     */
    private String last_feed;

    private String ref_feed;

    private String shareName; //分享动态的名称

    private String shareContent; //分享动态的文案

    private String sharePic; // 分享动态的截图

    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Integer parsed from the tv_postion text of the video row currently selected for playback. A
     * value of -1 means nothing is selected, so the next fully visible row will be picked.
     */
    private int curpositon = -1;
    /**
     * First visible list position seen by the latest scroll event.
     */
    private int tempPos = -1;
    /**
     * Current header view. It is kept so the next successful load can remove it before adding a
     * replacement.
     */
    View headView;
    /**
     * User id of the last follow or unfollow sent from the header. dealLiveNotifyResponse acts
     * only on responses whose anchor id equals it.
     */
    String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view hierarchy instead of
        // inflating a new one.
        if (currentView == null){
            currentView=inflater.inflate(R.layout.fragment_hotsearchcommon,container,false);
        }
        return currentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Forwards play (true) or pause (false) to the current adapter; does nothing before the first
     * successful load.
     */
    public void setStartOrPause(boolean flag){
        if (madapter != null){
            if (flag){
                madapter.setPlay();
            }else {
                madapter.setPause();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The input manager and share helper need the host activity. initview reads getView(),
        // which is set only after onCreateView returns, so the lookups happen here rather than
        // earlier.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        share = new ShareUtils(getActivity());
        initview();
        // Resets selection and paging so a re-created view starts at page 1 with no video
        // selected.
        curpositon = -1;
        page = 1;
        if (!isRefresh) {
            isRefresh = true;
        }
        // A non-null adapter here means the view is being set up again after an earlier load.
        // setDisplay is called on it and the reference dropped, so the next successful load builds
        // a new one. The two setPullLoadEnable calls leave load-more disabled.
        if (madapter != null) {
            madapter.setDisplay();
            madapter = null;
            mylistview.setPullLoadEnable(true);
            mylistview.setPullLoadEnable(false);
        }
        initdata();
    }

    private void initdata() {
        // Requests the first page right away. The no-data view, shown after a failed request, acts
        // as a retry button that repeats the request with the current page value.
        getShortVideoProductList();
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShortVideoProductList();
            }
        });
    }
    @SuppressLint("ResourceAsColor")
    private void addHeadView(final HotSearchSubsumeBean hotSearchSubsumeBean) {
        // Every successful load calls this method; without removing the old header first, headers
        // would pile up above the list.
        if (headView != null){
            mylistview.removeHeaderView(headView);
        }
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.hotsearch_subsume_headview,null);
        LinearLayout ll_userheader = (LinearLayout)headView.findViewById(R.id.ll_userheader);
        LinearLayout ll_musiclayout = (LinearLayout)headView.findViewById(R.id.ll_musiclayout);
        LinearLayout ll_talklayout = (LinearLayout)headView.findViewById(R.id.ll_talklayout);

        //布置用户信息
        if (hotSearchSubsumeBean.getUserBeans() != null && hotSearchSubsumeBean.getUserBeans().size() > 0){
            ll_userheader.setVisibility(View.VISIBLE);
            //头部第一行用户信息
            ImageView img_cover = (ImageView)headView.findViewById(R.id.img_cover);
            TextView tv_title = (TextView)headView.findViewById(R.id.tv_title);
            TextView tv_fans = (TextView)headView.findViewById(R.id.tv_fans);
            TextView tv_sign = (TextView)headView.findViewById(R.id.tv_sign);
            TextView tv_ttnum = (TextView)headView.findViewById(R.id.tv_ttnum);
            TextView tv_flower = (TextView)headView.findViewById(R.id.tv_flower);
            ImageView img_more = (ImageView)headView.findViewById(R.id.img_more);

            // Tapping "more" asks the host activity to set its view pager limit to 2. The cast
            // requires the host to be HotSearchinfoActivity.
            img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HotSearchinfoActivity)getActivity()).setviewpagerlimit(2);
                }
            });
            //头部第二行用户头像展示
            RecyclerView rv_myuserlitle = (RecyclerView) headView.findViewById(R.id.rv_myuserlitle);
            RelativeLayout rl_user_more = (RelativeLayout)headView.findViewById(R.id.rl_user_more);
            // Example with 8 users: subList(1, 8) gives 7 entries and subList(0, 5) keeps users 1
            // to 5 of the original list. With a single user the sublist is empty and the "more"
            // row is hidden. Both sublists are views backed by the bean's list.
            List<HotSearchUserBean> hotSearchUserBeanList = hotSearchSubsumeBean.getUserBeans().subList(1,hotSearchSubsumeBean.getUserBeans().size());
            if (hotSearchUserBeanList.size() > 0){
                List<HotSearchUserBean> mHotSearchUserBeanLists = null;
                if (hotSearchUserBeanList.size() > 5){
                    mHotSearchUserBeanLists = hotSearchUserBeanList.subList(0,5);
                }else {
                    mHotSearchUserBeanLists = hotSearchUserBeanList;
                }
                rv_myuserlitle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
                rv_myuserlitle.setAdapter(new Hotsearch_Userlittle_Adapter(mHotSearchUserBeanLists, getActivity()));
            }else {
                rl_user_more.setVisibility(View.GONE);
            }
            // Each text is written only when its value is non-empty, so a missing value keeps the
            // layout's default text. The signature alone falls back to a fixed placeholder line.
            if (hotSearchSubsumeBean.getUserBeans().get(0) != null){
                if (!TextUtils.isEmpty(hotSearchSubsumeBean.getUserBeans().get(0).getLogo())) {
                    GlideUtils.displayImageCircle(HotSearchSubsumeFragment.this, HttpRequest.getInstance().getPicURL(hotSearchSubsumeBean.getUserBeans().get(0).getLogo()), img_cover);
                }
                if (!TextUtils.isEmpty(hotSearchSubsumeBean.getUserBeans().get(0).getUsername())) {
                    tv_title.setText(hotSearchSubsumeBean.getUserBeans().get(0).getUsername());
                }
                if (!TextUtils.isEmpty(hotSearchSubsumeBean.getUserBeans().get(0).getSign())) {
                    tv_sign.setText(hotSearchSubsumeBean.getUserBeans().get(0).getSign());
                }else {
                    tv_sign.setText("本宝宝暂时还没想到个性的签名");
                }
                if (!TextUtils.isEmpty(hotSearchSubsumeBean.getUserBeans().get(0).getUsertt())){
                    tv_ttnum.setText("bb号:"+hotSearchSubsumeBean.getUserBeans().get(0).getUsertt());
                }
                if (!TextUtils.isEmpty(hotSearchSubsumeBean.getUserBeans().get(0).getCount())) {
                    tv_fans.setText("粉丝:  "+hotSearchSubsumeBean.getUserBeans().get(0).getCount());
                }
                // An isFriend of "0" means not followed and gives the red follow button. Any other
                // non-empty value shows the followed label, and an empty value leaves the button
                // as laid out.
                if (!TextUtils.isEmpty(hotSearchSubsumeBean.getUserBeans().get(0).getIsFriend())){
                    if (hotSearchSubsumeBean.getUserBeans().get(0).getIsFriend().equals("0")){
                        tv_flower.setText("关注");
                        tv_flower.setBackgroundResource(R.drawable.person_page_btnred);
                    }else {
                        tv_flower.setText("已关注");
                        tv_flower.setBackgroundResource(R.drawable.person_page_btn);
                    }
                }
            }
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Utils.isNotFastClick filters rapid repeat taps. The try block also catches
                    // the NumberFormatException thrown for a non-numeric user id, so such a tap
                    // only prints a stack trace.
                    if (Utils.isNotFastClick()) {
                        try {
                            FriendBaseInfo info = new FriendBaseInfo();
                            info.setFriendId(Long.parseLong(hotSearchSubsumeBean.getUserBeans().get(0).getUserid()));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", info);
                            bundle.putString("TYPE", "USER");
                            bundle.putBoolean("isFromMainPage", true);
                            Intent intent = new Intent(getActivity(), IMNewUserInfoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            //第一个人添加关注
            tv_flower.setOnClickListener(new View.OnClickListener() {
                // The tap reads isFriend from the bean, which nothing here updates. The button's
                // shown state changes only after dealLiveNotifyResponse reloads the page and the
                // header is rebuilt.
                @Override
                public void onClick(View view) {
                    if (Utils.isNotFastClick()) {
                        // Stored so the asynchronous response can be matched against this user in
                        // dealLiveNotifyResponse.
                        uid = hotSearchSubsumeBean.getUserBeans().get(0).getUserid();
                        // Both branches send the same request and differ only in the check option:
                        // 1 (follow) while isFriend is "0" (shown as not followed), 0 otherwise.
                        if (hotSearchSubsumeBean.getUserBeans().get(0).getIsFriend().equals("0")) {
                            // The response callback is registered on the service before the
                            // request is sent, so the reply is delivered to
                            // setLiveNotifyMeCallBack.
                            IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
                            SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
                            setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                            setLiveNotifyMeRequest.setChannelId(Long.parseLong("0"));
                            setLiveNotifyMeRequest.setAncherUId(Long.parseLong(hotSearchSubsumeBean.getUserBeans().get(0).getUserid()));
                            setLiveNotifyMeRequest.setCheckOpt(1);
                            IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
                        } else {
                            IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
                            SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
                            setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                            setLiveNotifyMeRequest.setChannelId(Long.parseLong("0"));
                            setLiveNotifyMeRequest.setAncherUId(Long.parseLong(hotSearchSubsumeBean.getUserBeans().get(0).getUserid()));
                            setLiveNotifyMeRequest.setCheckOpt(0);
                            IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
                        }
                    }
                }
            });
        }else {
            ll_userheader.setVisibility(View.GONE);
        }


        //音乐数据
        if (hotSearchSubsumeBean.getMusicBeans().size() > 0){
            ll_musiclayout.setVisibility(View.VISIBLE);
            MyListView mmusic_list = (MyListView)headView.findViewById(R.id.mmusic_list);
            TextView tv_allmusic = (TextView)headView.findViewById(R.id.tv_allmusic);
            if (hotSearchSubsumeBean.getMusicBeans().size() > 3){
                tv_allmusic.setVisibility(View.VISIBLE);
            }else {
                tv_allmusic.setVisibility(View.GONE);
            }
            mmusic_list.setAdapter(new HotSearchMusicAdapter(getActivity(),hotSearchSubsumeBean.getMusicBeans()));
        }else {
            ll_musiclayout.setVisibility(View.GONE);

        }

        //话题数据
        if (hotSearchSubsumeBean.getTalkBeans().size() > 0){
            ll_talklayout.setVisibility(View.VISIBLE);
            MyListView mtalk_list = (MyListView)headView.findViewById(R.id.mtalk_list);
            List<HotSearchTalkBean> hotSearchTalkBeansList = hotSearchSubsumeBean.getTalkBeans();
            if (hotSearchTalkBeansList.size() >= 3){
                hotSearchTalkBeansList = hotSearchTalkBeansList.subList(0,3);
            }
            mtalk_list.setAdapter(new HotSearch_TalkAdapter(getActivity(),hotSearchTalkBeansList));
        }else {
            ll_talklayout.setVisibility(View.GONE);
        }

        // In the success path this runs before setAdapter. Older ListView versions reject header
        // views added after an adapter has been set.
        mylistview.addHeaderView(headView);
    }


    /**
     * Runs on the UI thread, posted there by setLiveNotifyMeCallBack. Responses for another anchor
     * are ignored. Error code 0 reloads the list from page 1, which rebuilds the header with the
     * server's new follow state; any other code shows a toast that includes the code.
     */
    private void dealLiveNotifyResponse(Cmd_resp cmd) {
        // Long.parseLong(uid) needs a follow tap to have set uid first; a null uid would throw
        // here.
        if (cmd.getAncherUId() == Long.parseLong(uid)) {
            if (cmd.getErrorCode() == 0) {
                page = 1;
                getShortVideoProductList();
            } else {
                ToastUtils.showShort(MyApplication.getInstance(), "关注失败" + cmd.getErrorCode());
            }
        }
    }

    /**
     * 获取短视频数据
     */
    public void getShortVideoProductList() {
        // Sends the host activity's search text, the page number as a string and a page size of
        // 20. The cast requires the host to be HotSearchinfoActivity. Both callbacks first stop
        // the refresh and load-more indicators.
        DynamicInterFaceImpl.gethotSearchSubsumeList(((HotSearchinfoActivity)getActivity()).getmsearchcontent(), page + "", "20", new DynamicInterFaceImpl.getHotsearchSubsumelistCallBack() {
            @Override
            public void returnSuccessMsg(HotSearchSubsumeBean hotSearchSubbean) {
                mylistview.stopLoadMore();
                mylistview.stopRefresh();
                no_data_layout.setVisibility(View.GONE);
                // When all four lists are empty, only the notice changes; the previous header and
                // adapter stay in place.
                if (hotSearchSubbean.getMusicBeans().size() == 0 && hotSearchSubbean.getVideoBeans().size() == 0 && hotSearchSubbean.getTalkBeans().size() == 0 && hotSearchSubbean.getUserBeans().size() == 0){
                    ll_nullnotify.setVisibility(View.VISIBLE);
                }else {
                    //添加头部数据
                    ll_nullnotify.setVisibility(View.GONE);
                    // The header is added before the adapter is set, the order ListView needs for
                    // header views.
                    addHeadView(hotSearchSubbean);

                    int screenWidth = ScreenUtils.getScreenWidth(getActivity());
                    // A new adapter holding only this response's videos replaces the previous one.
                    // After load-more, the list therefore shows the requested page rather than an
                    // accumulation of pages.
                    madapter = new DynamicListAdapter(getActivity(), callback, screenWidth);
                    madapter.data.clear();
                    madapter.data.addAll(hotSearchSubbean.getVideoBeans());
                    mylistview.setAdapter(madapter);
                }
            }

            @Override
            public void returnErrorMsg(String resultCode) {
                Logger.i("position=================errorMsg" + resultCode.toString());
                mylistview.stopLoadMore();
                mylistview.stopRefresh();
                // On failure the retry view is shown; tapping it repeats the request.
                no_data_layout.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initview() {
        // All lookups go through getView(), so this method can run only after onCreateView has
        // returned a view.
        mylistview = (XListView1) getView().findViewById(R.id.show_channel_listview1);
        no_data_layout = (LinearLayout) getView().findViewById(R.id.no_data_layout);
        ll_nullnotify = (LinearLayout) getView().findViewById(R.id.ll_nullnotify);
        transparentView = getView().findViewById(R.id.room_transparent);

        layout_send_comment = (RelativeLayout) getView().findViewById(R.id.layout_send_comment);
        commentEditText = (EditText) getView().findViewById(R.id.sendCommentEd);
        sendCommentBtn = (Button) getView().findViewById(R.id.sendCommentBtn);
        // Registers this fragment for onRefresh and onLoadMore.
        mylistview.setXListViewListener(this);
        mylistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger drag hides the soft keyboard and the comment input bar.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (imm != null)
                        imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                    layout_send_comment.setVisibility(View.GONE);
                }
                // scrollFlag is true only during a finger-driven scroll; fling and idle states set
                // it to false.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    scrollFlag = true;
                } else {
                    scrollFlag = false;
                }
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scans visible rows from the top for the first one whose video image, either the
                // img2 or the img4 variant, is visible and fully on screen, meaning its local
                // visible rect runs from 0 to its full height. That row's tv_postion text must
                // parse as an integer and becomes the selected position.
                for (int i =0;i<visibleItemCount;i++){
                    View v = view.getChildAt(i);
                    if (v != null){
                        ImageView sv_play_pic_img2 = (ImageView) view.getChildAt(i).findViewById(R.id.sv_play_pic_img2);
                        ImageView sv_play_pic_img4 = (ImageView) view.getChildAt(i).findViewById(R.id.sv_play_pic_img4);
                        TextView tv_postion = (TextView)view.getChildAt(i).findViewById(R.id.tv_postion);
                        if (sv_play_pic_img2 != null && sv_play_pic_img2.getVisibility() == View.VISIBLE && tv_postion !=null){
                            Rect rect = new Rect();
                            sv_play_pic_img2.getLocalVisibleRect(rect);
                            int height = sv_play_pic_img2.getHeight();
                            if (rect.top == 0 && rect.bottom == height) {
                                Logger.i("走了刷新方法=========="+curpositon);
                                // Example: curpositon is 2 and the fully visible row shows "3".
                                // The adapter selects "3", the list redraws and curpositon becomes
                                // 3. Later scroll events with the same row fully shown change
                                // nothing.
                                if (curpositon != Integer.parseInt(tv_postion.getText().toString())){
                                    madapter.setSelectpostion(tv_postion.getText().toString(), true);
                                    madapter.notifyDataSetChanged();
                                    curpositon = Integer.parseInt(tv_postion.getText().toString());
                                }
                                // Returning here stops at the first fully visible video and skips
                                // the position bookkeeping below.
                                return;
                            }

                        }
                        // Same check for the img4 variant. This branch also skips the update while
                        // madapter is still null.
                        if (sv_play_pic_img4 != null && sv_play_pic_img4.getVisibility() == View.VISIBLE && tv_postion != null) {
                            Rect rect = new Rect();
                            sv_play_pic_img4.getLocalVisibleRect(rect);
                            int height = sv_play_pic_img4.getHeight();
                            if (rect.top == 0 && rect.bottom == height) {
                                Logger.i("走了刷新方法=========="+curpositon+"tvpostion"+tv_postion.getText().toString());
                                if (curpositon != Integer.parseInt(tv_postion.getText().toString())){
                                    if(madapter != null) {
                                        madapter.setSelectpostion(tv_postion.getText().toString(), true);
                                        madapter.notifyDataSetChanged();
                                        curpositon = Integer.parseInt(tv_postion.getText().toString());
                                    }
                                    Logger.i("走了刷新方法==========");
                                }
                                return;
                            }
                        }
                    }


                }

                // During a finger scroll the first visible item is remembered; an unchanged first
                // item ends the handler early.
                if (scrollFlag) {
                    int lastPosition = lastVisibleItemPosition;
                    if (firstVisibleItem == lastVisibleItemPosition)
                        return;
                    lastVisibleItemPosition = firstVisibleItem;
                }
                // tempPos tracks the first visible position from each scroll event that reaches
                // this point.
                int curPos = mylistview.getFirstVisiblePosition();
                if (tempPos != curPos) {
                    tempPos = curPos;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing curpositon lets the first fully visible video be selected again once the
        // reloaded adapter is shown.
        curpositon = -1;
        page = 1;
        isRefresh = true;
        getShortVideoProductList();
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the request; the response then replaces the list,
        // as described in getShortVideoProductList.
        page++;
        isRefresh = false;
        getShortVideoProductList();
    }

    /**
     * Share status read by both share popups' forward action. A value of 0 allows forwarding; 1, 2
     * and 3 each show a toast (deleted, cannot be shared, info not fetched). It is set in
     * showSharePopWindow and getShareInfo.
     */
    private int isShare;

    /**
     * 列表项中各按钮的回调
     */
    private DynamicListAdapter.BtnClickCallback callback = new DynamicListAdapter.BtnClickCallback() {


        @Override
        public void setMoreBtnClickCallback(String url, RelativeLayout layout, final int position
                , final String feed_id, final String feed_owner_id) {
            // Each handler first checks login; UserHelper.isLogin casts the host to BaseActivity.
            // The feed owner (current user id as a string equals feed_owner_id) gets the delete
            // popup, and everyone else gets the report popup.
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(feed_owner_id)) {
                    pop_del = new PopwindowDynamicListDel(getActivity(), layout,
                            new PopwindowDynamicListDel.PopwindowDynamicDelCallback() {
                                @Override
                                public void delThisDynamic(String url) {
                                    // On success the item at the index captured when the popup
                                    // opened is removed and the list redrawn. A broadcast then
                                    // asks another screen's list to refresh, and the popup closes.
                                    DynamicInterFaceImpl.delFeed(feed_id, new DynamicInterFaceImpl.sendCommentCallBack() {
                                        @Override
                                        public void returnSuccessMsg(String result) {
                                            madapter.data.remove(position);
                                            madapter.notifyDataSetChanged();
                                            getActivity().sendBroadcast(new Intent("com.lantavan.bobo_client.mypagefragment_refresh_list"));
                                            if(pop_del!=null){
                                                pop_del.dismiss();
                                            }
                                        }

                                        @Override
                                        public void returnErrorMsg(String resultCode) {
                                            ToastUtils.showShort(getActivity(), "删除失败");
                                        }
                                    });

                                }
                            });
                } else {
                    pop = new PopwindowDynamicListMore(getActivity(), layout, false,
                            new PopwindowDynamicListMore.PopwindowDynamicMoreCallback() {
                                @Override
                                public void ReporThisDynamic(String url) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("feed_id", feed_id);
                                    // The owner id must parse as a long, or the report tap throws
                                    // before the report screen opens.
                                    bundle.putLong("friendId", Long.parseLong(feed_owner_id));
                                    switchActivity(getActivity(), GroupMemberReportActivity.class, bundle);
                                }

                                @Override
                                public void ShieldThisDynamic(String url) {

                                }
                            });
                }
            }
        }

        @Override
        public void setImageViewClickCallback(String flag1, int selectGridviewItemPosition, List<DynamicPicShowInfo> picInfoList, String share_type, String share_url) {
            // A share_type of "0" opens the image viewer. The picture list is handed over through
            // DynamicPicLookActivity's static field, so it must be set before startActivity. Other
            // types open share_url with the system viewer when it is non-empty, and otherwise show
            // a toast saying the live stream cannot be watched.
            if (share_type.equals("0")) {
                if (Utils.isNotFastClick()) {
                    Intent intent = new Intent(getActivity(), DynamicPicLookActivity.class);
                    DynamicPicLookActivity.picInfoList = picInfoList;
                    intent.putExtra("curPos", selectGridviewItemPosition);//position是Gridview选择的position
                    startActivity(intent);
                    // Passing 0 for both animations turns off the activity transition.
                    getActivity().overridePendingTransition(0, 0);
                }
            } else {
                if (share_url.length() > 0) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(share_url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getActivity(), "无法观看直播");

                }
            }

        }

        @Override
        public void setUserIconClickCallback(String url, String user_id) {
            // Opens the profile screen with the same extras as the header avatar tap; user_id must
            // parse as a long.
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                FriendBaseInfo info = new FriendBaseInfo();
                info.setFriendId(Long.parseLong(user_id));
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", info);
                bundle.putString("TYPE", "USER");
                bundle.putBoolean("isFromMainPage", true);
                switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
            }
        }

        @Override
        public void setLocationClickCallback(double Latitude, double Longitude) {

        }

        @Override
        public void setUserNameClickCallback(String url, String user_id) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                FriendBaseInfo info = new FriendBaseInfo();
                info.setFriendId(Long.parseLong(user_id));
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", info);
                bundle.putString("TYPE", "USER");
                bundle.putBoolean("isFromMainPage", true);
                switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
            }
        }

        @Override
        public void setGridViewItemClickCallback(String url, int selectGridviewItemPosition, List<DynamicPicShowInfo> picInfoList) {
            // Same viewer launch as the image path, except it always opens the viewer and starts
            // it from the host activity.
            if (Utils.isNotFastClick()) {
                Intent intent = new Intent(getActivity(), DynamicPicLookActivity.class);
                intent.putExtra("curPos", selectGridviewItemPosition);//position是Gridview选择的position
                DynamicPicLookActivity.picInfoList = picInfoList;
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        }

        @Override
        public void setContentClickCallback(final String type, final String feedId) {
            // Opens the feed detail with request code 1, so its result returns to this fragment.
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", feedId);
                bundle.putString("from", "from_main");
                Intent intent = new Intent(getActivity(),DynamicDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }
        }

        @Override
        public void setShareUserNickClickCallback(final String type, String userId) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                Bundle bundle = new Bundle();
                bundle.putLong("friendid", Long.parseLong(userId));
                switchActivity(getActivity(), PersonalDynamicPageActivity.class, bundle);
            }
        }

        @Override
        public void setShareLayoutClickCallback(String type, final String allFeed_id) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", allFeed_id);
                bundle.putString("from", "from_main");
                Intent intent = new Intent(getActivity(),DynamicDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }
        }

        /**
         * 下方的点赞评论分享
         */
        @Override
        public void setCommitClickCallback(String butnName, final int position, RelativeLayout layout, final Dynamic_Result_Feeds feeds) {
            // All three bottom buttons first hide the keyboard and reply bar and store the feed in
            // mfeed, which the share and like paths read later. butnName is matched against the
            // share, comment and like labels.
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                if (imm != null)
                    imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                layout_send_comment.setVisibility(View.GONE);
                mfeed = feeds;
                // A like value of 1 means the current user has already liked the feed.
                final Boolean isLike = mfeed.getLike() == 1 ? true : false;
                if ("分享".equals(butnName)) {
                    // Saves the index so that the share popup's delete action removes the right
                    // item.
                    curpostion = position;
                    showSharePopWindow();
                    layout_send_comment.setVisibility(View.GONE);
                } else if ("评论".equals(butnName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("feed_id", feeds.getFeed_id());
                    bundle.putString("from", "from_dynamic");
                    switchActivityForResult(getActivity(), DynamicDetailActivity.class, bundle, 1);
                } else if ("点赞".equals(butnName)) {
                    // Drops taps while a like request is running. The success and error callbacks
                    // of both requests reset the flag, so a failure does not lock the button.
                    if (likeRequest)
                        return;
                    likeRequest = true;
                    if (!isLike) {
                        requestToLike();
                    } else {
                        requestToUnLike(mfeed.getFeed_id(), mfeed.getLike_id());
                    }
                }
            }
        }

        @Override
        public void setCommentListItemClickCallback(int position, final String feed_id, Dynamic_Result_Feeds feeds) {
            mfeed = feeds;
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                mDynamic_comment = feeds.getComment().get(position);
                if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mDynamic_comment.getUser_id())) {
                    layout_send_comment.setVisibility(View.VISIBLE);
                    isCommentDynamic = false;
                    showSoftInputFromWindow();
                    commentEditText.setHint("回复" + mDynamic_comment.getNickname() + ":");
                }
                else {
                    layout_send_comment.setVisibility(View.VISIBLE);
                    isCommentDynamic = false;
                    showSoftInputFromWindow();
                    commentEditText.setHint("回复" + mDynamic_comment.getNickname() + ":");
                }
            }
        }

        @Override
        public void clickCommitUserName(long userId) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                Bundle mBundle = new Bundle();
                mBundle.putLong("friendid", userId);
                switchActivity(getActivity(), PersonalDynamicPageActivity.class, mBundle);
            }
        }

        @Override
        public void setCommentListItemLongClickCallback(int position, String msgId, Dynamic_Result_Feeds feeds) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                mfeed = feeds;
                mDynamic_comment = feeds.getComment().get(position);
                if (feeds.getUser_id().equals("" + TTLiveConstants.CONSTANTUSER.getUserID())) {
                    layout_send_comment.setVisibility(View.GONE);
                    showPopWindowCopyDynamic(true, msgId, position, feeds.getComment());
                } else {
                    if (feeds.getComment().get(position).getUser_id().equals("" + TTLiveConstants.CONSTANTUSER.getUserID())) {
                        layout_send_comment.setVisibility(View.GONE);
                        showPopWindowCopyDynamic(true, msgId, position, feeds.getComment());
                    } else {
                        layout_send_comment.setVisibility(View.GONE);
                        showPopWindowCopyDynamic(false, msgId, position, feeds.getComment());
                    }
                }
            }
        }

        @Override
        public void setContentLongClickCallback(final String msgStr) {
            popWindowCopyDynamic = new PopWindowCopyDynamic(getActivity(), false,
                    currentView, new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {
                @Override
                public void onResult(String action) {
                    if ("COPY".equals(action)) {
                        copy(msgStr, getActivity());
                        ToastUtils.showShort(getActivity(),"已复制");
                    }
                    if (action.equals("hide")){
                        transparentView.setVisibility(View.GONE);
                    }
                    if (action.equals("displayImage")){
                        transparentView.setVisibility(View.VISIBLE);
                    }
                    if (popWindowCopyDynamic != null){
                        popWindowCopyDynamic.dismiss();
                    }
                }
            });
        }

        @Override
        public void startIntent() {
            // Opens the login screen with request code 1.
            UserHelper.toLoginActivity(HotSearchSubsumeFragment.this, 1);
        }

        @Override
        public void setVideoImageClick(int position, String VideoUrl, Dynamic_Result_Feeds feeds) {
            if (UserHelper.isLogin((BaseActivity) getActivity())) {
                // Clears the inline selection (position "-1") and redraws before opening the video
                // dialog. Nothing happens while madapter is null.
                if (madapter != null) {
                    madapter.setSelectpostion("-1", false);
                    madapter.notifyDataSetChanged();
                    DialogShowVideo dialogshowvideo = new DialogShowVideo(getActivity(), feeds);
                    dialogshowvideo.show();
                }
            }
        }
    };

    /**
     * Feeds where neither the feed nor its referenced content carries video info take the
     * text-and-image path below. All others go to startShortVideoShareInfo, which first asks the
     * server for share text.
     */
    private void startShare() {
        if(mfeed.getVideoInfo()==null&&(mfeed.getRef_content()==null||mfeed.getRef_content().getVideoInfo()==null)){
            // getShareInfo must run first: it fills shareContent, sharePic, shareName, ref_feed
            // and last_feed, and may set isShare. The local shareName copies the field's value
            // after that call.
            getShareInfo();
            String shareName = this.shareName;
            String url ="";
            // Type "0" feeds get a share link built from the feed id; other types use the feed's
            // own share URL.
            if("0".equals(mfeed.getType())){
                url =  "http://live.share.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
            }else{
                url = mfeed.getShare_url();
            }
            ShareBean shareBean = new ShareBean(currentView, shareName, shareContent, sharePic, url,mfeed);
            share.showPopup(shareBean, new ShareUtils.ShareCallBack() {
                @Override
                public void show() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void transpond() {
                    // Forwarding inside the app: type "0" feeds send text, picture, name and both
                    // ids with type 0, and other feeds send their share URL, nick and resource
                    // with type 1. A non-zero isShare shows the matching toast instead.
                    if(isShare == 0){
                        Bundle mBundle = new Bundle();
                        if("0".equals(mfeed.getType())){
                            mBundle.putInt("type",0);
                            mBundle.putString("shareContent",shareContent);
                            mBundle.putString("sharePic",sharePic);
                            mBundle.putString("shareName",HotSearchSubsumeFragment.this.shareName);
                            mBundle.putString("ref_feed",ref_feed);
                            mBundle.putString("last_feed",last_feed);
                            switchActivity(getActivity(), DynamicShareActivity.class, mBundle);
                        }else{
                            mBundle.putInt("type",1);
                            mBundle.putString("shareUrl",mfeed.getShare_url());
                            mBundle.putString("shareNick",mfeed.getShare_nick());
                            mBundle.putString("shareResource",mfeed.getShare_resource());
                            switchActivity(getActivity(), DynamicShareActivity.class, mBundle);
                        }

                    }else
                    if(isShare == 1){
                        ToastUtils.showShort(getActivity(),"动态已被删除，无法查看");
                    }else
                    if(isShare == 2){
                        ToastUtils.showShort(getActivity(),"该动态无法分享");
                    }else
                    if(isShare == 3){
                        ToastUtils.showShort(getActivity(),"获取信息失败，无法分享");
                    }
                }

                @Override
                public void deleteDynamic() {

                }
            });

        }else{
            startShortVideoShareInfo();
        }

    }

    /**
     * Example, type "0" original post (ref_content_type 0) with text "hi" and one resource:
     * shareContent becomes "hi", sharePic becomes thumb_ plus the first resource, shareName
     * becomes "@" plus the nickname, and ref_feed and last_feed are both the feed id. For a
     * repost, text and name come from the referenced post, the picture falls back from its
     * resources to share_resource to the logo, and only ref_feed takes the referenced id.
     */
    private void getShareInfo(){
        if("0".equals(mfeed.getType())){
            if(mfeed.getRef_content_type()==0){
                isShare = 0;
                if(!TextUtils.isEmpty(mfeed.getContent())){
                    shareContent = mfeed.getContent();
                }else
                    shareContent = "好东西绝不私藏，分享给大家";

                if(mfeed.getResource().length()>0){
                    try {
                        // Reading the first resource can throw JSONException; in that case
                        // sharePic keeps its previous value.
                        sharePic = "thumb_"+mfeed.getResource().get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    sharePic =mfeed.getLogo();
                }
                shareName ="@"+mfeed.getNickname();
                ref_feed = mfeed.getFeed_id();
                last_feed = mfeed.getFeed_id();
            }else{

                if(!TextUtils.isEmpty(mfeed.getRef_content().getContent())){
                    shareContent = mfeed.getRef_content().getContent();
                }else
                    shareContent = "好东西绝不私藏，分享给大家";

                if(mfeed.getRef_content().getResource().size()>0){
                    sharePic = "thumb_"+mfeed.getRef_content().getResource().get(0);
                }else if(mfeed.getShare_resource().length()>0){
                    sharePic = "thumb_"+mfeed.getShare_resource();
                }else{
                    sharePic =  "thumb_"+mfeed.getLogo();
                }
                shareName ="@"+mfeed.getRef_content().getNickname();
                ref_feed = mfeed.getRef_content().getFeed_id();
                last_feed = mfeed.getFeed_id();
            }
        }else{
            // Non-"0" feeds use the fixed text, share_resource as the picture (an empty string
            // when it is null) and the share nick as the name.
            shareContent = "好东西绝不私藏，分享给大家";
            if(mfeed.getShare_resource()!=null){
                sharePic = mfeed.getShare_resource();
            }else{
                sharePic ="";
            }
            shareName ="@"+mfeed.getShare_nick();
            ref_feed = mfeed.getFeed_id();
            last_feed = mfeed.getFeed_id();
        }

        // Final mapping by ref_content_type: 1 gives 0 (allowed), 2 gives 2 (cannot share) and 3
        // gives 1 (deleted). Any other value leaves isShare as it was.
        if(mfeed.getRef_content_type() == 1){
            isShare = 0;
        }else
        if(mfeed.getRef_content_type() == 2){
            isShare = 2;
        }else
        if(mfeed.getRef_content_type() == 3){
            isShare = 1;
        }
    }

    private void showSharePopWindow() {

        // Only property_type "1" may be shared. A ref_content_type of 0 or 1 goes on to
        // startShare. Type 2 shows a toast that the source's permissions changed, type 3 a toast
        // that it was deleted, and any other value does nothing.
        if (mfeed.getProperty_type().equals("1")) {
            if (mfeed.getRef_content_type() == 0) {
                isShare = 0;
                startShare();

            } else if (mfeed.getRef_content_type() == 1) {
                isShare = 0;
                startShare();
            } else if (mfeed.getRef_content_type() == 2) {
                isShare = 2;
                ToastUtils.showShort(getActivity(), "源动态权限被修改,无法分享");
                return;
            } else if (mfeed.getRef_content_type() == 3) {
                isShare = 1;
                ToastUtils.showShort(getActivity(), "动态已被删除,无法分享");
                return;
            }
        } else {
            ToastUtils.showShort(getActivity(), "该动态不可分享");
            return;
        }

    }

    /**
     * Link returned by the server in startShortVideoShareInfo, or a link built from the feed id
     * when that is empty.
     */
    String shareUrl = "";

    /**
     * 获取分享的信息（包括图片，描述等）
     */
    private void startShortVideoShareInfo() {
        String feedid;
        String feedtype;
        // Type "2" feeds request share info for their own id and type. Other feeds use the
        // referenced content's id and type, which requires getRef_content() to be non-null.
        if ("2".equals(mfeed.getType())) {
            feedid = mfeed.getFeed_id();
            feedtype = mfeed.getType();
        } else {
            feedid = mfeed.getRef_content().getFeed_id();
            feedtype = mfeed.getRef_content().getType();
        }


        RoomInterFaceImpl.postShortVideoShareUrl(feedid, feedtype, new RoomInterFaceImpl.ShortVideoShareCallback() {
            @Override
            public void requestRoomShareCallback(String txt, String url, String logo) {
                // The server's text, link and logo are the starting values; empty ones fall back
                // to feed data in the branches below.
                sharePic = logo;
                shareUrl = url;
                shareContent = txt;
                if ("2".equals(mfeed.getType())) {
                    // A type "2" original (ref_content_type 0) falls back to its own logo and
                    // nickname. Reposts, and non-"2" feeds in the else branch, fall back to the
                    // referenced post's data.
                    if (mfeed.getRef_content_type() == 0) {
                        isShare = 0;
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = "好东西绝不私藏，分享给大家";
                        }
                        if (TextUtils.isEmpty(sharePic)) {
                            sharePic = mfeed.getLogo();
                        }
                        shareName = "@" + mfeed.getNickname();
                        ref_feed = mfeed.getFeed_id();
                        last_feed = mfeed.getFeed_id();
                    } else {
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = mfeed.getRef_content().getContent();
                        }
                        if (TextUtils.isEmpty(sharePic)) {
                            sharePic = mfeed.getRef_content().getShare_resource();
                        }
                        shareName = "@" + mfeed.getRef_content().getNickname();
                        ref_feed = mfeed.getRef_content().getFeed_id();
                        last_feed = mfeed.getFeed_id();
                    }
                } else {
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = mfeed.getRef_content().getContent();
                    }
                    if (TextUtils.isEmpty(sharePic)) {
                        sharePic = mfeed.getRef_content().getVideoInfo().getImg();
                    }
                    shareName = "@" + mfeed.getRef_content().getNickname();
                    ref_feed = mfeed.getRef_content().getFeed_id();
                    last_feed = mfeed.getFeed_id();
                }


                // An empty server link is replaced by a link built from the tapped feed's id.
                if(TextUtils.isEmpty(shareUrl)){
                    shareUrl = "http://live.share.example/Dtfx/index?feed_id=" + mfeed.getFeed_id() + "&app=2";
                }
                // True when the current user posted the feed; passed to the share bean through
                // setMyUser.
                boolean isMyDynamic = String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(mfeed.getUser_id());

                // The popup uses the server text as its title, or a default line when it is empty,
                // and a fixed slogan as its body, replacing the name and content chosen above.
                if (TextUtils.isEmpty(txt)) {
                    shareName = "有趣有料，点开看看吧";
                }else{
                    shareName = txt;
                }
                shareContent = "推播中国 牵手世界";
                ShareBean shareBean = new ShareBean(currentView, shareName, shareContent, sharePic, shareUrl, mfeed);
                shareBean.setLink(true);
                shareBean.setVideo(false);
                shareBean.setMyUser(isMyDynamic);
                share.showPopup(shareBean, new ShareUtils.ShareCallBack() {
                    @Override
                    public void show() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void transpond() {
                        // Forwarding rebuilds name and content: the feed's own nickname and the
                        // default text for an original (ref type 0), and the referenced post's
                        // nickname and text otherwise. It then opens DynamicShareActivity with
                        // request code 1. sharePic, ref_feed and last_feed keep the values set in
                        // this callback.
                        if (isShare == 0) {
                            shareName = "@" + mfeed.getNickname();
                            shareContent = "好东西绝不私藏，分享给大家";
                            if (mfeed.getRef_content_type() == 0) {
                                shareName = "@" + mfeed.getNickname();
                                shareContent = "好东西绝不私藏，分享给大家";
                            } else {
                                shareName = "@" + mfeed.getRef_content().getNickname();
                                shareContent = mfeed.getRef_content().getContent();
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("type", 0);
                            mBundle.putString("shareContent", shareContent);
                            mBundle.putString("sharePic", sharePic);
                            mBundle.putString("shareName", shareName);
                            mBundle.putString("ref_feed", ref_feed);
                            mBundle.putString("last_feed", last_feed);
                            switchActivityForResult(getActivity(), DynamicShareActivity.class, mBundle, 1);


                        } else if (isShare == 1) {
                            ToastUtils.showShort(getActivity(), "动态已被删除，无法查看");
                        } else if (isShare == 2) {
                            ToastUtils.showShort(getActivity(), "该动态无法分享");
                        } else if (isShare == 3) {
                            ToastUtils.showShort(getActivity(), "获取信息失败，无法分享");
                        }
                    }

                    @Override
                    public void deleteDynamic() {
                        // On success the item at curpostion, the index saved when the share button
                        // was tapped, is removed and the list redrawn.
                        DynamicInterFaceImpl.delFeed(mfeed.getFeed_id(), new DynamicInterFaceImpl.sendCommentCallBack() {
                            @Override
                            public void returnSuccessMsg(String result) {
                                ToastUtils.showShort(getActivity(), "删除成功");
                                madapter.data.remove(curpostion);
                                madapter.notifyDataSetChanged();
                            }

                            @Override
                            public void returnErrorMsg(String resultCode) {
                                ToastUtils.showShort(getActivity(), "删除失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void requestRoomShareError(VolleyError error) {
            }
        });
    }

    /**
     * 使软键盘显示
     */
    private void showSoftInputFromWindow() {
        // The comment field must hold focus before the keyboard is toggled. toggleSoftInput flips
        // the current state, so it opens the keyboard only if it is currently hidden.
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Trims surrounding whitespace before placing the text on the clipboard through
     * ClipboardManager's text setter; content must not be null.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);

        cmb.setText(content.trim());
    }

    private void delThisCommentItem(final String feed_id, final int position) {
        // A comment without an id is given mComment_id before the request. On success the comment
        // is removed from the feed's list, the count decremented and the list redrawn. Example: 5
        // comments, deleting index 2 leaves 4 entries and a count of 4.
        if (mDynamic_comment.getComment_id() == null) {
            mDynamic_comment.setComment_id(mComment_id);
        }
        DynamicInterFaceImpl.delComment(feed_id, mDynamic_comment.getComment_id(), new DynamicInterFaceImpl.sendCommentCallBack() {
            @Override
            public void returnSuccessMsg(String result) {
                mfeed.getComment().remove(position);
                mfeed.setComment_count(mfeed.getComment_count() - 1);
                madapter.notifyDataSetChanged();
            }

            @Override
            public void returnErrorMsg(String resultCode) {
                ToastUtils.showShort(getActivity(), "操作失败");
            }
        });
    }

    /**
     * Most recently opened copy popup, kept so that its callback can dismiss it.
     */
    private PopWindowCopyDynamic popWindowCopyDynamic;

    private void showPopWindowCopyDynamic(final boolean isShowDel,
                                          final String feed_id,
                                          final int position, final ArrayList<Dynamic_comment> list) {
        // isShowDel decides whether the delete option appears. feed_id receives the msgId passed
        // by the long-press callback. Copy always uses mDynamic_comment's content, set just before
        // this popup opened.
        popWindowCopyDynamic
                = new PopWindowCopyDynamic(getActivity(), isShowDel,
                currentView, new PopWindowCopyDynamic.PopWindowCopyDynamicCallBack() {
            @Override
            public void onResult(String action) {
                if ("COPY".equals(action)) {
                    if (isShowDel) {
                        copy(mDynamic_comment.getContent(), getActivity());
                    } else {
                        copy(mDynamic_comment.getContent(), getActivity());
                    }

                    ToastUtils.showShort(getActivity(), "已复制");
                } else if ("DELETE".equals(action)) {
                    delThisCommentItem(feed_id, position);
                }
                if (action.equals("hide")){
                    transparentView.setVisibility(View.GONE);
                }
                if (action.equals("displayImage")){
                    transparentView.setVisibility(View.VISIBLE);
                }
                if (popWindowCopyDynamic != null){
                    popWindowCopyDynamic.dismiss();
                }
            }
        });
    }

    /**
     * 这是处理取消点赞的 ---请求
     */
    private void requestToUnLike(String feed_id,String likeId) {
        // mfeed is captured in a local because a later tap on another item reassigns it; the
        // response then still updates the feed that was tapped. Success sets like to 0 and lowers
        // the count by one.
        final Dynamic_Result_Feeds feed = mfeed;
        DynamicInterFaceImpl.cancleLike(likeId, feed_id, new DynamicInterFaceImpl.cancleLikeCallBack() {
            @Override
            public void returnSuccessMsg() {
                Log.i("mylog", "取消点赞成功");
                feed.setLike(0);
                feed.setLike_count(feed.getLike_count() - 1);
                madapter.notifyDataSetChanged();
                likeRequest = false;
            }

            @Override
            public void returnErrorMsg(String resultCode) {
                ToastUtils.showShort(getActivity(),resultCode);
                likeRequest = false;
            }
        });
    }

    /**
     * 这里是点赞请求
     */
    private void requestToLike() {
        // Same capture as in requestToUnLike. Success stores the returned result as the like id,
        // which a later unlike sends back, then sets like to 1 and raises the count by one.
        final Dynamic_Result_Feeds feed = mfeed;
        DynamicInterFaceImpl.addLike(TTLiveConstants.CONSTANTUSER.getUserID(), feed.getFeed_id(), feed.getUser_id(),
                new DynamicInterFaceImpl.addLikeCallBack() {
                    @Override
                    public void returnSuccessMsg(String result) {
                        Log.i("mylog", "点赞成功");
                        feed.setLike_id(result);
                        feed.setLike(1);
                        feed.setLike_count(feed.getLike_count() + 1);
                        madapter.notifyDataSetChanged();
                        likeRequest = false;
                    }

                    @Override
                    public void returnErrorMsg(String resultCode) {
                        ToastUtils.showShort(getActivity(),resultCode);
                        likeRequest = false;
                    }
                });
    }

    /**
     * Adds a MediaStore video row pointing at the given file path; the current time in
     * milliseconds fills all three date columns.
     */
    private void insertBulm(String videoPath) {
        //保存到本地相册
        File file = new File(videoPath);
        ContentResolver resolver = getActivity().getContentResolver();
        ContentValues values = getVideoContentValues(getActivity(), file, System.currentTimeMillis());
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private ContentValues getVideoContentValues(Context context, File file, long time) {
        // Title and display name are the file name, the MIME type is fixed to video/mp4, _data is
        // the absolute path and _size is File.length(), which is 0 for a missing file.
        ContentValues values = new ContentValues();
        values.put("title", file.getName());
        values.put("_display_name", file.getName());
        values.put("mime_type", "video/mp4");
        values.put("datetaken", Long.valueOf(time));
        values.put("date_modified", Long.valueOf(time));
        values.put("date_added", Long.valueOf(time));
        values.put("_data", file.getAbsolutePath());
        values.put("_size", Long.valueOf(file.length()));
        return values;
    }

    /**
     * Registered on the IM service by the header's follow tap. msgkind is used as an ordinal into
     * MsgResponseType, and the bounds check skips kinds with no matching constant. Only
     * SetLiveNotifyMeResponseType is handled: IMManager decodes it, and dealLiveNotifyResponse
     * runs on the UI thread through MyApplication.curActivity.
     */
    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(final byte[] data, int msgtype, int msgkind,
                                           int errorcode, int extend_data1, int extend_data2,
                                           final String errortext) {
            String logstr = "";
            if (msgkind < MsgResponseType.values().length) {
                final MsgResponseType resptype = MsgResponseType.values()[msgkind];
                logstr += msgkind;
                Logger.i("ShowCallBack"+logstr);
                switch (resptype) {
                    case SetLiveNotifyMeResponseType:

                        final Cmd_resp cmd = IMManager.OnSetLiveNotifyMeResponse(msgtype, data, extend_data1, extend_data2, errortext);
                        MyApplication.curActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dealLiveNotifyResponse(cmd);
                            }
                        });
                        break;
                }
            }
        }
    };
}

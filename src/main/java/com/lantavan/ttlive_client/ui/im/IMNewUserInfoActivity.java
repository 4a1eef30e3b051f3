/*
 * Shows a user's profile page, either another user's or the signed-in user's, and lets the viewer
 * follow, chat, add a friend or remove a block. getUserId_2 reads the target id from the intent
 * extras according to the TYPE extra. loadData then builds a three-tab pager of fragments that
 * receive that id, while the profile, follower counts, post count, cover image, badge and live
 * status arrive through separate asynchronous callbacks that each fill their own views. Follow and
 * unfollow go through the IM service via setLiveNotifyMe and come back on setLiveNotifyMeCallBack;
 * unblock and add-friend replies arrive on receivers registered in initView and released in
 * onDestroy. initView must run before getUserId_2, because the type branches and loadData write to
 * views, and the later onCreate requests read the currentUserId that getUserId_2 sets.
 */
package com.lantavan.ttlive_client.ui.im;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.star.inke.RoomFragment;
import com.star.inke.ShortVideoListFragment;
import com.peltaria.view.StickyNavLayout;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.GetAnchorInfoResponse;
import com.lantavan.show.QueueMicUser;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.show.UserInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.SuggestedFollowHorizontalAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.fragments.Fragment_other;
import com.lantavan.ttlive_client.fragments.Like_Fragment;
import com.lantavan.ttlive_client.fragments.Otherwork_Fragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MyInfoActivity;
import com.lantavan.ttlive_client.ui.MyPageCareActivity;
import com.lantavan.ttlive_client.ui.MyPageFansActivity;
import com.lantavan.ttlive_client.ui.PhoneLiveBuyActivity;
import com.lantavan.ttlive_client.ui.ShopwindowoferActivity;
import com.lantavan.ttlive_client.ui.dynamic.PersonalDynamicPageActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SuggestedFollowsHelper;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.DropDownScrollView;
import com.lantavan.ttlive_client.widget.RefshVIew;
import com.lantavan.ttlive_im.manager.IMManager;
import com.galvivan.shortvideo.bean.MusicProductInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile activity that handles its own view clicks in a single onClick switched on view id. It
 * also closes itself on a fast rightward swipe, tracked in onTouchEvent, or when a drag on the
 * first pager tab cannot move the pager.
 */
public class IMNewUserInfoActivity extends BaseActivity implements RefshVIew.RefreshListener, View.OnClickListener {
    /**
     * Minimum rightward travel, in raw screen pixels, between the first move of a gesture and the
     * current move before a swipe can close the page.
     */
    private static final int XDISTANCE_MIN = 300;
    /**
     * Minimum horizontal speed in pixels per second, since getScrollVelocity asks the tracker for
     * units of 1000 ms. Both limits must be exceeded: 350 px at 500 px/s closes the page, 350 px
     * at 200 px/s does not.
     */
    private static final int XSPEED_MIN = 300;
    private ImageView backBtn;

    private ImageView moreEditBtn;

    private TextView loadMoreTextView;

    private ImageView userHeadPic;
    private ImageView userinfo_headerImg_two;
    private TextView userName;
    private ImageView starLevelImg;
    private ImageView nobleLevelImg;
    private ImageView playLevelImg;
    private ImageView vipImg, img_gifliving;
    private ImageView goodNumImg;
    TextView tv_lnum;
    private ImageView sexImg;

    private TextView userSignTx;
    private TextView attentionTx;
    private TextView ttNumTx;
    private TextView ageTx;
    private TextView fansTx;
    private TextView StatusTx;
    private TextView mypager_title_name;
    private LinearLayout unBindBlackUserBtn, chatWithBlackUserBtn;
    private ImageView chatBtn;
    private LinearLayout notBlackUserLayout, unBindBlackUserLayout;
    private LinearLayout userinfoBottomLayout, mUser_info_ll;

    private Bitmap blurHeadPhoto;
    private TabLayout tabLayout;
    private ViewPager vp_myviewpager;
    private int pageCount;
    private ImageView headerImg;
    private ImageView mUp_down_menu;
    LinearLayout ll_bobo_shop;
    private ImageView mAddFriend;
    private DropDownScrollView myScrollView;
    private String currentUserId;
    private String anchorid;
    private User userInfo;
    /**
     * Empty placeholders; getUserId_2 replaces friend, userInfoData, mick or userData with the
     * serialized object from the extras, depending on which TYPE opened the page.
     */
    private FriendBaseInfo friend = new FriendBaseInfo();
    private UserInfo userInfoData = new UserInfo();
    private QueueMicUser mick = new QueueMicUser();
    private User userData = new User();
    // 标记是否是我自己的个人主页
    private boolean isMySelf = false;
    // 标记是否是直播间内的人跳转到个人主页的
    private boolean isLivingRoom = false;
    private boolean isAttention = false;
    private TextView tv_six;
    private long currentChannelId = 0;
    private int countNum = 20;
    TextView addAttentionTv;
    /**
     * Registers and unregisters the two UpdateUiReceiver fields, keyed by the string form of their
     * MsgResponseType.
     */
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);
    /**
     * Friend remark found by isMyFriend; when it is non-empty it replaces the nickname in both the
     * header and the title bar.
     */
    private String remark;
    private boolean isFriend = false;
    private boolean isRefresh = true;
    /**
     * Read from the extras only for TYPE "USER"; it is forwarded to ChatActivity only when it
     * equals 100.
     */
    private int isFromContact = 0;
    private boolean isShowTitleBg = false;
    TextView tv_shop;
    /**
     * Set once the follow button has been pressed; from then on every attention refresh raises the
     * static isrefsh flags of ShortVideoListFragment and RoomFragment, whether the result is
     * followed or unfollowed.
     */
    private boolean isonclik = false;
    /**
     * Pager scroll bookkeeping for swipe-to-close: cleared when a drag starts and set again by
     * settling or idle, so only a drag that goes straight to idle on tab 0 finishes the page.
     */
    private boolean isScrolled = false;
    /**
     * Ranking badge drawables in rank order; fillData indexes this with ranking minus one, so the
     * order of entries must match ranks 1 to 30.
     */
    private int[] peoorder = {R.drawable.people1, R.drawable.people2, R.drawable.people3, R.drawable.people4
            , R.drawable.people5, R.drawable.people6, R.drawable.people7, R.drawable.people8, R.drawable.people9, R.drawable.people10
            , R.drawable.people11, R.drawable.people12, R.drawable.people13, R.drawable.people14, R.drawable.people15
            , R.drawable.people16, R.drawable.people17, R.drawable.people18, R.drawable.people19, R.drawable.people20, R.drawable.people21
            , R.drawable.people22, R.drawable.people23, R.drawable.people24, R.drawable.people25, R.drawable.people26
            , R.drawable.people27, R.drawable.people28, R.drawable.people29, R.drawable.people30};
    private ImageView img_sex;
    LinearLayout ll_peopleorder;
    private TextView tv_peopleorder;
    private ImageView img_orderimg;
    private int mUserInfoLl_height = PixelUtil.dp2px(50);
    /**
     * Option of the last follow request, 1 to follow and 0 to unfollow; dealLiveNotifyResponse
     * reads it because the IM reply does not carry it back here.
     */
    private int mFollowType;

    private LinearLayout mSuggest_ll;
    private SuggestedFollowHorizontalAdapter mSuggestedFollowHorizontalAdapter;
    private String mTTnum;
    private int screenHeight;
    private int screenWidth;
    private RelativeLayout id_stickynavlayout_topview;
    private RelativeLayout mypage_title;
    private ImageView iv;

    /**
     * Static so other classes can reach the sticky layout; onDestroy clears it only when it still
     * belongs to this instance, so a newer profile page keeps its own reference.
     */
    public static StickyNavLayout my_stickynalaout;
    /**
     * True between the first ACTION_MOVE of a gesture and ACTION_UP; it makes sure xDown is reset
     * from raw coordinates only once per gesture.
     */
    boolean isup = false;
    private VelocityTracker mVelocityTracker;
    /**
     * xDown is the gesture start and xMove the latest position, both in raw screen X once the
     * first move has arrived.
     */
    float xMove, xDown;
    private TextView tv_address;
    private Adapter_Page vp_adapter;
    private LinearLayout ll_lv_layout;// 认证用户显示蓝V图标
    private TextView tv_lv_name;//蓝V名称


    /**
     * Every event is fed to the velocity tracker before the switch, so the speed read on
     * ACTION_MOVE includes the current event. On ACTION_DOWN xDown takes the view-relative X, but
     * the first move replaces it with getRawX so start and current points share one coordinate
     * system. Example: start at raw 100, move to 450 quickly: distanceX is 350 and, with speed
     * above 300, finish() runs. A leftward swipe gives a negative distance and never closes. The
     * event is still passed to super, so handling does not consume it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        createVelocityTracker(event);
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                xDown = event.getX();
                Logger.i("xDown=====" + xDown);
                break;
            case (MotionEvent.ACTION_MOVE):
                if (!isup) {
                    isup = true;
                    xDown = event.getRawX();
                }

                xMove = event.getRawX();
                //活动的距离
                int distanceX = (int) (xMove - xDown);
                //获取顺时速度
                int xSpeed = getScrollVelocity();
                //当滑动的距离大于我们设定的最小距离且滑动的瞬间速度大于我们设定的速度时，返回到上一界面
                if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
                    finish();
                }

                break;
            case (MotionEvent.ACTION_UP):

                Logger.i("distanceX=====抬起来了xDown===" + xDown);

                isup = false;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called on ACTION_UP so each gesture starts with a fresh tracker; createVelocityTracker
     * obtains a new one on the next event because the field is null.
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 获得当前的速度
     *
     * @return
     */
    private int getScrollVelocity() {
        // Units of 1000 give pixels per second; the absolute value drops direction, which
        // onTouchEvent checks separately through the sign of distanceX.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * 创建VelocityTracker对象，并将触摸屏幕的滑动事件加入到VeloctyTracker当中
     *
     * @param event
     */
    private void createVelocityTracker(MotionEvent event) {
        // Created lazily on the first event of a gesture and reused for every later event until
        // recycled on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_newuserinfo, true);
        initView();
        getUserId_2();
        getlivingstatus();
        ll_bobo_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // curuser is only set by fillData, so taps before the profile arrives, or on a
                // user whose shop flag is not "1", do nothing.
                if (curuser == null || !curuser.getOpenShop().equals("1")) {
                    return;
                }
                if (!NetUtils.isConnected(mContext)) {
                    ToastUtils.showShort(mContext, "网络不给力！,请稍后重试");
                    return;
                }
                Intent i = new Intent(mContext, ShopwindowoferActivity.class);
                // The shop screen receives the user id, logo and nickname from the loaded profile,
                // not from the intent extras.
                i.putExtra("uid", String.valueOf(curuser.getUserID()));
                i.putExtra("img", String.valueOf(curuser.getLogo()));
                i.putExtra("name", curuser.getNickName());
                startActivity(i);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
        getUserimgInfo();
        getUserBluev();
    }

    /**
     * Profile last passed to fillData; read by the shop click handler.
     */
    private User curuser;

    /**
     * Chooses the profile to show from the TYPE extra. An empty TYPE reads a User under "user";
     * each named type reads its own extra key and class. Each path sets currentUserId as a decimal
     * string and, except one case, calls loadData. A "ROOMUSER" whose ttid is 0 skips loadData, so
     * no pager is built here; the loading dialog is dismissed and the play level icon hidden
     * instead.
     */
    private void getUserId_2() {
        Bundle b = getIntent().getExtras();
        if (TextUtils.isEmpty(b.getString("TYPE"))) {
            isLivingRoom = false;
            userData = (User) b.getSerializable("user");
            if (userData != null) {
                currentUserId = "" + userData.getUserID();
                loadData(currentUserId);
            }
        } else {
            if (b.getString("TYPE").equals("TAGERUSER")) {
                isLivingRoom = true;
                GetAnchorInfoResponse user = (GetAnchorInfoResponse) b.getSerializable("tagUser");
                currentUserId = "" + user.getAnchorId();
                loadData(currentUserId);
            } else if (b.getString("TYPE").equals("USER")) {// 加载好友数据
                // Only this branch reads isFromContact and the nickname extra; the nickname is
                // shown at once, before the profile request returns.
                isFromContact = b.getInt("isFromContact", 0);
                friend = (FriendBaseInfo) b.getSerializable("user");
                currentUserId = "" + friend.getFriendId();
                b.getString("logo");
                String nickName = b.getString("nickname");
                if (!TextUtils.isEmpty(nickName)) {
                    userName.setText(nickName);
                }
                loadData(currentUserId);
            } else if (b.getString("TYPE").equals("ROOMUSER")) {// 加载房间人数据
                isLivingRoom = true;
                userInfoData = (UserInfo) b.getSerializable("roomuser");
                currentUserId = "" + userInfoData.getUid();
                if (userInfoData.getTtid() != 0) {
                    loadData(currentUserId);
                } else {
                    DialogUtils.dismiss();
                    playLevelImg.setVisibility(View.GONE);
                }
            } else if (b.getString("TYPE").equals("MICK")) {
                isLivingRoom = true;
                mick = (QueueMicUser) b.getSerializable("mick");
                currentUserId = "" + mick.getUid();
                loadData(currentUserId);
            } else if (b.getString("TYPE").equals("LivePhoto")) {
                isLivingRoom = true;
                anchorid = b.getString("anchorId");
                currentUserId = anchorid;
                loadData(currentUserId);
            } else if (b.getString("TYPE").equals("Scene")) {
                // A scene profile counts as opened from a live room when LiveRoomActivity is
                // anywhere in the app's activity list.
                if (MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
                    isLivingRoom = true;
                } else {
                    isLivingRoom = false;
                }
                userData = (User) b.getSerializable("user");
                currentUserId = "" + userData.getUserID();
                loadData(currentUserId);
            }
        }
    }

    /**
     * Runs on every resume. It re-derives the friend state and remark from the global friend list,
     * then decides whether this is the viewer's own page by comparing currentUserId with the
     * signed-in user id as strings. On the own page the bottom action bar is hidden; otherwise it
     * is shown, and the add-friend button is visible only for non-friends.
     */
    private void refreshDatas() {
        isMyFriend(currentUserId);
        if (!TextUtils.isEmpty(remark)) {
            userName.setText(remark);
            mypager_title_name.setText(remark);
        }
        if (null != currentUserId && null != TTLiveConstants.CONSTANTUSER && currentUserId.equals("" + TTLiveConstants.CONSTANTUSER.getUserID())) {
            isMySelf = true;
            userinfoBottomLayout.setVisibility(View.GONE);
        } else {
            if (isFriend) {
                mAddFriend.setVisibility(View.GONE);
            } else {
                mAddFriend.setVisibility(View.VISIBLE);
            }
            isMySelf = false;
            userinfoBottomLayout.setVisibility(View.VISIBLE);

        }
        setBlackListData();
    }

    /**
     * Resets remark and isFriend first so a user removed from the friend list loses both. The list
     * is scanned in order and the first entry whose friendId, as a string, equals userid wins. A
     * null or empty list leaves the user as a non-friend.
     */
    private void isMyFriend(String userid) {
        remark = null;
        isFriend = false;
        if (null != TTLiveConstants.myFriendList && TTLiveConstants.myFriendList.size() > 0) {
            for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
                if (("" + TTLiveConstants.myFriendList.get(i).getFriendId()).equals(userid)) {
                    isFriend = true;
                    remark = TTLiveConstants.myFriendList.get(i).getRemark();
                    break;
                }
            }
        }
    }

    /**
     * Binds views, wires click listeners and registers the two IM receivers. Must run before any
     * other method that touches views.
     */
    private void initView() {
        ll_lv_layout = (LinearLayout) findViewById(R.id.ll_lv_layout);
        tv_lv_name = (TextView) findViewById(R.id.tv_lv_name);
        // Unblock and add-friend replies are delivered to these receivers by the string form of
        // their response type; both are unregistered in onDestroy.
        aImpl.registReceiver(removeFromBlackListReceiver, String.valueOf(MsgResponseType.RemoveFromBlackListResponse));
        aImpl.registReceiver(getAddFriendNotifyReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));
        backBtn = (ImageView) findViewById(R.id.backToBtn);
        ll_bobo_shop = (LinearLayout) findViewById(R.id.ll_bobo_shop);
        ll_peopleorder = (LinearLayout) findViewById(R.id.ll_peopleorder);
        tv_peopleorder = (TextView) findViewById(R.id.tv_peopleorder);
        img_orderimg = (ImageView) findViewById(R.id.img_orderimg);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        backBtn.setOnClickListener(this);
        moreEditBtn = (ImageView) findViewById(R.id.more_edit_btn);
        moreEditBtn.setOnClickListener(this);
        ageTx = (TextView) findViewById(R.id.userAgeTx);
        img_gifliving = (ImageView) findViewById(R.id.img_gifliving);
        userHeadPic = (ImageView) findViewById(R.id.userHeadPic);
        userHeadPic.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.userName);
        starLevelImg = (ImageView) findViewById(R.id.starLevelPic);
        starLevelImg.setVisibility(View.GONE);
        nobleLevelImg = (ImageView) findViewById(R.id.nobleLevelPic);
        nobleLevelImg.setVisibility(View.GONE);
        playLevelImg = (ImageView) findViewById(R.id.playLevelPic);
        playLevelImg.setVisibility(View.GONE);
        vipImg = (ImageView) findViewById(R.id.vipPic);
        vipImg.setVisibility(View.GONE);
        goodNumImg = (ImageView) findViewById(R.id.goodNumPic);
        goodNumImg.setVisibility(View.GONE);

        tv_lnum = (TextView) findViewById(R.id.tv_lnum);
        tv_lnum.setVisibility(View.GONE);
        sexImg = (ImageView) findViewById(R.id.sex_img);
        img_sex = (ImageView) findViewById(R.id.img_sex);
        ttNumTx = (TextView) findViewById(R.id.userTTnum);
        tv_address = (TextView) findViewById(R.id.tv_address);
        userSignTx = (TextView) findViewById(R.id.userSign);
        tv_six = (TextView) findViewById(R.id.tv_six);
        attentionTx = (TextView) findViewById(R.id.attentionNum);
        mypager_title_name = (TextView) findViewById(R.id.mypager_title_name);
        findViewById(R.id.attentionNumLayout).setOnClickListener(this);
        fansTx = (TextView) findViewById(R.id.fansNum);
        findViewById(R.id.fansNumLayout).setOnClickListener(this);
        StatusTx = (TextView) findViewById(R.id.statusNum);
        findViewById(R.id.statusNumLayout).setOnClickListener(this);
        addAttentionTv = (TextView) findViewById(R.id.addAttentionTx);
        addAttentionTv.setOnClickListener(this);
        mSuggest_ll = (LinearLayout) findViewById(R.id.suggest_ll);
        mUser_info_ll = (LinearLayout) findViewById(R.id.user_info_ll);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSuggestedFollowHorizontalAdapter = SuggestedFollowsHelper.setHorizontalAdapter(this, findViewById(R.id.more_tv), recyclerView);

        unBindBlackUserLayout = (LinearLayout) findViewById(R.id.blackuserLayout);
        unBindBlackUserBtn = (LinearLayout) findViewById(R.id.unbind_blackuser_layout);
        unBindBlackUserBtn.setOnClickListener(this);
        chatWithBlackUserBtn = (LinearLayout) findViewById(R.id.chatWithBlackUserBtLayout);
        chatWithBlackUserBtn.setOnClickListener(this);
        chatBtn = (ImageView) findViewById(R.id.chatBtnLayout);
        chatBtn.setOnClickListener(this);
        mAddFriend = (ImageView) findViewById(R.id.addFriendBtnLayout);
        mAddFriend.setOnClickListener(this);
        mUp_down_menu = (ImageView) findViewById(R.id.up_down_menu);
        mUp_down_menu.setOnClickListener(this);
        // With suggested follows available, the avatar starts shrunk and moved down and the toggle
        // is shown, matching the state that the up_down_menu click treats as isUpDownStatus false.
        // With none, the toggle is hidden and the info panel is forced visible.
        if (SuggestedFollowsHelper.mData != null && SuggestedFollowsHelper.mData.size() > 0) {
            userHeadPic.animate().scaleX(0.9f).scaleY(0.9f).translationY(10.0f).start();
            img_gifliving.animate().scaleX(0.9f).scaleY(0.9f).translationY(10.0f).start();
            mUp_down_menu.setVisibility(View.VISIBLE);
        } else {
            mUp_down_menu.setVisibility(View.GONE);
            mUser_info_ll.setVisibility(View.VISIBLE);
            mSuggest_ll.setVisibility(View.GONE);
        }

        userinfoBottomLayout = (LinearLayout) findViewById(R.id.userinfo_bottom_layout);
        notBlackUserLayout = (LinearLayout) findViewById(R.id.chat_layout);
        ImageView backTo = (ImageView) findViewById(R.id.mypager_title_back);
        ImageView settingImage = (ImageView) findViewById(R.id.mypager_settingImage);
        backTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the more_edit_btn case in onClick: nothing happens until the
                // profile has loaded, the id is "0" or the nickname is empty.
                if (userInfo == null) {
                    return;
                }
                if (!"0".equals(currentUserId) && !TextUtils.isEmpty(userInfo.getNickName())) {
                    // 点击进入用户设置个人信息
                    if (isMySelf) {
                        switchActivity(mContext, MyInfoActivity.class, null);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("name", userInfo.getNickName());
                        b.putString("userid", currentUserId);
                        b.putString("avater", userInfo.getLogo());
                        b.putString("sign", userInfo.getSign());
                        switchActivity(mContext, IMNewUserInfoMoreActivity.class, b);
                    }
                }
            }
        });
        mypage_title = (RelativeLayout) findViewById(R.id.mypage_title);
        iv = (ImageView) findViewById(R.id.iv);
        View view_tips = findViewById(R.id.view_look);
        my_stickynalaout = (StickyNavLayout) findViewById(R.id.my_stickynalaout);
        my_stickynalaout.setZoomView(iv);
        my_stickynalaout.setZoomViewtwo(view_tips);
        // The collapsed title bar is shown only while the sticky layout reports its top part as
        // hidden.
        my_stickynalaout.setCallback(new StickyNavLayout.StickyNalayoutCallback() {
            @Override
            public void isTopHidden(boolean isTops) {
                if (isTops == true) {
                    mypage_title.setVisibility(View.VISIBLE);
                } else {
                    mypage_title.setVisibility(View.GONE);
                }
            }
        });
        headerImg = (ImageView) findViewById(R.id.userinfo_headerImg);
        userinfo_headerImg_two = (ImageView) findViewById(R.id.userinfo_headerImg_two);
    }

    /**
     * A response of the literal string "NULL" means no cover image and shows the default
     * background, as does any request error. Otherwise the "img" field is loaded with bg_def as
     * the placeholder. A body that is not JSON throws JSONException out of requestSuccess.
     */
    private void getUserimgInfo() {
        DynamicInterFaceImpl.getUserimgInfo(currentUserId, new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String result) throws JSONException {
                if (result.equals("NULL")) {
                    iv.setImageResource(R.drawable.bg_def);
                } else {
                    JSONObject Cobj = new JSONObject(result);
                    String img = Cobj.optString("img");
                    GlideUtils.displayImage(mContext, R.drawable.bg_def, img, iv);
                }
            }

            @Override
            public void requestError(String result) {
                iv.setImageResource(R.drawable.bg_def);
            }
        });
    }

    /**
     * The badge row is shown, with the "name" field as its label, only when "bluev" equals "1".
     * Other values leave its visibility unchanged, while "NULL" and request errors hide it.
     */
    private void getUserBluev() {
        DynamicInterFaceImpl.getUserBluev(currentUserId, new DynamicInterFaceImpl.CallBack() {
            @Override
            public void requestSuccess(String result) throws JSONException {
                if (result.equals("NULL")) {
                    ll_lv_layout.setVisibility(View.GONE);
                } else {
                    JSONObject Cobj = new JSONObject(result);
                    String bluev = Cobj.optString("bluev");
                    String name = Cobj.optString("name");
                    if (bluev.equals("1")) {
                        ll_lv_layout.setVisibility(View.VISIBLE);
                        tv_lv_name.setText(name);
                    }
                }

            }

            @Override
            public void requestError(String result) {
                ll_lv_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshDatas();
        setBlackListData();
        getUserinfo(currentUserId);
        getOtherUserFansInfo(currentUserId);
        getDynamicNumData(currentUserId);
        SuggestedFollowsHelper.removeItemHorizontalAdapter(mSuggestedFollowHorizontalAdapter);
    }

    /**
     * Builds the three tabs in a fixed order: Fragment_other, Otherwork_Fragment, then
     * Like_Fragment. All three share one Bundle carrying currentUserId (the field, which holds the
     * same value as userId at both call sites). An offscreen limit of 2 keeps every tab alive, so
     * switching tabs does not recreate them. The profile and post-count requests are sent at the
     * end, once the adapter exists to take the tab titles.
     */
    private void loadData(String userId) {
        vp_myviewpager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        id_stickynavlayout_topview = (RelativeLayout) findViewById(R.id.id_stickynavlayout_topview);
        vp_adapter = new Adapter_Page(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putString("currentUserId", currentUserId);
        Fragment_other fragment1 = new Fragment_other();
        fragment1.setArguments(bundle);
        Otherwork_Fragment fragment2 = new Otherwork_Fragment();
        fragment2.setArguments(bundle);
        Like_Fragment fragment3 = new Like_Fragment();
        fragment3.setArguments(bundle);
        vp_adapter.addFragment(fragment1);
        vp_adapter.addFragment(fragment2);
        vp_adapter.addFragment(fragment3);
        vp_myviewpager.setAdapter(vp_adapter);
        vp_myviewpager.setCurrentItem(0);
        vp_myviewpager.setOffscreenPageLimit(2);

        vp_myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

                /*当点击的那一页没有数据时禁止滚动*/
                if (i == 0) {
                    if (Fragment_other.islistnull) {
                        my_stickynalaout.setIslistnull(true);
                    } else {
                        my_stickynalaout.setIslistnull(false);
                    }

                } else if (i == 1) {

                    if (Otherwork_Fragment.isgridnull) {
                        my_stickynalaout.setIsnull(true);
                    } else {
                        my_stickynalaout.setIsnull(false);
                    }

                } else if (i == 2) {
                    if (Like_Fragment.islistnull) {
                        my_stickynalaout.setIslistnull(true);
                    } else {
                        my_stickynalaout.setIslistnull(false);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    // Swipe-to-close on the first tab. A drag that ends in idle without
                    // ever settling means the pager could not move, for example a
                    // rightward drag at the left edge of page 0. That case finishes the page.
                    // Settling sets isScrolled back to true, so an ordinary page change never
                    // closes it.
                    case ViewPager.SCROLL_STATE_IDLE:                 //该状态为空闲状态

                        if (vp_myviewpager.getCurrentItem() == 0) {
                            if (!isScrolled)
                                finish();
                        }
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:                 //该状态为正在拖动状态
                        isScrolled = false;

                        break;

                    case ViewPager.SCROLL_STATE_SETTLING:                 //该状态为拖动后启动动画状态
                        isScrolled = true;

                        break;
                }
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        tabLayout.setupWithViewPager(vp_myviewpager);
        // Posted so it runs after the TabLayout has created its tab views; setIndicator can only
        // adjust margins on children that already exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout);
            }
        });
        getUserinfo(userId);
        getDynamicNumData(userId);
    }

    /**
     * The post count is shown exactly as returned; any error shows "0".
     */
    private void getDynamicNumData(String userId) {
        DynamicInterFaceImpl.getPersonalDynamicNum(userId, new DynamicInterFaceImpl.getDynamicNumCallBack() {
            @Override
            public void returnErrorMsg(String errorMsg) {
                StatusTx.setText("0");
            }

            @Override
            public void returnDynamicNum(String num) {
                StatusTx.setText(num);

            }
        });
    }

    /**
     * Gates chat, add-friend and follow clicks. It is false until a profile arrives, and a later
     * failed request sets it back to false even if data was loaded before.
     */
    private boolean issuccessuserinfo = false;

    /**
     * The callback dismisses the loading dialog on both paths. On success it stores the profile,
     * rebuilds the three tab titles, fills the header, then requests follower counts. That last
     * call must come after userInfo is set, because its callback ignores results while userInfo is
     * null. A failure only shows a toast, and the views keep their previous content.
     */
    private void getUserinfo(String userid) {
        UserInterFaceImpl.getUserInfo(userid, 1, TTLiveConstants.CONSTANTUSER.getToken(), new UserInterFaceImpl.getTagUserCallback() {
            @Override
            public void requestTagUserCallbackError(VolleyError error) {
                issuccessuserinfo = false;
                DialogUtils.dismiss();
                ToastUtils.showLong(mContext, "获取用户信息失败~");
            }

            @Override
            public void requestTagUserCallback(User user) {
                DialogUtils.dismiss();
                if (user != null) {
                    issuccessuserinfo = true;
                    userInfo = user;
                    List<String> list = new ArrayList<>();
                    // A count of "0" or null gives the bare title; any other value is appended
                    // after CommonUtil.conversion. Integer.valueOf throws on a non-numeric count.
                    // The titles follow the fragment order, so the third tab's count comes from
                    // getLivecount.
                    if ("0".equals(user.getFeedcount()) || user.getFeedcount() == null) {
                        list.add("短视频");
                    } else {
                        list.add("短视频 " + CommonUtil.conversion(Integer.valueOf(user.getFeedcount()), 1, "w", 10000.0));
                    }
                    if ("0".equals(user.getVideoopuscount()) || user.getVideoopuscount() == null) {
                        list.add("直播回放");
                    } else {
                        list.add("直播回放 " + CommonUtil.conversion(Integer.valueOf(user.getVideoopuscount()), 1, "w", 10000.0));
                    }
                    if ("0".equals(user.getLivecount()) || user.getLivecount() == null) {
                        list.add("喜欢");
                    } else {
                        list.add("喜欢 " + CommonUtil.conversion(Integer.valueOf(user.getLivecount()), 1, "w", 10000.0));
                    }
                    if (vp_adapter != null) {
                        vp_adapter.setTitleLists(list);
                    }
                    fillData(user);
                    getOtherUserFansInfo(userid);
                }
            }
        });
    }


    // 给页面各文本控件填充数据
    @SuppressLint("SetTextI18n")
    private void fillData(User user) {
        // Stored first so the shop click handler sees this profile as soon as the header is
        // filled.
        curuser = user;
        String headImgUrl = user.getLogo().trim();
        Logger.e(headImgUrl);
        // The same logo URL fills both the large header background and the round avatar; only the
        // avatar has a default placeholder.
        GlideUtils.displayImage(this, HttpRequest.getInstance().getPicURL(headImgUrl), headerImg);//背景虚拟图
        GlideUtils.displayImage(this, R.drawable.default_head_icon, HttpRequest.getInstance().getPicURL(headImgUrl), userHeadPic);
        String city = user.getCityName();
        String provice = user.getProvinceName();
        if (!(city == null || "null".equals(city) || "".equals(city) || provice == null || "null".equals(provice) || "".equals(provice))) {
            String address = provice + " " + city;
        }
        Logger.i("openshop====" + user.getOpenShop());
        // Only an open-shop flag of exactly "1" shows the shop row; changeHeight counts this row
        // when sizing the header.
        if (!TextUtils.isEmpty(user.getOpenShop()) && user.getOpenShop().equals("1")) {
            tv_shop.setText("TA的商品橱窗 >");
            ll_bobo_shop.setVisibility(View.VISIBLE);
        } else {
            tv_shop.setText("未开通商品橱窗");
            ll_bobo_shop.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(user.getRanking())) {
            // Ranking is a 1-based index into peoorder, which holds 30 drawables, so only 1..30
            // are valid. Anything else throws, and a non-numeric value fails in parseInt.
            img_orderimg.setImageResource(peoorder[Integer.parseInt(user.getRanking()) - 1]);
            tv_peopleorder.setText("推手名人榜第" + user.getRanking() + "名");
            ll_peopleorder.setVisibility(View.VISIBLE);
        } else {
            ll_peopleorder.setVisibility(View.GONE);

        }
        // A friend remark wins over the nickname. The header height is measured again in either
        // case because the name text changes the top view's layout.
        if (!TextUtils.isEmpty(remark)) {
            userName.setText(remark);
            initheight();

            mypager_title_name.setText(remark);
        } else {
            userName.setText(user.getNickName());
            initheight();

            mypager_title_name.setText(user.getNickName());
        }
        mTTnum = user.getTTnum();
        ttNumTx.setText("bb号:" + user.getTTnum());
        // The special number row is hidden for "0" or an empty value; changeHeight counts this row
        // too.
        if ("0".equals(user.getGoodTTnum()) || "".equals(user.getGoodTTnum())) {
            tv_lnum.setVisibility(View.GONE);
        } else {
            tv_lnum.setVisibility(View.VISIBLE);
            tv_lnum.setText("靓号:" + user.getGoodTTnum());
        }
        // 复制bb号到剪切板点击事件
        ttNumTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mTTnum);
                Toast toast = Toast.makeText(mContext, "复制bb号成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        // An empty sex value falls back to the boy icon; any non-empty value other than "男" shows
        // the girl icon.
        if (!TextUtils.isEmpty(user.getSex())) {
            if ("男".equals(user.getSex())) {
                sexImg.setBackgroundResource(R.drawable.boy);
            } else {
                sexImg.setBackgroundResource(R.drawable.girl);
            }
        } else {
            sexImg.setBackgroundResource(R.drawable.boy);
        }
        if (TextUtils.isEmpty(user.getAge()) || "0".equals(user.getAge())) {
            ageTx.setText("0");
        } else {
            ageTx.setText(user.getAge());
        }
        if (user.getSign().trim() == null || "".equals(user.getSign().trim())) {
            userSignTx.setText("这个人很懒，没有留下任何东西");
        } else {
            userSignTx.setText(user.getSign());
        }

        // Province is preferred over city. Province "" with city "" shows "中国"; province "" with a
        // city shows the city; any non-empty province shows only the province, so "Guangdong" with
        // "Shenzhen" shows "Guangdong".
        String province1 = user.getProvinceName();
        String city1 = user.getCityName();
        if ("".equals(province1)) {
            if ("".equals(city1)) {
                city1 = "中国";
            }
        } else {
            city1 = province1;
        }
        tv_address.setText(city1);
        tv_six.setText(user.getSex());
        if (user.getSex().equals("男")) {
            img_sex.setImageResource(R.drawable.sex_boy);
        } else {
            img_sex.setImageResource(R.drawable.six_gril);
        }
        nobleLevelImg.setVisibility(View.GONE);
    }

    /**
     * Registers a one-shot listener that removes itself on the first layout pass, so later layouts
     * do not add work. It passes the measured top view height to the sticky layout, which uses it
     * as the distance the header can collapse.
     */
    public void initheight() {
        id_stickynavlayout_topview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {//执行布局完成后的操作
                //执行完需要移除
                id_stickynavlayout_topview.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                my_stickynalaout.setmTopViewHeight(id_stickynavlayout_topview.getHeight());


            }
        });
    }

    /**
     * Asks for the relation between the signed-in user and userid. The callback merges only the
     * following count, fan count and attention flag into userInfo and leaves the rest of the
     * profile as it is. Results that arrive while userInfo is still null are dropped. An attention
     * flag other than "1" or "0" leaves isAttention and the fan count unchanged but still redraws
     * the counts. List and error callbacks do nothing.
     */
    private void getOtherUserFansInfo(String userid) {
        UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), userid, 3, new UserInterFaceImpl.getTagUserFansINfoCallback() {
            @Override
            public void getUserFansNumCallback(User userInfo1) {
                if (null != userInfo) {
                    userInfo.setFollowingsNum(userInfo1.getFollowingsNum());
                    if (userInfo1.getIsAttention().equals("1")) {
                        isAttention = true;
                        userInfo.setAttentionNum(userInfo1.getAttentionNum());
                        userInfo.setIsAttention("1");
                    } else if (userInfo1.getIsAttention().equals("0")) {
                        isAttention = false;
                        userInfo.setAttentionNum(userInfo1.getAttentionNum());
                        userInfo.setIsAttention("0");
                    }
                    fillUserAttentionInfo(userInfo);
                }
            }

            @Override
            public void getUserFansListCallback(ArrayList<MyFansInfo> myFansInfos) {
            }

            @Override
            public void getUserFansErrorCallback() {
            }
        });
    }

    /**
     * The fans view shows getAttentionNum and the attention view shows getFollowingsNum, both
     * through CommonUtil.conversion. Integer.parseInt throws on a null or non-numeric count. The
     * button text and background follow isAttention, which getOtherUserFansInfo sets just before
     * this call.
     */
    private void fillUserAttentionInfo(User userInfo) {
        fansTx.setText(CommonUtil.conversion(Integer.parseInt(userInfo.getAttentionNum()), 1, "w", 10000.0) + "");
        attentionTx.setText(CommonUtil.conversion(Integer.parseInt(userInfo.getFollowingsNum()), 1, "w", 10000.0) + "");
        if (isAttention) {
            addAttentionTv.setText("已关注");
            addAttentionTv.setBackgroundResource(R.drawable.person_page_btn);
            if (isonclik) {
                ShortVideoListFragment.isrefsh = true;
                RoomFragment.isrefsh = true;
            }
        } else {
            addAttentionTv.setText("关注");
            addAttentionTv.setBackgroundResource(R.drawable.person_page_btnred);
            if (isonclik) {
                ShortVideoListFragment.isrefsh = true;
                RoomFragment.isrefsh = true;
            }
        }
    }

    //设置关注状态监听
    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {//设置关注状态回调
        @Override
        public void onShowResponseCallBack(final byte[] resp, int len, int tw,
                                           int seq, int ACK_CODE, int keypress, String pushResp) {
            if (tw < MsgResponseType.values().length) {
                MsgResponseType type = MsgResponseType.values()[tw];
                Logger.i("ShowCallBack" + tw);
                switch (type) {
                    case SetLiveNotifyMeResponseType: {// 设置用户关注消息
                        Logger.i(tw + ":" + "start");
                        final Cmd_resp cmd_resp = IMManager.OnSetLiveNotifyMeResponse(len, resp, ACK_CODE, keypress, pushResp);
                        MyApplication.curActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dealLiveNotifyResponse(cmd_resp);
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        }

    };

    /**
     * Installs setLiveNotifyMeCallBack on the IM service before sending, so the reply reaches
     * dealLiveNotifyResponse. mFollowType is saved first for the same reason. The request always
     * carries channel 0 and the signed-in user as follower.
     */
    public void setLiveNotifyMe(int checkOpt, long anchorId) {


        mFollowType = checkOpt;
        IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
        SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();

        setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        setLiveNotifyMeRequest.setChannelId(0);
        setLiveNotifyMeRequest.setAncherUId(anchorId);
        setLiveNotifyMeRequest.setCheckOpt(checkOpt);
        IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);

    }

    /**
     * Replies for any anchor other than the profile shown are ignored. On success the counts and
     * button are refreshed by a new server request rather than toggled locally. A successful
     * follow copies the "suggest_follow" intent extra into the helper's refresh flag; an unfollow
     * clears it. Any non-zero code shows a toast with that code.
     */
    private void dealLiveNotifyResponse(Cmd_resp cmd_resp) {
        if (cmd_resp.getAncherUId() == userInfo.getUserID()) {
            int error = cmd_resp.getErrorCode();
            if (error == 0) {
                if (mFollowType == 1) {
                    SuggestedFollowsHelper.isRefreshSuggestFollowItem = getIntent().getBooleanExtra("suggest_follow", false);
                } else {
                    SuggestedFollowsHelper.isRefreshSuggestFollowItem = false;
                }

                // 请求数据刷新关注数和粉丝数
                getOtherUserFansInfo(userInfo.getUserID() + "");
            } else {
                // 在此处理错误
                ToastUtils.showShort(MyApplication.getInstance(), "关注失败" + error);
            }
        }
    }

    /**
     * 解除拉黑
     */
    private UpdateUiReceiver<Result> removeFromBlackListReceiver = new UpdateUiReceiver<Result>() {

        @Override
        public void onReceive(final byte[] resp, int len, int tw, int seq, int ACK_CODE, int keypress, String pushResp) {
            Result result = new Result();
            ParseStruct p = new ParseStruct(resp);
            result.setCode(p.getInt());
            result.setErrorMsg(p.getString(128, "GBK"));
            int branchflag = p.getInt();
            if (result.getCode() == 0) {
                if (branchflag == 0) {
                    FriendDao.getInstance(MyApplication.getInstance()).deleteFriend(Long.parseLong(currentUserId));
                } else if (branchflag == 1) {
                    FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(), Long.parseLong(currentUserId), 1);
                }
                TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                ToastUtils.showShort(mContext, "解绑黑名单成功");
                notBlackUserLayout.setVisibility(View.VISIBLE);
                unBindBlackUserLayout.setVisibility(View.GONE);
            } else {
                ToastUtils.showShort(mContext, "解绑黑名单失败");
            }
            Logger.i("移除好友黑名单的响应");
        }
    };

    /**
     * 解绑黑名单
     */
    public void delBlackUser(long userId) {
        IMManager.removeFromBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), userId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backToBtn:
                // When LiveRoomActivity sits directly below this page in the activity list, and
                // the page was not opened from the main page, the live room is brought back before
                // finishing; every other case just finishes. onKeyDown repeats this for the
                // hardware back key.
                if (MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
                    if (LiveRoomActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size() - 2).getClass())) {
                        Bundle bundle = getIntent().getExtras();
                        if (bundle.getBoolean("isFromMainPage", false)) {
                            finishActivity();
                        } else {
                            switchActivity(mContext, LiveRoomActivity.class, null);
                            finish();
                        }
                    } else {
                        finishActivity();
                    }
                } else {
                    finishActivity();
                }
                break;
            case R.id.userHeadPic:
                if (userInfo == null) {
                    return;
                }
                // The live indicator is shown by getlivingstatus together with myroom. Tapping
                // another user's avatar while live goes through getLastOpus into the room; the
                // viewer's own avatar, or any avatar when not live, opens the photo viewer.
                if (img_gifliving.getVisibility() == View.VISIBLE) {


                    if (myroom != null) {
                        if (!String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()).equals(myroom.getAnchorid())) {
                            getLastOpus(myroom.getAnchorid());
                        } else {
                            Intent intent = new Intent(mContext, IMFriendHeadPhotoLookActivity.class);
                            intent.putExtra("image_url", userInfo.getLogo());
                            startActivity(intent);
                            overridePendingTransition(0, 0);

                        }

                    }

                } else {
                    Intent intent = new Intent(mContext, IMFriendHeadPhotoLookActivity.class);
                    intent.putExtra("image_url", userInfo.getLogo());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }

                break;
            case R.id.more_edit_btn:
                if (userInfo == null) {
                    return;
                }
                if (!"0".equals(currentUserId) && !TextUtils.isEmpty(userInfo.getNickName())) {
                    // 点击进入用户设置个人信息
                    if (isMySelf) {
                        switchActivity(mContext, MyInfoActivity.class, null);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("name", userInfo.getNickName());
                        b.putString("userid", currentUserId);
                        b.putString("avater", userInfo.getLogo());
                        b.putString("sign", userInfo.getSign());
                        switchActivity(mContext, IMNewUserInfoMoreActivity.class, b);
                    }
                }
                break;

            case R.id.unbind_blackuser_layout:
                // An id of "0" never sends an unblock request; any other id must parse as a long.
                if (!"0".equals(currentUserId)) {
                    delBlackUser(Long.parseLong(currentUserId));
                }
                break;
            case R.id.fansNumLayout:
                Bundle infoBundle = new Bundle();
                // currentUserId must be numeric here; Long.parseLong throws otherwise. The same
                // holds for the attention and status cases below.
                infoBundle.putLong("userId", Long.parseLong(currentUserId));
                switchActivity(mContext, MyPageFansActivity.class, infoBundle);
                break;
            case R.id.chatBtnLayout:// 聊天按钮

                // Chat needs a loaded profile, and is refused when the local friend row has branch
                // id 0, which the toast treats as blocked. If ChatActivity is directly below this
                // page, finishing returns to that chat instead of opening a second one.
                if (!issuccessuserinfo) {
                    ToastUtils.showShort(mContext, "用户信息获取失败,请稍后重试");
                    return;
                }
                if (!"0".equals(currentUserId)) {
                    if (!TextUtils.isEmpty(currentUserId) && MyApplication.getInstance() != null) {
                        FriendBaseInfo f = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                                new String[]{"friendId", "userId"},
                                new String[]{String.valueOf(currentUserId),
                                        String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                        if (f != null) {
                            if (f.getBranchId() == 0) {
                                ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以私聊");
                                return;
                            }
                        }
                    }
                    if (userInfo == null) {
                        return;
                    }
                    if (MyApplication.IsActivityOpened(ChatActivity.class)) {
                        if (ChatActivity.class.equals(MyApplication.activities
                                .get(MyApplication.activities.size() - 2).getClass())) {

                            finishActivity();
                        } else {
                            Bundle b = new Bundle();
                            b.putInt("imtype", 1);
                            FriendBaseInfo msg = new FriendBaseInfo();
                            msg.setAvatar(userInfo.getLogo());
                            msg.setFriendId(userInfo.getUserID());
                            msg.setFriendNickName(userInfo.getNickName());
                            b.putSerializable("msg", msg);
                            if (isFromContact == 100) {
                                b.putInt("isFromContact", isFromContact);
                            }
                            switchActivity(mContext, ChatActivity.class, b);
                        }
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("imtype", 1);
                        FriendBaseInfo msg = new FriendBaseInfo();
                        msg.setAvatar(userInfo.getLogo());
                        msg.setFriendId(userInfo.getUserID());
                        msg.setFriendNickName(userInfo.getNickName());
                        b.putSerializable("msg", msg);
                        if (isFromContact == 100) {
                            b.putInt("isFromContact", isFromContact);
                        }
                        switchActivity(mContext, ChatActivity.class, b);
                    }
                }
                break;
            // Unlike the normal chat button, this path checks neither issuccessuserinfo nor the
            // local block state; it opens chat as soon as a profile is loaded.
            case R.id.chatWithBlackUserBtLayout:// 与黑名单用户聊天按钮
                if (!"0".equals(currentUserId)) {
                    if (userInfo == null) {
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putInt("imtype", 1);
                    FriendBaseInfo msg = new FriendBaseInfo();
                    msg.setAvatar(userInfo.getLogo());
                    msg.setFriendId(userInfo.getUserID());
                    msg.setFriendNickName(userInfo.getNickName());
                    b.putSerializable("msg", msg);
                    if (isFromContact == 100) {
                        b.putInt("isFromContact", isFromContact);
                    }
                    switchActivity(mContext, ChatActivity.class, b);
                }
                break;
            // A local friend row with branch id 0 first asks for confirmation, since the dialog
            // text says adding removes the user from the block list; otherwise the request goes
            // out at once. Both paths store the target in the global search fields and set
            // isFriend before any reply; the button itself is hidden only by
            // getAddFriendNotifyReceiver or the next refreshDatas.
            case R.id.addFriendBtnLayout:// 添加好友按钮
                if (!issuccessuserinfo) {
                    ToastUtils.showShort(mContext, "用户信息获取失败,请稍后重试");
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                FriendBaseInfo f = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                        new String[]{"friendId", "userId"},
                        new String[]{String.valueOf(userInfo.getUserID()),
                                String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});

                if (f != null && f.getBranchId() == 0) {
                    DialogUtils.initCommonDialog(
                            mContext,
                            "此联系人在你的黑名单中，加好友会将其从黑名单移出，确定添加他为好友？",
                            "取消",
                            "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    isFriend = true;
                                    TTLiveConstants.SEARCH_ID = Long.parseLong(currentUserId);
                                    TTLiveConstants.searchFriendInfo = new FriendBaseInfo();
                                    TTLiveConstants.searchFriendInfo.setFriendId(Long.parseLong(currentUserId));
                                    TTLiveConstants.searchFriendInfo.setFriendNickName(userInfo.getNickName());
                                    TTLiveConstants.searchFriendInfo.setAvatar(userInfo.getLogo());
                                    TTLiveConstants.searchFriendInfo.setSignature(userInfo.getSign());
                                    IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
                                            Long.parseLong(currentUserId), 0x10);
                                }
                            });
                } else {
                    isFriend = true;
                    TTLiveConstants.SEARCH_ID = Long.parseLong(currentUserId);
                    TTLiveConstants.searchFriendInfo = new FriendBaseInfo();
                    TTLiveConstants.searchFriendInfo.setFriendId(Long.parseLong(currentUserId));
                    TTLiveConstants.searchFriendInfo.setFriendNickName(userInfo.getNickName());
                    TTLiveConstants.searchFriendInfo.setAvatar(userInfo.getLogo());
                    TTLiveConstants.searchFriendInfo.setSignature(userInfo.getSign());
                    IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
                            Long.parseLong(currentUserId), 0x10);
                }
                break;

            // isonclik is set before sending so the coming count refresh marks the list fragments
            // for reload. A followed user is unfollowed directly; otherwise followUser checks the
            // block state first. IS_FOLLOW_CHANGED is raised on every click with a non-"0" id,
            // whatever the reply. issuccessuserinfo being true means the same callback already set
            // userInfo.
            case R.id.addAttentionTx:
                if (!issuccessuserinfo) {
                    ToastUtils.showShort(mContext, "用户信息获取失败,请稍后重试");
                    return;
                }
                isonclik = true;
                if (!"0".equals(currentUserId)) {
                    if (isAttention) {// 是关注状态，点击取消关注
                        setLiveNotifyMe(0, userInfo.getUserID());
                    } else {
                        if (userInfo != null && null != MyApplication.getInstance()) {
                            followUser(userInfo.getUserID());
                        }
                    }
                    TTLiveConstants.IS_FOLLOW_CHANGED = true;
                }
                break;
            // 个人主页关注的点击事件
            case R.id.attentionNumLayout:
                Bundle b = new Bundle();
                b.putLong("userId", Long.parseLong(currentUserId));
                switchActivity(mContext, MyPageCareActivity.class, b);
                break;
            // 个人主页状态的点击事件
            case R.id.statusNumLayout:
                Bundle b1 = new Bundle();
                b1.putLong("friendid", Long.parseLong(currentUserId));
                switchActivity(mContext, PersonalDynamicPageActivity.class, b1);
                break;
            // Swaps the two panels: from false the info panel is shown and the avatar enlarged;
            // from true the suggestion panel slides up from below and the avatar shrinks. Both
            // paths call changeHeight because the visible panel changes the header content.
            case R.id.up_down_menu:
                Logger.e(mUserInfoLl_height + "_______");
                if (!isUpDownStatus) {
                    isUpDownStatus = true;
                    userHeadPic.animate().scaleX(1.1f).scaleY(1.1f).translationY(-20.0f).start();
                    img_gifliving.animate().scaleX(1.1f).scaleY(1.1f).translationY(-20.0f).start();
                    mUp_down_menu.setImageResource(R.drawable.userinfo_down);
                    mUser_info_ll.setVisibility(View.VISIBLE);
                    mSuggest_ll.setVisibility(View.GONE);
                    changeHeight();

                } else {
                    isUpDownStatus = false;
                    mUp_down_menu.setImageResource(R.drawable.userinfo_up);
                    userHeadPic.animate().scaleX(0.9f).scaleY(0.9f).translationY(10.0f).start();
                    img_gifliving.animate().scaleX(0.9f).scaleY(0.9f).translationY(10.0f).start();
                    mUser_info_ll.setVisibility(View.GONE);
                    mSuggest_ll.setVisibility(View.VISIBLE);
                    mSuggest_ll.setAnimation(moveToViewLocation());
                    changeHeight();
                }

                break;


            default:
                break;
        }
    }

    /**
     * Sizes the header background and its overlay to the same height from how many optional rows
     * are visible: ranking, special number and shop. Three rows give 325 dp, two give 300, none
     * give 268 if any of them is INVISIBLE rather than GONE, and all GONE give 238. Example:
     * ranking and shop visible with the number gone matches the two-row case, 300 dp. initheight
     * is queued first so the sticky layout measures the new top view.
     */
    private void changeHeight() {
        initheight();


        if (ll_peopleorder.getVisibility() == View.VISIBLE && tv_lnum.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE) {// 都显示
            ViewGroup.LayoutParams lp = headerImg.getLayoutParams();
            lp.height = PixelUtil.dip2px(this, 325);
            headerImg.setLayoutParams(lp);//背景图高度
            ViewGroup.LayoutParams two = userinfo_headerImg_two.getLayoutParams();
            two.height = PixelUtil.dip2px(this, 325);
            userinfo_headerImg_two.setLayoutParams(two);//透明图高度

        } else if (ll_peopleorder.getVisibility() == View.VISIBLE && tv_lnum.getVisibility() == View.VISIBLE
                || tv_lnum.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE
                || ll_peopleorder.getVisibility() == View.VISIBLE && ll_bobo_shop.getVisibility() == View.VISIBLE) {// 两个显示
            ViewGroup.LayoutParams lp = headerImg.getLayoutParams();
            lp.height = PixelUtil.dip2px(this, 300);
            headerImg.setLayoutParams(lp);//背景图高度
            ViewGroup.LayoutParams two = userinfo_headerImg_two.getLayoutParams();
            two.height = PixelUtil.dip2px(this, 300);
            userinfo_headerImg_two.setLayoutParams(two);//透明图高度
        } else if (ll_peopleorder.getVisibility() == View.GONE && tv_lnum.getVisibility() == View.GONE && ll_bobo_shop.getVisibility() == View.GONE) {// 都没显示
            ViewGroup.LayoutParams lp = headerImg.getLayoutParams();
            lp.height = PixelUtil.dip2px(this, 238);
            headerImg.setLayoutParams(lp);//背景图高度
            ViewGroup.LayoutParams two = userinfo_headerImg_two.getLayoutParams();
            two.height = PixelUtil.dip2px(this, 238);
            userinfo_headerImg_two.setLayoutParams(two);//透明图高度
        } else {// 一个显示
            ViewGroup.LayoutParams lp = headerImg.getLayoutParams();
            lp.height = PixelUtil.dip2px(this, 268);
            headerImg.setLayoutParams(lp);//背景图高度
            ViewGroup.LayoutParams two = userinfo_headerImg_two.getLayoutParams();
            two.height = PixelUtil.dip2px(this, 268);
            userinfo_headerImg_two.setLayoutParams(two);//透明图高度
        }
    }

    /**
     * 关注
     *
     * @param userId
     */
    public void followUser(long userId) {
        FriendBaseInfo f = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                new String[]{"friendId", "userId"},
                new String[]{"" + userId,
                        String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
        if (f != null) {
            if (f.getBranchId() == 0) {
                ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
                return;
            }
        }
        setLiveNotifyMe(1, userId);
    }

    /**
     * Any add-friend response hides the button; the payload is not read, so it is not checked
     * which user it belongs to.
     */
    private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        // 添加好友回调
        @Override
        public void onReceive(final byte[] resp, int len, int tw, int seq, int ACK_CODE, int keypress, String pushResp) {
            isFriend = true;
            mAddFriend.setVisibility(View.GONE);

        }


    };

    private String lastId = "";
    private ArrayList<Dynamic_Result_Feeds> videoFeeds = new ArrayList<Dynamic_Result_Feeds>();
    private ArrayList<MusicProductInfo> listItems = new ArrayList<MusicProductInfo>();
    /**
     * Toggle state for up_down_menu; the click handler treats false as the suggestion panel being
     * shown and true as the info panel.
     */
    boolean isUpDownStatus = false;

    @Override
    public void RefreshViewPullDown() {

    }

    /**
     * Holds the tab fragments in the order added and a parallel list of titles. getPageTitle
     * indexes the titles by position, so there must be at least as many titles as fragments;
     * loadData adds three fragments and every title list has three entries.
     */
    class Adapter_Page extends FragmentPagerAdapter {

        private List<Fragment> mFragments = new ArrayList<>();
        private List<String> titleLists = new ArrayList<>();

        public Adapter_Page(FragmentManager fm) {
            super(fm);
            // titleLists is always empty at construction, so the three default titles are always
            // added; they stay until getUserinfo supplies titles with counts.
            if (titleLists.size() != 0) {
                titleLists.clear();
            } else {
                titleLists.add("短视频");
                titleLists.add("直播回放");
                titleLists.add("喜欢");
            }
        }

        /**
         * Replaces all titles, then notifies the adapter; TabLayout, linked by setupWithViewPager,
         * rereads the titles from getPageTitle.
         */
        public void setTitleLists(List<String> list) {

            if (titleLists.size() != 0) {
                titleLists.clear();
            }
            titleLists.addAll(list);
            notifyDataSetChanged();
        }


        public void addFragment(Fragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleLists.get(position);

        }


    }

    private boolean isRequest = false;


    /**
     * Releases both receivers registered in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        aImpl.unRegistReceiver(removeFromBlackListReceiver);
        aImpl.unRegistReceiver(getAddFriendNotifyReceiver);
        if (my_stickynalaout != null && my_stickynalaout.getContext() == this) {
            my_stickynalaout = null;
        }
    }

    private void setVipType(String vipType, ImageView imgView) {
        imgView.setVisibility(View.GONE);
    }

    /**
     * 短视频直播状态
     */

    private Room myroom;

    /**
     * Only a live result changes anything: it stores the room for the avatar click and shows the
     * animated live indicator. A non-live result leaves the indicator as it is, and an error shows
     * the message.
     */
    public void getlivingstatus() {

        DynamicInterFaceImpl.getHistorylive("10", "1", "0", currentUserId, new DynamicInterFaceImpl.Historylivecallback() {
            @Override
            public void backstautus(boolean isliveing, Room room) {
                if (isliveing) {
                    myroom = room;
                    img_gifliving.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.img_live_gif).asGif().fitCenter().into(img_gifliving);
                }
            }

            @Override
            public void erromsg(String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    /**
     * POSTs the base parameters plus anchorid and acts only on resultcode 200. A result of type
     * "1" with isget 0 opens the purchase screen with the room and the returned price, cover, opus
     * id and subject. Any other result stores the room in TTLiveConstants.ROOM, opens
     * LiveRoomActivity with isExit true and finishes this page. Other result codes do nothing, and
     * malformed JSON is only printed.
     */
    private void getLastOpus(final String anchorid) {

        StringRequest request = new StringRequest(Request.Method.POST,
                HttpRequest.getInstance().getLastOpus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.length() > 0) {

                        JSONObject obj = new JSONObject(response);
                        int resultcode = obj.getInt("resultcode");
                        if (resultcode == 200) {
                            JSONObject result = obj.optJSONObject("result");

                            String type = result.optString("type");
                            int user_isget = result.optInt("isget");

                            if (type.equals("1") && user_isget == 0) {

                                Intent intent = new Intent(mContext, PhoneLiveBuyActivity.class);
                                intent.putExtra("room", myroom);
                                intent.putExtra("liveprice", result.optString("liveprice"));
                                intent.putExtra("converimg", result.optString("converimg"));
                                intent.putExtra("opusid", result.optString("opusid"));
                                intent.putExtra("subject", result.optString("subject"));

                                startActivity(intent);

                            } else {

                                if (mContext != null) {
                                    TTLiveConstants.ROOM = myroom;
                                    Intent i = new Intent(mContext, LiveRoomActivity.class);
                                    i.putExtra("isExit", true);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    finish();
                                }

                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("anchorid", anchorid);
                return map;
            }

        };
        NetworkManager.getInstance().addToRequestQueue(request);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same navigation as the back button in onClick. Returning true stops the default back
        // handling, so the activity does not also finish itself through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (MyApplication.IsActivityOpened(LiveRoomActivity.class)) {
                if (LiveRoomActivity.class.equals(MyApplication.activities.get(MyApplication.activities.size() - 2).getClass())) {
                    Bundle bundle = getIntent().getExtras();
                    if (bundle.getBoolean("isFromMainPage", false)) {
                        finishActivity();
                    } else {
                        switchActivity(mContext, LiveRoomActivity.class, null);
                        finish();
                    }
                } else {
                    finishActivity();
                }
            } else {
                finishActivity();
            }
            return true;    //已处理
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 通过反射设置tab底部游标的宽度
     */
    public void setIndicator(TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // The private field holding the tab strip is looked up by name: slidingTabIndicator in
            // the support library 28 on, mTabStrip before. If the lookup or cast fails, the
            // exception is swallowed and the tabs keep their default spacing.
            try {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            } catch (NoSuchFieldException e) {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            }

            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            ll_tab = (LinearLayout) tabStrip.get(tabs);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Margins give the outer edges 10 dp and each gap between tabs 5 + 5 = 10 dp; the
                // else branch applies to every tab from index 2 on, so with more than three tabs
                // the last-tab margins repeat.
                if (i == 0) {
                    // dip2px already gives pixels.
                    int width = PixelUtil.dip2px(this, 10);
                    int width1 = PixelUtil.dip2px(this, 5);
                    params.leftMargin = width;
                    params.rightMargin = width1;

                } else if (i == 1) {
                    int width = PixelUtil.dip2px(this, 5);
                    int width1 = PixelUtil.dip2px(this, 5);
                    params.leftMargin = width;
                    params.rightMargin = width1;
                } else {
                    int width = PixelUtil.dip2px(this, 5);
                    int width1 = PixelUtil.dip2px(this, 10);
                    params.leftMargin = width;
                    params.rightMargin = width1;
                }
                child.setLayoutParams(params);

                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBlackListData() {
    }

    /**
     * Slides a view from its place down by its own height over 500 ms.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * Slides a view from one of its own heights below back into place over 500 ms; used when the
     * suggestion panel is shown.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
}

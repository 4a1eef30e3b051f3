/*
 * Runs the viewer screen of a phone live room. onCreate picks a PhoneRoom from the shared
 * TTLiveConstants.phoneLiveRoomList and builds a two-page ViewPager: an empty page and the chat
 * page. fillData then registers the IM receivers before sending the enter-channel request. A
 * successful enter reply starts a chain of requests that ends in the mic state reply, which hands
 * host ids to videoHandler so createVideos2 can create native players and lay out their surface
 * views. Vertical swipes on either page run the exit steps with isSwitchRoom set, move to the
 * previous or next room, and call fillData for it. The static hostsMap and surfaceViewsMap, keyed
 * by host id, are the shared player state that both creation and teardown walk, while server
 * notifications update the chat fragment, pop windows and end layout.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.ReturnShowJson;
import com.lantavan.libs.Common;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.BlackUser;
import com.lantavan.show.ClickHeartNotify;
import com.lantavan.show.EnterChannelRequest;
import com.lantavan.show.EnterChannelResponse;
import com.lantavan.show.ExitChannelNotify;
import com.lantavan.show.ExitChannelRequest;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetChannelBlackListResponse;
import com.lantavan.show.GetChannelInfoRequest;
import com.lantavan.show.GetChannelInfoResponse;
import com.lantavan.show.GetGiftRequest;
import com.lantavan.show.GetGiftResponse;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.GetMicStateInfoRequest;
import com.lantavan.show.GetMicStateInfoResponse;
import com.lantavan.show.GetShowUserInfoRequest;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.OnlineUserCountNotify;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.PackUser;
import com.lantavan.show.PlatformType;
import com.lantavan.show.SendGiftNotify;
import com.lantavan.show.SendGiftResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.show.SendSysBroadcastMsgRequest;
import com.lantavan.show.SetChannelBlackUserNotify;
import com.lantavan.show.SetChannelBroadcastNotify;
import com.lantavan.show.SetUserInfoRequest;
import com.lantavan.show.UserInfo;
import com.lantavan.show.UserOnlineNotify;
import com.lantavan.struct.ChannelInfoResult;
import com.lantavan.struct.FrozenChannelNotifyResponse;
import com.lantavan.struct.FrozenUserNotifyResponse;
import com.lantavan.struct.GetChannelLimitUserListRequest;
import com.lantavan.struct.GetChannelLimitUserListResponse;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupPushCT;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.HostState;
import com.lantavan.struct.KickChannelUserNotify;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.SetChannelLimitUserNotify;
import com.lantavan.ttlive_client.adapter.CommonFragmentPagerAdapter;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.phonelive_struct.PhoneLiveStatics;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveNotify;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.MediaLibThreads;
import com.lantavan.ttlive_client.utils.MediaLibUICallBack;
import com.lantavan.ttlive_client.utils.MediaRequestMsg;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import com.lantavan.ttlive_client.widget.PopWindowRedLuckRank;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.RenderGLSurfaceView;
import com.lantavan.ttlive_client.widget.phonehomepager.ShowEmoViewManager;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views registered with this activity as their listener are handled by onClick, which dispatches
 * on the view id. Every way of leaving the room (close button, back key, kick, freeze, blacklist)
 * runs exitRoom first and then exitShowRoom.
 */
public class PhoneLiveLookActivity extends BaseActivity implements View.OnClickListener {

    /**Activity 单例引用**/
    public static PhoneLiveLookActivity instance = null;
    // ui
    private View mainView;
    /**
     * Holds one LinearLayout wrapper per player surface. removeVideoViews and DestroyPlay cast
     * each child to LinearLayout, so only LinearLayouts should be added here.
     */
    private RelativeLayout videoContainer;// 视频轮训区域
    private View transparentView;
    private ImageView liveLoadAnim0, liveLoadAnim1;
    /**红包雨layout**/
    private RelativeLayout redPocketRainLayout;
    /**红包雨管理类**/
    private ShowEmoViewManager showEmoViewManager;

    protected final String TAG = "PhoneLiveLookActivity";

    private ShareUtils share;
    /**
     * Red packet notifications whose rain animation is running. addRedPocketList appends to it,
     * while onAnimEnd and hindRedPocketAnim remove entries whose pack id matches.
     */
    List<SendRedPackNotify> redPocketRainList = new ArrayList<SendRedPackNotify>();

    /**
     * Identify the room being watched. getRoomInfo and the two room-switch methods parse the
     * channel and anchor ids from the current PhoneRoom strings. currentUserId is the logged-in
     * user captured by getRoomInfo, which onResume compares to detect an account change.
     */
    public long currentAnchorId;
    public long currentChannelId;
    /**
     * Read by the mic state receiver: link-mic mode is chosen only when this is non-zero, and it
     * is passed to CreatePlayer as the second host.
     */
    public long currentLinkMicId;
    public long currentUserId;
    /**
     * The PhoneRoom at curChannelPos, read for the chat title, the share image and the share text.
     */
    private PhoneRoom currentRoom;
    private int onlineUserCount;

    // video
    private PowerManager mPowerManager = null;
    /**
     * A fresh wake lock is built and acquired on every onResume and released in onPause, so each
     * release matches the acquire from the same resume.
     */
    private PowerManager.WakeLock mWakeLock = null;
    // 根据id来确认视频画面
    public static LinkedHashMap<Integer, Object> hostsMap = new LinkedHashMap<Integer, Object>();
    /**
     * Both maps are keyed by host id. initVideoArea2 first stores a placeholder Object in
     * hostsMap; createVideos2 or createSurfaceLayout then replaces it with the handle from
     * Common.TT_playerCreate, which teardown passes to the TT_player stop and destroy calls.
     * surfaceViewsMap holds the render view per host. As LinkedHashMaps both keep insertion order,
     * so the anchor added first is reached first and gets the count 0 layout. Being static, the
     * maps are shared by every instance of this activity.
     */
    public static LinkedHashMap<Integer, RenderGLSurfaceView> surfaceViewsMap = new LinkedHashMap<Integer, RenderGLSurfaceView>();

    /**
     * Read by initVideoArea2, which creates players immediately only when this is true.
     * isWifiDialog sets it; when that dialog is shown, creation waits for the dialog's OK button.
     */
    public boolean isCreateVideo = false;

    /**
     * Layout params rebuilt for each surface in the creation methods; after a loop they describe
     * only the last view laid out.
     */
    private LinearLayout.LayoutParams lp;
    private RelativeLayout.LayoutParams parentParams;

    private PopWindowRedPocket popWindowRedPocket;
    private PopWindowRedLuckRank popWindowRedLuckRank;

    private PopWindowPhoneLiveShare popWindowPhoneLiveShare;

    private LinearLayout quitImageBtn;
    //结束直播UI
    private LinearLayout endLayout;
    private Button backMainPage;//返回主页
    /**
     * Shown inside endLayout once the live ends. getPhoneLiveStaticsResponseReceiver fills the
     * duration and the viewer count.
     */
    private TextView endLiveDuration;//直播时长
    private TextView endLivePersonCount;//观看人数
    /**
     * Page 0 and page 1 of contentViewPager. mainChatFragment also owns several receivers that
     * registReceiver registers, so it must exist before fillData runs.
     */
    BlankFragment blankFragment;
    MainChatFragment mainChatFragment;
    ViewPager contentViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Read from storage in initView. initGuidePage shows the guide only while this is true and
     * then writes false back through SharedPreferences_storage.
     */
    private boolean isFirstWatch;//是否第一次进入主播间

    /**
     * isPlaying turns true once a native player is created and tells DestroyPlay whether the
     * handles in hostsMap need stopping. isLinckMic selects the two-host list in JudgeIsLinkMic.
     */
    private boolean isPlaying, isLinckMic;
    /**
     * currentmanagelevel comes from the user info reply and is read when the channel info reply
     * sets the chat input limit. currentlimitInputWordNum keeps the channel's visitor text length.
     */
    private int currentlimitInputWordNum, currentmanagelevel;

    /**
     * Gift tables replaced wholesale by getGifList when the gift reply arrives. getGifConf looks
     * up gift images in giftconfList.
     */
    private List<GiftConf> giftconfList = new ArrayList<GiftConf>();
    private List<GiftEffect> giftEffectList = new ArrayList<GiftEffect>();
    private List<GiftGroup> giftGroupList = new ArrayList<GiftGroup>();


    /**
     * Registers and removes UpdateUiReceiver instances keyed by the string form of a
     * MsgResponseType; registReceiver and unRegistReceiver both go through it.
     */
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);
    private LinearLayout closeBtn;//关闭红包雨按钮
    /**
     * Index into TTLiveConstants.phoneLiveRoomList. -1 means the intent's position has not been
     * read yet; the switch methods wrap it around both ends of the list.
     */
    private int curChannelPos = -1;//当前index

    /**
     * Recycled in onDestroy when set and not yet recycled.
     */
    private Bitmap blurBitmap1, blurBitmap2;
    //手机直播场景切换
    private RelativeLayout lastSceneLayout, nextSceneLayout;
    private ImageView lastSceneImage, nextSceneImage;

    //直播室新增加直播间加载动画
    private RelativeLayout preparePhoneLiveLayout;

    private Button sinaBt, WXBt, WXCircleBt;

    private SharedPreferences preferences;


    /**
     * True only while a room switch or account change runs exitShowRoom. exitShowRoom then skips
     * finish(), so the activity stays open for the next room.
     */
    private boolean isSwitchRoom = false;
    /**
     * Marks that a media server connection has been started. userConnectMediaServer uses it to
     * ignore repeat calls, and onResume clears it when the account changes.
     */
    private boolean isConnectMedia;//连接媒体服务器标识


    /**
     * The order of these calls matters. getRoomInfo sets currentRoom before fillData reads its
     * title, and initFragment creates mainChatFragment before registReceiver uses its receivers.
     * initScenesSize stores the screen size that the video layouts and the swipe threshold use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_live_play_back_layout,true);
        mContext = this;
        // Published in the static field so other code can reach the running activity; onDestroy
        // sets it back to null.
        instance = this;
        getRoomInfo();
        initView();
        initFragment();
        initScenesSize();
        fillData();
        // Installs giftCallBack and asks for the gift tables. When they arrive they fill
        // giftconfList, which gift notifications use for images.
        loadGiftConfList();
    }

    /**
     * Enables tap-to-heart in onTouchListener. It is set true by handler case -1 three seconds
     * after a player is created, or by mediaHandler case 6.
     */
    private boolean isClickHeart = false;

    /**
     * The first resume starts the loading animation and asks for the red packet rules. Every
     * resume takes a full wake lock. When a different non-zero user is logged in than the one who
     * entered the room, the room is left and entered again as that user.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        // isFirst starts true and is cleared here, so this block runs once per activity instance.
        if(isFirst){
            startLoadLiveAnim();
            getRedPacketsLocation();
            isFirst = false;
        }
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = this.mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        mWakeLock.acquire();
        // Example: a viewer entered as user 100 and came back logged in as 200. The ids differ, so
        // the room is exited without finishing and re-entered, with currentUserId read again as
        // 200. A current id of 0 skips this block.
        if(currentUserId != TTLiveConstants.CONSTANTUSER.getUserID() && TTLiveConstants.CONSTANTUSER.getUserID() != 0){
            isSwitchRoom =true;
            exitRoom();
            exitShowRoom();
            isSwitchRoom =false;
            // Cleared so the media connection guard lets the new user connect.
            isConnectMedia = false;
            // curChannelPos is already set, so the same room is read again rather than the intent
            // position.
            getRoomInfo();
            fillData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock acquired in the matching onResume.
        mWakeLock.release();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Besides the two pages, this wires the close, back-to-home and three share buttons to
        // onClick, and hides the end-of-live layout until a live ends.
        share = new ShareUtils(this);
        quitImageBtn = (LinearLayout) findViewById(R.id.phone_live_close_image);
        quitImageBtn.setOnClickListener(this);
        endLayout = (LinearLayout) findViewById(R.id.phonelive_end_layout);
        endLiveDuration = (TextView) endLayout.findViewById(R.id.phonelive_duration);
        endLivePersonCount = (TextView) endLayout.findViewById(R.id.phonelive_count);
        endLayout.setVisibility(View.GONE);
        backMainPage = (Button) findViewById(R.id.backMainPage);
        backMainPage.setOnClickListener(this);
        contentViewPager = (ViewPager) findViewById(R.id.mRoomViewPager);
        blankFragment = new BlankFragment();
        mainChatFragment = new MainChatFragment();
        // The swipe listener is attached only when the list holds more than one room, since a
        // swipe switches to a neighbor in that list.
        if (TTLiveConstants.phoneLiveRoomList.size() > 1) {
            blankFragment.setOnTouchListener(onTouchListener);
            mainChatFragment.setOnTouchListener(onTouchListener);
        }
        // Cleared first so the adapter gets exactly two pages: index 0 blank, index 1 chat.
        fragments.clear();
        fragments.add(blankFragment);
        fragments.add(mainChatFragment);
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 keeps both pages alive while the user pages between them.
        contentViewPager.setOffscreenPageLimit(2);//缓存的个数
        contentViewPager.removeAllViews();
        contentViewPager.setAdapter(pagerAdapter);
        contentViewPager.setOnPageChangeListener(pageListener);
        // Opens on the chat page; page 0 is reached by paging sideways.
        contentViewPager.setCurrentItem(1);
        sinaBt = (Button) findViewById(R.id.sina_share_bt);
        WXBt = (Button) findViewById(R.id.wx_share_bt);
        WXCircleBt = (Button) findViewById(R.id.wxcircle_share_bt);
        sinaBt.setOnClickListener(this);
        WXBt.setOnClickListener(this);
        WXCircleBt.setOnClickListener(this);
    }

    /**
     * Finds the video, red packet rain and loading views. The loading background is set inside a
     * try, so an OutOfMemoryError leaves the layout without that background instead of ending the
     * activity.
     */
    private void initView(){
        isFirstWatch = SharedPreferences_storage.getisfirstwatch(this);
        mainView = findViewById(R.id.parentLayout);// 视图
        transparentView = findViewById(R.id.room_transparent);//全屏
        videoContainer = (RelativeLayout) findViewById(R.id.videoLayout);//视频区域
        redPocketRainLayout = (RelativeLayout) findViewById(R.id.redpocket_rain_layout);//红包雨区域
        closeBtn = (LinearLayout) findViewById(R.id.close_btn);//红包雨关闭按钮
        closeBtn.setOnClickListener(this);
        preparePhoneLiveLayout = (RelativeLayout) findViewById(R.id.preparePhoneLivePage);//直播加载动画
        try {
            preparePhoneLiveLayout.setBackgroundResource(R.drawable.phonelive_load_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Only requests a collection after the failed decode; the view keeps whatever
            // background it had.
            System.gc();
        }
        liveLoadAnim0 = (ImageView) findViewById(R.id.phonelive_anim0);
        liveLoadAnim1 = (ImageView) findViewById(R.id.phonelive_anim1);
    }

    /**
     * The drawable of the first animation image must be an AnimationDrawable, or the cast throws.
     * The global isStartPhoneLiveLoad flag stays true until stopLoadLiveAnim or exitShowRoom
     * clears it. While this layout is visible, sendGiftNotifyReceiver drops gift notices.
     */
    private void startLoadLiveAnim(){
        preparePhoneLiveLayout.setVisibility(View.VISIBLE);
        TTLiveConstants.isStartPhoneLiveLoad = true;
        AnimationDrawable animationDrawable = (AnimationDrawable) liveLoadAnim0.getDrawable();
        animationDrawable.start();
    }

    /**
     * The rules reply arrives at getRulesConfigResponse, which stores the last rule in
     * TTLiveConstants.curRedPacketInfo; the rain duration is read from it.
     */
    private void getRedPacketsLocation(){
        IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
    }

    /**
     * Called by the mic state receiver, so the loading screen stays up until the server reports
     * the mic state.
     */
    private void stopLoadLiveAnim(){
        preparePhoneLiveLayout.setVisibility(View.GONE);
        TTLiveConstants.isStartPhoneLiveLoad = false;
        AnimationDrawable animationDrawable = (AnimationDrawable) liveLoadAnim0.getDrawable();
        animationDrawable.stop();
    }

    /**
     * Called from onPageSelected with the page just selected, so it sets the pager to the page it
     * already shows.
     */
    private void selectTab(int position) {
        contentViewPager.setCurrentItem(position);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * Runs on first entry and after each room switch or reconnect. It adds chatCallBack to the IM
     * service, sets the chat title and registers all receivers, and only then sends the enter
     * request. This order means the enter reply cannot arrive before enterChannelReceiver is
     * registered.
     */
    private void fillData(){
        try {
            // A failure to reach the service is printed and the method goes on, so receivers are
            // still registered and the enter request still sent.
            IMServiceProxy.getService().addResponseCallBack(chatCallBack);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Only a null title falls back to the anchor name; an empty title is used as is.
        if(null != currentRoom.getTitle()){
            mainChatFragment.setRoomTitle(currentRoom.getTitle());
        }else{
            mainChatFragment.setRoomTitle(currentRoom.getAnchorname());
        }
        registReceiver();
        enterChannel();
    }

    private RelativeLayout guideMainWatchPage, guideSlidePage, guideGiftPage, guideChatPage, guideLinkPage;
    private Button guideGiftBt, guideChatBt, guideLinkBt;

    /**
     * Runs after a player starts, through handler case -1 or mediaHandler case 6. On the first
     * watch it shows the slide guide, hides the other three guide pages and their highlight
     * buttons, and stores the first-watch flag as false. Otherwise it hides the guide container.
     */
    private void initGuidePage() {
        guideMainWatchPage = (RelativeLayout) findViewById(R.id.guide_watchpage_layout);
        if (isFirstWatch) {
            // Also cleared in memory, so a later player start in this activity does not show the
            // guide again.
            isFirstWatch = false;
            guideGiftBt = (Button) findViewById(R.id.gift_btn2);
            guideChatBt = (Button) findViewById(R.id.chat_private_btn2);
            guideLinkBt = (Button) findViewById(R.id.link_btn2);
            guideSlidePage = (RelativeLayout) findViewById(R.id.guide_watch_slide);
            guideGiftPage = (RelativeLayout) findViewById(R.id.guide_watch_gift);
            guideChatPage = (RelativeLayout) findViewById(R.id.guide_watch_chatprivate);
            guideLinkPage = (RelativeLayout) findViewById(R.id.guide_watch_userlink);

            guideSlidePage.setVisibility(View.VISIBLE);
            guideGiftPage.setVisibility(View.GONE);
            guideChatPage.setVisibility(View.GONE);
            guideLinkPage.setVisibility(View.GONE);
            guideSlidePage.setOnClickListener(this);
            guideGiftPage.setOnClickListener(this);
            guideChatPage.setOnClickListener(this);
            guideLinkPage.setOnClickListener(this);

            guideGiftBt.setVisibility(View.INVISIBLE);
            guideChatBt.setVisibility(View.INVISIBLE);
            guideLinkBt.setVisibility(View.GONE);
            guideMainWatchPage.setVisibility(View.VISIBLE);
            if (mContext != null) {
                SharedPreferences_storage.isFirstWatch(mContext, false);
            }
        } else {
            guideMainWatchPage.setVisibility(View.GONE);
        }
    }

    /**引导页面切换处理**/
    private void dealSwitchGuidePage(int pageIndex) {
        // Shows one guide page at a time: 0 moves to the gift page, 1 to the chat page, 2 to the
        // link page, and 3 hides the whole guide. onClick passes 0 from the slide page, 1 from the
        // gift page and 3 from both the chat and the link pages.
        if (0 == pageIndex) {
            guideSlidePage.setVisibility(View.GONE);
            guideGiftPage.setVisibility(View.VISIBLE);
            guideChatPage.setVisibility(View.GONE);
            guideLinkPage.setVisibility(View.GONE);
            guideGiftBt.setVisibility(View.VISIBLE);
            guideChatBt.setVisibility(View.INVISIBLE);
        } else if (1 == pageIndex) {
            guideSlidePage.setVisibility(View.GONE);
            guideGiftPage.setVisibility(View.GONE);
            guideChatPage.setVisibility(View.VISIBLE);
            guideLinkPage.setVisibility(View.GONE);
            guideGiftBt.setVisibility(View.INVISIBLE);
            guideChatBt.setVisibility(View.VISIBLE);
        } else if (2 == pageIndex) {
            guideSlidePage.setVisibility(View.GONE);
            guideGiftPage.setVisibility(View.GONE);
            guideChatPage.setVisibility(View.GONE);
            guideLinkPage.setVisibility(View.VISIBLE);
            guideGiftBt.setVisibility(View.INVISIBLE);
            guideChatBt.setVisibility(View.INVISIBLE);
            guideLinkBt.setVisibility(View.VISIBLE);
        } else if (3 == pageIndex) {
            guideMainWatchPage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the link confirm dialog through the base class. Tapping its view shows a short
     * connected toast and cancels pDialog when one exists.
     */
    private void initLinkConfirmDialog(String title, String msg) {
        View view = initLinkUserConfirmDailog(title, msg, mContext);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ToastUtils.showShort(mContext, "连线成功~");
                if (pDialog != null) {
                    pDialog.cancel();
                }
            }
        };
        view.setOnClickListener(clickListener);
    }

    /**
     * This expects a non-empty room list and a valid position. A non-numeric channel or anchor ID
     * throws NumberFormatException. The intent's "position" is read only on the first call; later
     * calls keep the room the user switched to.
     */
    private void getRoomInfo(){
        // Captured each time the room is read, so onResume can tell whether the logged-in account
        // changed since.
        currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
        if(curChannelPos == -1){
            curChannelPos = getIntent().getIntExtra("position",0);
        }
        currentRoom =  TTLiveConstants.phoneLiveRoomList.get(curChannelPos);
        currentChannelId =  Long.parseLong(currentRoom.getChannelid());
        currentAnchorId = Long.parseLong(currentRoom.getAnchorid());
    }


    /**
     * Fetches the room notice and adds it to the chat as contentType 8. The add is posted with
     * runOnUiThread so it runs on the UI thread whatever thread the callback uses. Errors are
     * ignored, so on failure no notice line appears.
     */
    private void getPhoneLiveNotice(){
        SceneInterfaceImply.getPhoneLiveNotice(new SceneInterfaceImply.getPhoneLiveNoticeCallback() {
            @Override
            public void requestNoticeMsg(String content) {
                final RoomChat room = new RoomChat();
                room.message = content;
                room.contentType = 8;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainChatFragment.addChatInfo(room);
                    }
                });
            }

            @Override
            public void requestError(VolleyError error) {

            }
        });
    }

    /**
     * The reply is handled by enterChannelReceiver, which starts the rest of the entry sequence
     * only on code 0.
     */
    private void enterChannel() {
        EnterChannelRequest request = new EnterChannelRequest();
        request.setUserId(currentUserId);
        Logger.i("currentUserId:"+currentUserId);
        request.setChannelId(currentChannelId);
        Logger.i("currentChannelId:"+currentChannelId);
        request.setTerminalType(PlatformType.PLATFORM_ANDROID);
        IMManager.EnterChannelRequest(request);
    }


    /**
     * Used by dealEndLive. It resets and hides the noble and channel gift animation managers,
     * hides the chat fragment's pop windows, and dismisses the red packet popup when one exists.
     */
    private void hideAllPopWindow() {
        NobleAnimManager.getInstance().reset();
        NobleAnimManager.getInstance().hideAllPopWindow();
        ChannelGiftAnimManager.getInstance().reset();
        ChannelGiftAnimManager.getInstance().hideAllPopWindow();
        if(mainChatFragment!=null){
            mainChatFragment.hideAllPopWindow();
        }
        if (this.popWindowRedPocket != null) {
            this.popWindowRedPocket.dismiss();
        }
    }

    /**
     * The reply reaches setUserInfoReceiver, which only then asks for channel info, so channel
     * info is requested after user info arrives.
     */
    private void getUserInfo() {
        GetShowUserInfoRequest request = new GetShowUserInfoRequest();
        request.setUser_id(currentUserId);
        request.setChannel_id(currentChannelId);
        IMManager.GetShowUserInfoRequest(request);
    }

    /**进入频道成功后 获取频道信息**/
    private void getChannelInfo() {
        GetChannelInfoRequest request = new GetChannelInfoRequest();
        request.setChannelId(currentChannelId);
        IMManager.GetChannelInfoRequest(request);
    }

    /**
     * Tells the IM server that the current user leaves the channel; the user is both operator and
     * target, with close type 0. It does not touch players or receivers, so callers follow it with
     * exitShowRoom or dealEndLive.
     */
    public void exitRoom() {
        ExitChannelRequest request = new ExitChannelRequest();
        request.setOperatorUid(currentUserId);
        request.setChannel_id(currentChannelId);
        request.setByOperatorUid(currentUserId);
        request.setCloseType(0);
        Logger.i("退出秀场userid:"+request.getByOperatorUid()+"--channelId:"+currentChannelId);
        IMManager.ExitChannelRequest(request);
    }

    //退出直播间
    public void exitShowRoom(){
        // Local teardown: leaves the interest group, stops players, clears the heart list, leaves
        // the media room and removes receivers. It finishes the activity unless isSwitchRoom is
        // set. Unregistering the group first uses currentChannelId before a switch changes it.
        UnRegisterInterestGroup();
        DestroyPlay();
        mainChatFragment.clickHeartUserList.clear();
        // The media room is left only when the network layer reports a successful reconnect;
        // otherwise the leave call is skipped.
        if(NetworkReceiver.isReconnectSuccess){
            Common.TT_leaveRoom((int)currentChannelId);
        }
        // Also removes chatCallBack from the IM service, so fillData adds it back for the next
        // room.
        unRegistReceiver();
        if(!isSwitchRoom){
            finish();
        }
        // Cleared even when switching rooms. startLoadLiveAnim runs only on the first resume, so
        // the flag is not set again for the next room.
        TTLiveConstants.isStartPhoneLiveLoad = false;
    }

    /**
     * Rebuilds the session in place after a reconnect. Unlike DestroyPlay, it stops every handle
     * in hostsMap without checking isPlaying. It then removes receivers and the group, rereads the
     * current room and runs fillData to enter it again. It sends no exitRoom first.
     */
    public void DestoryPlayBeforeReConnect(){
        removeVideoViews();
        if(hostsMap.size()>0){
            Set<Integer> keyset = hostsMap.keySet();
            for (Integer integer : keyset) {
                // Teardown order per host: stop video, stop audio, stop the player, then destroy
                // it. DestroyPlay uses the same order.
                Common.TT_playerStopVideo(hostsMap.get(integer));
                Common.TT_playerStopAudio(hostsMap.get(integer));
                Common.TT_playerStop(hostsMap.get(integer));
                Common.TT_playerDestroy(hostsMap.get(integer));
            }
            Set<Integer> ceKeyset = surfaceViewsMap.keySet();
            for (Integer integer : ceKeyset) {
                // Each surface view detaches its native object once all players are destroyed.
                surfaceViewsMap.get(integer).DeRegisterNativeObject();
            }
        }
        hostsMap.clear();
        surfaceViewsMap.clear();
        isPlaying = false;
        unRegistReceiver();
        UnRegisterInterestGroup();
        getRoomInfo();
        fillData();
    }

    /**群注册**/
    protected void RegisterGroup() {
        // Registers one interest group of COMPERE type numbered by the channel id, so group
        // messages for this channel reach getGroupReceiver. The last argument is 12 per group plus
        // 12, which is 24 for the single group here.
        List<GroupId> groupId = new ArrayList<GroupId>();
        GroupId _groupId = new GroupId();
        _groupId.setNumber(currentChannelId);
        _groupId.setType(GroupType.COMPERE_GROUP_TYPE);
        groupId.add(_groupId);
        IMManager.sendRegisterInterestGroupIdRequest(currentUserId, groupId.size(), groupId,
                12 * groupId.size() + 12);
    }

    /**群注销**/
    protected void UnRegisterInterestGroup() {
        // Mirror of RegisterGroup with the same single group and size value. It must use the
        // channel that was registered, so it runs before currentChannelId changes on a switch.
        List<GroupId> groupId = new ArrayList<GroupId>();
        GroupId _groupId = new GroupId();
        _groupId.setNumber(currentChannelId);
        _groupId.setType(GroupType.COMPERE_GROUP_TYPE);
        groupId.add(_groupId);
        IMManager.sendUnRegisterInterestGroupIdRequest(currentUserId, groupId.size(), groupId,
                12 * groupId.size() + 12);
    }

    /**
     * The mute flag is cleared before asking, so a mute from the previous room does not carry
     * over. The reply sets it again only if this user is listed.
     */
    private void getChannelLimitUserList() {
        PopWindowPhoneLiveChat.isInputLimit = false;
        GetChannelLimitUserListRequest getChannelLimitUserListRequest = new GetChannelLimitUserListRequest();
        getChannelLimitUserListRequest.setChannel_id(currentChannelId);
        getChannelLimitUserListRequest.setUid(currentUserId);
        IMManager.GetChannelLimitUserListRequest(getChannelLimitUserListRequest);
    }

    /**
     * Sent after the media room is entered. The reply at getMicStateInfoReceiver decides whether
     * players are created or the live is shown as ended.
     */
    private void GetMicStateInfo() {
        GetMicStateInfoRequest getMicStateInfoRequest = new GetMicStateInfoRequest();
        getMicStateInfoRequest.setChannelId(currentChannelId);
        getMicStateInfoRequest.setUserId(currentUserId);
        IMManager.GetMicStateInfoRequest(getMicStateInfoRequest);
    }

    /**销毁播放器**/
    public void DestroyPlay() {
        // Empties the video container, then stops and destroys native players only when isPlaying
        // is true and hostsMap has entries. The maps are cleared and isPlaying reset whether or
        // not any player was stopped. When the container is not yet bound, the method returns
        // before touching the maps.
        if (videoContainer == null) {
            return;
        }

        // Each child is a LinearLayout wrapper, and emptying it detaches the surface views. The
        // try keeps a failed cast from stopping the rest of the teardown.
        try {
            int childCount = videoContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout mLayout = (LinearLayout) videoContainer.getChildAt(i);
                if (mLayout != null) {
                    mLayout.removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoContainer.removeAllViews();
        if (isPlaying && hostsMap.size() > 0) {
            Set<Integer> keyset = hostsMap.keySet();
            for (Integer integer : keyset) {
                Common.TT_playerStopVideo(hostsMap.get(integer));
                Common.TT_playerStopAudio(hostsMap.get(integer));
                Common.TT_playerStop(hostsMap.get(integer));
                Common.TT_playerDestroy(hostsMap.get(integer));
            }
            Set<Integer> ceKeyset = surfaceViewsMap.keySet();
            for (Integer integer : ceKeyset) {
                surfaceViewsMap.get(integer).DeRegisterNativeObject();
            }
        }
        hostsMap.clear();
        surfaceViewsMap.clear();
        isPlaying = false;
    }

    /**用户连接媒体服务器**/
    private void userConnectMediaServer(){
        // Connects to the media server, then blocks the calling thread while polling
        // TTLiveConstants.isConnectMSSuccess once a second. Its only caller runs it inside a
        // UIThreadPool task. A repeat call shows a wait toast and returns, unless the previous
        // attempt failed and no connection is reported. Example: after a failed attempt
        // (isConnecMediaFail true, isConnectMSSuccess false) a retry goes through, but a call
        // while an attempt is still in progress does not.
        if(isConnectMedia){//防止重复调用
            if (!isConnecMediaFail || TTLiveConstants.isConnectMSSuccess ) {
                if (MyApplication.curActivity != null) {
                    MyApplication.curActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(MyApplication.getInstance(), "正在连接，请稍后", 0);
                        }
                    });
                }
                return;
            }
        }
        isConnectMedia = true;
        isConnecMediaFail = false;
        // The user id is sent as a decimal string; the server address and port come from
        // TTParameters.
        int ret = MobileMediaLib.connectServer(TTLiveConstants.CONSTANTUSER.getUserID() + "", TTParameters.mServerIP, TTParameters.mServerPort);
        if(0 == ret){
            // i runs from 0 to 5, so there are at most six one-second waits, ending early once the
            // connected flag turns true. A non-zero ret skips the wait entirely.
            for(int i = 0; i<= 5 ; i++){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(TTLiveConstants.isConnectMSSuccess){
                    break ;
                }
            }
        }
    }

    /**
     * Set when a connect attempt ends without isConnectMSSuccess, which lets
     * userConnectMediaServer try again.
     */
    private boolean isConnecMediaFail = false;//判断是否连接媒体失败
    /**
     * Enters the media room for the current channel on a UIThreadPool task. On success it asks for
     * the mic state. When the main server is not connected, it posts dealVideoServerReConnect to
     * the current activity's UI thread. With currentUserId 0 it does nothing.
     */
    public void connectVideoRoom() {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 进入房间
                Logger.i("Common.TT_enterRoom: start!");
                if (currentUserId != 0 && TTLiveConstants.isTTServerConnectSuccess) {
                    // The channel id is narrowed to int for the media library.
                    int ret = MobileMediaLib.enterRoom((int) currentChannelId);
                    if (0== ret) {
                        Logger.i("进入秀场成功，获取麦序状态请求时间戳---------------"+System.currentTimeMillis());
                        GetMicStateInfo();
                    } else{
                        Logger.i("T_enterRoom 失败！");
                        ToastUtils.showLong(mContext,"连接视频房间失败");
                    }
                }else if(currentUserId != 0 && !TTLiveConstants.isTTServerConnectSuccess
                        && MyApplication.curActivity != null){
                    MyApplication.curActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealVideoServerReConnect();
                        }
                    });
                }
            }

            @Override
            public void exception() {
            }
        });
    }

    /**用户进入媒体服务器房间**/
    private void userEnterMediaRoom(){
        // Queued alternative to connectVideoRoom. It first connects to the media server, then
        // queues requestType 5 with the channel id on MediaLibThreads. The result comes back
        // through callBack to mediaHandler case 5.
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                // 进入房间
                Logger.i("Common.TT_enterRoom: start!");
                if (currentUserId != 0 && TTLiveConstants.isTTServerConnectSuccess) {
                    userConnectMediaServer();
                    if(TTLiveConstants.isConnectMSSuccess){
                        MediaRequestMsg msg =new MediaRequestMsg();
                        msg.requestType = 5;
                        msg.object = (int) currentChannelId;
                        // The callback is registered before the request is queued so the result
                        // has a receiver.
                        MediaLibThreads.getInstance().registCallBack(callBack);
                        MediaLibThreads.getInstance().putRequstMsg(msg);
                    }else{
                        // Recorded so the next userConnectMediaServer call is allowed to retry.
                        isConnecMediaFail = true;//连接媒体服务器失败
                        if (MyApplication.curActivity != null) {
                            MyApplication.curActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(MyApplication.getInstance(), "与服务器连接失败，请重新进入房间！", 0);
                                }
                            });
                        }
                    }

                }else if(currentUserId != 0 && !TTLiveConstants.isTTServerConnectSuccess
                        && MyApplication.curActivity != null){
                    MyApplication.curActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealVideoServerReConnect();
                        }
                    });
                }
            }

            @Override
            public void exception() {
            }
        });
    }

    /**
     * Forwards to JudgeIsLinkMic, which posts the host list to videoHandler.
     */
    private void CreatePlayer(long mainAnchor,long firstMicUser) {
        JudgeIsLinkMic(mainAnchor,firstMicUser);
    }

    // 判断当前是否是连麦，如果是的话创建连麦主播
    protected void JudgeIsLinkMic(long mainAnchor,long firstMicUser) {
        // In link-mic mode this posts two hosts, the anchor first and the link user second.
        // Otherwise it posts the anchor alone, or nothing when mainAnchor is 0, in which case no
        // player is created. HostState ids are int, so the long ids are narrowed with a cast.
        Message msg = new Message();
        ArrayList<HostState> HostList = new ArrayList<HostState>();
        Message m = videoHandler.obtainMessage();
        // what = 0 is the only case videoHandler acts on.
        m.what = 0;

        if (isLinckMic) {
            Logger.i("当前为连麦模式");
            HostState mainhState = new HostState();
            mainhState.HostID = (int) mainAnchor;
            HostList.add(mainhState);
            HostState FhState = new HostState();
            FhState.HostID = (int) firstMicUser;
            HostList.add(FhState);
            m.obj = HostList;
            videoHandler.sendMessage(m);
        }else{
            if(mainAnchor != 0){
                Logger.i("当前有麦序第一位");
                HostState Host = new HostState();
                Host.HostID = (int) mainAnchor;
                HostList.add(Host);
                m.obj = HostList;
                videoHandler.sendMessage(m);
            }else{
                Logger.i("当前麦序第一位 即主播不在");
            }
        }
    }

    /**
     * Bound to the main looper because handling its message creates views and adds them to the
     * layout.
     */
    public Handler videoHandler = new Handler(Looper.getMainLooper()) {//因为要创建视频播放区域 所以在主线程
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // isWifiDialog must run before initVideoArea2, which reads the isCreateVideo
                    // value it sets. When the wifi dialog opens instead, isCreateVideo keeps its
                    // old value and the OK button starts the players later.
                    ArrayList<HostState> anchorlist = (ArrayList<HostState>) msg.obj;
                    // 初始化视频区域
                    isWifiDialog();
                    initVideoArea2(anchorlist);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The stored WIFI_STATE flag means watching is allowed only on wifi. On a non-wifi connection
     * with that flag set, the confirm dialog is shown. Its cancel button sets isCreateVideo to
     * false; its OK button turns the flag off and creates the videos. In every other connected
     * case, isCreateVideo becomes true.
     */
    private void isWifiDialog() {
        boolean isWifi = NetUtils.isWifi(PhoneLiveLookActivity.this);
        final boolean state = (Boolean) SPUtils.get(mContext, TTLiveConstants.WIFI_STATE, false);
        // Without any connection the method returns before setting isCreateVideo.
        if (!NetUtils.isConnected(PhoneLiveLookActivity.this)) {
            return;
        }
        if (!isWifi && state) {
            View view = initConfirmDailogEvent("您已开启只在wifi下观看，继续使用需要关闭该设置，可能会消耗手机流量，确认关闭？", mContext);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (pdialog != null) {
                        pdialog.cancel();
                    }
                    isCreateVideo = false;
                }
            };
            view.setOnClickListener(clickListener);
            // pdialog is the dialog that initConfirmDailogEvent has just built in the base class.
            pdialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    pdialog.cancel();
                    SPUtils.put(mContext, TTLiveConstants.WIFI_STATE, false);
                    isCreateVideo = true;
                    // By the time the user taps OK, initVideoArea2 has filled surfaceViewsMap, so
                    // every pending host gets a player.
                    createVideos2(surfaceViewsMap.keySet().iterator());
                }
            });
        } else {
            isCreateVideo = true;
        }
    }

    protected void initVideoArea(ArrayList<HostState> hostList) {

    }

    // 初始化视频区域
    protected void initVideoArea2(ArrayList<HostState> hostlist) {
        // Adds each host to both maps, with a placeholder handle and a new RenderGLSurfaceView
        // built on the application context. It then creates players right away when isCreateVideo
        // is true. An empty list does nothing, and a repeated host id overwrites its earlier
        // entries.
        Logger.i("初始化视频区域-------------------"+System.currentTimeMillis());
        if (hostlist.size() > 0) {
            Logger.i("HostList----size:"+hostlist.size());
            Logger.i("*******************","HostList--0--size:"+hostlist.get(0).HostID);
            if(hostlist.size()>1){
                Logger.i("*******************","HostList--1--size:"+hostlist.get(1).HostID);
            }
            for (HostState hState : hostlist) {
                hostsMap.put(hState.HostID, new Object());
                surfaceViewsMap.put(hState.HostID, new RenderGLSurfaceView(MyApplication.getInstance()));
                Logger.i("hostsMap----size:"+hostsMap.size());
                Logger.i("hState.HostID:"+hState.HostID);
                Logger.i("surfaceViewsMap----size:"+surfaceViewsMap.size());
                // The listener only logs and returns false, so touches on the video are not
                // consumed.
                surfaceViewsMap.get(hState.HostID).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Logger.i("onTouch  start");
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Logger.i("onTouch  ACTION_DOWN");
                                break;
                            case MotionEvent.ACTION_UP:
                                Logger.i("onTouch  ACTION_UP");
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }

            if (surfaceViewsMap.size() > 0) {
                Set<Integer> surfaceViewKeys = surfaceViewsMap.keySet();
                if (isCreateVideo) {
                    try {
                        createVideos2(surfaceViewKeys.iterator());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception during creation tears down the players already started, so
                        // a half-built layout does not keep playing.
                        if (isPlaying) {
                            DestroyPlay();
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void createVideos(Iterator iterator) {
    }

    /**用图片作布局时候使用**/
    @SuppressLint("NewApi")
    private void createVideos2(Iterator<Integer> iterator) {
        // For each key this creates a player, places its surface view and starts video and audio.
        // count grows only for players that were created, so the first successful host gets the
        // count 0 layout. The container is cleared first, so a second call rebuilds the layout
        // rather than adding to it.
        int count = 0;
        Logger.i("创建播放器-------------------"+System.currentTimeMillis());
        Logger.i("surfaceViewsMap.size==="+surfaceViewsMap.size());
        removeVideoViews();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            // The arguments 3 and 1 are passed unchanged to the native library.
            Object obj = Common.TT_playerCreate(key, 3, 1, surfaceViewsMap.get(key));
            Logger.i("主播:" + key + "创建.........." + key);
            int TT_playerCreateCount = 0;
            // Retries at most three times, one second apart: one initial try plus three retries,
            // with about three seconds of sleep before giving up on a host.
            while (obj == null) {
                if(TT_playerCreateCount>=3){
                    break ;
                }
                try {
                    int nextCount = TT_playerCreateCount + 1;
                    Logger.i("TT_playerCreate一号主播创建请求次数："+nextCount);
                    Thread.sleep(1000);
                    obj = Common.TT_playerCreate(key, 3, 1, surfaceViewsMap.get(key));
                    TT_playerCreateCount = nextCount;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            try {
                // A host whose player could not be created is skipped and does not advance count.
                // isPlaying reflects the last host tried.
                if (null == obj){
                    isPlaying = false;
                    continue;
                }
                isPlaying = true;
                Logger.i("create player success!");
                hostsMap.put(key, obj);
                // When the context is gone, the loop ends with the handle stored but no view
                // added.
                if (mContext == null) {
                    return;
                }
                LinearLayout newLayout = new LinearLayout(mContext);
                // Single host on a 1080 x 1920 screen with a 72 px status bar: height is 1920 - 72
                // = 1848 and width is 1920 * 3 / 4 = 1440. Since 1440 > 1080, both side margins
                // become -(1440 - 1080) / 2 = -180, which centers the view and crops 180 px on
                // each side.
                if (surfaceViewsMap.size() == 1) {//single layout
                    int layoutHeight = screenHeight - ScreenUtils.getStatusHeight(MyApplication.getInstance());
                    int layoutWidth = screenHeight * 3 / 4;
                    parentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                    int leftPx = 0;
                    if(layoutWidth>screenWidth){
                        leftPx = -(layoutWidth - screenWidth)/2 ;
                    }
                    parentParams.leftMargin = leftPx;
                    parentParams.rightMargin = leftPx;
                    newLayout.setLayoutParams(parentParams);
                    lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                    lp.gravity = Gravity.CENTER;
                    surfaceViewsMap.get(key).setLayoutParams(lp);
                    newLayout.addView(surfaceViewsMap.get(key));
                    videoContainer.addView(newLayout);
                    Logger.i("createVideos----单布局添加成功:hostID="+String.valueOf(surfaceViewsMap.get(key)));
                } else {//多布局
                    LinearLayout newLayout1 = (LinearLayout) LinearLayout.inflate(mContext, R.layout.item_surfaceview, null);
                    if (count == 0) {//第一个surfaView做全屏显示
                        int layoutHeight = (screenHeight - screenHeight) -ScreenUtils.getStatusHeight(MyApplication.getInstance());
                        int layoutWidth = layoutHeight * 3 / 4;
                        parentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                        lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                        lp.gravity = Gravity.LEFT;
                        surfaceViewsMap.get(key).setId(count);
                        newLayout1.setLayoutParams(parentParams);
                        surfaceViewsMap.get(key).setLayoutParams(lp);
                        newLayout1.removeAllViews();
                        newLayout1.addView(surfaceViewsMap.get(key));
                        videoContainer.addView(newLayout1);
                        Logger.i("createVideos----多布局添加成功newLayout1:width=" + newLayout1.getWidth() + ",height=" + newLayout1.getHeight());
                    } else {//第二个surfaceView做小屏显示
                        // Small overlay: on a 1920 px tall screen this is 192 x 144, pinned to the
                        // bottom right.
                        int layoutHeight = (screenHeight/10);
                        int layoutWidth = layoutHeight * 3 / 4;
                        parentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                        parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        parentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                        lp.gravity = Gravity.LEFT;
                        surfaceViewsMap.get(key).setLayoutParams(lp);
                        // Draws this surface above the full-size one so the overlay stays visible.
                        surfaceViewsMap.get(key).setZOrderMediaOverlay(true);
                        surfaceViewsMap.get(key).setId(count);
                        newLayout1.setLayoutParams(parentParams);
                        newLayout1.removeAllViews();
                        newLayout1.addView(surfaceViewsMap.get(key));
                        videoContainer.addView(newLayout1);
                        Logger.i("createVideos----多布局添加成功newLayout2:width=" + newLayout1.getWidth() + ",height=" + newLayout1.getHeight());
                    }
                    Logger.i("createVideos---fdsafdsa:width="+screenWidth+"height="+screenHeight);
                }
                // Video and audio start only when TT_playerStart returns 0; their own return
                // values are only logged.
                int start = Common.TT_playerStart(hostsMap.get(key));
                if(start ==0){
                    Logger.i("###########TT_playerStart---开启成功");
                    int playerVideo =  Common.TT_playerStartVideo(hostsMap.get(key));
                    Logger.i("###########TT_playerStartVideo###TT_playerStartVideo---"+playerVideo);
                    int playerAudio =  Common.TT_playerStartAudio(hostsMap.get(key));
                    Logger.i("###########TT_playerStartVideo###TT_playerStartAudio---"+playerAudio);
                    Logger.i("开始播放视频------------------"+System.currentTimeMillis());

                }
                count++;
                // Each created player schedules handler case -1 after 3000 ms, which shows the
                // guide and enables tap-to-heart.
                Message msg = Message.obtain();
                msg.arg1 = -1;
                handler.sendMessageDelayed(msg, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**用视频放置的时候放置**/
    public void createVideos1(Iterator iterator) {
        // Queued variant of creation. Instead of creating players here, it puts one requestType 1
        // message per host on MediaLibThreads. Each result returns through callBack to
        // mediaHandler case 1, which lays the surface out with seq as its count. seq is reset so
        // the first host that returns gets the count 0 layout.
        seq = 0;
        Logger.i("surfaceViewsMap.size==="+surfaceViewsMap.size());
        removeVideoViews();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            MediaRequestMsg msg = new MediaRequestMsg();
            msg.requestType = 1;
            msg.object = key;
            MediaLibThreads.getInstance().registCallBack(callBack);
            MediaLibThreads.getInstance().putRequstMsg(msg);
            Logger.i("主播:" + key + "创建.........." + (Integer) key);
        }
    }

    /**
     * Counts the surfaces laid out by mediaHandler case 1 and is passed as count to
     * createSurfaceLayout.
     */
    int seq = 0;
    /**
     * Bridges MediaLibThreads results to mediaHandler. The first argument becomes msg.what, which
     * mediaHandler switches on, and arg1 and obj are passed along.
     */
    MediaLibUICallBack callBack = new MediaLibUICallBack() {
        @Override
        public void sendMessageToUI(int seq, int arg1, Object obj) {
            Message msg = Message.obtain();
            msg.what = seq;
            msg.arg1 = arg1;
            msg.obj = obj;
            mediaHandler.sendMessage(msg);
        }
    };

    /**
     * Applies the same layout rules as createVideos2 to one host, but queues requestType 2 for the
     * key on MediaLibThreads instead of starting playback directly. A null handle sets isPlaying
     * to false and adds nothing.
     */
    public void createSurfaceLayout(int count, Integer key, Object obj) {
        try {
            if (obj == null) {
                isPlaying = false;
                return;
            }
            isPlaying = true;
            Logger.i("create player success!");
            hostsMap.put(key, obj);
            if (mContext == null) {
                return;
            }
            LinearLayout newLayout = new LinearLayout(mContext);
            if (surfaceViewsMap.size() == 1) {//single layout
                int layoutHeight = screenHeight - ScreenUtils.getStatusHeight(MyApplication.getInstance());
                int layoutWidth = screenHeight * 3 / 4;
                parentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                int leftPx = 0;
                if(layoutWidth>screenWidth){
                    leftPx = -(layoutWidth - screenWidth)/2 ;
                }
                parentParams.leftMargin = leftPx;
                parentParams.rightMargin = leftPx;
                newLayout.setLayoutParams(parentParams);
                lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                lp.gravity = Gravity.CENTER;
                surfaceViewsMap.get(key).setLayoutParams(lp);
                newLayout.addView(surfaceViewsMap.get(key));
                videoContainer.addView(newLayout);
                Logger.i("createVideos----单布局添加成功:hostID="+String.valueOf(surfaceViewsMap.get(key)));
            } else {//多布局
                LinearLayout newLayout1 = (LinearLayout) LinearLayout.inflate(mContext, R.layout.item_surfaceview, null);
                if (count == 0) {//第一个surfaView做全屏显示
                    int layoutHeight = (screenHeight - screenHeight) -ScreenUtils.getStatusHeight(MyApplication.getInstance());
                    int layoutWidth = layoutHeight * 3 / 4;
                    parentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                    lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                    lp.gravity = Gravity.LEFT;
                    surfaceViewsMap.get(key).setId(count);
                    newLayout1.setLayoutParams(parentParams);
                    surfaceViewsMap.get(key).setLayoutParams(lp);
                    newLayout1.removeAllViews();
                    newLayout1.addView(surfaceViewsMap.get(key));
                    videoContainer.addView(newLayout1);
                    Logger.i("createVideos----多布局添加成功newLayout1:width=" + newLayout1.getWidth() + ",height=" + newLayout1.getHeight());
                } else {//第二个surfaceView做小屏显示
                    int layoutHeight = (screenHeight/10);
                    int layoutWidth = layoutHeight * 3 / 4;
                    parentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                    parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    parentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
                    lp.gravity = Gravity.LEFT;
                    surfaceViewsMap.get(key).setLayoutParams(lp);
                    surfaceViewsMap.get(key).setZOrderMediaOverlay(true);
                    surfaceViewsMap.get(key).setId(count);
                    newLayout1.setLayoutParams(parentParams);
                    newLayout1.removeAllViews();
                    newLayout1.addView(surfaceViewsMap.get(key));
                    videoContainer.addView(newLayout1);
                    Logger.i("createVideos----多布局添加成功newLayout2:width=" + newLayout1.getWidth() + ",height=" + newLayout1.getHeight());
                }
                Logger.i("createVideos---fdsafdsa:width="+screenWidth+"height="+screenHeight);
            }
            MediaRequestMsg msg = new MediaRequestMsg();
            msg.requestType = 2;
            msg.object = key;
            MediaLibThreads.getInstance().putRequstMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**清除视频区域布局**/
    private void removeVideoViews(){
        // Clears the video area without touching native players. createVideos2 and createVideos1
        // call it so each new layout starts from an empty container.
        if (videoContainer == null) {
            return;
        }
        try {
            int childCount = videoContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout mLayout = (LinearLayout) videoContainer.getChildAt(i);
                if (mLayout != null) {
                    mLayout.removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoContainer.removeAllViews();
    }

    /**
     * Installs giftCallBack as the show response callback and asks for the gift tables. If the
     * service cannot be reached, the failure is printed and no request is sent.
     */
    private void loadGiftConfList() {
        try {
            IMServiceProxy.getService().setShowResponseCallBack(giftCallBack);
            GetGiftRequest request = new GetGiftRequest();
            request.setUserId(33);
            IMManager.GetGiftRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 底层通知消息处理逻辑
     */
    private Handler mediaHandler = new Handler(Looper.getMainLooper()) {
        // Main-looper handler for MediaLibThreads results. Case 1 lays out a created player. Case
        // 5 reports media room entry, where arg1 0 means success and triggers the mic state
        // request. Case 6 does what handler case -1 does. Other values are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 carries the host id and obj the player handle. seq grows after each
                    // layout, so only the first reply gets the full-size slot.
                    createSurfaceLayout(seq, (Integer) msg.arg1, msg.obj);
                    seq++;
                    break;
                case 5:
                    if (msg.arg1 == 0) {
                        Logger.i("enter room: " + currentChannelId + "success!");
                        GetMicStateInfo();
                    } else {
                        Logger.i("enter room: " + currentChannelId + "failed!");
                    }
                    break;
                case 6:
                    initGuidePage();
                    isClickHeart = true;
                    mainChatFragment.setClickHeart(isClickHeart);
                    break;
            }
        }
    };


    /**
     * 显示红包雨动画
     * @param currentAnimIndex 动画类型
     * @param currentIndex 位置
     * @param sendRedPackNotify 通知数据
     */
    private void showRedPocketRainAnim(ViewGroup ownerLayout,int currentAnimIndex,int currentIndex,SendRedPackNotify sendRedPackNotify){
        // Shows the rain layer and starts a ShowEmoViewManager for one red packet. Tapping a
        // packet sends the grab request. When the animation ends, that pack id is removed from
        // redPocketRainList and from TTLiveConstants.emoLists.
        redPocketRainLayout.setVisibility(View.VISIBLE);
        int time;
        // The rain lasts the rule's mobile validity when it is positive, else 30. If rules never
        // arrived, curRedPacketInfo is null and 30 is used.
        if(TTLiveConstants.curRedPacketInfo != null && TTLiveConstants.curRedPacketInfo.getMobilevalidity() > 0){
            time = TTLiveConstants.curRedPacketInfo.getMobilevalidity();
        }else{
            time = 30;
        }
        // Each call replaces showEmoViewManager, so hindRedPocketAnim works through the manager of
        // the latest rain.
        showEmoViewManager = new ShowEmoViewManager(mContext,ownerLayout,time,currentIndex,sendRedPackNotify, new ShowEmoViewManager.emoViewManagerCallBack() {
            @Override
            public void onManagerClick(SendRedPackNotify sendRedPackNotify) {
                //上传拆红包
                sendGrabRedPocketRequest(sendRedPackNotify);
            }

            @Override
            public void onAnimEnd(String packId) {
                if(null != redPocketRainList && redPocketRainList.size() >0){
                    for(int i = 0;i < redPocketRainList.size();i++){
                        if(packId.equals(redPocketRainList.get(i).getRed_pack().getPack_id())){//一个红包雨只显示一次
                            redPocketRainList.remove(i);//状态已经变更
                        }
                    }
                    if(null != TTLiveConstants.emoLists && TTLiveConstants.emoLists.size() >0){
                        for(int i = 0;i < TTLiveConstants.emoLists.size();i++){
                            Iterator it = TTLiveConstants.emoLists.get(i).entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                if(packId.equals(entry.getKey())){//一个红包雨只显示一次
                                    TTLiveConstants.emoLists.remove(i);//状态已经变更
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The notification of the last packet the user tapped. The grab reply is matched against its
     * pack id, and its data fills the popup.
     */
    SendRedPackNotify curSendRedPackNotify;

    /***
     * 抢红包请求
     * @param sendRedPackNotify 通知红包消息（原始）
     */
    public void sendGrabRedPocketRequest(SendRedPackNotify sendRedPackNotify){
        // Shows a loading dialog that grabRedPackResponseReceiver dismisses when the reply arrives
        // while this activity is in front.
        DialogUtils.initLoadDialog(this);
        curSendRedPackNotify = sendRedPackNotify;
        GrabRedPackRequest grabRequest = new GrabRedPackRequest();
        grabRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
        grabRequest.setPack_id(sendRedPackNotify.getRed_pack().getPack_id());
        IMManager.grabRedPacketRequest(grabRequest);
    }

    /**
     * Every accepted red packet notification comes through here: it is kept in the list and gets
     * its own rain in redPocketRainLayout.
     */
    private void addRedPocketList(SendRedPackNotify sendRedPackNotify){
        redPocketRainList.add(sendRedPackNotify);
        showRedPocketRainAnim(redPocketRainLayout,1,1,sendRedPackNotify);//显示红包雨动画
    }

    /**显示红包弹框**/
    private void showRedPocket(final SendRedPackNotify sendRedPackNotify){
        // Opens the red packet popup only for a real pack id; an empty id or the id "0" opens
        // nothing. CLOSE dismisses the popup, SHARE opens the share menu, and LUCK_RANK opens the
        // luck ranking.
        if(TextUtils.isEmpty(sendRedPackNotify.getRed_pack().getPack_id()) || "0".equals(sendRedPackNotify.getRed_pack().getPack_id())){
            return;
        }
        popWindowRedPocket = new PopWindowRedPocket(mainView,mContext,sendRedPackNotify,5,new PopWindowRedPocket.PopWindowRedPocketCallBack() {
            @Override
            public void onResult(String result) {
                if(result.equals("CLOSE")){
                    popWindowRedPocket.dismiss();
                }
                if(result.equals("SHARE")){
                    dealRedPocketShare();
                }
                if(result.equals("LUCK_RANK")){
                    showRedLuckRankPop(sendRedPackNotify);
                }
            }
        });
    }

    /**
     * Uses the same pack id check as showRedPocket. CLOSE dismisses both the ranking and the red
     * packet popup, while SHOW_REDPACkEt dismisses only the ranking so the packet popup stays.
     */
    private void showRedLuckRankPop(final SendRedPackNotify sendRedPackNotify) {
        if(TextUtils.isEmpty(sendRedPackNotify.getRed_pack().getPack_id()) || "0".equals(sendRedPackNotify.getRed_pack().getPack_id())){
            return;
        }
        popWindowRedLuckRank = new PopWindowRedLuckRank(mainView,mContext,sendRedPackNotify,new PopWindowRedLuckRank.PopWindowRedLuckRankCallBack() {
            @Override
            public void onResult(String result) {
                if(result.equals("CLOSE")){
                    if(popWindowRedLuckRank != null){
                        popWindowRedLuckRank.dismiss();
                    }
                    if(popWindowRedPocket != null){
                        popWindowRedPocket.dismiss();
                    }
                }
                if(result.equals("SHARE")){
                    dealRedPocketShare();
                }
                if(result.equals("SHOW_REDPACkEt")){
                    if(popWindowRedLuckRank != null){
                        popWindowRedLuckRank.dismiss();
                    }
                }
            }
        });
    }

    /**清除红包雨**/
    private void clearRedPocketAnim(){
        // Stops and empties the rain layer; used on room switch and in onDestroy.
        redPocketRainLayout.clearAnimation();
        redPocketRainLayout.setVisibility(View.GONE);
        redPocketRainLayout.removeAllViews();
    }

    /**隐藏该红包雨**/
    private void hindRedPocketAnim(String packId){
        // Does nothing before any rain has started. Otherwise it removes the rain of the given
        // pack through the current manager and drops the pack from redPocketRainList.
        if(null != showEmoViewManager){
            if(null != redPocketRainList && redPocketRainList.size() >0){
                for(int i = 0;i < redPocketRainList.size();i++){
                    if(packId.equals(redPocketRainList.get(i).getRed_pack().getPack_id())){//一个红包雨只显示一次
                        showEmoViewManager.removeRedPocketAnim(packId);
                        redPocketRainList.remove(i);//状态已经变更
                    }
                }
            }
        }
    }

    /**服务器最佳数据通知显示**/
    private String getBestFortunesString(PackUser sender,FortuneInfo fortuneInfo) {
        // Rounds the amount to one decimal, half up, through BigDecimal, so 2.45 gives 2.5 and
        // 3.04 gives 3.0. It then builds the best-luck line from the receiver's and sender's nick
        // names and ids.
        double money = fortuneInfo.getMoney();
        BigDecimal b1 = BigDecimal.valueOf(money);
        double f = b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return fortuneInfo.getReceiver().getNick_name() + "(" + fortuneInfo.getReceiver().getCute_tt() + ")"
                + "打开" + sender.getNick_name() + "(" + sender.getCute_tt() + ")" + "的红包获得了" + "" + f + "T币，手气排名第一！";
    }

    /**
     * Opens the share menu after a red packet. The three share actions ask the server for a share
     * URL and post the red packet text through ShareUtils with indices 0, 1 and 2. The hide and
     * displayImage actions do nothing.
     */
    private void dealRedPocketShare() {
        popWindowPhoneLiveShare = new PopWindowPhoneLiveShare(mainView,mContext,new PopWindowPhoneLiveShare.PopMenuPhoneLiveShareCallBack() {
            @Override
            public void onResult(final String action) {
                if(action.equals("hide")){//隐藏分享
                }
                if(action.equals("displayImage")){//显示分享图像

                }
                if(action.equals("SINA") || action.equals("WX") || action.equals("WXCIRCLE")){
                    // With no anchor the method returns before the dismiss below, so the share
                    // menu stays open.
                    if(currentAnchorId == 0){
                        ToastUtils.showLong(MyApplication.getInstance(),"主播不在，无法分享直播哦~");
                        return;
                    }
                    RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, currentAnchorId, "0", 1, new RoomInterFaceImpl.RoomShareCallback() {
                        @Override
                        public void requestRoomShareCallback(String shareUrl, String shareIamge) {
                            // A null URL falls back to a fixed page, and an empty image falls back
                            // to the room's user photo.
                            if(shareUrl == null){
                                shareUrl = "http://static.videoshare.example/live/mobile/index.html";
                            }
                            if(TextUtils.isEmpty(shareIamge)){
                                shareIamge = PhoneLiveLookActivity.this.currentRoom.getUserPhoto();
                            }
                            String shareTv;
                            // The share title is the room title, or the anchor name when the title
                            // is empty.
                            if(!TextUtils.isEmpty(currentRoom.getTitle())){
                                shareTv = currentRoom.getTitle();
                            }else{
                                shareTv = currentRoom.getAnchorname();
                            }
                            if(action.equals("SINA")){
                                share.authShare(0,shareTv,"我正在推手短视频观看直播中抢到了一个大红包，大家赶紧来抢吧！", shareIamge, shareUrl);
                            }
                            if(action.equals("WX")){
                                share.authShare(1,shareTv,"我正在推手短视频观看直播中抢到了一个大红包，大家赶紧来抢吧！", shareIamge, shareUrl);
                            }
                            if(action.equals("WXCIRCLE")){
                                share.authShare(2,shareTv,"我正在推手短视频观看直播中抢到了一个大红包，大家赶紧来抢吧！", shareIamge, shareUrl);
                            }
                        }

                        @Override
                        public void requestRoomShareError(VolleyError error) {
                            ToastUtils.showLong(MyApplication.getInstance(),"分享链接无效");
                        }
                    });
                }
                if(popWindowPhoneLiveShare != null){
                    popWindowPhoneLiveShare.dismiss();
                }
            }
        });
    }

    /** 获取礼物列表 **/
    protected void getGifList(String result) {
        // Replaces all three gift tables from the reply JSON; a null parse result keeps the old
        // tables.
        ReturnShowJson mygson = new Gson().fromJson(result, ReturnShowJson.class);
        if (null != mygson) {
            giftconfList = mygson.getGlobalgiftconf();
            giftEffectList = mygson.getGlobalgifteffect();
            giftGroupList = mygson.getGlobalgiftgroup();
        }
    }

    /**
     * Linear search by id in giftconfList; a null or empty list returns null.
     */
    public GiftConf getGifConf(int giftId) {
        if (null == giftconfList || giftconfList.size() == 0) {
            return null;
        }
        GiftConf giftConf = null;
        for (int i = 0; i < giftconfList.size(); i++) {
            giftConf = giftconfList.get(i);
            if (giftConf.getId() == giftId) {
                break;
            }
        }
        return giftConf;
    }

    /**处理结束直播**/
    public void dealEndLive(){
        // Shows the end layout and tears down the group, players, media room, receivers and pop
        // windows, but leaves the activity open. The statistics request goes out first. Its
        // receiver is not in unRegistReceiver's list, so the reply still fills the end layout.
        requestLiveStatics();
        endLayout.setVisibility(View.VISIBLE);
        UnRegisterInterestGroup();
        DestroyPlay();
        if(NetworkReceiver.isReconnectSuccess){
            Common.TT_leaveRoom((int)currentChannelId);
        }
        unRegistReceiver();
        hideAllPopWindow();
    }

    /**
     * Asks for the anchor's statistics in this channel; getPhoneLiveStaticsResponseReceiver shows
     * them.
     */
    private void requestLiveStatics() {
        GetLiveStatisticsInfoRequest request = new GetLiveStatisticsInfoRequest();
        request.setUserId(currentAnchorId);
        request.setChannelId(currentChannelId);
        IMManager.GetPhoneLiveStaticsRequest(request);
    }

    /**
     * Leaves the room and tears down before the base class handles the kick.
     */
    @Override
    public void dealKickOff() {
        exitRoom();
        exitShowRoom();
        super.dealKickOff();
    }

    /**
     * Leaves the room again and clears the rain and the static emoLists. It removes the statistics
     * receiver that unRegistReceiver keeps, drops the scene backgrounds, recycles the blur bitmaps
     * and releases sharing. Finally it resets the static gift selection to count 1, page 0, index
     * 0 and clears instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitRoom();
        exitShowRoom();

        clearRedPocketAnim();
        TTLiveConstants.emoLists.clear();
        unRegistReceiver();
        aImpl.unRegistReceiver(getPhoneLiveStaticsResponseReceiver);
        // Setting resource 0 removes the background drawables from both scene layouts.
        lastSceneLayout.setBackgroundResource(0);
        nextSceneLayout.setBackgroundResource(0);

        if (null != blurBitmap1 && !blurBitmap1.isRecycled()) {
            blurBitmap1.recycle();
        }
        if (null != blurBitmap2 && !blurBitmap2.isRecycled()) {
            blurBitmap2.recycle();
        }
        share.release();
        aImpl.realseContext();
        TTLiveConstants.GIFT_SELECT_COUNT = 1;
        TTLiveConstants.GIFT_SELECT_PAGE = 0;
        TTLiveConstants.GIFT_SELECT_INDEX = 0;
        instance = null;
        System.gc();
    }

    /**注册消息接收**/
    public void registReceiver() {
        // Registers every room receiver, keyed by the string form of its MsgResponseType. Several
        // receivers are fields of mainChatFragment, so the fragment must exist before this runs.
        // fillData calls it for each room entered.
        aImpl.registReceiver(enterChannelReceiver, String.valueOf(MsgResponseType.EnterChannelResponseType));
        aImpl.registReceiver(getChannelInfoReceiver, String.valueOf(MsgResponseType.GetChannelInfoResponseType));
        aImpl.registReceiver(GetChannelLimitUserListReceiver,
                String.valueOf(MsgResponseType.GetChannelLimitUserListResponseType));
        aImpl.registReceiver(setChannelLimitUserNotifyReceiver,
                String.valueOf(MsgResponseType.SetChannelLimitUserNotifyType));
        aImpl.registReceiver(sendSysBroadcastMsgReceiver,
                String.valueOf(MsgResponseType.SendSysBroadcastMsgRequestType));
        aImpl.registReceiver(setUserInfoReceiver, String.valueOf(MsgResponseType.GetUserInfoResponseType));
        aImpl.registReceiver(sendGiftResponseReceiver, String.valueOf(MsgResponseType.SendGiftResponseType));
        aImpl.registReceiver(getMicStateInfoReceiver, String.valueOf(MsgResponseType.GetMicStateInfoResponseType));
        aImpl.registReceiver(getGroupReceiver, String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));
        aImpl.registReceiver(getChannelBlackListReceiver,
                String.valueOf(MsgResponseType.GetChannelBlackListResponseType));
        aImpl.registReceiver(setChannelBlackUserNotifyReceiver,
                String.valueOf(MsgResponseType.SetChannelBlackUserNotifyType));
        aImpl.registReceiver(setChannelBroadcastNotifyReceiver,
                String.valueOf(MsgResponseType.SetChannelBroadcastNotifyType));
        aImpl.registReceiver(exitChannelNotifyReceiver, String.valueOf(MsgResponseType.ExitChannelNotifyType));
        aImpl.registReceiver(sendGiftNotifyReceiver, String.valueOf(MsgResponseType.SendGiftNotifyType));
        aImpl.registReceiver(userOnlineNotifyReceiver, String.valueOf(MsgResponseType.UserOnlineNotifyType));
        aImpl.registReceiver(onlineUserCountNotifyReceiver, String.valueOf(MsgResponseType.OnlineUserCountNotifyType));
        aImpl.registReceiver(mainChatFragment.getOnlineUserInfoReceiver,
                String.valueOf(MsgResponseType.GetOnlineUserInfoResponseType));
        aImpl.registReceiver(mainChatFragment.mainChatGetMsgReceiver,
                String.valueOf(MsgResponseType.RecvMsgRequestNotifyType));
        aImpl.registReceiver(mainChatFragment.friendVerificationReceiver,
                String.valueOf(MsgResponseType.FriendVerificationNotifyType));
        aImpl.registReceiver(FrozenChannelNotifyReceiver, String.valueOf(MsgResponseType.FrozenChannelNotifyType));
        aImpl.registReceiver(KickChannelUserNotifyReceiver, String.valueOf(MsgResponseType.KickChannelUserNotifyType));
        aImpl.registReceiver(ClickHeartNotifyReceiver, String.valueOf(MsgResponseType.ClickHeartNotifyType));
        aImpl.registReceiver(onStopLiveNotifyReceiver, String.valueOf(MsgResponseType.onNotifyStopLiveType));
        // Registered here but removed only in onDestroy, so end-of-live statistics still arrive
        // after unRegistReceiver.
        aImpl.registReceiver(getPhoneLiveStaticsResponseReceiver,
                String.valueOf(MsgResponseType.onLiveStatisticsInfoResponseType));
        aImpl.registReceiver(getGroupPushCTNotify, String.valueOf(MsgResponseType.GroupPushNotifyType));
        aImpl.registReceiver(FrozenUserNotifyReceiver, String.valueOf(MsgResponseType.FrozenUserNotifyType));
        aImpl.registReceiver(mainChatFragment.getExpendTopUserReceiver,
                String.valueOf(MsgResponseType.GetExpendTopUserResponseType));
        aImpl.registReceiver(mainChatFragment.setExpendTopUserChangeNotifyReceiver,
                String.valueOf(MsgResponseType.ExpendTopUserChangeNotify));
        aImpl.registReceiver(grabRedPackResponseReceiver, String.valueOf(MsgResponseType.OnGrabRedPackResponseType));
        aImpl.registReceiver(openRedPackResponseReceiver, String.valueOf(MsgResponseType.OnOpenRedPackResponseType));
        aImpl.registReceiver(sendRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifySendRedPackType));
        aImpl.registReceiver(getRulesConfigResponse, String.valueOf(MsgResponseType.OnGetRulesConfigResponseType));
        aImpl.registReceiver(getLuckyListResponse, String.valueOf(MsgResponseType.OnGetRedPackLuckyListResponseType));
        aImpl.registReceiver(openRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifyOpenRedPackType));
        aImpl.registReceiver(mainChatFragment.addToBlackListReceiver,
                String.valueOf(MsgResponseType.AddToBlackListResponse));
        aImpl.registReceiver(mainChatFragment.removeFromBlackListReceiver,
                String.valueOf(MsgResponseType.RemoveFromBlackListResponse));
    }

    /**注销消息接收**/
    private void unRegistReceiver() {
        // Removes the receivers registered by registReceiver, except the statistics one, and then
        // removes chatCallBack. The whole list sits in one try, so an exception stops every
        // removal after it and is only printed.
        try {
            aImpl.unRegistReceiver(enterChannelReceiver);
            aImpl.unRegistReceiver(getChannelInfoReceiver);
            aImpl.unRegistReceiver(GetChannelLimitUserListReceiver);
            aImpl.unRegistReceiver(setChannelLimitUserNotifyReceiver);
            aImpl.unRegistReceiver(sendSysBroadcastMsgReceiver);
            aImpl.unRegistReceiver(setUserInfoReceiver);
            aImpl.unRegistReceiver(getGroupPushCTNotify);
            aImpl.unRegistReceiver(getMicStateInfoReceiver);
            aImpl.unRegistReceiver(getGroupReceiver);
            aImpl.unRegistReceiver(sendGiftResponseReceiver);
            aImpl.unRegistReceiver(getChannelBlackListReceiver);
            aImpl.unRegistReceiver(setChannelBlackUserNotifyReceiver);
            aImpl.unRegistReceiver(setChannelBroadcastNotifyReceiver);
            aImpl.unRegistReceiver(exitChannelNotifyReceiver);
            aImpl.unRegistReceiver(sendGiftNotifyReceiver);
            aImpl.unRegistReceiver(userOnlineNotifyReceiver);
            aImpl.unRegistReceiver(onlineUserCountNotifyReceiver);
            aImpl.unRegistReceiver(FrozenChannelNotifyReceiver);
            aImpl.unRegistReceiver(KickChannelUserNotifyReceiver);
            aImpl.unRegistReceiver(mainChatFragment.getOnlineUserInfoReceiver);
            aImpl.unRegistReceiver(mainChatFragment.mainChatGetMsgReceiver);
            aImpl.unRegistReceiver(ClickHeartNotifyReceiver);
            aImpl.unRegistReceiver(onStopLiveNotifyReceiver);
            aImpl.unRegistReceiver(FrozenUserNotifyReceiver);
            aImpl.unRegistReceiver(mainChatFragment.getExpendTopUserReceiver);
            aImpl.unRegistReceiver(mainChatFragment.setExpendTopUserChangeNotifyReceiver);
            aImpl.unRegistReceiver(grabRedPackResponseReceiver);
            aImpl.unRegistReceiver(openRedPackResponseReceiver);
            aImpl.unRegistReceiver(sendRedPackNotifyReceiver);
            aImpl.unRegistReceiver(getRulesConfigResponse);
            aImpl.unRegistReceiver(getLuckyListResponse);
            aImpl.unRegistReceiver(openRedPackNotifyReceiver);
            aImpl.unRegistReceiver(mainChatFragment.friendVerificationReceiver);
            aImpl.unRegistReceiver(mainChatFragment.addToBlackListReceiver);
            aImpl.unRegistReceiver(mainChatFragment.removeFromBlackListReceiver);
            IMServiceProxy.getService().removeResponseCallBack(chatCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the numeric response type onto MsgResponseType by ordinal, ignoring values past the
     * enum's length. Group register and unregister results are only logged, with code 0 meaning
     * success.
     */
    public IMCallBack chatCallBack = new IMCallBack() {

        @Override
        public void onResponseCallBack(byte[] data, int seq, int responseType, int result) {
            if (responseType < MsgResponseType.values().length) {
                MsgResponseType msgResponsetype = MsgResponseType.values()[responseType];
                switch (msgResponsetype) {
                    case UnRegisterInterestGroupIdResponseType:
                        int code1 = IMManager.getResult(seq, data).getCode();
                        Logger.i("响应码===========" + code1);
                        if (code1 == 0) {
                            Logger.i("群注销成功===========");
                        }
                        break;
                    case RegisterInterestGroupIdResponseType:
                        Logger.i("进入注册群组响应..............");
                        int code = IMManager.getResult(seq, data).getCode();
                        Logger.i("响应码===========" + code);
                        if (code == 0) {
                            Logger.i("群注册成功===========");
                        }
                        break;
                    case SendGroupMsgResponseType:
                        Logger.i("进入群组发消息响应...........");
                        Logger.i("自己发送消息成功之后收到的回应===========");
                        break;
                    case RecvGroupMsgRequestNotifyType:
                        Logger.i("进入接收群消息..............");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**发送求进入房间请求回调**/
    private UpdateUiReceiver<EnterChannelResponse> enterChannelReceiver = new UpdateUiReceiver<EnterChannelResponse>() {

        // Code 0 starts the entry chain: user info, mute list, notice, media room entry and group
        // registration. Codes 499 (frozen), 502 (banned) and 503 (full) leave the room and finish
        // the activity with a toast. Any other code only shows the error and stays.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code,
                int size, String message) {
            IMManager.OnEnterChannelResponse(seq, data, code, size, message);
            if (code == 0) {
                getUserInfo();
                getChannelLimitUserList();
                getPhoneLiveNotice();
                connectVideoRoom();//连接视频房间
                RegisterGroup();
            } else if (code == 499) {// 被冻结
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该频道已被管理员冻结，暂时无法进入~~");
            } else if (code == 502) {// 被禁止该频道
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该帐号禁止进入该频道~~");
            } else if (code == 503) {// 人数已满
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该房间频道人数已满~~");
            } else {
                ToastUtils.showLong(mContext, "进入房间失败：错误码" + message + " ,请退出房间，稍后重试！");
            }
        }
    };

    /**发送群消息通知**/
    public UpdateUiReceiver<GroupPushCT> getGroupPushCTNotify = new UpdateUiReceiver<GroupPushCT>() {

        // Filters group pushes by notify_type: 0 and unknown types are dropped, 1 and 100 to 102
        // pass, and 2 passes only for the current channel. For example, a type 2 push for channel
        // 123 while watching 456 is dropped. Only a GetGift command builds a chat entry, and it is
        // shown as a channel gift marquee only when show_type is 2 or 3.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            Logger.i("群消息推送通知");
            try {
                GroupPushCT notify = IMManager.getGroupPushNotify(seq, data);
                if(notify == null){
                    return;
                }
                if("0".equals(notify.getNotify_type())){
                    return;
                }else if("1".equals(notify.getNotify_type())){
                }else if("2".equals(notify.getNotify_type())){
                    if(!(currentChannelId+"").equals(notify.getChannel_id())){
                        return;
                    }
                }else if("100".equals(notify.getNotify_type()) || "101".equals(notify.getNotify_type())
                                        || "102".equals(notify.getNotify_type())){
                }else{
                    return;
                }
                boolean isGift =  false;
                RoomChat msgchat = new RoomChat();
                if (notify.getCmd().equals("GetGift")) {
                    msgchat.contentType = 6;
                    // Numeric fields are parsed from strings; a malformed value throws and the
                    // catch drops the push.
                    msgchat.fromId = Long.valueOf(notify.getUserid());
                    msgchat.nickName = notify.getNick_name();
                    msgchat.giftID = Integer.parseInt(notify.getGift_id());
                    msgchat.giftCount = Integer.parseInt(notify.getCount());
                    msgchat.curShowContinueNum = Integer.parseInt(notify.getGroup());
                    msgchat.channel_id = Long.parseLong(notify.getChannel_id());
                    msgchat.giftAnimTopView = findViewById(R.id.room_transparent1);
                    GiftConf giftConf = getGifConf(msgchat.giftID);
                    if (null != giftConf) {
                        msgchat.giftImageURL = giftConf.getPic();
                    }
                    isGift = true;
                }
                // 跑马灯类型，则走道具消息
                String showType = notify.getShow_type();
                if ("2".equals(showType) || "3".equals(showType)) {
                    if(isGift){
                        NobleAnimManager.getInstance().hideAllPopWindow();
                        ChannelGiftAnimManager.getInstance().startShowChannelAnim(msgchat);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**正常获取用户信息**/
    private UpdateUiReceiver<SetUserInfoRequest> setUserInfoReceiver = new UpdateUiReceiver<SetUserInfoRequest>() {

        // Stores this user's channel manage level and writes the noble and VIP levels into the
        // global user, then asks for channel info. A null parse result stops the chain there.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            SetUserInfoRequest setUserInfoRequest = IMManager.OnGetUserInfoResponse(seq, data,
                    code, size, message);
            if (setUserInfoRequest != null) {
                Logger.i("获取秀场用户信息"+setUserInfoRequest.getUid() + "++getCalias" + setUserInfoRequest.getCalias()
                        + "++getHeader_pic_id" + setUserInfoRequest.getHeader_pic_id() + "++getVip_level" + setUserInfoRequest.getVip_level());
                currentmanagelevel = setUserInfoRequest.getChannel_manage_level();
                TTLiveConstants.CONSTANTUSER.setNobleLevel(setUserInfoRequest.getNoble_level()+"");
                TTLiveConstants.CONSTANTUSER.setVipLevel(setUserInfoRequest.getVip_level()+"");

                getChannelInfo();// 成功之后再获取频道信息
            }
        }
    };

    /**正常获取频道信息**/
    private UpdateUiReceiver<GetChannelInfoResponse> getChannelInfoReceiver = new UpdateUiReceiver<GetChannelInfoResponse>() {

        // Keeps the channel's visitor text length when the setup and member limit are present.
        // Both branches of the manage level check set the phone live input limit to 200.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            ChannelInfoResult channelInfoResult = IMManager.OnGetChannelInfoResponse(seq, data,
                    code, size, message);
            if (channelInfoResult != null && channelInfoResult.ChannelInfo != null) {

                Logger.i(channelInfoResult.ChannelInfo.ChannelName);

                if (channelInfoResult.channelsetup != null
                        && channelInfoResult.channelsetup.memberlimit != null) {
                    currentlimitInputWordNum = channelInfoResult.channelsetup.memberlimit.channelvisitorsendtextlength;
                     if(currentmanagelevel == 0){
                         TTLiveConstants.phonelive_limitInputNum = 200;
                     }else{
                         TTLiveConstants.phonelive_limitInputNum = 200;
                     }
                }
            } else {
                Logger.i("获取频道信息失败！");
            }
        }
    };

    /**
     * 获取频道被远程禁言用户响应
     */
    private UpdateUiReceiver<GetChannelLimitUserListResponse> GetChannelLimitUserListReceiver = new UpdateUiReceiver<GetChannelLimitUserListResponse>() {
        // Recomputes the mute flag from the full list: it stays false unless the current user id
        // appears, and the loop stops at the first match.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            GetChannelLimitUserListResponse getChannelLimitUserListResponse = IMManager
                    .OnGetChannelLimitUserList(seq, data, code, size, message);
            int num = getChannelLimitUserListResponse.getLimit_msg_u().size();
            PopWindowPhoneLiveChat.isInputLimit = false;
            for (int i = 0; i < num; i++) {
                long limitUser = getChannelLimitUserListResponse.getLimit_msg_u().get(i).longValue();
                if (currentUserId == limitUser) {
                    PopWindowPhoneLiveChat.isInputLimit = true;
                    break;
                }
            }

        }
    };

    /**
     * 频道远程禁言，禁止被踢人员通知
     */
    private UpdateUiReceiver<SetChannelLimitUserNotify> setChannelLimitUserNotifyReceiver = new UpdateUiReceiver<SetChannelLimitUserNotify>() {

        // Acts only on notices about the current user with operator type 2. Option 1 mutes the
        // chat input; any other option unmutes it.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            SetChannelLimitUserNotify setChannelLimitUserNotify = IMManager
                    .OnNotifySetChannelLimitUser(seq, data, code, size, message);
            if (currentUserId == setChannelLimitUserNotify.getUid()) {
                if (setChannelLimitUserNotify.getOperator_type() == 2) {
                    if (setChannelLimitUserNotify.getOperator_opt() == 1) {// 开启禁言
                        PopWindowPhoneLiveChat.isInputLimit = true;
                    } else {
                        PopWindowPhoneLiveChat.isInputLimit = false;
                    }
                }
            }
        }
    };

    /**麦序状态信息响应**/
    private UpdateUiReceiver<GetMicStateInfoResponse> getMicStateInfoReceiver = new UpdateUiReceiver<GetMicStateInfoResponse>() {

        // Ends the loading screen and decides what to show. Link-mic mode is set when the server
        // reports a link mode and currentLinkMicId is non-zero. Players are built when a first mic
        // user exists; otherwise the ended screen appears.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            GetMicStateInfoResponse getMicStateInfoResponse = IMManager
                    .OnGetMicStateInfoResponse(seq, data, code, size, message);
            Logger.i("接受麦序主播状态---------------------");
            Logger.i(currentAnchorId+"----->接受麦序状态通知currentAnchorId");
            mainChatFragment.currentAnchorId = currentAnchorId;
            stopLoadLiveAnim();
            if (getMicStateInfoResponse.getCurrentLinkMicMode() != 0 && currentLinkMicId != 0) {
                isLinckMic = true;
            }
            if (isLinckMic == false && getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                switch ("" + getMicStateInfoResponse.getFirstIdMediaState()) {
                    case "0":

                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;

                    default:

                        break;
                }
            }

            // Players are rebuilt for currentAnchorId, plus currentLinkMicId in link mode, not for
            // the first mic id itself. DestroyPlay runs first so an old layout is not left behind.
            if (getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                DestroyPlay();
                CreatePlayer(currentAnchorId , currentLinkMicId);
            } else {
                // No one on the mic means the live has ended: the end layout is shown, receivers
                // are removed and the statistics requested.
                ToastUtils.showShort(PhoneLiveLookActivity.this, "直播已结束~");
                endLayout.setVisibility(View.VISIBLE);
                unRegistReceiver();
                requestLiveStatics();
            }
        }
    };

    /**送礼物回应**/
    private UpdateUiReceiver<SendGiftResponse> sendGiftResponseReceiver = new UpdateUiReceiver<SendGiftResponse>() {

        // On success, updates the matching global balance from remain: currency 1 sets the balance
        // and currency 3 sets tj_balance. Other currency values change nothing.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            SendGiftResponse sendGiftResponse = IMManager.OnSendGiftResponse(seq, data, code, size,
                    message);
            Logger.i("发送礼物回应");
            if(sendGiftResponse.getErrorCode() != 0){
                ToastUtils.show(MyApplication.getInstance(),"送礼物失败",1);
            }else{
                if(sendGiftResponse.getCurrency() == 1){
                    double balance = sendGiftResponse.getRemain();
                    TTLiveConstants.CONSTANTUSER.setBalance(balance);
                }
                if(sendGiftResponse.getCurrency() == 3){
                    double tj_balance = sendGiftResponse.getRemain();
                    TTLiveConstants.CONSTANTUSER.setTj_balance(tj_balance);
                }
            }

        }
    };

    /**通知用户在线**/
    private UpdateUiReceiver<UserOnlineNotify> userOnlineNotifyReceiver = new UpdateUiReceiver<UserOnlineNotify>() {
        // On code 0, copies the new user's fields into a UserInfo. A ttid whose decimal form
        // starts with 44 goes to the robot list; others go to addUserList with 0 as its first
        // argument.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            UserOnlineNotify userOnlineNotify = IMManager.OnNotifyUserOnline(seq, data, code, size,
                    message);
            if (code == 0) {
                Logger.i("如果列表人数不是10 的倍数   手动加入");
                UserInfo userInfo = new UserInfo();
                userInfo.setCalias(userOnlineNotify.getCalias());
                userInfo.setHeader_pic_id(userOnlineNotify.getHeader_pic_id().trim());
                userInfo.setUid(userOnlineNotify.getUid());
                userInfo.setNoble_level(userOnlineNotify.getNoble_level());
                userInfo.setTtid(userOnlineNotify.getTtid());
                if ((userInfo.getTtid() + "").startsWith("44")){// 机器人不进入显示
                    mainChatFragment.addRobotUserList(userInfo);
                } else {
                    mainChatFragment.addUserList(0, userInfo);
                }
            }
            Logger.i("通知房间有用户进入");
        }
    };

    /**通知在线人数**/
    private UpdateUiReceiver<OnlineUserCountNotify> onlineUserCountNotifyReceiver = new UpdateUiReceiver<OnlineUserCountNotify>() {

        // Only logs the count on code 0; no field or view is updated.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            OnlineUserCountNotify onlineUserCountNotify = IMManager.OnNotifyOnlineUserCount(seq,
                    data, code, size, message);
            if (code == 0) {
                Logger.i(onlineUserCountNotify.toString());
            }
            Logger.i("通知房间当前房间人数");
        }
    };

    /**通知送礼物**/
    private UpdateUiReceiver<SendGiftNotify> sendGiftNotifyReceiver = new UpdateUiReceiver<SendGiftNotify>() {

        // Drops gifts while the loading screen is still visible. Otherwise it builds a contentType
        // 2 chat entry, marked isSelf when the sender is this user, and looks up the gift image.
        // It then posts both the chat line and the gift animation to the UI thread.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            Logger.i("通知房间有用户送礼物给主播");
            if(preparePhoneLiveLayout != null && preparePhoneLiveLayout.getVisibility() == View.VISIBLE){   //直播未开始前屏蔽礼物
                return ;
            }
            SendGiftNotify sendGiftNotify = IMManager.OnNotifySendGift(seq, data, code, size,
                    message);
            if (code == 0) {
                final RoomChat roomChat = new RoomChat();
                roomChat.chatPersonPic = sendGiftNotify.getUser_header_pic_id();
                roomChat.giftCount = sendGiftNotify.getCount();
                roomChat.giftID = sendGiftNotify.getGift_id();
                roomChat.fromId = sendGiftNotify.getUid();
                roomChat.nickName = sendGiftNotify.getCalias();
                roomChat.contentType = 2;
                roomChat.continueFlag = sendGiftNotify.getContinus_pay();
                roomChat.curShowContinueNum = sendGiftNotify.getContinue_count();
                roomChat.nobleLevel = sendGiftNotify.getUsr_noble_level();
                roomChat.playLevel = sendGiftNotify.getUser_level();
                if (TTLiveConstants.CONSTANTUSER.getUserID() == sendGiftNotify.getUid()) {
                    roomChat.isSelf = true;
                } else {
                    roomChat.isSelf = false;
                }
                GiftConf giftConf = getGifConf(roomChat.giftID);
                if (null != giftConf) {
                    roomChat.giftImageURL = giftConf.getPic();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainChatFragment.addChatInfo(roomChat);
                        mainChatFragment.showGiftAnim(roomChat);
                    }
                });
            }
        }
    };

    /**获取频道成功黑名单通知**/
    private UpdateUiReceiver<GetChannelBlackListResponse> getChannelBlackListReceiver = new UpdateUiReceiver<GetChannelBlackListResponse>() {
        // Leaves the room on the first entry whose hacker id is the current user; other entries
        // are ignored.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            Logger.i("获取频道黑名单回应---------------------");
            GetChannelBlackListResponse getChannelBlackListResponse = IMManager
                    .OnGetChannelBlackListResponse(seq, data, code, size, message);

            for (int i = 0; i < getChannelBlackListResponse.getUserCount(); i++) {
                BlackUser blackUser = getChannelBlackListResponse.getUserList().get(i);
                if (currentUserId == blackUser.getHacker_u()) {
                    ToastUtils.showLong(mContext, "黑名单用户");
                    exitRoom();
                    exitShowRoom();
                    return;
                }
            }
            Logger.i("currentChannelId:" + currentChannelId);
        }
    };

    /**
     * Only the gift reply is handled, and its JSON goes to getGifList. Types beyond the enum
     * length are ignored.
     */
    public ShowCallBack giftCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(byte[] data, int seq, int responseType, int result,
                int code, int size, String message) {
            if (responseType < MsgResponseType.values().length) {
                MsgResponseType msgResponsetype = MsgResponseType.values()[responseType];
                Logger.i("msgType", "ShowCallBack" + responseType);
                switch (msgResponsetype) {
                    case GetGiftResponseType:
                        GetGiftResponse giftResponse = IMManager.OnGetGiftResponse(seq, data, code,
                                size, message);
                        Logger.i("获取礼物区回应");
                        getGifList(giftResponse.getGiftJson());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**群消息通知**/
    private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        // Only COMPERE group messages are shown. Message type 0 maps to contentType 0; other types
        // keep RoomChat's default. Parse errors are caught and the message is dropped.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            try {
                final RecvGroupMsgRequest msg = IMManager.getGroupMessage(seq, data);
                if(msg.getGroupType() != GroupType.COMPERE_GROUP_TYPE){
                    return ;
                }
                Logger.i("接收到的MSG是---------" + data);
                Logger.i("fdfsdfsdfsdfsd" + "接收群消息广播..............");
                final RoomChat msgchat = new RoomChat();
                msgchat.message = msg.getMessageContent();
                Logger.i("fdfsdfsdfsdfsd" + "接收群消息广播.............." + msg.getMessageContent());
                if (msg.getMessageType() == 0) {
                    msgchat.contentType = 0;
                }
                msgchat.fromId = msg.getFromId();
                if (TTLiveConstants.CONSTANTUSER.getUserID() == msg.getFromId()) {
                    msgchat.isSelf = true;
                } else {
                    msgchat.isSelf = false;
                }
                msgchat.playLevel = 0;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mainChatFragment.addChatInfo(msgchat);// 群广播
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**频道通知公告**/
    private UpdateUiReceiver<SendSysBroadcastMsgRequest> sendSysBroadcastMsgReceiver = new UpdateUiReceiver<SendSysBroadcastMsgRequest>() {

        // Parses the broadcast reply without showing anything.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            Logger.i(msgtype + ":start");
            IMManager.OnSendSysBroadcastMsgResponse(seq, data, code, size, message);
            Logger.i(msgtype + ":end");
        }
    };

    /**频道冻结通知**/
    private UpdateUiReceiver<FrozenChannelNotifyResponse> FrozenChannelNotifyReceiver = new UpdateUiReceiver<FrozenChannelNotifyResponse>() {

        // Leaves the room only when the frozen channel is the one being watched, then shows the
        // server's reason.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            FrozenChannelNotifyResponse frozenChannelNotifyResponse = IMManager
                    .onNotifyFrozenChannel(seq, data, code, size, message);

            if (frozenChannelNotifyResponse.getChannelid() == currentChannelId) {
                exitRoom();
                exitShowRoom();

                ToastUtils.showLong(mContext, frozenChannelNotifyResponse.getReason());
            }
        }
    };

    /**获取红包规则返回**/
    private UpdateUiReceiver<RecvMsgRequest> getRulesConfigResponse = new UpdateUiReceiver<RecvMsgRequest>() {

        // Parses the rules JSON and builds one allocation entry per rule; after the loop,
        // curRedPacketInfo holds the last rule. A missing key throws JSONException, which ends the
        // loop. For example, with three rules where the third lacks wishes, curRedPacketInfo ends
        // as the second.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            String roomRuleStr = IMManager.getRedPacketRuleConfig(seq, data, code, size, message).getRed_packets();
            try {
                JSONObject roomruleobject = new JSONObject(roomRuleStr);
                JSONArray rules = roomruleobject.getJSONArray("rules");
                rules.length();
                if (rules != null) {
                    if (rules.length() > 0) {
                        List<MyRedPacketsAllocationInfo> myRedPacketsAllocationInfos = new ArrayList<MyRedPacketsAllocationInfo>();
                        for (int i = 0; i < rules.length(); i++) {
                            JSONObject ruleObj = rules.getJSONObject(i);
                            MyRedPacketsAllocationInfo myRedPacketsAllocationInfo = new MyRedPacketsAllocationInfo();
                            myRedPacketsAllocationInfo.setFallcount(ruleObj.getInt("fallcount"));
                            myRedPacketsAllocationInfo.setRedId(ruleObj.getInt("id"));
                            myRedPacketsAllocationInfo.setImvalidity(ruleObj.getInt("imvalidity"));
                            myRedPacketsAllocationInfo.setMobilevalidity(ruleObj.getInt("mobilevalidity"));
                            myRedPacketsAllocationInfo.setMaxTotal(ruleObj.getDouble("moneymax"));
                            myRedPacketsAllocationInfo.setMinTotal(ruleObj.getDouble("moneymin"));
                            myRedPacketsAllocationInfo.setName(ruleObj.getString("name"));
                            myRedPacketsAllocationInfo.setNoticeTb(ruleObj.getDouble("noticemoney"));
                            myRedPacketsAllocationInfo.setMaxPacketNum(ruleObj.getInt("numbermax"));
                            myRedPacketsAllocationInfo.setMinPacketNum(ruleObj.getInt("numbermin"));
                            myRedPacketsAllocationInfo.setPcvalidity(ruleObj.getInt("pcvalidity"));
                            myRedPacketsAllocationInfo.setMaxPacketPrice(ruleObj.getDouble("permoneymax"));
                            myRedPacketsAllocationInfo.setRedType(ruleObj.getInt("type"));
                            myRedPacketsAllocationInfo.setBenediction(ruleObj.getString("wishes"));
                            myRedPacketsAllocationInfo.setHasData(true);
                            myRedPacketsAllocationInfos.add(myRedPacketsAllocationInfo);
                            TTLiveConstants.curRedPacketInfo = myRedPacketsAllocationInfo;
                        }
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    };

    /**被Vip或管理员冻结通知**/
    protected UpdateUiReceiver<FrozenUserNotifyResponse> FrozenUserNotifyReceiver = new UpdateUiReceiver<FrozenUserNotifyResponse>() {

        // When the current user is frozen, this calls ExitToActivity with this class, leaves the
        // room and shows the reason or a default text. It then sends the logout, clears the login
        // flag and the global user, and finishes. When online, it marks the reconnect as not
        // successful, calls dealnetworkConnect on the current activity and opens MainActivity. The
        // logout must go out before CONSTANTUSER is set to null, since it reads the user id.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            FrozenUserNotifyResponse frozenUserNotifyResponse = IMManager.onNotifyFrozenUser(seq, data, code, size, message);
            if (frozenUserNotifyResponse.getUid() == currentUserId) {
                MyApplication.ExitToActivity(PhoneLiveLookActivity.class);
                exitRoom();
                exitShowRoom();
                if (TextUtils.isEmpty(frozenUserNotifyResponse.getReason())) {
                    ToastUtils.showLong(mContext, "您的帐号已被冻结，暂时无法登录！");
                } else {
                    ToastUtils.showLong(mContext, frozenUserNotifyResponse.getReason());
                }
                IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);// 客户端主动注销
                SpUtil.put("user_islogin", false);
                TTLiveConstants.CONSTANTUSER = null;
                SharedPreferences_storage.SetIsstra(PhoneLiveLookActivity.this, "0");
                finishActivity();
                // 断开连接回调
                if (MyApplication.getInstance().isNetConnected()) {
                    NetworkReceiver.isReconnectSuccess = false;
                    ((BaseActivity) MyApplication.curActivity).dealnetworkConnect();
                }
                // 转跳到首页
                switchActivity(PhoneLiveLookActivity.this, MainActivity.class);
            }
        }
    };

    /**被请出频道通知**/
    private UpdateUiReceiver<KickChannelUserNotify> KickChannelUserNotifyReceiver = new UpdateUiReceiver<KickChannelUserNotify>() {

        // Compares against the global user id rather than currentUserId; a match leaves the room
        // with a toast.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            KickChannelUserNotify kickChannelUserNotify = IMManager.onNotifyKickChannelUser(seq,
                    data, code, size, message);
            if (kickChannelUserNotify.getUid() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "您已被管理员请出该房间~");
            }
        }
    };

    /**频道广播通知（系统公告接受）**/
    private UpdateUiReceiver<SetChannelBroadcastNotify> setChannelBroadcastNotifyReceiver = new UpdateUiReceiver<SetChannelBroadcastNotify>() {

        // On code 0, adds the broadcast as a contentType 9 line with a system broadcast prefix.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            SetChannelBroadcastNotify setChannelBroadcastNotify = IMManager
                    .OnNotifySetChannelBroadcast(seq, data, code, size, message);
            if (code == 0) {
                final RoomChat chat = new RoomChat();
                chat.contentType = 9;
                chat.message = "系统广播:" + setChannelBroadcastNotify.getBroadcast_msg();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainChatFragment.addChatInfo(chat);
                    }
                });
            }
            Logger.i("通知房间有系统广播");
        }
    };

    /**频道退出通知**/
    private UpdateUiReceiver<ExitChannelNotify> exitChannelNotifyReceiver = new UpdateUiReceiver<ExitChannelNotify>() {
        // On code 0, removes the leaving user from the online list. When that user is the anchor,
        // it sends exitRoom and shows the end screen through dealEndLive instead of closing the
        // activity.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            ExitChannelNotify exitChannelNotify = IMManager.OnNotifyExitChannel(seq, data, code,
                    size, message);
            if (code == 0) {
                mainChatFragment.removeUser(exitChannelNotify.getBy_operator_uid());
                if(currentAnchorId == exitChannelNotify.getBy_operator_uid()){//当前主播退出 结束当前直播
                    Logger.i("收到主播异常结束通知");
                    exitRoom();
                    dealEndLive();
                }
            }
            Logger.i("通知房间有用户退出房间");
        }
    };

    /**频道设置黑名单通知**/
    private UpdateUiReceiver<SetChannelBlackUserNotify> setChannelBlackUserNotifyReceiver = new UpdateUiReceiver<SetChannelBlackUserNotify>() {

        // A blacklist notice naming the current user shows a toast and leaves the room.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            SetChannelBlackUserNotify setChannelBlackUserNotify = IMManager
                    .OnNotifySetChannelBlackUser(seq, data, code, size, message);
            if (code == 0) {
                if (currentUserId == setChannelBlackUserNotify.getHacker_u()) {
                    Logger.i("我是黑名单");
                    ToastUtils.show(MyApplication.getInstance(), "您已被管理员请出该房间", 0);// 踢出拉黑
                    exitRoom();
                    exitShowRoom();
                }
            }
            Logger.i("通知房间有管理员设置频道黑名单");
        }
    };

    /**主播点赞通知**/
    private UpdateUiReceiver<ClickHeartNotify> ClickHeartNotifyReceiver = new UpdateUiReceiver<ClickHeartNotify>() {
        // On code 0, adds a heart of the notified type to the animation and posts a contentType 10
        // chat entry built from the notice. The gender is taken from the local user's sex field.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            final ClickHeartNotify notify = IMManager.OnGetClickHeartNotify(seq, data, code, size,
                    message);
            if (code == 0) {
                mainChatFragment.onlyAddHeart(notify.getHeart_type());

                final RoomChat clickHeart = new RoomChat();
                clickHeart.nickName = notify.getCalias();
                clickHeart.contentType = 10;
                clickHeart.heart_type = notify.getHeart_type();
                clickHeart.playLevel = notify.getUser_level();
                clickHeart.fromId = notify.getUid();
                clickHeart.nobleLevel = notify.getUser_noble();
                clickHeart.vipLevel = notify.getUser_vip_level();
                clickHeart.channelManageLevel = notify.getChannel_manage_level();

                if ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())) {
                    clickHeart.gender = 1;
                } else {
                    clickHeart.gender = 0;
                }
                clickHeart.ttNum = notify.getTtid() + "";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainChatFragment.dealClickHeartNotify(clickHeart);
                    }
                });
            }
        }
    };

    // 抢红包操作
    /**抢红包请求返回**/
    private UpdateUiReceiver<GrabRedPackResponse> grabRedPackResponseReceiver = new UpdateUiReceiver<GrabRedPackResponse>() {

        // Acts only while this activity is in front. After dismissing the loading dialog, it
        // ignores replies for any packet other than curSendRedPackNotify, then opens the popup.
        // Result 0 prepares opening; 1 means expired and also hides the luck button; 2 means all
        // taken; 3 means already grabbed. Results 1 to 3 also remove that packet's rain.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            if (MyApplication.curActivity == PhoneLiveLookActivity.this) {
                DialogUtils.dismiss();
                GrabRedPackResponse grabRedPackResponse = IMManager.onGrabRedPacketResponse(seq, data, code, size,message);
                // 成功或失败消息
                int qiangState = grabRedPackResponse.getResult().getCode();
                //判断是否拆的是这个红包雨中的红包
                if(!grabRedPackResponse.getPack_id().equals(curSendRedPackNotify.getRed_pack().getPack_id())){
                    return;
                }
                showRedPocket(curSendRedPackNotify);
                if(popWindowRedPocket != null){
                    if(qiangState == 0){//成功
                        popWindowRedPocket.prepareOpenRedPocket();
                    }else{
                        switch (qiangState) {
                            case 1:// 过期
                                popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
                                popWindowRedPocket.hindLuckRankBtn();
                                hindRedPocketAnim(grabRedPackResponse.getPack_id());
                                break;
                            case 2:// 拆完
                                popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
                                hindRedPocketAnim(grabRedPackResponse.getPack_id());
                                break;
                            case 3:// 自己抢过
                                popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
                                hindRedPocketAnim(grabRedPackResponse.getPack_id());
                                break;
                        }
                    }
                }
            }
            Logger.i("抢红包的响应");
        }
    };


    //拆红包操作
    /** 拆红包回复**/
    private UpdateUiReceiver<OpenRedPackResponse> openRedPackResponseReceiver = new UpdateUiReceiver<OpenRedPackResponse>() {

        // Open reply codes differ from grab codes: 0 opens, 2 is expired, 3 is all taken and 4 is
        // already grabbed. While a popup exists, the packet's rain is removed whatever the result.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            if (MyApplication.curActivity == PhoneLiveLookActivity.this) {
                DialogUtils.dismiss();
                OpenRedPackResponse openRedPackResponse = IMManager.onOpenRedPackResponse(seq, data, code, size,message);
                // 成功或失败消息
                int openState = openRedPackResponse.getResult().getCode();
                if(popWindowRedPocket != null){
                    if(openState == 0){
                        popWindowRedPocket.openRedPocket(openRedPackResponse);
                    }else{
                        switch (openState) {
                            case 2:// 过期
                                popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
                                popWindowRedPocket.hindLuckRankBtn();
                                break;
                            case 3:// 拆完
                                popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
                                break;
                            case 4:// 自己抢过
                                popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
                                break;
                        }
                    }
                    hindRedPocketAnim(openRedPackResponse.getPack_id());
                }
            }
            Logger.i("打开红包的响应");
        }
    };

    /**红包手气排行榜**/
    private UpdateUiReceiver<GetLuckyListResponse> getLuckyListResponse = new UpdateUiReceiver<GetLuckyListResponse>() {

        // Only updates an open ranking popup while this activity is in front. Code 0 fills the
        // list, 1 closes it with an expired toast, and 2 shows the state where nobody got a
        // packet.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            if (MyApplication.curActivity != PhoneLiveLookActivity.this) {
                return;
            }
            Logger.i("获取红包手气排行榜列表响应");

            GetLuckyListResponse getLuckyListResponse = IMManager.getLuckyListResponse(seq, data, code, size,message);
            if(popWindowRedLuckRank == null)
                return;
            if(getLuckyListResponse.getResult().getCode() == 0){
                popWindowRedLuckRank.setLuckyList(getLuckyListResponse);
            }else if(getLuckyListResponse.getResult().getCode() == 1){
                popWindowRedLuckRank.dismiss();
                ToastUtils.show(mContext,"不好意思！该红包已过期", 1);
            }else if(getLuckyListResponse.getResult().getCode() == 2){
                popWindowRedLuckRank.setNothingGetRed(getLuckyListResponse);
            }
        }
    };

    //房间接收发红包的消息
    /** 发红包通知**/
    private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
        // Ignores receiver types 2 and 3. For all-channel packets, receivers_info gives the
        // channel id and name, falling back to "0" and a space when parsing fails. Rain and a chat
        // line appear only if that id is the current channel, but the marquee is shown for every
        // channel. Other packets always get rain and a chat line.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(seq, data, code, size,message);
            if(sendRedPackNotify != null && sendRedPackNotify.getReceiver_type() != 2 && sendRedPackNotify.getReceiver_type() != 3){
                if("1".equals(String.valueOf(sendRedPackNotify.getIs_notify_all_channel()))){//全频道广播判断
                    String subString;
                    String channelName;
                    try {
                        JSONObject obj = new JSONObject(sendRedPackNotify.getReceivers_info());
                        subString = obj.getString("channelId");
                        channelName = obj.getString("channelName");
                    }catch (JSONException e){
                        subString = "0";
                        e.printStackTrace();
                        channelName = " ";
                    }

                    if(subString.equals(currentChannelId+"")){
                        addRedPocketList(sendRedPackNotify);
                        final RoomChat roomChat = new RoomChat();
                        roomChat.nickName =  sendRedPackNotify.getRed_pack().getSender().getNick_name();
                        roomChat.contentType = 0;
                        roomChat.message = "我给大家发了红包，快去抢吧";
                        roomChat.playLevel = sendRedPackNotify.getRed_pack().getSender().getAmusement_level();
                        roomChat.ttNum = sendRedPackNotify.getRed_pack().getSender().getUser_tt()+"";
                        if(sendRedPackNotify.getRed_pack().getSender().getUser_id() == TTLiveConstants.CONSTANTUSER.getUserID()){
                            roomChat.isSelf = true;
                        }else{
                            roomChat.isSelf = false;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainChatFragment.addChatInfo(roomChat);
                            }
                        });
                    }
                    RoomChat tempChat = new RoomChat();
                    tempChat.contentType = -1;
                    tempChat.nickName =  sendRedPackNotify.getRed_pack().getSender().getNick_name();
                    tempChat.giftAnimTopView = findViewById(R.id.room_transparent1);
                    // The total is cast to int, so 99.9 shows as 99.
                    tempChat.message  = sendRedPackNotify.getRed_pack().getSender().getNick_name()
                            + "(" + sendRedPackNotify.getRed_pack().getSender().getUser_tt() + ")" + "在频道" + channelName  + "(" + subString + ")" + "发出了内含"+(int)sendRedPackNotify.getTotal_money()+"的红包，豪气十足！";
                    // When parsing failed, subString is "0", so channel_id becomes 0.
                    tempChat.channel_id = Long.parseLong(subString);
                    PopGiftAnimManager.getInstance().hideAllPopWindow();
                    NobleEnterManager.getInstance().hideAllPopWindow();
                    NobleAnimManager.getInstance().hideAllPopWindow();
                    ChannelGiftAnimManager.getInstance().startShowChannelAnim(tempChat);

                }else{
                    addRedPocketList(sendRedPackNotify);
                    final RoomChat roomChat = new RoomChat();
                    roomChat.nickName =  sendRedPackNotify.getRed_pack().getSender().getNick_name();
                    roomChat.contentType = 0;
                    roomChat.message = "我给大家发了红包，快去抢吧";
                    roomChat.playLevel = sendRedPackNotify.getRed_pack().getSender().getAmusement_level();
                    roomChat.ttNum = sendRedPackNotify.getRed_pack().getSender().getUser_tt()+"";
                    if(sendRedPackNotify.getRed_pack().getSender().getUser_id() == TTLiveConstants.CONSTANTUSER.getUserID()){
                        roomChat.isSelf = true;
                    }else{
                        roomChat.isSelf = false;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainChatFragment.addChatInfo(roomChat);
                        }
                    });
                }
            }
            Logger.i("发红包通知");
        }
    };

    //房间接收红包被拆的消息
    /**拆红包通知**/
    private UpdateUiReceiver<OpenRedPackNotify> openRedPackNotifyReceiver = new UpdateUiReceiver<OpenRedPackNotify>() {
        // Acts only while this activity is in front. A notice with more than three best-luck
        // entries is dropped; otherwise each entry becomes its own contentType 9 line.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            if (MyApplication.curActivity == PhoneLiveLookActivity.this) {
                OpenRedPackNotify openRedPackNotify = IMManager.openRedPackNotify(seq, data, code, size,message);
                if(openRedPackNotify.getCount() > 3){
                    return ;
                }
                for (int i = 0; i < openRedPackNotify.getCount(); i++) {
                    final RoomChat roomChat = new RoomChat();
                    roomChat.contentType = 9;
                    roomChat.message = getBestFortunesString(openRedPackNotify.getSender(), openRedPackNotify.getBest_fortunes().get(i));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainChatFragment.addChatInfo(roomChat);
                        }
                    });
                }
            }

            Logger.i("红包被抢完或过期后会发送通知");
        }
    };

    //主播结束直播通知接收处理
    private UpdateUiReceiver<StartOrStopLiveNotify> onStopLiveNotifyReceiver = new UpdateUiReceiver<StartOrStopLiveNotify>() {
        // Code 0 means the anchor ended normally; the end screen is shown without sending
        // exitRoom.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            IMManager.OnGetStopLiveNotify(seq, data, code, size,
                    message);
            if(code == 0){
                Logger.i("主播正常结束通知");
                dealEndLive();
            }
        }
    };

    /**手机直播统计信息响应**/
    private UpdateUiReceiver<PhoneLiveStatics> getPhoneLiveStaticsResponseReceiver = new UpdateUiReceiver<PhoneLiveStatics>() {
        // On error 0, fills the end layout with the formatted duration and the viewer count; any
        // other error leaves the texts unchanged.
        @Override
        public void onReceive(byte[] data, int seq, int msgtype, int ret, int code, int size,
                String message) {
            PhoneLiveStatics phoneLiveStatics = IMManager.OnGetPhoneLiveStatics(seq, data, code, size, message);
            if (phoneLiveStatics.getError() == 0) {
                String duration = Utils.changeTimerFormat(phoneLiveStatics.getDuration());
                endLiveDuration.setText(duration);
                endLivePersonCount.setText(String.valueOf(phoneLiveStatics.getUserCount()));
            }
            Logger.i("手机直播统计信息响应");
        }
    };

    /**
     * Shares the room from the share buttons. It needs a non-null action and a non-zero channel,
     * and only SINA, WXFRIEND and WXFYQ do anything, mapped to authShare indices 0, 1 and 2. The
     * URL request passes the viewer's id, where the red packet share passes the anchor's.
     */
    private void ShareAction(final String action) {
        if(action == null || currentChannelId == 0){
            return ;
        }
        if(action.equals("SINA") || action.equals("WXFRIEND") || action.equals("WXFYQ")){
            RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, TTLiveConstants.CONSTANTUSER.getUserID(), "0", 1, new RoomInterFaceImpl.RoomShareCallback() {
                @Override
                public void requestRoomShareCallback(String shareUrl, String sharePic) {
                    // A null URL uses a fixed page and, with a logged-in user, the room photo. An
                    // empty picture also falls back to the room photo.
                    if(shareUrl == null){
                        shareUrl = "http://static.videoshare.example/live/mobile/index.html";
                        if(TTLiveConstants.CONSTANTUSER != null){
                            sharePic = currentRoom.getUserPhoto();
                        }
                    }
                    if(TextUtils.isEmpty(sharePic)){
                        sharePic = currentRoom.getUserPhoto();
                    }
                    String shareTv = "我正在推手短视频观看“"+((!TextUtils.isEmpty(currentRoom.getTitle()))? currentRoom.getTitle(): currentRoom.getAnchorname()) + "”";
                    String shareContent;
                    String shareTitle;
                    // The text depends on whether the end layout is showing: once the live has
                    // ended it shares a finished work, otherwise a live in progress. Both titles
                    // use the viewer's nick name.
                    if(endLayout.getVisibility() == View.VISIBLE){
                        shareContent = "同样是九年义务教育，为啥TA这么优秀";
                        shareTitle = "【"+TTLiveConstants.CONSTANTUSER.getNickName()+"】"+"直播作品";
                    }else{
                        shareContent = "有惊喜哦，C位留给你！";
                        shareTitle = "【"+TTLiveConstants.CONSTANTUSER.getNickName()+"】"+"正在推手直播";
                    }
                    if(action.equals("SINA")){
                        share.authShare(0,shareTitle,shareContent, sharePic, shareUrl);
                    }
                    if(action.equals("WXFRIEND")){
                        share.authShare(1,shareTitle,shareContent, sharePic, shareUrl);
                    }
                    if(action.equals("WXFYQ")){
                        share.authShare(2,shareTitle,shareContent, sharePic, shareUrl);
                    }
                }

                @Override
                public void requestRoomShareError(VolleyError error) {
                    ToastUtils.showLong(PhoneLiveLookActivity.this,"分享链接无效");
                }
            });
        }
    }

    /**
     * The close image, the rain close button and the back-to-home button all leave the room, and
     * back-to-home also sets the slide-out transition. Guide page taps advance the guide, and the
     * three share buttons call ShareAction.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_live_close_image:
                Logger.i("exit room");
                exitRoom();
                Logger.i("exit room1");
                exitShowRoom();
                Logger.i("exit room2");
                break;
            case R.id.close_btn:
                exitRoom();
                exitShowRoom();
                break;
            case R.id.backMainPage:
                exitRoom();
                exitShowRoom();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.guide_watch_slide:
                dealSwitchGuidePage(0);
                break;
            case R.id.guide_watch_gift:
                dealSwitchGuidePage(1);
                break;
            case R.id.guide_watch_chatprivate:
                dealSwitchGuidePage(3);
                break;
            case R.id.guide_watch_userlink:
                dealSwitchGuidePage(3);
                break;
            case R.id.sina_share_bt:
                ShareAction("SINA");
                break;
            case R.id.wx_share_bt:
                ShareAction("WXFRIEND");
                break;
            case R.id.wxcircle_share_bt:
                ShareAction("WXFYQ");
                break;
        }
    }


    /**
     * Guards the one-time setup in onResume.
     */
    private boolean isFirst = true;

    /**
     * The back key leaves the room before the default handling runs; other keys pass straight
     * through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRoom();
            exitShowRoom();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**隐藏上下滑动切换直播间场景**/
    private void hideScenes() {
        lastSceneLayout.setVisibility(View.GONE);
        nextSceneLayout.setVisibility(View.GONE);
    }

    /**直播场景位置初始化宽 高**/
    int screenWidth, screenHeight;
    /**
     * Starts both scene arrow animations and stores the screen size. The video layouts size from
     * it, and a swipe must cover one fifth of screenHeight to switch rooms. It sets the scene
     * backgrounds under an OutOfMemoryError guard. The pre-draw listeners run once each and remove
     * themselves; they make both scenes full-screen and park them out of sight, the last scene
     * above the screen and the next below it.
     */
    private void initScenesSize() {
        lastSceneLayout = (RelativeLayout) findViewById(R.id.lastSceneLayout);
        nextSceneLayout = (RelativeLayout) findViewById(R.id.nextSceneLayout);
        lastSceneImage = (ImageView)lastSceneLayout.findViewById(R.id.lastSceneImage);
        ImageView lastSceneAnim = (ImageView)lastSceneLayout.findViewById(R.id.downAnimImage);
        AnimationDrawable animationDrawable = (AnimationDrawable) lastSceneAnim.getDrawable();
        animationDrawable.start();
        nextSceneImage = (ImageView)nextSceneLayout.findViewById(R.id.nextSceneImage);
        ImageView nextSceneAnim = (ImageView)nextSceneLayout.findViewById(R.id.upAnimImage);
        AnimationDrawable animationDrawable1 = (AnimationDrawable) nextSceneAnim.getDrawable();
        animationDrawable1.start();
        screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
        lastSceneLayout.setVisibility(View.INVISIBLE);
        nextSceneLayout.setVisibility(View.INVISIBLE);
        try {
            lastSceneLayout.setBackgroundResource(R.drawable.phonelive_load_bg);
            nextSceneLayout.setBackgroundResource(R.drawable.phonelive_load_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        // 当被开始布局计算时候就加上监听
        lastSceneLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                lastSceneLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                RelativeLayout.LayoutParams lastLp = (RelativeLayout.LayoutParams) lastSceneLayout
                        .getLayoutParams();
                lastLp.width = screenWidth;
                lastLp.height = screenHeight;
                lastLp.topMargin = 0 - lastLp.height;
                lastSceneLayout.setLayoutParams(lastLp);
                // Returning true lets the frame draw with the new params.
                return true;
            }
        });

        // 当被开始布局计算时候就加上监听
        nextSceneLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                nextSceneLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                RelativeLayout.LayoutParams nextLp = (RelativeLayout.LayoutParams) nextSceneLayout
                        .getLayoutParams();
                nextLp.width = screenWidth;
                nextLp.height = screenHeight;
                nextLp.bottomMargin = 0 - nextLp.height;
                nextSceneLayout.setLayoutParams(nextLp);
                return true;
            }
        });

        setLastNextSceneBg();
    }
    /**切换上一个直播间**/
    private void switchLastRoom(){
        // Refuses to switch without a network connection. It leaves the current room with
        // isSwitchRoom set so the activity stays, then moves one room back with wrap-around. It
        // resets the chat fragment and the rain, then enters the new room through fillData.
        if (!NetUtils.isConnected(MyApplication.getInstance())) {
            ToastUtils.show(MyApplication.getInstance(), "网络不给力！", 1);
            return;
        }
        isSwitchRoom =true;
        exitRoom();
        exitShowRoom();
        isSwitchRoom =false;
        // Wraps to the last room: with 5 rooms, position 0 goes to 4.
        curChannelPos -- ;
        if(curChannelPos <0){
            curChannelPos = TTLiveConstants.phoneLiveRoomList.size()-1;
        }
        currentRoom = TTLiveConstants.phoneLiveRoomList.get(curChannelPos);
        currentChannelId = Long.parseLong(currentRoom.getChannelid());
        currentAnchorId = Long.parseLong(currentRoom.getAnchorid());
        mainChatFragment.resetData();
        mainChatFragment.switchChannel();
        mainChatFragment.resetHeartType();
        clearRedPocketAnim();
        fillData();
    }
    /**切换下一个直播间**/
    private void switchNextRoom(){
        // Same steps as switchLastRoom, moving forward; this one has no network check.
        isSwitchRoom =true;
        exitRoom();
        exitShowRoom();
        isSwitchRoom =false;
        // Wraps to the first room: with 5 rooms, position 4 goes to 0.
        curChannelPos ++ ;
        if(curChannelPos > (TTLiveConstants.phoneLiveRoomList.size()-1)){
            curChannelPos = 0;
        }
        currentRoom = TTLiveConstants.phoneLiveRoomList.get(curChannelPos);
        currentChannelId = Long.parseLong(currentRoom.getChannelid());
        currentAnchorId = Long.parseLong(currentRoom.getAnchorid());
        mainChatFragment.resetData();
        mainChatFragment.switchChannel();
        mainChatFragment.resetHeartType();
        clearRedPocketAnim();
        fillData();
    }

    /**监听触摸上下滑动切换直播间**/
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Tracks one vertical gesture. The first move direction fixes the state, down pulling in
        // the last scene and up pushing in the next, until the finger lifts or the gesture is
        // cancelled. It always returns true, so the pages do not get these touches.
        int lastX = 0,lastY =0, x = 0, y =0;
        final int noneState =0 ;//约定 0 空状态，1 正滑，2反滑
        final int downPullState =1;//正滑
        final int upPushState =2;//反滑
        int state = noneState;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    state = noneState;
                    break;

                case MotionEvent.ACTION_MOVE:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    // Moving back past the start point clamps the scene offset to 0 rather than
                    // showing the other scene.
                    if (y - lastY < 0){//向上滑动
                        if(state == noneState){
                            setNextSceneBottomMargin(lastY - y);
                            state = upPushState;
                        }else if(state == downPullState){
                            int leftTopMarginH = (y - lastY)<0?0:(y - lastY);
                            setHeaderTopMargin(leftTopMarginH);
                        }else if(state ==upPushState){
                            int leftTopMarginH = (lastY- y);
                            setNextSceneBottomMargin(leftTopMarginH);
                        }
                    }else if(y - lastY > 0 ){//向下滑动
                        if(state == noneState){
                            setHeaderTopMargin(y - lastY);
                            state = downPullState;
                        }else if(state == downPullState){
                            setHeaderTopMargin(y - lastY);
                        }else if(state ==upPushState){
                            int leftTopMarginH = (lastY- y)<0?0:(lastY- y);
                            setNextSceneBottomMargin(leftTopMarginH);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    x = (int) event.getX();
                    y = (int) event.getY();
                    if(state == downPullState){//正滑
                        // A switch needs a drag of at least one fifth of the screen height: on a
                        // 1920 px screen, 384 px switches and 300 px snaps back.
                        if((screenHeight > 0) && ((y - lastY)>=(screenHeight/5))){
                            setHeaderTopMargin(screenHeight);
                            switchLastRoom();//上一个直播间
                            Message msg = Message.obtain();
                            msg.arg1 = 1;
                            // After one second, handler case 1 hides both scenes.
                            handler.sendMessageDelayed(msg, 1000);
                        }else{//还原位置
                            setHeaderTopMargin(0);
                        }
                    }else if(state == upPushState){//返上滑
                        if((screenHeight > 0) && ((lastY - y)>=(screenHeight/5))){
                            setNextSceneBottomMargin(screenHeight);
                            switchNextRoom();//下一个直播间
                            Message msg = Message.obtain();
                            msg.arg1 = 1;
                            handler.sendMessageDelayed(msg, 1000);
                        }else{//还原位置
                            setNextSceneBottomMargin(0);
                        }
                    }else if(state == noneState){//触放点击事件
                        // A gesture with no vertical move counts as a tap, which adds a heart once
                        // tap-to-heart is enabled.
                        setHeaderTopMargin(0);
                        setNextSceneBottomMargin(0);
                        if(isClickHeart){
                            mainChatFragment.addHeart();//用户点赞事件处理
                        }
                    }
                    state = noneState;
                    lastX = 0;lastY =0; x = 0; y =0;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    setHeaderTopMargin(0);
                    setNextSceneBottomMargin(0);
                    hideScenes();
                    state = noneState;
                    lastX = 0;lastY =0; x = 0; y =0;
                    break;
            }
            return true;
        }
    };
    /**滑动时调整上一个场景的位置**/
    private void setHeaderTopMargin(int height){
        // Maps a drag distance to the last scene's top margin as the distance minus its height.
        // With a height of 1920, 0 gives -1920 (fully above), 400 gives -1520 (bottom 400 px
        // showing), and 1920 gives 0 (covering).
        if(height >0){
            lastSceneLayout.setVisibility(View.VISIBLE);
        }else{
            lastSceneLayout.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams lastParams = (RelativeLayout.LayoutParams) lastSceneLayout
                .getLayoutParams();
        int nowHeight = height -lastSceneLayout.getMeasuredHeight();
        lastParams.topMargin = nowHeight;
        lastSceneLayout.setLayoutParams(lastParams);
    }

    /**滑动时调整下一个场景的位置**/
    private void setNextSceneBottomMargin(int height){
        // Mirror for the next scene: its top margin is its height minus the distance. For example,
        // 400 on a 1920 px scene gives 1520, with its top 400 px rising from the bottom. A
        // distance of 0 or less hides it.
        if(height >0){
            nextSceneLayout.setVisibility(View.VISIBLE);
        }else{
            nextSceneLayout.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) nextSceneLayout
                .getLayoutParams();
        nextParams.topMargin = nextSceneLayout.getMeasuredHeight() - height;
        nextSceneLayout.setLayoutParams(nextParams);
    }

    /**
     * Main-looper handler keyed on arg1. -1 comes from createVideos2 and shows the guide and
     * enables tap-to-heart; 1 comes from a room switch and hides the scenes.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case -1:
                    initGuidePage();
                    isClickHeart = true;
                    mainChatFragment.setClickHeart(isClickHeart);
                    break;
                case 1:
                    hideScenes();
                    setLastNextSceneBg();
                    break;
            }
        }
    };


    private void setLastNextSceneBg(){
        int lastIndex = curChannelPos - 1;
        int nextIndex = curChannelPos + 1;
        int size = TTLiveConstants.phoneLiveRoomList.size();
    }

    /**
     * Passes activity results on to the share API so share flows that open another activity can
     * complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        share.getShareAPI().onActivityResult(requestCode, resultCode, data);
    }

}

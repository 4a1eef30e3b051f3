/*
 * Runs the anchor's side of a phone live show. It connects to the media server, publishes camera
 * and microphone through MobileMediaLib, and joins the channel's anchor IM group. Incoming IM
 * notices become chat lines, viewer list changes, gift and noble animations, red-packet rain and
 * shutdowns on PhoneLiveFrontFragment. onCreate builds the views, registers the receivers through
 * BaseActivityImpl, schedules the room opening five seconds later and starts the media connection
 * on UIThreadPool. Shared flags such as isPlaying, isEnterMediaRoom, isShowExitDialog and
 * isRefresh decide teardown, exit confirmation and chat redraws. Most end paths call
 * exitPhoneLiveChannel and then dealEndLive to show the end page, while freeze and ban notices
 * leave for MainActivity instead.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMCallBack;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.IMediaListener;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.show.ClickHeartNotify;
import com.lantavan.show.ControlMicNotify;
import com.lantavan.show.ExitChannelNotify;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.GetMicStateInfoRequest;
import com.lantavan.show.GetMicStateInfoResponse;
import com.lantavan.show.GetShowUserInfoRequest;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.MicControlMenuNotify;
import com.lantavan.show.OnlineUserCountNotify;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.PackUser;
import com.lantavan.show.SendFlowerNotify;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.show.SetChannelBlackUserNotify;
import com.lantavan.show.SetUserInfoRequest;
import com.lantavan.show.SubscribeLiveCountNotify;
import com.lantavan.show.UserInfo;
import com.lantavan.show.UserOnlineNotify;
import com.lantavan.struct.ForbidAnchorMicNotify;
import com.lantavan.struct.ForbidChannelMicNotify;
import com.lantavan.struct.FrozenChannelNotifyResponse;
import com.lantavan.struct.FrozenUserNotifyResponse;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupPushCT;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.KickChannelUserNotify;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.CommonFragmentPagerAdapter;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.fragments.MyPageFragment;
import com.lantavan.ttlive_client.fragments.PhoneLiveFrontFragment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.phonelive_struct.PhoneLiveStatics;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveNotify;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveRequest;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveResponse;
import com.lantavan.ttlive_client.screenshot.ScreenshotCallback;
import com.lantavan.ttlive_client.screenshot.Screenshotter;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.MediaLibThreads;
import com.lantavan.ttlive_client.utils.MediaLibUICallBack;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PhoneLiveSurfaceView;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import com.lantavan.ttlive_client.widget.PopWindowRedLuckRank;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.PopWindowScreenShot;
import com.lantavan.ttlive_client.widget.phonehomepager.EmoView;
import com.lantavan.ttlive_client.widget.phonehomepager.ShowEmoViewManager;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as PhoneLiveFrontFragment's actionToolCallBack. The fragment sends command strings to
 * onResultAction to toggle the close button or start a screen capture.
 */
public class PhoneLiveShowActivity extends BaseActivity implements View.OnClickListener, PhoneLiveFrontFragment.actionToolCallBack {

    private final String TAG = "PhoneLiveShowActivity";
    private TextView tv_name;
    private ImageView img_iconnauther;
    private LinearLayout videoContainer;
    private Button backMainPage;
    /**
     * Page list for viewPager. Index 0 holds blankFragment and index 1 holds
     * phoneLiveFrontFragment, matching BLANKFRAGMENT and PHONELIVEFRAGMENT, so the add order in
     * fillview must not change.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private LinearLayout endLayout;
    private TextView endLiveDuration;
    private TextView endLivePersonCount;
    /**
     * Registers every UpdateUiReceiver in registReceiver and removes them in unRegistReceiver.
     * onDestroy also uses it to remove the statistics receiver, which unRegistReceiver leaves in
     * place.
     */
    private BaseActivityImpl aImpl = new BaseActivityImpl(this);
    private LinearLayout closeBtn;
    private PhoneLiveFrontFragment phoneLiveFrontFragment;
    private com.lantavan.ttlive_client.fragments.BlankFragment blankFragment;
    private ImageView liveLoadAnim0;
    private ImageView liveLoadAnim1;
    private RelativeLayout preparePhoneLiveLayout;
    /**
     * Becomes true only after hostEnterMediaRoom creates the host, and false again in dealEndLive.
     * While it is true, the back key and close button ask for confirmation instead of finishing at
     * once.
     */
    private boolean isShowExitDialog = false;

    /**
     * Camera preview created in fillview with the user ID cast to int. It is sized there and
     * attached to videoContainer only after the host exists.
     */
    private PhoneLiveSurfaceView surface = null;
    private RelativeLayout liveRedPocketRainLayout;

    private RelativeLayout mainView;
    private Button sinaBt;
    private Button WXBt;
    private Button WXCircleBt;
    private Button qqBt;
    private Button qqZoneBt;

    /**
     * Set on the first connection attempt in startVideoShow and never cleared. After that, retries
     * depend on isConnecMediaFail and TTLiveConstants.isConnectMSSuccess.
     */
    private boolean isConnectMedia = false;
    /**
     * True while a host from createHost is publishing. stopVideoShow destroys the host only when
     * this is set, so a repeated teardown makes no second media call.
     */
    private boolean isPlaying = false;
    /**
     * Set on the UI thread after enterRoom returns 0. leaveMediaRoom checks it, so each entry is
     * left at most once.
     */
    private boolean isEnterMediaRoom = false;

    /**
     * The wake lock is built and acquired anew in every onResume and released in onPause, which
     * keeps the screen awake only while the activity is in front.
     */
    private PowerManager mPowerManager = null;
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Share target from the intent's "action" extra. It is passed to ShareAction at the end of
     * onCreate, and a null value shares nothing.
     */
    private String action = null;
    /**
     * Room title from the intent extras. ShareAction and dealRedPocketShare fall back to the
     * nickname when it is empty, and ShareAction overwrites it with a bracketed heading.
     */
    private String title = null;
    private ShareUtils share;
    private SharedPreferences preferences;

    /**
     * Sender IDs that already have a heart line in the chat. Entries are only ever added, so each
     * sender gets at most one heart line while this activity lives.
     */
    private Map<Long, String> clickHeartUserList = new HashMap<Long, String>();
    private TextView curChannelIDTV;

    /**
     * Cleared at the start of each connection attempt. It is set on a connect error, a polling
     * timeout or a room-entry failure, and while it is set startVideoShow allows another attempt.
     */
    private boolean isConnecMediaFail = false;//是否连接媒体服务器失败

    /**
     * Checked before every refreshChatListData call in the receivers. While it is false, new chat
     * lines are only added to the list, and the next delayRefresh redraws them together.
     */
    private boolean isRefresh = true;

    /**
     * Index of the page the pager last selected, kept by selectTab and read by pageListener when
     * scrolling goes idle.
     */
    private int currentFragment = 1;
    private int PHONELIVEFRAGMENT = 1;
    private int BLANKFRAGMENT = 0;

    private RelativeLayout guideMainPage;
    private Button guideChatBtn;
    private Button guideLinkBtn;
    private RelativeLayout guideChatPage;
    private RelativeLayout guideLinkPage;

    /**
     * Makes the loading page and the red-packet rules request run only on the first onResume, not
     * on later returns from the background.
     */
    private boolean isfirst = true;
    /**
     * Receiver key for closeStreamReceiver. Unlike the other keys, it is not taken from a
     * MsgResponseType constant.
     */
    private String CLOSE_VIDEO_STREAM = "CloseVideoStreamType";

    /**
     * Packets whose rain is on screen, in arrival order. An entry leaves when its animation ends,
     * when a grab or open response settles it, or all at once in clearRedPocketAnim.
     */
    List<SendRedPackNotify> redPocketRainList = new ArrayList<SendRedPackNotify>();
    private PopWindowRedPocket popWindowRedPocket;
    private ShowEmoViewManager showEmoViewManager;
    /**
     * Packet of the most recent grab request. grabRedPackResponseReceiver ignores any response
     * whose pack ID differs from this one.
     */
    SendRedPackNotify curSendRedPackNotify;
    private PopWindowRedLuckRank popWindowRedLuckRank;
    private RelativeLayout screenShotLayout;
    private TextView endTx12;
    /**
     * Thread that loads FaceConversionUtil's text off the main thread. initFaceData starts a new
     * one only when none is still alive.
     */
    private Thread faceThread;
    private Runnable runnable;

    private int encodeParam = 0; //硬编硬解码:0   , 硬编软解码:1  CATON_EVEN：软编硬解码:2
    private PopWindowPhoneLiveShare popWindowPhoneLiveShare; // 分享弹框

    /**
     * Filled in fillview from ScreenUtils. Reused for the screenshot preview size and the capture
     * size.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Makes the camera switch from the "cameraDirection" extra happen at most once, even if the
     * host is created again.
     */
    private boolean isInitCameraPosition = false;

    private static long lastLiveAnchorId;
    /**
     * Points at the last created instance until that instance's onDestroy sets it back to null.
     */
    public static PhoneLiveShowActivity instance;
    /**
     * Set to true when the close button's end-live request succeeds.
     */
    public static boolean refresh_my_work_video_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: fillview creates the fragment and views that fillData and the
        // receivers use, and fillData sets the channel ID that ShareAction checks.
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_phonelive_show, true);
        //将当前Presenter的Context传递过去
        IMediaListener.instance().setContext(this);
        // Listens on mContext for ACTION_CLOSE_SYSTEM_DIALOGS. onDestroy unregisters it from the
        // same context.
        mContext.registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        fillview();
        initFaceData();
        // Hooks IM responses, registers receivers, sets currentChannelId and schedules the five
        // second room opening.
        fillData();
        // Starts the media server connection at once. It runs separately from the five second
        // timer that fillData scheduled.
        startLiveShow();
        // Shares immediately if the launching intent named a target. It returns at once for a null
        // action.
        ShareAction(action);
    }


    /**
     * Single-shot timer and task for delayOpenLive. The task sets both back to null after it
     * fires, so onDestroy only cancels a timer that is still pending.
     */
    private Timer timer;
    private TimerTask t;

    /**
     * 原理就是判定点击home和最近使用就是弹出系统的dialog
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // Key and values used to read the cause out of a close-system-dialogs broadcast: a home
        // press or the recent-apps key.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_HOME_KEY_LONG = "recentapps";//long press home key or activity_switch

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The "reason" extra is compared against the two strings above. equals is called
                // on the constants, so a missing extra matches neither.
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (SYSTEM_HOME_KEY.equals(reason)) {
                } else if (SYSTEM_HOME_KEY_LONG.equals(reason)) {
                }
            }
        }
    };

    /**
     * On the first resume, shows the loading page and requests the red-packet rules. Every resume
     * takes a wake lock. A resume after onStop set onpause tells the group that the live continues
     * and reloads the viewers.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        if (isfirst) {
            startLoadLiveAnim();
            getRedPacketsLocation();
            isfirst = false;
        }

        //关闭手机锁屏时,下面三行代码是用来是android手机直播不锁屏的
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen fully on. A new lock is made on each resume, and onPause
        // releases the one made on the latest resume.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        mWakeLock.acquire();

        // 主播退到后台后返回时,通知观众直播继续
        if (onpause) {
            GroupId groupId = new GroupId();
            groupId.setNumber(TTLiveConstants.PHONELIVE_CHANNELID);
            groupId.setType(GroupType.COMPERE_GROUP_TYPE);
            // Same call shape as the leave message in onStop. Only the text and the last argument
            // differ: "3" here, "2" there.
            IMManager.sendGroupMsgRequest1(Utils.getUUid(), TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 13, 0, 1 << 13, "主播返回直播间，直播继续", 8284, "3");
            onpause = false;

            // Reloads the viewer list after the anchor returns, because joins and exits while away
            // could change it.
            if (phoneLiveFrontFragment != null) {
                phoneLiveFrontFragment.getOnLineUserList();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume, so acquires and releases stay balanced across pause
        // and resume cycles.
        mWakeLock.release();
    }

    /**
     * Display helpers filled in fillview. screenShot1 uses them to read the real screen size and
     * undo the rotation.
     */
    private WindowManager mWindowManager;
    private Display mDisplay;
    private DisplayMetrics mDisplayMetrics;
    private Matrix mDisplayMatrix;

    /**
     * Reads the intent extras, finds and wires the views, and builds the two-page pager. It then
     * sizes the video area to a 9:16 frame that covers the screen below the status bar, trimming
     * the overflow with negative margins.
     */
    @SuppressLint("NewApi")
    private void fillview() {
        mDisplayMatrix = new Matrix();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mDisplay = mWindowManager.getDefaultDisplay();
        mDisplayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including the system bars.
        mDisplay.getRealMetrics(mDisplayMetrics);

        // getExtras is used without a null check, so the launching intent must carry extras.
        // "action" and "title" can still be missing, in which case they stay null.
        Bundle bundle = getIntent().getExtras();
        action = bundle.getString("action");
        title = bundle.getString("title");
        //是否是第一次进入直播
        isFirstEnter = SharedPreferences_storage.getisFirstOpenLive(this);

        curChannelIDTV = (TextView) findViewById(R.id.channelIDTV);
        // Shows the channel number from TTLiveConstants.PHONELIVE_CHANNELID as decimal text.
        curChannelIDTV.setText(String.valueOf(TTLiveConstants.PHONELIVE_CHANNELID));

        share = new ShareUtils(this);
        // The long user ID is cast to int for the surface, so only its low 32 bits are passed.
        surface = new PhoneLiveSurfaceView(this, true, (int) TTLiveConstants.CONSTANTUSER.getUserID());
        surface.setKeepScreenOn(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        endLayout = (LinearLayout) findViewById(R.id.phonelive_end_layout);
        endTx12 = (TextView) findViewById(R.id.endTx12);
        tv_name = (TextView) findViewById(R.id.tv_name);
        img_iconnauther = (ImageView) findViewById(R.id.img_iconnauther);

        // Avatar, blurred background and nickname are set only when the user has a logo. Otherwise
        // the layout's own content stays.
        if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getLogo())) {
            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(TTLiveConstants.CONSTANTUSER.getLogo()), img_iconnauther);

            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            initbg(img_bg);
            tv_name.setText(TTLiveConstants.CONSTANTUSER.getNickName());
        }

        //设置背景
        RelativeLayout layout = (RelativeLayout) endLayout.findViewById(R.id.liveshow_stop_layout);

        // Loading this large drawable can throw OutOfMemoryError. The error is caught, so the end
        // page just has no background, and a GC is requested.
        try {
            layout.setBackgroundResource(R.drawable.img_phonelive_end_bg);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            System.gc();
        }

        endLiveDuration = (TextView) endLayout.findViewById(R.id.phonelive_duration);
        endLivePersonCount = (TextView) endLayout.findViewById(R.id.phonelive_count);
        // The end page stays hidden until dealEndLive makes it visible.
        endLayout.setVisibility(View.GONE);

        backMainPage = (Button) findViewById(R.id.backMainPage);
        backMainPage.setOnClickListener(this);

        closeBtn = (LinearLayout) findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);

        preparePhoneLiveLayout = (RelativeLayout) findViewById(R.id.preparePhoneLivePage);
        liveLoadAnim0 = (ImageView) findViewById(R.id.phonelive_anim0);
        // The loading animation runs from here until the handler's case 100 hides
        // preparePhoneLiveLayout.
        AnimationDrawable start0Anim0 = (AnimationDrawable) liveLoadAnim0.getDrawable();
        start0Anim0.start();
        liveLoadAnim1 = (ImageView) findViewById(R.id.phonelive_anim1);

        liveRedPocketRainLayout = (RelativeLayout) findViewById(R.id.anchor_redpocket_rain_layout);

        mainView = (RelativeLayout) findViewById(R.id.liveShowLayout);
        sinaBt = (Button) findViewById(R.id.sina_share_bt);
        WXBt = (Button) findViewById(R.id.wx_share_bt);
        WXCircleBt = (Button) findViewById(R.id.wxcircle_share_bt);
        qqBt = (Button) findViewById(R.id.qq_share_bt);
        qqZoneBt = (Button) findViewById(R.id.qqzone_share_bt);

        sinaBt.setOnClickListener(this);
        WXBt.setOnClickListener(this);
        WXCircleBt.setOnClickListener(this);
        qqBt.setOnClickListener(this);
        qqZoneBt.setOnClickListener(this);

        phoneLiveFrontFragment = new PhoneLiveFrontFragment();

        blankFragment = new com.lantavan.ttlive_client.fragments.BlankFragment();

        // The insertion order sets the pager indexes: blank at 0, live overlay at 1.
        fragments.add(blankFragment);
        fragments.add(phoneLiveFrontFragment);

        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        // With an offscreen limit of 1, both pages stay attached. Starting on item 1 opens on the
        // live overlay.
        viewPager.setOffscreenPageLimit(1);
        viewPager.removeAllViews();
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(1);
        // pageListener toggles isRefresh and delayRefresh as the anchor swipes between the two
        // pages.
        viewPager.setOnPageChangeListener(pageListener);


        //布局大小
        videoContainer = (LinearLayout) findViewById(R.id.video_layout);

        screenWidth = ScreenUtils.getScreenWidth(MyApplication.getInstance());
        screenHeight = ScreenUtils.getScreenHeight(MyApplication.getInstance());

        // Usable height is the screen height minus the status bar. The frame fits this height
        // first.
        int height = screenHeight - ScreenUtils.getStatusHeight(MyApplication.getInstance());
        // Width of a 9:16 frame as tall as the usable height. Integer division drops the fraction,
        // so a height of 1848 gives 16632 / 16 = 1039.
        int width = height * 9 / 16;
        int horizontalMargin;
        int verticalMargin;
        // Frame wider than the screen: keep the height and trim both sides equally. For a 720x1600
        // screen with a 50 px status bar, height 1550 gives width 871, and the margins are -151 /
        // 2 = -75.
        if (width > screenWidth) {
            horizontalMargin = -(width - screenWidth) / 2;
            verticalMargin = 0;
        } else if (width < screenWidth) {
            width = screenWidth;
            int viewHeight = width * 16 / 9;
            // A frame no taller than the usable height needs no vertical trim, and its margins
            // stay 0.
            if (viewHeight > height) {
                verticalMargin = -(viewHeight - height) / 2;
            } else {
                verticalMargin = 0;
            }
            height = viewHeight;
            horizontalMargin = 0;
        } else {
            horizontalMargin = 0;
            verticalMargin = 0;
        }

        // Container and surface get the same size, and the surface is centered inside the
        // container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = horizontalMargin;
        params.rightMargin = horizontalMargin;
        params.topMargin = verticalMargin;
        params.bottomMargin = verticalMargin;

        LinearLayout.LayoutParams surParmas = new LinearLayout.LayoutParams(width, height);
        surParmas.gravity = Gravity.CENTER;

        videoContainer.setLayoutParams(params);
        surface.setLayoutParams(surParmas);

        // Passes the intent title, which may be null, to the fragment as the room title.
        phoneLiveFrontFragment.getRoomTitle(title); // 设置房间的标题

        //初始化硬解码参数
        encodeParam = ((int) SPUtils.get(mContext, TTLiveConstants.SHOW_ENCODE_STATE, 0));
        // A stored value of 2 is turned into 0 before use. Other stored values are kept as read.
        if (encodeParam == 2) {
            encodeParam = 0;
        }
    }

    /**
     * 模糊背景
     *
     * @param img_bg
     */
    private void initbg(ImageView img_bg) {
        // Blurs the user's logo into img_bg at screenWidth by screenHeight.
        UserHelper.toBlur(this, TTLiveConstants.CONSTANTUSER.getLogo(), img_bg, screenWidth, screenHeight);
    }

    /**
     * Finds the guide overlay and hides it. The handler's case 100 calls this when the room opens.
     */
    private void initGuidePage() {
        guideMainPage = (RelativeLayout) findViewById(R.id.phonelive_guidepage);
        guideMainPage.setVisibility(View.GONE);
    }

    /**
     * Flag 0 moves the guide from the chat step to the link step, flag 1 hides the whole guide,
     * and other values change nothing. onClick only passes 1.
     */
    private void dealGuidePage(int flag) {
        if (flag == 0) {
            guideChatBtn.setVisibility(View.INVISIBLE);
            guideLinkBtn.setVisibility(View.VISIBLE);
            guideChatPage.setVisibility(View.GONE);
            guideLinkPage.setVisibility(View.VISIBLE);
        } else if (flag == 1) {
            guideMainPage.setVisibility(View.GONE);
        }
    }

    /**
     * Media connection entry point used by onCreate.
     */
    private void startLiveShow() {
        startVideoShow();
    }

    private void startLoadLiveAnim() {
        preparePhoneLiveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the IM server for the red-packet rules. getRulesConfigResponse parses the reply into
     * TTLiveConstants.curRedPacketInfo.
     */
    private void getRedPacketsLocation() {
        long uid = TTLiveConstants.CONSTANTUSER.getUserID();
        IMManager.getRedPackRulesConfigRequest(uid);
    }

    private void stopLoadLiveAnim() {
        preparePhoneLiveLayout.setVisibility(View.GONE);
    }

    /**
     * Hooks raw IM responses, registers every receiver and copies the channel and user IDs. It
     * then schedules the room opening, joins the anchor group and requests the show user info.
     */
    private void fillData() {
        try {
            // If the IM service cannot be reached, the exception is printed and chatCallBack stays
            // unhooked, but the rest of setup continues.
            IMServiceProxy.getService().addResponseCallBack(chatCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // registReceiver reads receiver fields of phoneLiveFrontFragment, so fillview must have
        // created the fragment before this call.
        registReceiver();
        currentChannelId = TTLiveConstants.PHONELIVE_CHANNELID;
        // Both IDs are converted through a decimal string. A value outside the int range makes
        // Integer.parseInt throw NumberFormatException here.
        currentRoomId = Integer.parseInt(String.valueOf(currentChannelId));
        currentUserID = Integer.parseInt(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));

        // 开始直播间延时
        delayOpenLive();

        // First of several RegisterGroup calls. The handler's case 100, the start-live response
        // and the mic-state response register the group again.
        RegisterGroup();

        // The reply reaches setUserInfoReceiver, which copies the levels into
        // TTLiveConstants.CONSTANTUSER.
        getUserInfo();

    }

    /*
     * 获取房间通知
     */
    private void getPhoneLiveNotice() {
        // Adds the room notice as a contentType 8 chat line and redraws only while isRefresh is
        // set. Request errors are ignored.
        SceneInterfaceImply.getPhoneLiveNotice(new SceneInterfaceImply.getPhoneLiveNoticeCallback() {
            @Override
            public void requestNoticeMsg(String notice) {
                RoomChat chat = new RoomChat();
                chat.message = notice;
                chat.contentType = 8;
                phoneLiveFrontFragment.addChatList(chat);
                if (isRefresh) {
                    phoneLiveFrontFragment.refreshChatListData();
                }
            }

            @Override
            public void requestError(VolleyError error) {
            }
        });
    }

    /**
     * Set in fillData from PHONELIVE_CHANNELID. It is 0 before that, and ShareAction returns early
     * on 0.
     */
    private long currentChannelId;
    /**
     * Set to the user ID only inside RegisterGroup, so it stays 0 when the user ID is 0. Several
     * receivers compare notice UIDs against it.
     */
    private long currentAnchorId;

    /**
     * Joins the anchor's COMPERE_GROUP_TYPE group for this channel. A user ID of 0 skips
     * everything, including setting currentAnchorId. The last argument is 12 per group plus 12, so
     * one group gives 24.
     */
    public void RegisterGroup() {
        if (TTLiveConstants.CONSTANTUSER.getUserID() == 0)
            return;
        currentAnchorId = TTLiveConstants.CONSTANTUSER.getUserID();
        List<GroupId> groupIds = new ArrayList<GroupId>();

        GroupId groupId = new GroupId();
        groupId.setNumber(TTLiveConstants.PHONELIVE_CHANNELID);
        groupId.setType(GroupType.COMPERE_GROUP_TYPE);
        groupIds.add(groupId);
        IMManager.sendRegisterInterestGroupIdRequest(currentAnchorId, groupIds.size(), groupIds, groupIds.size() * 12 + 12);
    }

    /**
     * Mirror of RegisterGroup using currentChannelId and currentAnchorId as they are now. The
     * answer reaches chatCallBack's unregister case and is only logged.
     */
    protected void UnRegisterInterestGroup() {
        List<GroupId> groupIds = new ArrayList<GroupId>();
        GroupId groupId = new GroupId();
        groupId.setNumber(currentChannelId);
        groupId.setType(GroupType.COMPERE_GROUP_TYPE);
        groupIds.add(groupId);
        IMManager.sendUnRegisterInterestGroupIdRequest(currentAnchorId, groupIds.size(), groupIds, groupIds.size() * 12 + 12);

    }

    // 5秒后通知主线程开始直播间
    private void delayOpenLive() {
        // Called only from fillData. After 5000 ms the task posts what 100, and the handler opens
        // the room on the main thread.
        timer = new Timer();
        t = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so UI work is passed to the main-looper
                // handler instead of being done here.
                Message message = new Message();
                message.what = 100;
                handler.sendMessage(message);
                // Setting the fields to null marks the timer as fired, so onDestroy's cancel only
                // reaches a pending one.
                timer = null;
                t = null;
            }
        };
        timer.schedule(t, 5000);
    }

    /**
     * Main-looper handler with two cases. Case 100 opens the room after the delay. Case 7 carries
     * a media library status code forwarded by callBack.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Hides the loading page, starts the fragment timer, hides the guide, loads the
                // viewers, registers the group again and posts the room notice.
                case 100:
                    stopLoadLiveAnim();

                    phoneLiveFrontFragment.startTimer();
                    initGuidePage();

                    phoneLiveFrontFragment.getOnLineUserList();

                    RegisterGroup();

                    getPhoneLiveNotice();

                    break;
                case 7:
                    // msg.obj must be an Integer, because the cast unboxes it. Any other type
                    // throws ClassCastException.
                    int arg = (int) msg.obj;

                    // Every code is reported as type 1 before it is checked, including 0.
                    sendErrorLog(1, arg + "");

                    // Codes -1 to -7 get specific capture, encode, send or parameter texts. -8 and
                    // -9 have their own texts, any other nonzero code shows a generic text with
                    // the code, and 0 does nothing more. Every failure path exits the channel and
                    // shows the end page.
                    if (arg >= -7 && arg <= -1) { //音视频数据采集失败
                        String content = "";
                        if (arg == -1) {
                            content = "语音采集失败，请退出重试！";
                        } else if (arg == -2) {
                            content = "视频采集失败，请退出重试！";
                        } else if (arg == -3) {
                            content = "语音编码失败，请退出重试！";
                        } else if (arg == -4) {
                            content = "视频编码失败，请退出重试！";
                        } else if (arg == -5) {
                            content = "发送语音失败，请退出重试！";
                        } else if (arg == -6) {
                            content = "发送视频失败，请退出重试！";
                        } else if (arg == -7) {
                            content = "数据参数错误，请退出重试！";
                        }

                        // The dialog is shown on MyApplication.curActivity rather than on this
                        // activity directly.
                        DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, content);
                        exitPhoneLiveChannel();
                        dealEndLive();
                    } else if (arg == -8) {
                        DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, "网络连接失败，请退出重试");
                        exitPhoneLiveChannel();
                        dealEndLive();
                    } else if (arg == -9) {
                        DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, "发送数据失败，请退出重试");
                        exitPhoneLiveChannel();
                        dealEndLive();
                    } else if (arg != 0) {
                        DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, "开播出现异常，请退出重试:" + arg);
                        exitPhoneLiveChannel();
                        dealEndLive();
                    }
                    break;
            }
        }
    };

    /**
     * Raw IM response hook, added in fillData and removed in unRegistReceiver. commId is used as
     * an index into MsgResponseType.values(). Only the group register and unregister results are
     * decoded, and only for logging.
     */
    public IMCallBack chatCallBack = new IMCallBack() {
        @Override
        public void onResponseCallBack(byte[] message, int commId, int seq, int errorCode) {
            // Bounds check so that values()[commId] cannot run past the end of the enum array.
            if (commId < MsgResponseType.values().length) {
                MsgResponseType msgResponseType = MsgResponseType.values()[commId];
                switch (msgResponseType) {
                    case RecvGroupMsgRequestNotifyType:
                        Logger.i("进入接收群消息..............");
                        break;
                    case SendGroupMsgResponseType:
                        Logger.i("进入群组发消息响应...........");
                        Logger.i("自己发送消息成功之后收到的回应===========");
                        break;
                    case RegisterInterestGroupIdResponseType:
                        Logger.i("进入注册群组响应..............");
                        int code = IMManager.getResult(commId, message).getCode();
                        Logger.i("响应码===========" + code);
                        if (code == 0) {
                            Logger.i("群注册成功===========");
                        }
                        break;
                    case UnRegisterInterestGroupIdResponseType:
                        code = IMManager.getResult(commId, message).getCode();
                        Logger.i("响应码===========" + code);
                        if (code == 0) {
                            Logger.i("群注销成功===========");
                        }
                        break;
                }
            }
        }
    };

    /**
     * Feeds the lucky-rank popup. Code 0 fills the list, 1 closes the popup with an expiry toast,
     * and 2 shows the view for when nobody got the packet. Other codes and responses with no popup
     * open do nothing.
     */
    private UpdateUiReceiver<GetLuckyListResponse> getLuckyListResponse = new UpdateUiReceiver<GetLuckyListResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int errorCode, int result1, String resultDesc) {
            Logger.i("获取红包手气排行榜列表响应");
            GetLuckyListResponse list = IMManager.getLuckyListResponse(commId, msg, errorCode, result1, resultDesc);
            if (popWindowRedLuckRank == null) {
                return;
            }

            if (list.getResult().getCode() == 0) {
                popWindowRedLuckRank.setLuckyList(list);
            } else if (list.getResult().getCode() == 1) {
                popWindowRedLuckRank.dismiss();
                ToastUtils.show(mContext, "不好意思！该红包已过期", 1);
            } else if (list.getResult().getCode() == 2) {
                popWindowRedLuckRank.setNothingGetRed(list);
            }
        }
    };

    //手机直播停止响应
    private UpdateUiReceiver<StartOrStopLiveResponse> getStopLiveResponseReceiver = new UpdateUiReceiver<StartOrStopLiveResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int errorCode, int result, String resultDesc) {
            // Decodes the stop reply and logs it. Nothing else changes here.
            StartOrStopLiveResponse response = IMManager.OnGetStopPhoneLiveResponse(commId, msg, errorCode, result, resultDesc);
            response.getError();
            Logger.i("手机直播停止 响应");
        }
    };




    //结束当前手机直播的通知
    private UpdateUiReceiver<StartOrStopLiveNotify> onStopLiveNotifyReceiver = new UpdateUiReceiver<StartOrStopLiveNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int errorCode, int result, String resultDesc) {
            StartOrStopLiveNotify response = IMManager.OnGetStopLiveNotify(commId, msg, errorCode, result, resultDesc);
            // A clean stop notice for this anchor ends the live like the close button's confirm
            // path, but without the works end-live HTTP call.
            if (errorCode == 0) {
                if (response.getAnchorId() == currentAnchorId) {
                    exitPhoneLiveChannel();
                    dealEndLive();
                }

            }
        }
    };


    /**
     * Filters group push notices by notify_type. Only GetGift pushes with show_type 2 or 3 play
     * the channel gift banner. A bad number in any parsed field ends in the catch, and the notice
     * is dropped.
     */
    public UpdateUiReceiver<GroupPushCT> getGroupPushCTNotify = new UpdateUiReceiver<GroupPushCT>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int errorCode, int result, String resultDesc) {
            Logger.i("群消息推送通知");
            try {
                GroupPushCT groupPushCT = IMManager.getGroupPushNotify(commId, msg);
                if (groupPushCT == null) {
                    return;
                }

                // Type "0" is never shown. Types "1", "100", "101" and "102" are shown for any
                // channel. Type "2" is shown only when channel_id matches this channel. Any other
                // type is dropped.
                if ("0".equals(groupPushCT.getNotify_type())) {
                    return;
                }

                boolean flag = false;
                if ("1".equals(groupPushCT.getNotify_type())) {
                    flag = true;
                } else if ("2".equals(groupPushCT.getNotify_type())) {
                    String channelId = currentChannelId + "";
                    // Compared as decimal text: channel 5001 matches only "5001", not "05001".
                    flag = channelId.equals(groupPushCT.getChannel_id());
                } else if ("100".equals(groupPushCT.getNotify_type()) || "101".equals(groupPushCT.getNotify_type()) || "102".equals(groupPushCT.getNotify_type())) {
                    flag = true;
                }

                if (!flag) {
                    return;
                }

                RoomChat chat = new RoomChat();
                boolean isHotGift = false;
                // A push without a cmd value fails on this equals and ends in the catch below.
                if (groupPushCT.getCmd().equals("GetGift")) {
                    chat.contentType = 6;
                    chat.fromId = Long.valueOf(groupPushCT.getUserid());
                    chat.nickName = groupPushCT.getNick_name();
                    chat.giftID = Integer.parseInt(groupPushCT.getGift_id());
                    chat.giftCount = Integer.parseInt(groupPushCT.getCount());
                    chat.curShowContinueNum = Integer.parseInt(groupPushCT.getGroup());
                    chat.channel_id = Long.parseLong(groupPushCT.getChannel_id());
                    // The banner is anchored on room_transparent1.
                    chat.giftAnimTopView = findViewById(R.id.room_transparent1);

                    // Stops before the animation when the fragment is gone, since the gift picture
                    // comes from its gift config.
                    if (phoneLiveFrontFragment == null) {
                        return;
                    }
                    GiftConf giftConf = phoneLiveFrontFragment.getGifConf(chat.giftID);
                    if (giftConf != null) {
                        chat.giftImageURL = giftConf.getPic();
                    }
                    isHotGift = true;
                }

                String showType = groupPushCT.getShow_type();
                // Both conditions must hold. A push with show_type 2 that is not GetGift never
                // reaches the banner.
                if (("2".equals(showType) || "3".equals(showType)) && isHotGift) {
                    // Noble pop-ups are hidden first so the noble and gift animations are not on
                    // screen together.
                    NobleAnimManager.getInstance().hideAllPopWindow();
                    ChannelGiftAnimManager.getInstance().startShowChannelAnim(chat);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 获取秀场用户信息
    private UpdateUiReceiver<SetUserInfoRequest> setUserInfoReceiver = new UpdateUiReceiver<SetUserInfoRequest>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // When the response is not null, copies noble, VIP and channel-manage levels into the
            // app-wide CONSTANTUSER. Noble and VIP are stored as strings.
            SetUserInfoRequest response = IMManager.OnGetUserInfoResponse(commId, msg, error, result, resultDesc);
            if (response != null) {
                Logger.i("获取秀场用户信息" + response.getUid() + "++getCalias" + response.getCalias()
                        + "++getHeader_pic_id" + response.getHeader_pic_id() + "++getVip_level" + response.getVip_level());
                TTLiveConstants.CONSTANTUSER.setNobleLevel("" + response.getNoble_level());
                TTLiveConstants.CONSTANTUSER.setVipLevel("" + response.getVip_level());
                TTLiveConstants.CONSTANTUSER.setChannelManageLevel(response.getChannel_manage_level());
            }
        }
    };

    // 接收群消息通知
    private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Only messages of the anchor group type are shown. Message type 0 is tagged
            // contentType 0, and other types keep contentType as RoomChat constructs it.
            try {
                RecvGroupMsgRequest groupMsg = IMManager.getGroupMessage(commId, msg);
                if (groupMsg.getGroupType() != GroupType.COMPERE_GROUP_TYPE) {
                    return;
                }
                Logger.i("接收到的MSG是---------" + msg);
                Logger.i("接收的手机直播聊天群消息广播..............");
                final RoomChat msgchat = new RoomChat();
                msgchat.message = groupMsg.getMessageContent();
                Logger.i("接收的手机直播聊天消息是.............." + groupMsg.getMessageContent());
                if (groupMsg.getMessageType() == 0) {
                    msgchat.contentType = 0;
                }
                msgchat.fromId = groupMsg.getFromId();
                msgchat.playLevel = 0;
                // The list is changed on the UI thread, and the redraw still follows isRefresh.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        phoneLiveFrontFragment.addChatList(msgchat);
                        if (isRefresh) {
                            phoneLiveFrontFragment.refreshChatListData();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 通知房间用户送花
    public UpdateUiReceiver<SendFlowerNotify> sendFlowerNotifyReceiver = new UpdateUiReceiver<SendFlowerNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Turns a flower notice into a contentType 1 chat line carrying the sender's levels.
            // playLevel repeats userlevel, and isSelf is set to false here.
            SendFlowerNotify response = IMManager.OnNotifySendFlower(commId, msg, error, result, resultDesc);
            Logger.i("获取房间送花信息------------" + response);
            final RoomChat chat = new RoomChat();
            chat.fromId = response.getFrom_id();
            chat.toId = response.getOperator_uid();
            chat.contentType = 1;
            chat.flowercount = response.getFlower_count();
            chat.isSelf = false;
            chat.userlevel = response.getUser_level();
            chat.playLevel = chat.userlevel;
            chat.vipLevel = response.getUser_vip_level();
            chat.nobleLevel = response.getUser_noble();
            chat.channelManageLevel = response.getChannel_manage_level();
            chat.gender = response.getGender();
            // Text is the sender's alias, then 送, then the operator's alias.
            chat.message = response.getCalias() + "送" + response.getOperator_calias();
            chat.nickName = response.getCalias();
            chat.ttNum = response.getTtid() + "";
            chat.chatPersonPic = response.getHeader_pic_id();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    phoneLiveFrontFragment.addChatList(chat);
                    if (isRefresh) {
                        phoneLiveFrontFragment.refreshChatListData();
                    }
                }
            });
            Logger.i("通知房间用户送花");
        }
    };

    // 通知有用户进入该频道
    private UpdateUiReceiver<UserOnlineNotify> userEnterRoomNotifyReceiver = new UpdateUiReceiver<UserOnlineNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            UserOnlineNotify response = IMManager.OnNotifyUserOnline(commId, msg, error, result, resultDesc);
            // On a clean entry notice, adds the user to the robot or viewer list, posts an entry
            // line for real users, and plays the noble entrance for noble level 1 or more.
            if (error == 0) {
                UserInfo info = new UserInfo();
                info.setCalias(response.getCalias());
                info.setHeader_pic_id(response.getHeader_pic_id().trim());
                info.setUid(response.getUid());
                info.setNoble_level(response.getNoble_level());
                info.setTtid(response.getTtid());
                // 以44开头的TT号为机器人
                if ((info.getTtid() + "").startsWith("44")) {
                    phoneLiveFrontFragment.addRobotUserList(info);
                } else {
                    phoneLiveFrontFragment.setIsonlyonebool(true);
                    phoneLiveFrontFragment.addUserList(0, info);
                }
                // Robots and ttid 0 get no entry line, though the redraw below still runs.
                if (!(info.getTtid() + "").startsWith("44") && info.getTtid() != 0) {
                    RoomChat chat = new RoomChat();
                    chat.contentType = 13;
                    chat.userlevel = response.getGovernment_level();
                    chat.playLevel = chat.userlevel;
                    chat.vipLevel = response.getVip_level();
                    chat.nobleLevel = response.getNoble_level();
                    chat.channelManageLevel = response.getChannel_manage_level();
                    chat.ttNum = response.getTtid() + "";
                    chat.gender = response.getGender();
                    chat.message = response.getCalias() + " 进来啦~";
                    phoneLiveFrontFragment.addChatList(chat);
                }
                // The redraw runs whenever isRefresh is set, even if no entry line was added
                // above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            phoneLiveFrontFragment.refreshChatListData();
                        }
                    }
                });
                // Users below noble level 1 stop here. Higher levels get the entrance animation
                // over mainView once the gift pop-ups are hidden.
                if (response.getNoble_level() < 1) {
                    return;
                }
                RoomChat nobleChat = new RoomChat();
                nobleChat.nickName = response.getCalias();
                nobleChat.nobility = response.getNoble_level();
                nobleChat.giftAnimTopView = mainView;
                PopGiftAnimManager.getInstance().hideAllPopWindow();
                NobleEnterManager.getInstance().startShowNobleAnim(nobleChat);
            }
            Logger.i("通知有用户进入该频道");
        }
    };

    // 频道冻结通知
    private UpdateUiReceiver<FrozenChannelNotifyResponse> FrozenChannelNotifyReceiver = new UpdateUiReceiver<FrozenChannelNotifyResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Only a freeze of this channel acts. It shows the reason or a default text, calls
            // ExitToActivity, exits the channel and opens MainActivity. dealEndLive is not called,
            // so no end page is shown.
            FrozenChannelNotifyResponse response = IMManager.onNotifyFrozenChannel(commId, msg, error, result, resultDesc);
            if (response.getChannelid() == currentChannelId) {
                if (TextUtils.isEmpty(response.getReason())) {
                    ToastUtils.showLong(mContext, "主播已被禁播！");
                } else {
                    ToastUtils.showLong(mContext, response.getReason());
                }
                MyApplication.ExitToActivity(PhoneLiveShowActivity.class);
                exitPhoneLiveChannel();
                switchActivity(PhoneLiveShowActivity.this, MainActivity.class);
            }
        }
    };

    // 主播封麦通知
    private UpdateUiReceiver<ForbidAnchorMicNotify> ForbidAnchorMicNotifyReceiver = new UpdateUiReceiver<ForbidAnchorMicNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Matches on the anchor's UID rather than the channel. Otherwise it runs the same exit
            // sequence as a channel freeze, with the toast shown after exitPhoneLiveChannel.
            ForbidAnchorMicNotify response = IMManager.onNotifyForbidAnchorNotify(commId, msg, error, result, resultDesc);
            if (response.getUid() == currentAnchorId) {
                MyApplication.ExitToActivity(PhoneLiveShowActivity.class);
                exitPhoneLiveChannel();
                if (TextUtils.isEmpty(response.getCause())) {
                    ToastUtils.showLong(mContext, "主播已被禁播！");
                } else {
                    ToastUtils.showLong(mContext, response.getCause());
                }
                switchActivity(PhoneLiveShowActivity.this, MainActivity.class);
            }
        }
    };

    // 频道开麦/封麦通知
    private UpdateUiReceiver<ForbidChannelMicNotify> ForbidChannelMicNotifyReceiver = new UpdateUiReceiver<ForbidChannelMicNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Any mic notice for this channel ends the live, whichever way the mic was switched.
            ForbidChannelMicNotify response = IMManager.onNotifyForbidChannelMic(commId, msg, error, result, resultDesc);
            if (response.getChannelid() == currentChannelId) {
                MyApplication.ExitToActivity(PhoneLiveShowActivity.class);
                exitPhoneLiveChannel();
                if (TextUtils.isEmpty(response.getCause())) {
                    ToastUtils.showLong(mContext, "主播已被禁播！");
                } else {
                    ToastUtils.showLong(mContext, response.getCause());
                }
                switchActivity(PhoneLiveShowActivity.this, MainActivity.class);
            }
        }
    };

    // 用户冻结通知
    protected UpdateUiReceiver<FrozenUserNotifyResponse> FrozenUserNotifyReceiver = new UpdateUiReceiver<FrozenUserNotifyResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // A freeze of the anchor's own account logs out fully. It exits the channel, sends
            // logout, clears the login flags and CONSTANTUSER, finishes, then disconnects media on
            // UIThreadPool and opens MainActivity.
            FrozenUserNotifyResponse response = IMManager.onNotifyFrozenUser(commId, msg, error, result, resultDesc);
            if (response.getUid() == currentAnchorId) {
                MyApplication.ExitToActivity(PhoneLiveShowActivity.class);
                exitPhoneLiveChannel();
                if (TextUtils.isEmpty(response.getReason())) {
                    ToastUtils.showLong(mContext, "您的帐号已被冻结，暂时无法登录！");
                } else {
                    ToastUtils.showLong(mContext, response.getReason());
                }
                // Sent before CONSTANTUSER is cleared two lines below, because the call reads the
                // user ID from it.
                IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
                SpUtil.put("user_islogin", false);
                // From here on, CONSTANTUSER is null for the whole app.
                TTLiveConstants.CONSTANTUSER = null;
                SharedPreferences_storage.SetIsstra(PhoneLiveShowActivity.this, "0");
                finishActivity();
                // The disconnect runs as a pool task, and its exception handler is empty.
                UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
                    @Override
                    public void run() {
                        MobileMediaLib.disconnectServer();
                    }

                    @Override
                    public void exception() {
                    }
                });
                switchActivity(PhoneLiveShowActivity.this, MainActivity.class);
            }
        }
    };

    private UpdateUiReceiver<RecvMsgRequest> getRulesConfigResponse = new UpdateUiReceiver<RecvMsgRequest>() {

        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int errorCode, int flag, String desc) {
            // The rules come as JSON text in the red_packets field. Each element must carry all
            // fourteen keys read below, or a JSONException stops the loop at that element.
            String response = IMManager.getRedPacketRuleConfig(commId, msg, errorCode, flag, desc).getRed_packets();
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray rules = obj.getJSONArray("rules");
                rules.length();
                if (rules != null && rules.length() > 0) {
                    List<MyRedPacketsAllocationInfo> items = new ArrayList<MyRedPacketsAllocationInfo>();
                    for (int i = 0; i < rules.length(); i++) {
                        JSONObject item = rules.getJSONObject(i);
                        MyRedPacketsAllocationInfo info = new MyRedPacketsAllocationInfo();
                        info.setFallcount(item.getInt("fallcount"));
                        info.setRedId(item.getInt("id"));
                        info.setImvalidity(item.getInt("imvalidity"));
                        info.setMobilevalidity(item.getInt("mobilevalidity"));
                        info.setMaxTotal(item.getDouble("moneymax"));
                        info.setMinTotal(item.getDouble("moneymin"));
                        info.setName(item.getString("name"));
                        info.setNoticeTb(item.getDouble("noticemoney"));
                        info.setMaxPacketNum(item.getInt("numbermax"));
                        info.setMinPacketNum(item.getInt("numbermin"));
                        info.setPcvalidity(item.getInt("pcvalidity"));
                        info.setMaxPacketPrice(item.getDouble("permoneymax"));
                        info.setRedType(item.getInt("type"));
                        info.setBenediction(item.getString("wishes"));
                        info.setHasData(true);
                        items.add(info);
                        // Overwritten for each rule, so after the loop curRedPacketInfo holds the
                        // last rule in the array. showRedPocketRainAnim reads its mobilevalidity.
                        TTLiveConstants.curRedPacketInfo = info;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tells the IM server that this anchor's live on currentChannelId has stopped. The reply goes
     * to getStopLiveResponseReceiver.
     */
    private void stopLiveRequest() {
        StartOrStopLiveRequest request = new StartOrStopLiveRequest();
        request.setAnchorId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannelID(currentChannelId);
        IMManager.StopPhoneLiveRequest(request);
    }

    /**
     * Set by onStop when the app leaves the foreground. Cleared by the next onResume after it
     * sends the return message.
     */
    public boolean onpause = false;

    @Override
    protected void onStop() {
        super.onStop();
        // 当前activity不可见时
        if (!isAppOnForeground()) {
            // 通知观众主播暂时离开
            GroupId groupId = new GroupId();
            // Reached only when the whole app is no longer in front. Covering this screen with
            // another screen of the same app sends nothing.
            groupId.setNumber(TTLiveConstants.PHONELIVE_CHANNELID);
            groupId.setType(GroupType.COMPERE_GROUP_TYPE);
            IMManager.sendGroupMsgRequest1(Utils.getUUid(), TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 13, 0, 1 << 13, "主播有事离开，请耐心等候", 8284, "2");
            onpause = true;
        }
    }

    /**
     * True only when a running process named like the package has IMPORTANCE_FOREGROUND. A null
     * process list counts as background.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }



    //隐藏所有radio动画和弹窗
    private void hideAllPopWindow() {
        // dealEndLive calls this so no noble, gift or fragment pop-up stays over the end page.
        NobleAnimManager.getInstance().reset();
        NobleAnimManager.getInstance().hideAllPopWindow();

        ChannelGiftAnimManager.getInstance().reset();
        ChannelGiftAnimManager.getInstance().hideAllPopWindow();

        if (phoneLiveFrontFragment != null) {

            phoneLiveFrontFragment.hideAllPopWindow();
        }

    }

    private boolean isFirstEnter;

    /**
     * Loads FaceConversionUtil's text on a new thread. A second call while the first thread still
     * runs starts nothing.
     */
    private void initFaceData() {
        if (faceThread == null || !faceThread.isAlive()) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    FaceConversionUtil.getInstace().getFileText(getApplication());
                }
            };
            faceThread = new Thread(runnable);
            faceThread.start();
        }
    }



    /**
     * int copies made in fillData. currentUserID is sent in the statistics request.
     */
    private int currentUserID;
    private int currentRoomId;

    /**
     * Requests the show user info for this channel. setUserInfoReceiver handles the reply.
     */
    private void getUserInfo() {
        GetShowUserInfoRequest request = new GetShowUserInfoRequest();
        request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannel_id(currentChannelId);
        IMManager.GetShowUserInfoRequest(request);
    }

    /**
     * Asks for the live statistics. The reply fills the end page through
     * getPhoneLiveStaticsResponseReceiver, which unRegistReceiver does not remove, so it still
     * arrives after dealEndLive.
     */
    private void requestLiveStatics() {
        GetLiveStatisticsInfoRequest request = new GetLiveStatisticsInfoRequest();
        request.setUserId(currentUserID);
        request.setChannelId(currentChannelId);

        IMManager.GetPhoneLiveStaticsRequest(request);
    }

    // 接收房间有人退出该频道的通知
    private UpdateUiReceiver<ExitChannelNotify> userExitChannelNotifyReceiver = new UpdateUiReceiver<ExitChannelNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            ExitChannelNotify response = IMManager.OnNotifyExitChannel(commId, msg, error, result, resultDesc);
            // On a clean notice, removes the user named by by_operator_uid from the viewer list.
            if (error == 0) {
                phoneLiveFrontFragment.removeExitUser(response.getBy_operator_uid());
            }
            Logger.i("通知有用户退出该频道");
        }
    };

    //通知房间当前房间人数
    private UpdateUiReceiver<OnlineUserCountNotify> onlineUserCountNotifyReceiver = new UpdateUiReceiver<OnlineUserCountNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Only logs the count and the notice.
            OnlineUserCountNotify response = IMManager.OnNotifyOnlineUserCount(commId, msg, error, result, resultDesc);
            if (error == 0) {
                Logger.i(response.toString());
            }
            Logger.i("通知房间当前房间人数");
        }
    };

    //手机直播统计信息
    private UpdateUiReceiver<PhoneLiveStatics> getPhoneLiveStaticsResponseReceiver = new UpdateUiReceiver<PhoneLiveStatics>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Shows the duration through Utils.changeTimerFormat. The viewer count comes from the
            // fragment, not from the response. Above 100000 it goes through CommonUtil.conversion
            // with divisor 10000.0 and suffix "w"; otherwise it is shown as a plain number.
            PhoneLiveStatics response = IMManager.OnGetPhoneLiveStatics(commId, msg, error, result, resultDesc);
            if (response.getError() == 0) {
                String time = Utils.changeTimerFormat(response.getDuration());

                endLiveDuration.setText(time);

                if (phoneLiveFrontFragment.getUserCount() > 100000) {
                    String count = CommonUtil.conversion(phoneLiveFrontFragment.getUserCount(), 1, "w", 10000.0).toString();
                    endLivePersonCount.setText(count);
                } else {

                    endLivePersonCount.setText("" + phoneLiveFrontFragment.getUserCount());
                }

            }
            Logger.i("手机直播统计信息响应");
        }
    };

    //通知房间有管理员设置频道黑名单
    private UpdateUiReceiver<SetChannelBlackUserNotify> setChannelBlackUserNotifyReceiver = new UpdateUiReceiver<SetChannelBlackUserNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Decodes and logs the blacklist notice without acting on it.
            SetChannelBlackUserNotify response = IMManager.OnNotifySetChannelBlackUser(commId, msg, error, result, resultDesc);
            Logger.i("通知房间有管理员设置频道黑名单");
        }
    };

    //主播收到踢出频道通知
    private UpdateUiReceiver<KickChannelUserNotify> KickChannelUserNotifyReceiver = new UpdateUiReceiver<KickChannelUserNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            KickChannelUserNotify response = IMManager.onNotifyKickChannelUser(commId, msg, error, result, resultDesc);
            response.getUid();
            TTLiveConstants.CONSTANTUSER.getUserID();
        }
    };

    /**
     * 处理点赞消息
     *
     * @param chat
     */
    private void dealClickHeartNotify(RoomChat chat) {
        // isSelf marks hearts sent by the anchor's own account.
        if (chat.fromId == TTLiveConstants.CONSTANTUSER.getUserID()) {
            chat.isSelf = true;
        } else {
            chat.isSelf = false;
        }
        // isExist is a field reset on each call and used only by this method.
        isExist = false;
        // The first heart from an ID records it and adds a line, and later hearts from that ID add
        // nothing. For example, hearts from 7, 7 and 9 give lines for 7 and 9 only.
        if (clickHeartUserList == null || clickHeartUserList.size() == 0) {
            clickHeartUserList.put(chat.fromId, chat.nickName);
            phoneLiveFrontFragment.addChatList(chat);
            if (isRefresh) {
                phoneLiveFrontFragment.refreshChatListData();
            }
        } else {
            // Scans every entry and compares its key with chat.fromId.
            Iterator<?> iterator = clickHeartUserList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<?, ?> entries = (Map.Entry<?, ?>) iterator.next();
                long fromId = (Long) entries.getKey();
                entries.getValue();
                if (fromId == chat.fromId) {
                    isExist = true;
                }
            }

            if (!isExist) {
                clickHeartUserList.put(chat.fromId, chat.nickName);
                phoneLiveFrontFragment.addChatList(chat);

                if (isRefresh) {
                    phoneLiveFrontFragment.refreshChatListData();
                }
            }
        }

    }

    //点击心动画
    private UpdateUiReceiver<ClickHeartNotify> ClickHeartNotifyReceiver = new UpdateUiReceiver<ClickHeartNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // On a clean notice, plays the heart animation at once, then adds the chat line
            // through dealClickHeartNotify on the UI thread.
            ClickHeartNotify response = IMManager.OnGetClickHeartNotify(commId, msg, error, result, resultDesc);
            if (error == 0) {
                if (phoneLiveFrontFragment == null) {
                    return;
                }
                phoneLiveFrontFragment.addHeart(response.getHeart_type());

                final RoomChat chat = new RoomChat();
                chat.nickName = response.getCalias();
                chat.contentType = 10;
                chat.heart_type = response.getHeart_type();
                chat.playLevel = response.getUser_level();
                chat.fromId = response.getUid();
                chat.nobleLevel = response.getUser_noble();
                chat.vipLevel = response.getUser_vip_level();
                chat.channelManageLevel = response.getChannel_manage_level();
                chat.gender = response.getGender();
                chat.ttNum = response.getTtid() + "";
                //直接添加数据到ListView
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealClickHeartNotify(chat);

                    }
                });

            }
        }
    };

    private boolean isExist = false;


    /**
     * Answer to sendGrabRedPocketRequest, handled only while this activity is
     * MyApplication.curActivity. It dismisses the load dialog and opens the packet popup. Code 0
     * prepares the opening, 603 means expired, 604 all taken and 605 already grabbed; the three
     * failures also remove that packet's rain.
     */
    private UpdateUiReceiver<GrabRedPackResponse> grabRedPackResponseReceiver = new UpdateUiReceiver<GrabRedPackResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {

            if (MyApplication.curActivity == PhoneLiveShowActivity.this) {
                DialogUtils.dismiss();
                GrabRedPackResponse response = IMManager.onGrabRedPacketResponse(commId, msg, error, result, resultDesc);

                int code = response.getResult().getCode();

                // Compared against the packet stored by sendGrabRedPocketRequest. An answer to an
                // older request returns here.
                if (!response.getPack_id().equals(curSendRedPackNotify.getRed_pack().getPack_id())) {
                    return;
                }

                // showRedPocket builds a new popup and replaces the field. For an empty or "0"
                // pack ID it builds nothing, and the previous popup, if any, gets the result.
                showRedPocket(curSendRedPackNotify);
                if (popWindowRedPocket != null) {
                    if (code == 0) {
                        popWindowRedPocket.prepareOpenRedPocket();
                    } else if (code == 603) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
                        popWindowRedPocket.hindLuckRankBtn();
                        hindRedPocketAnim(response.getPack_id());
                    } else if (code == 604) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
                        hindRedPocketAnim(response.getPack_id());
                    } else if (code == 605) {
                        popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
                        hindRedPocketAnim(response.getPack_id());
                    }
                }
            }
            Logger.i("抢红包的响应");
        }
    };

    private UpdateUiReceiver<OpenRedPackResponse> openRedPackResponseReceiver = new UpdateUiReceiver<OpenRedPackResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {

            if (MyApplication.curActivity == PhoneLiveShowActivity.this) {
                DialogUtils.dismiss();
                OpenRedPackResponse response = IMManager.onOpenRedPackResponse(commId, msg, error, result, resultDesc);

                // Open codes are 0, 2, 3 and 4, unlike the grab's 603 to 605. The pack's rain is
                // removed for every code, but only when a popup exists.
                int code = response.getResult().getCode();
                if (popWindowRedPocket != null) {
                    if (code == 0) {
                        popWindowRedPocket.openRedPocket(response);
                    } else if (code == 2) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
                        popWindowRedPocket.hindLuckRankBtn();
                    } else if (code == 3) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
                    } else if (code == 4) {
                        popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
                    }
                    //删除对应红包动画
                    hindRedPocketAnim(response.getPack_id());
                }
            }

            Logger.i("打开红包的响应");
        }
    };

    private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {

            // Receiver types 2 and 3 are ignored. An all-channel packet joins the rain and chat
            // only if receivers_info names this channel, but its banner shows for any channel
            // while isRefresh is set. A packet for this channel alone always joins the rain and
            // chat.
            SendRedPackNotify sendRedPack = IMManager.onSendRedPackNotify(commId, msg, error, result, resultDesc);
            // receiver_type为2或3时不显示
            if (sendRedPack != null && sendRedPack.getReceiver_type() != 2 && sendRedPack.getReceiver_type() != 3) {
                // Compared on the text form of is_notify_all_channel, so the numeric type of that
                // field does not matter.
                if ("1".equals(sendRedPack.getIs_notify_all_channel() + "")) {
                    String channelId;
                    String channelName;
                    try {
                        // receivers_info must be JSON with channelId and channelName strings. On a
                        // parse error, channelId becomes "0" and channelName a space.
                        JSONObject jsonObject = new JSONObject(sendRedPack.getReceivers_info());
                        channelId = jsonObject.getString("channelId");
                        channelName = jsonObject.getString("channelName");
                    } catch (JSONException e) {
                        channelId = "0";
                        e.printStackTrace();
                        channelName = " ";
                    }

                    // String comparison, so channel 5001 matches only "5001".
                    if (channelId.equals(currentChannelId + "")) {
                        addRedPocketList(sendRedPack);

                        RoomChat chat = new RoomChat();
                        chat.nickName = sendRedPack.getRed_pack().getSender().getNick_name();
                        chat.contentType = 0;
                        chat.message = "我给大家发了红包，快去抢吧";
                        chat.playLevel = sendRedPack.getRed_pack().getSender().getAmusement_level();
                        chat.ttNum = sendRedPack.getRed_pack().getSender().getUser_tt() + "";
                        chat.nobleLevel = sendRedPack.getRed_pack().getSender().getNoble_level();
                        chat.vipLevel = sendRedPack.getRed_pack().getSender().getVip_level();
                        long uid = sendRedPack.getRed_pack().getSender().getUser_id();
                        if (uid == TTLiveConstants.CONSTANTUSER.getUserID()) {
                            chat.isSelf = true;
                        } else {
                            chat.isSelf = false;
                        }
                        chat.fromId = uid;
                        phoneLiveFrontFragment.addChatList(chat);
                        if (isRefresh) {
                            phoneLiveFrontFragment.refreshChatListData();
                        }
                    }

                    RoomChat chat = new RoomChat();
                    // contentType -1 marks the cross-channel banner line.
                    chat.contentType = -1;

                    chat.nickName = sendRedPack.getRed_pack().getSender().getNick_name();
                    chat.giftAnimTopView = findViewById(R.id.room_transparent1);
                    // total_money is cast to int, so 88.9 shows as 88.
                    chat.message = sendRedPack.getRed_pack().getSender().getNick_name() + "("
                            + sendRedPack.getRed_pack().getSender().getUser_tt()
                            + ")在频道" + channelName + "(" + channelId + ")发出了内含"
                            + ((int) sendRedPack.getTotal_money()) + "的红包，豪气十足！";
                    // The channel ID text is parsed again here, so a "0" from the parse failure
                    // gives 0.
                    chat.channel_id = Long.parseLong(channelId);

                    // The banner shows only while the live page is in view and not being dragged,
                    // after the other pop-ups are hidden.
                    if (isRefresh) {
                        PopGiftAnimManager.getInstance().hideAllPopWindow();
                        NobleEnterManager.getInstance().hideAllPopWindow();
                        NobleAnimManager.getInstance().hideAllPopWindow();
                        ChannelGiftAnimManager.getInstance().startShowChannelAnim(chat);
                    }
                } else {
                    // Local packet: it always joins the rain and adds the sender line.
                    addRedPocketList(sendRedPack);
                    RoomChat chat = new RoomChat();
                    chat.nickName = sendRedPack.getRed_pack().getSender().getNick_name();
                    chat.contentType = 0;
                    chat.message = "我给大家发了红包，快去抢吧";
                    chat.playLevel = sendRedPack.getRed_pack().getSender().getAmusement_level();
                    chat.ttNum = sendRedPack.getRed_pack().getSender().getUser_tt() + "";
                    chat.nobleLevel = sendRedPack.getRed_pack().getSender().getNoble_level();
                    chat.vipLevel = sendRedPack.getRed_pack().getSender().getVip_level();
                    long uid = sendRedPack.getRed_pack().getSender().getUser_id();
                    if (uid == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        chat.isSelf = true;
                    } else {
                        chat.isSelf = false;
                    }
                    chat.fromId = uid;
                    phoneLiveFrontFragment.addChatList(chat);
                    if (isRefresh) {
                        phoneLiveFrontFragment.refreshChatListData();
                    }
                }
            }

            Logger.i("发红包通知");
        }
    };

    private UpdateUiReceiver<OpenRedPackNotify> openRedPackNotifyReceiver = new UpdateUiReceiver<OpenRedPackNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            if (MyApplication.curActivity == PhoneLiveShowActivity.this) {
                OpenRedPackNotify openRedPackNotify = IMManager.openRedPackNotify(commId, msg, error, result, resultDesc);
                // Acts only for notices whose receivers_info, with its first and last characters
                // stripped, equals this channel.
                if (currentChannelId == getCurrentChannelId(openRedPackNotify.getReceivers_info())) {
                    // A count above 3 posts no lines at all. A count of 2 posts lines for
                    // best_fortunes entries 0 and 1, added without a redraw.
                    if (openRedPackNotify.getCount() > 3) {
                        return;
                    }

                    for (int i = 0; i < openRedPackNotify.getCount(); i++) {
                        RoomChat chat = new RoomChat();
                        chat.contentType = 9;
                        chat.message = getBestFortunesString(openRedPackNotify.getSender(), openRedPackNotify.getBest_fortunes().get(i));
                        phoneLiveFrontFragment.addChatList(chat);
                    }
                }
            }
            Logger.i("红包被抢完或过期后会发送通知");
        }
    };

    //直播通知订阅用户
    private UpdateUiReceiver<SubscribeLiveCountNotify> subscribeLiveCountNotifyReceiver = new UpdateUiReceiver<SubscribeLiveCountNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            SubscribeLiveCountNotify response = IMManager.OnNotifySubscribeLiveCount(commId, msg, error, result, resultDesc);
            // The inner if has no braces and belongs to this one, so both checks must pass. The
            // log below always runs.
            if (error == 0 && response != null) //nResultCode /0：成功
                if (response.getOpt() == 1 && response.getAncher_uid() == currentAnchorId) {
                    String msg1 = response.getCalias() + " 关注了主播";
                    RoomChat chat = new RoomChat();
                    chat.nickName = response.getCalias();
                    chat.message = msg1;
                    chat.ttNum = response.getTtid() + "";
                    chat.contentType = 12;
                    phoneLiveFrontFragment.addChatList(chat);
                    if (isRefresh) {
                        phoneLiveFrontFragment.refreshChatListData();
                    }
                }

            Logger.i("通知房间直播通知我用户数");
        }
    };


    /**
     * Redraws stop while dragging. On idle they
     * resume after a second if the live overlay is showing, and stay off on the blank page.
     * onPageSelected runs before idle, so currentFragment is already up to date here.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging stops redraws at once, so new chat lines only pile up in the list.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isRefresh = false;
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {

            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Returning to the live page turns redraws back on and schedules one catch-up
                // redraw a second later.
                if (currentFragment == PHONELIVEFRAGMENT) {
                    isRefresh = true;
                    delayRefresh();
                } else {
                    // On the blank page, redraws stay off, and any pending delayed refresh is
                    // cancelled and forgotten.
                    isRefresh = false;
                    if (time != null) {
                        time.cancel();
                    }
                    time = null;
                    tt = null;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Keeps currentFragment current before the idle state arrives.
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    /**
     * Pending delayed-refresh timer and task, or null when none is waiting.
     */
    private Timer time = null;
    private TimerTask tt = null;

    /**
     * Cancels any waiting refresh and schedules a new one a second later. It redraws on the UI
     * thread and clears time. Calls within that second merge: idle at 0 ms and again at 600 ms
     * give one redraw at 1600 ms.
     */
    private void delayRefresh() {
        if (time != null) {
            time.cancel();
        }
        final Timer refreshTimer = new Timer();
        time = refreshTimer;
        tt = new TimerTask() {
            @Override
            public void run() {
                // The timer cancels itself after firing, which lets its thread end.
                refreshTimer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        phoneLiveFrontFragment.refreshChatListData();
                        time = null;
                    }
                });
            }
        };

        time.schedule(tt, 1000);
    }

    /**
     * Values other than 0 and 1 leave currentFragment unchanged.
     */
    private void selectTab(int tab) {
        if (tab == PHONELIVEFRAGMENT) {
            currentFragment = PHONELIVEFRAGMENT;
        } else if (tab == BLANKFRAGMENT) {
            currentFragment = BLANKFRAGMENT;
        }
        viewPager.setCurrentItem(tab);
    }

    // 显示红包雨动画
    private void showRedPocketRainAnim(ViewGroup group, int mode, int flag, SendRedPackNotify notify) {
        // Shows the rain layout and starts a ShowEmoViewManager for one packet, keeping only the
        // latest manager in the field. A tap sends a grab request, and the animation end removes
        // the pack from redPocketRainList and TTLiveConstants.emoLists.
        liveRedPocketRainLayout.setVisibility(View.VISIBLE);
        // Uses the loaded rule's mobilevalidity when it is positive, else 30. No rules loaded
        // gives 30, a rule with 0 gives 30, and a rule with 45 gives 45.
        int validity = TTLiveConstants.curRedPacketInfo != null && TTLiveConstants.curRedPacketInfo.getMobilevalidity() > 0
                ? TTLiveConstants.curRedPacketInfo.getMobilevalidity() : 30;
        showEmoViewManager = new ShowEmoViewManager(mContext, group, validity, flag, notify,
                new ShowEmoViewManager.emoViewManagerCallBack() {
                    @Override
                    public void onManagerClick(SendRedPackNotify redPackNotify) {
                        sendGrabRedPocketRequest(redPackNotify);
                    }

                    @Override
                    public void onAnimEnd(String packId) {
                        if (redPocketRainList != null && redPocketRainList.size() > 0) {
                            for (int i = 0; i < redPocketRainList.size(); i++) {
                                // Entries are matched by pack ID string.
                                if (packId.equals(redPocketRainList.get(i).getRed_pack().getPack_id())) {
                                    redPocketRainList.remove(i);
                                }
                            }
                            if (TTLiveConstants.emoLists != null && TTLiveConstants.emoLists.size() > 0) {
                                for (int i = 0; i < TTLiveConstants.emoLists.size(); i++) {
                                    for (Map.Entry<String, EmoView> entry : TTLiveConstants.emoLists.get(i).entrySet()) {
                                        if (packId.equals(entry.getKey())) {
                                            TTLiveConstants.emoLists.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows the load dialog, stores the packet for the response check, and sends the grab with the
     * anchor's user ID. Both red-packet response receivers dismiss the dialog.
     */
    public void sendGrabRedPocketRequest(SendRedPackNotify curSendRedPackNotify) {
        DialogUtils.initLoadDialog(this);
        this.curSendRedPackNotify = curSendRedPackNotify;
        GrabRedPackRequest request = new GrabRedPackRequest();
        request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setPack_id(curSendRedPackNotify.getRed_pack().getPack_id());
        IMManager.grabRedPacketRequest(request);
    }

    /**
     * Each notice adds one entry and starts its own rain animation.
     */
    private void addRedPocketList(SendRedPackNotify notify) {
        redPocketRainList.add(notify);
        showRedPocketRainAnim(liveRedPocketRainLayout, 1, 1, notify);
    }

    /**
     * Opens the packet popup with 5 as its extra argument and routes the CLOSE, SHARE and
     * LUCK_RANK results. Empty or "0" pack IDs show nothing.
     */
    private void showRedPocket(final SendRedPackNotify sendRedPackNotify) {
        if (!TextUtils.isEmpty(sendRedPackNotify.getRed_pack().getPack_id())
                && !"0".equals(sendRedPackNotify.getRed_pack().getPack_id())) {
            popWindowRedPocket = new PopWindowRedPocket(mainView, mContext, sendRedPackNotify, 5,
                    new PopWindowRedPocket.PopWindowRedPocketCallBack() {
                        @Override
                        public void onResult(String result) {
                            if (result.equals("CLOSE")) {
                                popWindowRedPocket.dismiss();
                            }
                            if (result.equals("SHARE")) {
                                dealRedPocketShare();
                            }
                            if (result.equals("LUCK_RANK")) {
                                showRedLuckRankPop(sendRedPackNotify);
                            }
                        }
                    });
        }
    }

    /**
     * Same pack ID guard as showRedPocket. CLOSE closes both the rank and packet popups, SHARE
     * opens the share sheet, and SHOW_REDPACkEt closes only the rank popup.
     */
    private void showRedLuckRankPop(SendRedPackNotify notify) {
        if (!TextUtils.isEmpty(notify.getRed_pack().getPack_id()) && !"0".equals(notify.getRed_pack().getPack_id())) {
            popWindowRedLuckRank = new PopWindowRedLuckRank(mainView, mContext, notify,
                    new PopWindowRedLuckRank.PopWindowRedLuckRankCallBack() {
                        @Override
                        public void onResult(String result) {
                            if (result.equals("CLOSE")) {
                                if (popWindowRedLuckRank != null) {
                                    popWindowRedLuckRank.dismiss();
                                }
                                if (popWindowRedPocket != null) {
                                    popWindowRedPocket.dismiss();
                                }
                            }
                            if (result.equals("SHARE")) {
                                dealRedPocketShare();
                            }
                            if (result.equals("SHOW_REDPACkEt") && popWindowRedLuckRank != null) {
                                popWindowRedLuckRank.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Empties the rain completely. onDestroy calls it before clearing TTLiveConstants.emoLists.
     */
    private void clearRedPocketAnim() {
        liveRedPocketRainLayout.clearAnimation();
        redPocketRainList.clear();
        liveRedPocketRainLayout.setVisibility(View.GONE);
        liveRedPocketRainLayout.removeAllViews();
    }

    /**
     * Removes a pack's rain view and its list entry. It does nothing unless a manager exists and
     * the list has entries.
     */
    private void hindRedPocketAnim(String packId) {
        if (showEmoViewManager != null && redPocketRainList != null && redPocketRainList.size() > 0) {
            for (int i = 0; i < redPocketRainList.size(); i++) {
                if (packId.equals(redPocketRainList.get(i).getRed_pack().getPack_id())) {
                    showEmoViewManager.removeRedPocketAnim(packId);
                    redPocketRainList.remove(i);
                }
            }
        }
    }

    // receivers_info去掉首尾字符后为频道id
    private long getCurrentChannelId(String receiversInfo) {
        // For "[5001]", substring(1, 5) gives "5001", parsed to 5001. Null or empty input gives 0,
        // and non-numeric inner text throws NumberFormatException.
        return !TextUtils.isEmpty(receiversInfo) ? Long.parseLong(receiversInfo.substring(1, receiversInfo.length() - 1)) : 0;
    }

    private String getBestFortunesString(PackUser user, FortuneInfo info) {
        // The reward line names the receiver and the sender with their cute_tt values, then the
        // rounded amount.
        double money = info.getMoney();
        // Rounds half up to one decimal, starting from the double's decimal string. 3.25 gives 3.3
        // and 1.15 gives 1.2.
        double value = BigDecimal.valueOf(money).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return info.getReceiver().getNick_name() + "(" + info.getReceiver().getCute_tt() + ")打开"
                + user.getNick_name() + "(" + user.getCute_tt() + ")的红包获得了" + value
                + "T币，手气排名第一！";
    }

    /**
     * Opens the share sheet after a packet. SINA, WX and WXCIRCLE fetch a room share URL and call
     * authShare with 0, 1 and 2; other actions only close the sheet.
     */
    private void dealRedPocketShare() {
        popWindowPhoneLiveShare = new PopWindowPhoneLiveShare(mainView, mContext,
                new PopWindowPhoneLiveShare.PopMenuPhoneLiveShareCallBack() {
                    @Override
                    public void onResult(final String action) {
                        action.equals("hide");
                        action.equals("displayImage");
                        // With no anchor ID, which happens when RegisterGroup never set it, the
                        // share is refused with a toast.
                        if (action.equals("SINA") || action.equals("WX") || action.equals("WXCIRCLE")) {
                            if (currentAnchorId == 0) {
                                ToastUtils.showLong(MyApplication.getInstance(), "主播不在，无法分享直播哦~");
                                return;
                            }
                            RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, currentAnchorId, "0", 1,
                                    new RoomInterFaceImpl.RoomShareCallback() {
                                        @Override
                                        public void requestRoomShareCallback(String shareUrl, String shareResource) {
                                            // A null URL is replaced by a fixed fallback link, and
                                            // an empty title or image falls back to the user's
                                            // nickname or logo.
                                            if (shareUrl == null) {
                                                shareUrl = "http://share.example/live/mobile/index.html";
                                            }
                                            if (TextUtils.isEmpty(title)) {
                                                title = TTLiveConstants.CONSTANTUSER.getNickName();
                                            }
                                            if (TextUtils.isEmpty(shareResource)) {
                                                shareResource = TTLiveConstants.CONSTANTUSER.getLogo();
                                            }
                                            String desc = "我正在盛世观看直播中抢到了一个大红包，大家赶紧来抢吧！";
                                            if (action.equals("SINA")) {
                                                share.authShare(0, title, desc, shareResource, shareUrl);
                                            }
                                            if (action.equals("WX")) {
                                                share.authShare(1, title, desc, shareResource, shareUrl);
                                            }
                                            if (action.equals("WXCIRCLE")) {
                                                share.authShare(2, title, desc, shareResource, shareUrl);
                                            }
                                        }

                                        @Override
                                        public void requestRoomShareError(VolleyError error) {
                                            ToastUtils.showLong(MyApplication.getInstance(), "分享链接无效");
                                        }
                                    });
                        }
                        // The sheet closes after every result, before the share URL request has
                        // answered.
                        if (popWindowPhoneLiveShare != null) {
                            popWindowPhoneLiveShare.dismiss();
                        }
                    }
                });
    }

    /**
     * Teardown order: stop publishing, leave the media room, leave the IM group, then tell the
     * server the live stopped. The two media steps do nothing on a second call, while the group
     * and stop requests are sent again each time.
     */
    public void exitPhoneLiveChannel() {
        stopVideoShow(); //停止上传视频
        leaveMediaRoom(); //离开房间
        UnRegisterInterestGroup();
        stopLiveRequest(); //关闭直播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the opening timer only if it has not fired yet.
        if (timer != null) {
            timer.cancel();
        }
        // Drops a queued case-100 message so the room-opening steps never run after destruction.
        handler.removeMessages(100);
        clearRedPocketAnim();
        // emoLists is app-wide, so it is cleared here along with the rain.
        TTLiveConstants.emoLists.clear();
        unRegistReceiver();
        // Removed here because unRegistReceiver skips the statistics receiver. unRegistReceiver
        // may already have run once, from dealEndLive.
        aImpl.unRegistReceiver(getPhoneLiveStaticsResponseReceiver);
        if (mContext != null && mHomeKeyEventReceiver != null) {
            mContext.unregisterReceiver(mHomeKeyEventReceiver);
        }
        phoneLiveFrontFragment.stopTimer();
        share.release();

        instance = null;
    }

    /**
     * 调用接口获取直播统计时间和用户数
     */
    private void dealEndLive() {
        // Sent before unRegistReceiver, whose list does not include the statistics receiver, so
        // the reply can still fill endLiveDuration and endLivePersonCount.
        requestLiveStatics();

        endLayout.setVisibility(View.VISIBLE);
        // From now on, back and close finish the activity directly.
        isShowExitDialog = false;
        unRegistReceiver();
        // Clears banners so nothing stays over the end page.
        hideAllPopWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backMainPage:
                Intent intent = new Intent(PhoneLiveShowActivity.this, MainActivity.class);
                intent.putExtra("firstpage", true);
                startActivity(intent);
                finish();
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.close_btn:
                // During a live, asks for confirmation, showing the viewer count formatted the
                // same way as on the end page.
                if (isShowExitDialog) {
                    String count;
                    if (phoneLiveFrontFragment.getUserCount() > 100000) {
                        count = CommonUtil.conversion(phoneLiveFrontFragment.getUserCount(), 1, "w", 10000.0).toString();
                    } else {
                        count = phoneLiveFrontFragment.getUserCount() + "";
                    }
                    initClosePhoneLiveDailog(mContext, "当前" + count + "人正在观看").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pDialog != null) {
                                pDialog.cancel();
                            }
                            // 发送结束直播消息
                            if (TTLiveConstants.PHONELIVE_OPUSID != null) {
                                // Sent only when a works ID exists. Success clears
                                // PHONELIVE_OPUSID and sets the refresh flags, so a later confirm
                                // skips this call.
                                DynamicInterFaceImpl.getLiveEndLive(TTLiveConstants.PHONELIVE_OPUSID, new DynamicInterFaceImpl.getLiveEndCallBack() {
                                    @Override
                                    public void getSuccess() {
                                        refresh_my_work_video_list = true;
                                        TTLiveConstants.PHONELIVE_OPUSID = null;
                                        Logger.i("关闭直播成功");

                                        //添加直播我的作品
                                        MyPageFragment.islivingrersh = true;
                                    }

                                    @Override
                                    public void returnErrorMsg(String errormsg) {
                                        Logger.i("关闭直播失败" + errormsg);
                                    }
                                });
                            }

                            // Runs right after the request is sent, without waiting for its
                            // callback.
                            exitPhoneLiveChannel();
                            dealEndLive();
                        }
                    });
                } else {
                    // Outside a live, meaning before the host exists or after the end page, the
                    // button just finishes.
                    finish();
                    this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            // Both guide buttons close the guide.
            case R.id.guide_pl_chatprivate:
            case R.id.guide_pl_anchorlink:
                dealGuidePage(1);
                break;
            case R.id.del_screenShot_pic:
                screenShotLayout.setVisibility(View.GONE);
                break;
            // These keys differ from dealRedPocketShare's: "WXFRIEND" here against "WX" there.
            case R.id.sina_share_bt:
                ShareAction("SINA");
                break;
            case R.id.wx_share_bt:
                ShareAction("WXFRIEND");
                break;
            case R.id.wxcircle_share_bt:
                ShareAction("WXFYQ");
                break;
            case R.id.qq_share_bt:
                ShareAction("QQ");
                break;
            case R.id.qqzone_share_bt:
                ShareAction("QQZONE");
                break;
        }
    }

    /**
     * Registers each receiver with aImpl under String.valueOf of its MsgResponseType constant, and
     * closeStreamReceiver under CLOSE_VIDEO_STREAM. Many receivers are fields of
     * phoneLiveFrontFragment, so the fragment must exist before this runs.
     */
    public void registReceiver() {
        aImpl.registReceiver(sendFlowerNotifyReceiver, String.valueOf(MsgResponseType.SendFlowerNotifyType));//通知房间用户送花
        aImpl.registReceiver(closeStreamReceiver, CLOSE_VIDEO_STREAM);//关闭视频流通知
        aImpl.registReceiver(getStopLiveResponseReceiver, String.valueOf(MsgResponseType.onStopLiveResponseType));//手机直播停止响应

        aImpl.registReceiver(phoneLiveFrontFragment.getLinkUserResponseReceiver, String.valueOf(MsgResponseType.onLinkUserResponseType));//观众申请连麦
        aImpl.registReceiver(phoneLiveFrontFragment.getLinkUserNotifyReceiver, String.valueOf(MsgResponseType.onNotifyLinkResultType));//观众连麦结果通知

        aImpl.registReceiver(getGroupReceiver, String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));//接收群消息通知
        aImpl.registReceiver(phoneLiveFrontFragment.getOnlineUserInfoReceiver, String.valueOf(MsgResponseType.GetOnlineUserInfoResponseType));//获取直播间在线用户列表响应
        aImpl.registReceiver(phoneLiveFrontFragment.getOnlineRobotUserInfoReceiver, String.valueOf(MsgResponseType.GetOnlineRobotInfoResponseType));//获取直播间在线机器人列表响应

        aImpl.registReceiver(phoneLiveFrontFragment.sendGiftNotifyReceiver, String.valueOf(MsgResponseType.SendGiftNotifyType));//通知房间礼物信息
        aImpl.registReceiver(userExitChannelNotifyReceiver, String.valueOf(MsgResponseType.ExitChannelNotifyType));//通知房间有用户退出该频道
        aImpl.registReceiver(userEnterRoomNotifyReceiver, String.valueOf(MsgResponseType.UserOnlineNotifyType));//通知有用户进入该频道
        aImpl.registReceiver(FrozenChannelNotifyReceiver, String.valueOf(MsgResponseType.FrozenChannelNotifyType));//通知频道冻结通知
        aImpl.registReceiver(onlineUserCountNotifyReceiver, String.valueOf(MsgResponseType.OnlineUserCountNotifyType));//通知房间当前房间人数
        aImpl.registReceiver(getPhoneLiveStaticsResponseReceiver, String.valueOf(MsgResponseType.onLiveStatisticsInfoResponseType));//手机直播统计信息响应
        aImpl.registReceiver(setChannelBlackUserNotifyReceiver, String.valueOf(MsgResponseType.SetChannelBlackUserNotifyType));//通知房间有管理员设置频道黑名单
        aImpl.registReceiver(KickChannelUserNotifyReceiver, String.valueOf(MsgResponseType.KickChannelUserNotifyType));//主播收到踢出频道通知
        aImpl.registReceiver(ClickHeartNotifyReceiver, String.valueOf(MsgResponseType.ClickHeartNotifyType));//点击心动画

        aImpl.registReceiver(micControlMenuNotifyReceiver, String.valueOf(MsgResponseType.MicControlMenuNotifyType));//管理员麦序管理动作
        aImpl.registReceiver(controlMicNotifyReceiver, String.valueOf(MsgResponseType.ControlMicNotifyType));//个人操作麦序的动作

        aImpl.registReceiver(phoneLiveFrontFragment.getMsgReceiver, String.valueOf(MsgResponseType.RecvMsgRequestNotifyType));//接收单聊消息通知
        aImpl.registReceiver(onStopLiveNotifyReceiver, String.valueOf(MsgResponseType.onNotifyStopLiveType));//手机直播 有结束直播的通知
        aImpl.registReceiver(getGroupPushCTNotify, String.valueOf(MsgResponseType.GroupPushNotifyType));//群消息推送通知

        aImpl.registReceiver(ForbidAnchorMicNotifyReceiver, String.valueOf(MsgResponseType.ForbidAnchorMicNotifyType));//主播封麦通知
        aImpl.registReceiver(ForbidChannelMicNotifyReceiver, String.valueOf(MsgResponseType.ForbidChannelMicNotifyType));//频道开麦/封麦通知
        aImpl.registReceiver(FrozenUserNotifyReceiver, String.valueOf(MsgResponseType.FrozenUserNotifyType));//通知用户冻结通知

        aImpl.registReceiver(phoneLiveFrontFragment.getExpendTopUserReceiver, String.valueOf(MsgResponseType.GetExpendTopUserResponseType));//获取扩展用户信息(各种置顶)
        aImpl.registReceiver(phoneLiveFrontFragment.setExpendTopUserChangeNotifyReceiver, String.valueOf(MsgResponseType.ExpendTopUserChangeNotify));//扩展置顶用户信息发生变化通知

        aImpl.registReceiver(grabRedPackResponseReceiver, String.valueOf(MsgResponseType.OnGrabRedPackResponseType));//抢红包的响应
        aImpl.registReceiver(openRedPackResponseReceiver, String.valueOf(MsgResponseType.OnOpenRedPackResponseType));//打开红包的响应
        aImpl.registReceiver(sendRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifySendRedPackType));//发红包通知
        aImpl.registReceiver(getRulesConfigResponse, String.valueOf(MsgResponseType.OnGetRulesConfigResponseType));//获取红包配置的响应

        aImpl.registReceiver(getLuckyListResponse, String.valueOf(MsgResponseType.OnGetRedPackLuckyListResponseType));//获取红包手气排行榜列表响应
        aImpl.registReceiver(openRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifyOpenRedPackType));//红包被抢完或过期后会发送通知

        aImpl.registReceiver(phoneLiveFrontFragment.friendVerificationReceiver, String.valueOf(MsgResponseType.FriendVerificationNotifyType));//用户请求加好友的通知
        aImpl.registReceiver(phoneLiveFrontFragment.addToBlackListReceiver, String.valueOf(MsgResponseType.AddToBlackListResponse));// 加入黑名单
        aImpl.registReceiver(phoneLiveFrontFragment.removeFromBlackListReceiver, String.valueOf(MsgResponseType.RemoveFromBlackListResponse));// 从黑名单移除请求
        aImpl.registReceiver(setUserInfoReceiver, String.valueOf(MsgResponseType.GetUserInfoResponseType));// 获取秀场用户信息
        aImpl.registReceiver(subscribeLiveCountNotifyReceiver, String.valueOf(MsgResponseType.SubscribeLiveCountNotifyType));// 直播通知订阅用户数

        // The start-live and mic-state receivers drive re-registration after reConnect.
        aImpl.registReceiver(getStartLiveResponseReceiver, String.valueOf(MsgResponseType.onStartLiveResponseType));//手机直播开始响应

        aImpl.registReceiver(getMicStateInfoReceiver, String.valueOf(MsgResponseType.GetMicStateInfoResponseType));
    }

    /**
     * Mirrors registReceiver except for getPhoneLiveStaticsResponseReceiver, which stays
     * registered, and also removes chatCallBack. Any exception is swallowed, so a failure partway
     * through leaves the later receivers registered. It runs from dealEndLive and again from
     * onDestroy.
     */
    public void unRegistReceiver() {
        try {
            aImpl.unRegistReceiver(sendFlowerNotifyReceiver);
            aImpl.unRegistReceiver(getLuckyListResponse);
            aImpl.unRegistReceiver(closeStreamReceiver);
            aImpl.unRegistReceiver(getStopLiveResponseReceiver);

            aImpl.unRegistReceiver(phoneLiveFrontFragment.getLinkUserResponseReceiver);
            aImpl.unRegistReceiver(phoneLiveFrontFragment.getLinkUserNotifyReceiver);

            aImpl.unRegistReceiver(getGroupReceiver);
            aImpl.unRegistReceiver(phoneLiveFrontFragment.getOnlineUserInfoReceiver);
            aImpl.unRegistReceiver(phoneLiveFrontFragment.getOnlineRobotUserInfoReceiver);

            aImpl.unRegistReceiver(phoneLiveFrontFragment.sendGiftNotifyReceiver);
            aImpl.unRegistReceiver(userExitChannelNotifyReceiver);
            aImpl.unRegistReceiver(userEnterRoomNotifyReceiver);
            aImpl.unRegistReceiver(FrozenChannelNotifyReceiver);
            aImpl.unRegistReceiver(onlineUserCountNotifyReceiver);
            aImpl.unRegistReceiver(setChannelBlackUserNotifyReceiver);
            aImpl.unRegistReceiver(KickChannelUserNotifyReceiver);
            aImpl.unRegistReceiver(ClickHeartNotifyReceiver);

            aImpl.unRegistReceiver(micControlMenuNotifyReceiver);
            aImpl.unRegistReceiver(controlMicNotifyReceiver);

            aImpl.unRegistReceiver(phoneLiveFrontFragment.getMsgReceiver);
            aImpl.unRegistReceiver(onStopLiveNotifyReceiver);
            aImpl.unRegistReceiver(getGroupPushCTNotify);
            aImpl.unRegistReceiver(ForbidAnchorMicNotifyReceiver);
            aImpl.unRegistReceiver(ForbidChannelMicNotifyReceiver);
            aImpl.unRegistReceiver(FrozenUserNotifyReceiver);

            aImpl.unRegistReceiver(phoneLiveFrontFragment.getExpendTopUserReceiver);
            aImpl.unRegistReceiver(phoneLiveFrontFragment.setExpendTopUserChangeNotifyReceiver);

            aImpl.unRegistReceiver(grabRedPackResponseReceiver);
            aImpl.unRegistReceiver(openRedPackResponseReceiver);
            aImpl.unRegistReceiver(sendRedPackNotifyReceiver);

            aImpl.unRegistReceiver(getRulesConfigResponse);
            aImpl.unRegistReceiver(openRedPackNotifyReceiver);
            aImpl.unRegistReceiver(phoneLiveFrontFragment.friendVerificationReceiver);

            aImpl.unRegistReceiver(phoneLiveFrontFragment.addToBlackListReceiver);
            aImpl.unRegistReceiver(phoneLiveFrontFragment.removeFromBlackListReceiver);
            aImpl.unRegistReceiver(setUserInfoReceiver);
            aImpl.unRegistReceiver(subscribeLiveCountNotifyReceiver);

            aImpl.unRegistReceiver(getStartLiveResponseReceiver);

            aImpl.unRegistReceiver(getMicStateInfoReceiver);
            IMServiceProxy.getService().removeResponseCallBack(chatCallBack);
        } catch (Exception e) {
        }
    }

    /**
     * Leaves the room only after a successful entry, so repeat calls are harmless.
     */
    private void leaveMediaRoom() {
        if (isEnterMediaRoom) {
            MobileMediaLib.leaveRoom();
            isEnterMediaRoom = false;
        }
    }

    private void stopVideoShow() {

        // Destroys the host and clears videoContainer only while publishing, so a second call does
        // nothing.
        if (isPlaying) {
            MobileMediaLib.destoryHost();
            isPlaying = false;
            videoContainer.removeAllViews();
        }
    }

    /**
     * Shares the live room to the target named by action. It returns at once when action is null
     * or currentChannelId is still 0, and unknown actions do nothing. The share URL is fetched
     * first, and the reply picks the wording and calls authShare with 0 to 4, or opens
     * DynamicShareActivity for TTZONE.
     */
    private void ShareAction(final String action) {

        if (action == null || currentChannelId == 0) {
            return;
        }
        if (action.equals("SINA") || action.equals("WXFRIEND") || action.equals("WXFYQ") || action.equals("QQ")
                || action.equals("QQZONE") || action.equals("TTZONE")) {

            RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId,
                    TTLiveConstants.CONSTANTUSER.getUserID(), "0", 1,
                    new RoomInterFaceImpl.RoomShareCallback() {
                        @Override
                        public void requestRoomShareCallback(String shareUrl,
                                                             String shareResource) {
                            // Without a URL, the image switches to the user's logo, guarded
                            // against a null CONSTANTUSER.
                            if (shareUrl == null) {
                                shareUrl = "http://share.example/live/mobile/index.html";
                                if (TTLiveConstants.CONSTANTUSER != null) {
                                    shareResource = TTLiveConstants.CONSTANTUSER.getLogo();
                                }
                            }
                            if (TextUtils.isEmpty(title)) {
                                title = TTLiveConstants.CONSTANTUSER.getNickName();
                            }
                            if (TextUtils.isEmpty(shareResource)) {
                                shareResource = TTLiveConstants.CONSTANTUSER.getLogo();
                            }
                            String desc = "我正在盛世直播观看“" + title + "”";
                            // The end page gets the works wording and a live in progress gets the
                            // broadcasting wording. Either way the title field is overwritten, so
                            // a later share starts from the bracketed heading.
                            if (endLayout.getVisibility() == View.VISIBLE) {
                                desc = "同样是九年义务教育，为啥TA这么优秀";
                                title = "【" + TTLiveConstants.CONSTANTUSER.getNickName() + "】直播作品";
                            } else {
                                desc = "有惊喜哦，C位留给你！";
                                title = "【" + TTLiveConstants.CONSTANTUSER.getNickName() + "】正在推手直播";
                            }

                            if (action.equals("SINA")) {
                                share.authShare(0, title, desc,
                                        shareResource, shareUrl);
                            }
                            if (action.equals("WXFRIEND")) {
                                share.authShare(1, title, desc,
                                        shareResource, shareUrl);
                            }
                            if (action.equals("WXFYQ")) {
                                share.authShare(2, title, desc,
                                        shareResource, shareUrl);
                            }
                            if (action.equals("QQ")) {
                                share.authShare(3, title, desc,
                                        shareResource, shareUrl);
                            }
                            if (action.equals("QQZONE")) {
                                share.authShare(4, title, desc,
                                        shareResource, shareUrl);
                            }
                            // TTZONE passes the URL, heading and image to DynamicShareActivity in
                            // a bundle with type 1.
                            if (action.equals("TTZONE")) {

                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                bundle.putString("shareUrl", shareUrl);
                                bundle.putString("shareNick", title);
                                bundle.putString("shareResource", shareResource);
                                switchActivity(mContext, DynamicShareActivity.class,
                                        bundle);
                            }

                        }

                        @Override
                        public void requestRoomShareError(VolleyError error) {
                            ToastUtils.showLong(PhoneLiveShowActivity.this, "分享链接无效");
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. During a live it confirms and ends the live like the
        // close button, but without the works end-live call. Otherwise it finishes with the slide
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowExitDialog) {
                String count;
                if (phoneLiveFrontFragment.getUserCount() > 100000) {
                    count = CommonUtil.conversion(phoneLiveFrontFragment.getUserCount(), 1, "w", 10000.0).toString();
                } else {
                    count = phoneLiveFrontFragment.getUserCount() + "";
                }
                initClosePhoneLiveDailog(mContext, "当前" + count + "人正在观看").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pDialog != null) {
                            pDialog.cancel();
                        }
                        exitPhoneLiveChannel();
                        dealEndLive();
                    }
                });
            } else {
                finish();
                this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Commands from PhoneLiveFrontFragment. SHOW and HIDE toggle the close button and
     * screenShotAction starts a capture; ScreenShot and unknown names do nothing.
     */
    @Override
    public void onResultAction(String name) {
        if ("SHOW".equals(name)) {
            closeBtn.setVisibility(View.VISIBLE);
        } else if ("HIDE".equals(name)) {
            closeBtn.setVisibility(View.INVISIBLE);
        } else if ("ScreenShot".equals(name)) {

        } else if ("screenShotAction".equals(name)) {
            takeScreenshot();
        }
    }

    /**
     * Views of the in-layout screenshot preview, looked up each time setScreenShotData runs.
     */
    private ImageView screenShotPic;
    private Bitmap mScreenBitmap;
    private ImageView closeScreenShot;
    private Button screenShotShareBt;
    /**
     * Current screenshot popup. takeScreenshot and showScreenShotPop dismiss any earlier one
     * first.
     */
    PopWindowScreenShot popScreenShot;

    /**
     * Closes any screenshot popup and asks the user for screen capture permission. The answer
     * returns to onActivityResult with REQUEST_MEDIA_PROJECTION.
     */
    public void takeScreenshot() {
        if (popScreenShot != null) {
            popScreenShot.dismiss();
            popScreenShot = null;
        }

        MediaProjectionManager mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mProjectionManager.createScreenCaptureIntent();
        startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);

    }

    /**
     * Replaces any open popup with one showing the bitmap. The popup closes itself on
     * shareScreenShot.
     */
    public void showScreenShotPop(Bitmap mScreenBitmap) {
        if (popScreenShot != null) {
            popScreenShot.dismiss();
            popScreenShot = null;
        }

        popScreenShot = new PopWindowScreenShot(mainView, mContext, new PopWindowScreenShot.PopWindowScreenShotCallBack() {
            @Override
            public void onResult(String action) {
                if ("shareScreenShot".equals(action)) {

                    popScreenShot.dismiss();
                    popScreenShot = null;
                }
            }
        }, mScreenBitmap);
    }

    /**
     * Reads the real display size, takes a screenshot through android.view.Surface by reflection,
     * rotates it back to the current orientation and shows it with setScreenShotData. A reflection
     * failure leaves mScreenBitmap as it was.
     */
    @SuppressLint("NewApi")
    private void screenShot1() {
        Class<?> surfaceClass;
        mDisplay.getRealMetrics(mDisplayMetrics);
        float[] dims = {mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels};
        float degrees = getDegreesForRotation(mDisplay.getRotation());
        // Rotation 0 needs no correction.
        boolean requiresRotation = (degrees > 0);
        if (requiresRotation) {
            // Get the dimensions of the device in its native orientation
            mDisplayMatrix.reset();
            // Rotating the size by -degrees gives the native-orientation size, and abs removes
            // negative signs. For ROTATION_90, degrees is 270 and 1920x1080 becomes 1080x1920.
            mDisplayMatrix.preRotate(-degrees);
            mDisplayMatrix.mapPoints(dims);
            dims[0] = Math.abs(dims[0]);
            dims[1] = Math.abs(dims[1]);
        }


        try {
            surfaceClass = Class.forName("android.view.Surface");
        } catch (Exception e) {
            e.printStackTrace();
            surfaceClass = null;
        }

        try {
            mScreenBitmap = (Bitmap) surfaceClass.getMethod("screenshot", new Class[]{int.class,
                    int.class}).invoke(surfaceClass.newInstance(), (int) dims[0], (int) dims[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rotate the screenshot to the current orientation
        if (requiresRotation) {
            // The output bitmap takes the current, rotated display size.
            Bitmap ss = Bitmap.createBitmap(mDisplayMetrics.widthPixels,
                    mDisplayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(ss);
            // Rotates about the center: move to the output's center, turn by degrees, then shift
            // back by half the native size before drawing.
            c.translate(ss.getWidth() / 2, ss.getHeight() / 2);
            c.rotate(degrees);
            c.translate(-dims[0] / 2, -dims[1] / 2);
            c.drawBitmap(mScreenBitmap, 0, 0, null);
            // Detaches the canvas from the bitmap once drawing is done.
            c.setBitmap(null);
            mScreenBitmap = ss;
        }

        // With no bitmap from either path, nothing is shown.
        if (mScreenBitmap == null) {
            return;
        }
        mScreenBitmap.setHasAlpha(false);
        mScreenBitmap.prepareToDraw();

        setScreenShotData(mScreenBitmap);

    }

    /**
     * Shows the screenshot in the layout at the screen width minus 80 dp, keeping the screen's
     * aspect ratio.
     */
    private void setScreenShotData(final Bitmap mScreenBitmap) {
        screenShotLayout = (RelativeLayout) findViewById(R.id.screenShotlayout);
        screenShotPic = (ImageView) findViewById(R.id.screenShotImgView);
        closeScreenShot = (ImageView) findViewById(R.id.del_screenShot_pic);
        closeScreenShot.setOnClickListener(this);

        screenShotShareBt = (Button) findViewById(R.id.screenShotShareBtn);
        screenShotShareBt.setOnClickListener(this);

        screenShotPic.setImageBitmap(mScreenBitmap);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // If 80 dp is 240 px on a 1080x1920 screen, the width is 840 and the height is 840 * 1920
        // / 1080 = 1493 after integer division.
        int width = screenWidth - PixelUtil.dp2px(80, mContext);
        int height = width * screenHeight / screenWidth;
        params.width = width;
        params.height = height;
        params.leftMargin = PixelUtil.dp2px(10, mContext);
        params.topMargin = PixelUtil.dp2px(10, mContext);
        screenShotPic.setLayoutParams(params);
        screenShotLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the external storage root path when it is mounted, else null.
     */
    private String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            return sdDir.toString();

        } else {
            return null;
        }
    }

    private int onlineUserCount; //直播人数

    /**
     * Leaves the channel before finishing, then runs BaseActivity's kick-off handling.
     */
    @Override
    public void dealKickOff() {
        exitPhoneLiveChannel();
        finish();
        super.dealKickOff();
    }

    private void startVideoShow() {
        // Blocked while a connection has been started and either no failure was recorded or the
        // server already reports connected. A recorded failure with no connection allows a retry.
        // On the first call isConnectMedia is false, so it connects.
        if (isConnectMedia && (!isConnecMediaFail || TTLiveConstants.isConnectMSSuccess)) {
            ToastUtils.show(MyApplication.getInstance(), "正在连接，请稍后", 0);
        } else {
            isConnectMedia = true;
            UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
                @Override
                public void run() {
                    hostConnectMediaServer();
                }

                @Override
                public void exception() {
                }
            });
        }
    }

    // 连接媒体服务器，最多等待约6秒连接成功后进入媒体房间
    private void hostConnectMediaServer() {
        // Polls TTLiveConstants.isConnectMSSuccess once a second for up to six tries (i from 0 to
        // 5), about 6 seconds in all, and enters the room once the flag is set. This method never
        // sets that flag itself. A nonzero connectServer result fails like a timeout.
        String serverInfo = TTParameters.mServerIP + "_____" + TTParameters.mServerPort;
        Logger.e(serverInfo);
        int connectResult = MobileMediaLib.connectServer("" + TTLiveConstants.CONSTANTUSER.getUserID(),
                TTParameters.mServerIP, TTParameters.mServerPort);
        // Cleared before each attempt so an earlier failure does not linger once this attempt
        // succeeds.
        isConnecMediaFail = false;
        if (connectResult == 0) {
            for (int i = 0; i <= 5; i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (TTLiveConstants.isConnectMSSuccess) {
                    break;
                }
            }
            if (TTLiveConstants.isConnectMSSuccess) {
                hostEnterMediaRoom();
                return;
            }
        }
        // Reached on a nonzero connect result or when polling runs out. The toast is posted to the
        // UI thread.
        isConnecMediaFail = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(MyApplication.getInstance(), "与服务器连接失败，请重试！", 0);
            }
        });
    }

    private void hostEnterMediaRoom() {
        // Enters the media room using the channel ID cast to int. On 0, the host is built on the
        // UI thread; otherwise a failure toast is shown.
        if (MobileMediaLib.enterRoom((int) currentChannelId) == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isEnterMediaRoom = true;
                    Logger.i("enter room: " + currentChannelId + "success!");
                    // Any earlier host is destroyed before the new one is created.
                    MobileMediaLib.destoryHost();
                    if (MobileMediaLib.createHost(surface, 720, 1280, 30, 1, 0) != null) {
                        isPlaying = true;
                        // From here on, the back key and close button ask before ending the live.
                        isShowExitDialog = true;
                        Logger.i("init host success!");
                        try {
                            MobileMediaLib.openHostAudio();
                            MobileMediaLib.openHostVideo();
                            MobileMediaLib.setBeautifyFace(1);
                            // The camera switch for "cameraDirection" 1 happens at most once per
                            // activity, even if the host is created again.
                            if (!isInitCameraPosition) {
                                isInitCameraPosition = true;
                                if (getIntent().getIntExtra("cameraDirection", 0) == 1) {
                                    MobileMediaLib.changeDevice();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        videoContainer.removeAllViews();
                        videoContainer.addView(surface);
                        // Media status codes now reach the handler's case 7 through callBack. Type
                        // 0 is reported right after, as a successful start.
                        MediaLibThreads.getInstance().registCallBack(callBack);
                        sendErrorLog(0, "0");
                        Logger.i("create host success!");
                    } else {
                        isPlaying = false;
                        Logger.i("create host failed!");
                        ToastUtils.showShort(mContext, "开播失败，请退出重试！");
                        DialogUtils.dismiss();
                    }
                }
            });
        } else {
            isConnecMediaFail = true;
            DialogUtils.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(mContext, "enter room: " + currentChannelId + "failed!");
                }
            });
            Logger.i("enter room: " + currentChannelId + "failed!");
        }
    }

    /**
     * Queues a report of type and info with the user's TT number on UIThreadPool. It is called
     * with type 0 after a successful start and type 1 for every media status code.
     */
    private void sendErrorLog(final int type, final String errorInfo) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                SceneInterfaceImply.sendReportLog(type, errorInfo, TTLiveConstants.CONSTANTUSER.getTTnum());
            }

            @Override
            public void exception() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Capture results start Screenshotter after 100 ms at screen size. Other request codes go
        // to the share API.
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Screenshotter.getInstance()
                                .setSize(screenWidth, screenHeight)
                                .takeScreenshot(mContext, resultCode, data, new ScreenshotCallback() {
                                    @Override
                                    public void onScreenshot(Bitmap bitmap) {
                                        Log.d(TAG, "onScreenshot called");
                                        long mImageTime = System.currentTimeMillis();
                                        SimpleDateFormat mImageDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH);
                                        String index = mImageDateFormat.format(new Date(mImageTime));
                                        int mImageWidth = screenWidth;
                                        int mImageHeight = screenHeight;
                                        // The file lands in Pictures/Screenshots as Screenshot_
                                        // followed by yyyyMMdd-HHmmss and .png. Two shots in the
                                        // same second get the same name, and the later one
                                        // overwrites the file.
                                        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + SCREENSHOTS_DIR_NAME;
                                        String fileName = String.format(SCREENSHOT_FILE_NAME_TEMPLATE, index);
                                        File dir = new File(fileDir);
                                        File file = new File(dir, fileName);
                                        String mImageFilePath = file.getAbsolutePath();
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        FileOutputStream fos = null;
                                        try {
                                            fos = new FileOutputStream(mImageFilePath);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                        } catch (FileNotFoundException ex) {
                                            // If the file cannot be opened, nothing is added to
                                            // MediaStore and no popup appears.
                                            ex.printStackTrace();
                                            isRequestScreenShot = false;
                                            return;
                                        } finally {
                                            if (fos != null) {
                                                try {
                                                    fos.flush();
                                                    fos.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // DATE_TAKEN is in milliseconds, while DATE_ADDED and
                                        // DATE_MODIFIED are in seconds, so 12345 ms becomes 12 s.
                                        final long dateSeconds = mImageTime / 1000;

                                        final ContentValues values = new ContentValues();
                                        ContentResolver resolver = getContentResolver();

                                        values.put(MediaStore.Images.ImageColumns.DATA, mImageFilePath);
                                        values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
                                        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
                                        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mImageTime);
                                        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
                                        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateSeconds);
                                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                                        // Width and height are recorded as the screen size, not
                                        // read from the bitmap.
                                        values.put(MediaStore.Images.ImageColumns.WIDTH, mImageWidth);
                                        values.put(MediaStore.Images.ImageColumns.HEIGHT, mImageHeight);
                                        values.put(MediaStore.Images.ImageColumns.SIZE, new File(mImageFilePath).length());

                                        // Adds the saved file to the media provider so it appears
                                        // in the gallery.
                                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                        showScreenShotPop(bitmap);
                                        isRequestScreenShot = false;
                                        ToastUtils.showShort(PhoneLiveShowActivity.this, "已保存到相册");

                                    }
                                });
                    }
                }, 100);
            } else {
                // A denied request clears the flag and shows a toast.
                isRequestScreenShot = false;
                Toast.makeText(this, "You denied the permission.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Anything else is treated as a share callback and passed to ShareUtils.
            share.getShareAPI().onActivityResult(requestCode, resultCode, data);
        }
    }

    boolean isRequestScreenShot = false;
    private final int REQUEST_MEDIA_PROJECTION = 101;
    private final String SCREENSHOT_FILE_NAME_TEMPLATE = "Screenshot_%s.png";
    private final String SCREENSHOTS_DIR_NAME = "Screenshots";

    /**
     * Syncs after a reconnect by asking for mic state. getMicStateInfoReceiver then restarts the
     * live or joins the group again.
     */
    public void reConnect() {
        GetMicStateInfo();
    }

    /**
     * Asks the server to start this anchor's live on currentChannelId.
     * getStartLiveResponseReceiver handles the reply.
     */
    private void startLiveRequest() {
        StartOrStopLiveRequest request = new StartOrStopLiveRequest();
        request.setAnchorId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannelID(currentChannelId);
        IMManager.StartPhoneLiveRequest(request);
    }

    /**
     * Asks for the channel's mic order. getMicStateInfoReceiver handles the reply.
     */
    private void GetMicStateInfo() {
        GetMicStateInfoRequest infoRequest = new GetMicStateInfoRequest();
        infoRequest.setChannelId(currentChannelId);
        infoRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        IMManager.GetMicStateInfoRequest(infoRequest);
    }

    /**
     * Maps a display rotation to the angle screenShot1 turns by: ROTATION_90 gives 270,
     * ROTATION_180 gives 180 and ROTATION_270 gives 90. ROTATION_0 or any other value gives 0.
     */
    private float getDegreesForRotation(int value) {
        switch (value) {
            case Surface.ROTATION_90:
                return 360f - 90f;
            case Surface.ROTATION_180:
                return 360f - 180f;
            case Surface.ROTATION_270:
                return 360f - 270f;
        }
        return 0f;
    }


    private String getStorageDirectory() {
        String dir = "com.lantavan.ttlive_client/scene";
        return dir;
    }

    //关闭视频流通知
    private UpdateUiReceiver closeStreamReceiver = new UpdateUiReceiver() {
        // Registered under CLOSE_VIDEO_STREAM. dealEndLive has just made the end page visible, so
        // endTx12 always appears on it.
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            exitPhoneLiveChannel();
            dealEndLive();
            if (endLayout.getVisibility() == View.VISIBLE) {
                endTx12.setVisibility(View.VISIBLE);
            }
        }
    };

    //管理员管理麦序上用户的动作
    private UpdateUiReceiver<MicControlMenuNotify> micControlMenuNotifyReceiver = new UpdateUiReceiver<MicControlMenuNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Only actions 5 and 6 end the live, each with a toast. Every other action is only
            // logged.
            MicControlMenuNotify response = IMManager.OnNotifyMicControlMenu(commId, msg, error, result, resultDesc);
            if (error == 0) {
                Logger.i("管理员管理麦序group_id:" + response.getGroup_id());
                Logger.i("管理员管理麦序fromId:" + response.getFrom_id());
                Logger.i("管理员管理麦序message_pts:" + response.getMessage_pts());
                Logger.i("管理员管理麦序operator_id:" + response.getOperator_id());
                Logger.i("管理员管理麦序nickName:" + response.getNick_name());
                Logger.i("管理员管理麦序to_uid:" + response.getTo_uid());
                Logger.i("管理员管理麦序channelid:" + response.getChannel_id());
                Logger.i("管理员管理麦序action:" + response.getAction());
                Logger.i("管理员管理麦序usercount:" + response.getUser_count());
                switch (response.getAction()) {
                    case 0:
                        Logger.i("通知房间管理员动作：连麦");
                        break;
                    case 1:
                        Logger.i("通知房间管理员动作：取消连麦");
                        break;
                    case 2:
                        Logger.i("通知房间管理员动作：将用户麦调整到2号麦序");
                        break;
                    case 3:
                        Logger.i("通知房间管理员动作：将用户麦序下移");
                        break;
                    case 4:
                        Logger.i("通知房间管理员动作：将用户麦序上移");
                        break;
                    // Clearing the whole mic order ends this live.
                    case 5:
                        Logger.i("通知房间管理员动作：清空所有麦序");
                        ToastUtils.show(MyApplication.getInstance(), "您已被移出麦序！", 0);
                        exitPhoneLiveChannel();
                        dealEndLive();
                        break;
                    case 6:
                        Logger.i("通知房间管理员动作：从麦序中移除");
                        ToastUtils.show(MyApplication.getInstance(), "您已下麦！", 0);
                        exitPhoneLiveChannel();
                        dealEndLive();
                        break;
                    case 7:
                        Logger.i("通知房间管理员动作：增加一倍麦时");
                        break;
                    case 8:
                        Logger.i("通知房间管理员动作：抱麦");
                        break;
                    default:
                        break;
                }
            }
            Logger.i("" + response.getAction());
            Logger.i("通知房间有管理员管理麦序上用户的动作");
        }
    };

    //个人操作麦序的动作
    private UpdateUiReceiver<ControlMicNotify> controlMicNotifyReceiver = new UpdateUiReceiver<ControlMicNotify>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            // Only logs the type and action of a personal mic change. Nothing here changes state.
            ControlMicNotify response = IMManager.OnNotifyControlMic(commId, msg, error, result, resultDesc);
            if (error == 0) {
                Logger.i("group_id:" + response.getGroup_id());
                Logger.i("fromId:" + response.getFrom_id());
                Logger.i("message_pts:" + response.getMessage_pts());
                Logger.i("uid:" + response.getUid());
                Logger.i("nickName:" + response.getNick_name());
                Logger.i("channelid:" + response.getChannel_id());
                Logger.i("type:" + response.getType());
                Logger.i("action:" + response.getAction());
                Logger.i("usercount:" + response.getUser_count());
                switch (response.getType()) {
                    case 0:
                        if (response.getAction() == 0) {
                            Logger.i("通知房间个人动作：开始视频");
                            break;
                        }
                        Logger.i("通知房间个人动作：关闭视频");
                        break;
                    case 1:
                        if (response.getAction() == 0) {
                            Logger.i("通知房间个人动作：开始音频");
                            break;
                        }
                        Logger.i("通知房间个人动作：关闭音频");
                        break;
                    case 2:
                        if (response.getAction() == 0) {
                            Logger.i("通知房间个人动作：自由模式");
                            break;
                        }
                        if (response.getAction() == 1) {
                            Logger.i("通知房间个人动作：主席模式");
                            break;
                        }
                        Logger.i("通知房间个人动作：麦序模式");
                        break;
                    case 3:
                        if (response.getAction() == 0) {
                            Logger.i("通知房间个人动作：抢麦");
                            break;
                        }
                        if (response.getAction() == 1) {
                            Logger.i("通知房间个人动作：下麦");
                            break;
                        }
                        Logger.i("通知房间个人动作：上麦");
                        break;
                    case 4:
                        if (response.getAction() == 0) {
                            Logger.i("通知房间个人动作：控麦");
                            break;
                        }
                        Logger.i("通知房间个人动作：放麦");
                        break;
                    case 5:
                        if (response.getAction() == 0) {
                            Logger.i("通知房间个人动作：禁麦");
                            break;
                        }
                        Logger.i("通知房间个人动作：开麦");
                        break;
                    default:
                        break;
                }
            }
            Logger.i("通知房间有个人操作麦序的动作");
        }
    };

    // 媒体库回调转发到主线程Handler
    MediaLibUICallBack callBack = new MediaLibUICallBack() {
        @Override
        public void sendMessageToUI(int what, int arg1, Object obj) {
            // Message.obtain takes a pooled message. what, arg1 and obj are passed through
            // unchanged, so case 7 sees obj exactly as the media layer sent it.
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.obj = obj;
            handler.sendMessage(message);
        }
    };

    //手机直播开始响应
    private UpdateUiReceiver<StartOrStopLiveResponse> getStartLiveResponseReceiver = new UpdateUiReceiver<StartOrStopLiveResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int errorCode, int result, String resultDesc) {
            StartOrStopLiveResponse response = IMManager.OnGetStartPhoneLiveResponse(commId, msg, errorCode, result, resultDesc);
            // Success registers the group again and reloads viewers and top users. Failure only
            // shows a toast and leaves the live up.
            if (response.getError() == 0) {
                RegisterGroup();
                phoneLiveFrontFragment.getOnLineUserList();
                phoneLiveFrontFragment.getExpendTopAll(); //获取扩展置顶
            } else {
                ToastUtils.showShort(mContext, "手机直播开启失败,请退出重新开播！");
            }
        }
    };

    //查询麦序信息的响应
    private UpdateUiReceiver<GetMicStateInfoResponse> getMicStateInfoReceiver = new UpdateUiReceiver<GetMicStateInfoResponse>() {
        @Override
        public void onReceive(byte[] msg, int commId, int seq, int bodyLengrh, int error, int result, String resultDesc) {
            Message message = Message.obtain();
            // A null response is treated like an empty mic order and sends a new start request.
            GetMicStateInfoResponse response = IMManager.OnGetMicStateInfoResponse(commId, msg, error, result, resultDesc);
            if (response == null || response.getCurrentFirstUpMicId() == 0) { //麦序为空，则重新开播
                startLiveRequest();
            } else { //麦序中有人
                RegisterGroup();
                phoneLiveFrontFragment.getOnLineUserList();
                phoneLiveFrontFragment.getExpendTopAll(); //获取扩展置顶
            }
        }
    };
}

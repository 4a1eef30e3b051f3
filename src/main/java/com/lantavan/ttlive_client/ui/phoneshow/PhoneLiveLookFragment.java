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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.show.SetUserInfoRequest;
import com.lantavan.show.SubscribeLiveCountNotify;
import com.lantavan.show.UserInfo;
import com.lantavan.show.UserOnlineNotify;
import com.lantavan.struct.ChannelInfoResult;
import com.lantavan.struct.FriendBaseInfo;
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
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.fragments.VideoShowFragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.phonelive_struct.PhoneLiveStatics;
import com.lantavan.ttlive_client.phonelive_struct.StartOrStopLiveNotify;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import com.lantavan.ttlive_client.widget.PopWindowLiveMoreMenu;
import com.lantavan.ttlive_client.widget.PopWindowRedLuckRank;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.VideoSurfaceView;
import com.lantavan.ttlive_client.widget.phonehomepager.EmoView;
import com.lantavan.ttlive_client.widget.phonehomepager.ShowEmoViewManager;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends VideoShowFragment and overrides its exitRoom, exitShowRoom, DestroyPlay,
 * connectVideoRoom and DestoryPlayBeforeReConnect, calling super first in each. MainChatFragment
 * gets this instance as its FragmentInterFace in initFragment. The two static maps declared below
 * are shared by every instance and survive room switches until DestroyPlay clears them. hostsMap
 * first gets a placeholder Object per host id from initVideoArea2, and the surface callback in
 * createVideos replaces it with the real player. surfaceViewsMap keeps the same ids in insertion
 * order, so the first-mic anchor comes first and gets the main video area.
 */
public class PhoneLiveLookFragment extends VideoShowFragment implements View.OnClickListener, FragmentInterFace {

    /**
     * 定义一个按照一定顺序保存主播HOSTID和对应播放器对象的Map
     */
    public static LinkedHashMap<Integer, Object> hostsMap = new LinkedHashMap<Integer, Object>();

    /**
     * 定义一个按照一定顺序保存主播HOSTID和对应展示View的Map
     */
    public static LinkedHashMap<Integer, VideoSurfaceView> surfaceViewsMap = new LinkedHashMap<Integer, VideoSurfaceView>();

    /**
     * Recycled in onDestroyView when set and not yet recycled.
     */
    private Bitmap blurBitmap1, blurBitmap2;
    protected final String TAG = "PhoneLiveLookActivity";
    /**
     * 当前用户
     */
    public long currentUserId;
    /**
     * 当前频道ID
     */
    public long currentChannelId;
    /**
     * 当前主播ID
     */
    public long currentAnchorId;
    /**
     * 当前连麦ID
     */
    public long currentLinkMicId;

    /**
     * Root layout looked up in initView. The red packet, luck-rank, share and more-menu popups are
     * anchored to it, and it is the top view handed to the noble entrance animations.
     */
    private View mainView;
    private View transparentView;
    private View currentView;

    /**
     * Loading overlay. It is shown on the first resume and hidden by stopLoadLiveAnim when the
     * mic-state reply arrives. While it is visible, sendGiftNotifyReceiver drops gift
     * notifications.
     */
    private RelativeLayout preparePhoneLiveLayout;
    private ImageView liveLoadAnim0, liveLoadAnim1;
    private ImageView lastSceneImage, nextSceneImage;
    // 按钮
    private Button backMainPage;
    /**
     * The hosting activity, set first thing in onActivityCreated. Screen measurements, toasts,
     * dialogs and new layouts take it, and connectVideoRoom casts it to BaseActivity.
     */
    private Context mContext;

    /**
     * Scratch layout params that createVideos reassigns for every host it lays out, so they only
     * hold the last host's values.
     */
    private LinearLayout.LayoutParams lp;
    private RelativeLayout.LayoutParams parentParams;
    /**
     * Holds the first createPlayer result from the most recent surfaceCreated call, taken before
     * any retry.
     */
    private Object myPlayer;
    /**
     * 视频承载布局
     */
    private RelativeLayout videoContainer;

    /**
     * Container that ShowEmoViewManager drops red-packet rain into. clearRedPocketAnim hides it
     * and empties it when the room is left.
     */
    private RelativeLayout redPocketRainLayout;

    /**
     * 下面的内容区域
     */
    ViewPager contentViewPager;
    /**
     * Page 0 of contentViewPager. Page 1 is mainChatFragment, and the pager opens on page 1.
     */
    BlankFragment blankFragment;
    /**
     * Receives most of the room's UI output: chat lines through addChatInfo, gift and heart
     * animations, and the user lists. Several of its receivers are registered and unregistered
     * here together with this fragment's own, so it must exist before fillData runs.
     */
    MainChatFragment mainChatFragment;

    /**
     * Pages handed to CommonFragmentPagerAdapter. initFragment clears the list before adding, so a
     * repeated call still yields two pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Makes JudgeIsLinkMic lay out two hosts. The mic-state reply sets it only when the server
     * reports a nonzero link-mic mode and currentLinkMicId is nonzero; this class never sets it
     * back to false.
     */
    private boolean isLinckMic = false;
    /**
     * Gate that initVideoArea2 reads before building players. isWifiDialog sets it. While the
     * wifi-only dialog is open it keeps its previous value, which is false on first entry, so no
     * player is built until that dialog's OK button calls createVideos itself.
     */
    public boolean isCreateVideo = false;
    /**
     * Replaced by each showRedPocket call. The grab, open and luck-rank replies act on whichever
     * popup is stored here at that moment.
     */
    private PopWindowRedPocket popWindowRedPocket;
    private PopWindowPhoneLiveShare popWindowPhoneLiveShare;

    // 结束画面布局
    private LinearLayout endLayout;
    /**
     * 结束画面中头像的View
     */
    private ImageView endHeadPhotoIV;
    /**
     * 结束画面中主播名称的TextView
     */
    private TextView endAnchorNameTV;
    /**
     * 结束画面中关注状态的TextView
     */
    private TextView endIsNoticeTV;
    /**
     * 结束画面中直播观看人数的TextView
     */
    private TextView tvPersonCount;

    /**
     * 关注状态，true表示已关注，false表示未关注
     */
    boolean isAttentionAnchor = false;

    // 引导界面
    private Button guideChatBt, guideGiftBt, guideLinkBt;
    private LinearLayout closeBtn;
    private RelativeLayout guideMainWatchPage, guideChatPage, guideGiftPage, guideLinkPage, guideSlidePage;
    // 分享按钮
    private Button sinaBt, WXBt, WXCircleBt, qqBt, qqZoneBt;

    // 退出房间按钮
    private LinearLayout quitImageBtn;
    /**
     * 主播所有信息
     */
    private Room currentRoom;
    /**
     * Last mic-state reply. getMicStateInfoReceiver overwrites it on every reply.
     */
    private GetMicStateInfoResponse getMicStateInfoResponse;

    /**
     * Filled by getGifList from the gift JSON. getGifConf searches it to add a picture and a name
     * to gift chat lines, so gifts that arrive before the gift reply show without them.
     */
    private List<GiftConf> giftconfList = new ArrayList<GiftConf>();
    private List<GiftEffect> giftEffectList = new ArrayList<GiftEffect>();
    private List<GiftGroup> giftGroupList = new ArrayList<GiftGroup>();
    private PowerManager mPowerManager = null;
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Guards the group message whose notifyType is "3". The first such message rebuilds the video
     * and sets this flag, repeats are ignored, and a notifyType "2" message clears it again.
     */
    private boolean isfirstback = false;

    /**
     * Set once a player is created and cleared by DestroyPlay or a failed creation. DestroyPlay
     * only calls destoryPlayer while it is set, and isPlayingVideo returns it.
     */
    private boolean isPlaying;
    private boolean isConnectMedia = false;
    private boolean isConnecMediaFail = false;
    /**
     * Turned on by handler three seconds after a player is created and then passed to
     * mainChatFragment.setClickHeart.
     */
    private boolean isClickHeart = false;

    private SharedPreferences preferences;
    /**
     * Separates the first onResume, which shows the loading overlay and asks for the red-packet
     * rules, from later resumes, which only refresh the anchor's follow state.
     */
    private boolean isFirst = true;
    private boolean isFirstWatch;
    private int onlineUserCount;
    /**
     * Red packets whose rain is currently running. addRedPocketList adds to it, and entries are
     * removed by pack id when their animation ends or when a grab or open reply says the packet is
     * gone.
     */
    List<SendRedPackNotify> redPocketRainList = new ArrayList<SendRedPackNotify>();
    private ShowEmoViewManager showEmoViewManager;
    private PopWindowLiveMoreMenu popWindowLiveMoreMenu;
    /**
     * Toggled from the more-menu. When it is false, gift notifications still add a chat line but
     * skip showGiftAnim.
     */
    private boolean isShowGiftAnim = true;
    /**
     * Set by a successful enter-channel reply and consumed by dealMyselfEnterAnim. The mic-state
     * reply calls dealMyselfEnterAnim before it sends enterChannel, so the first reply finds the
     * flag false. The entrance animation plays on a later mic-state reply, such as the one that
     * DestoryPlayBeforeReConnect requests.
     */
    private boolean isShowSelfEnterAnim = false;
    private PopWindowRedLuckRank popWindowRedLuckRank;
    /**
     * The packet the user last tried to grab. grabRedPackResponseReceiver ignores replies whose
     * pack id differs from this one's.
     */
    SendRedPackNotify curSendRedPackNotify;

    /**
     * Registers and unregisters every UpdateUiReceiver handler of this class. getRoomInfo creates
     * it anew, so refreshData replaces it, and onDestroyView releases its context.
     */
    private BaseActivityImpl aImpl;
    /**
     * Encoding parameter passed to MobileMediaLib.createPlayer. onActivityCreated reads it from
     * SPUtils with 2 as the default, and a stored 0 is also turned into 2.
     */
    private int encodeParam = 2;
    /**
     * The viewer's channel manage level from the user-info reply. It is copied into the global
     * user and checked in getChannelInfoReceiver.
     */
    private int currentmanagelevel;
    /**
     * Visitor text-length limit taken from the channel-info reply.
     */
    private int currentlimitInputWordNum;

    /**
     * Screen size in pixels, measured in getRoomInfo. createVideos sizes the video frames from
     * these two values.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Share helper created in initFragment and released in onDestroyView. ShareAction and
     * dealRedPocketShare pass it share kinds 0 to 4.
     */
    private ShareUtils share; // 分享

    /**
     * Inflates the room layout without attaching it. The views are looked up later through
     * getView() in initView and initFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.phone_live_play_back_layout, container, false);
        return currentView;
    }

    /**
     * The order of these calls matters. mContext must be set before getRoomInfo measures the
     * screen, and getRoomInfo must create aImpl and currentRoom before fillData registers
     * receivers. initFragment must also create mainChatFragment before fillData sets the title and
     * registers the chat fragment's receivers. The gift list is requested last, so chat lines for
     * gifts that arrive earlier carry no gift picture.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // SPUtils.get returns an Object. The cast only works because the stored value is an
        // Integer, and 2 is used when nothing is stored.
        encodeParam = (int) SPUtils.get(mContext, TTLiveConstants.SHOW_ENCODE_STATE, 2);
        if (encodeParam == 0) {
            encodeParam = 2;
        }
        getRoomInfo();
        Log.d("", "");
        initView();

        initFragment();
        fillData();
        // 获取礼物列表信息
        loadGiftConfList();
    }

    /**
     * Reloads from TTLiveConstants.ROOM into this existing fragment. It re-reads the ids, resets
     * the chat fragment's data, channel, heart type and buy-car list, then runs fillData again to
     * add the IM callback, register receivers and connect to the media room for the new channel
     * id, and finally asks for the gift list again.
     */
    @Override
    public void refreshData() {
        getRoomInfo();
        mainChatFragment.resetData();
        mainChatFragment.switchChannel();
        mainChatFragment.resetHeartType();
        mainChatFragment.getBuycarList();
        fillData();
        loadGiftConfList();
    }

    /**
     * Measures the screen and reads the user and room. When TTLiveConstants.CONSTANTUSER is null
     * the ids keep their previous values, which are 0 on the first call, and currentRoom stays
     * unset. Long.parseLong throws NumberFormatException when the room's channel id is not a plain
     * decimal number.
     */
    private void getRoomInfo() {
        aImpl = new BaseActivityImpl(getActivity());
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        if (TTLiveConstants.CONSTANTUSER != null) {
            currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
            currentRoom = TTLiveConstants.ROOM;
            currentChannelId = Long.parseLong(currentRoom.getChannelid());
        }
    }

    /**
     * 初始化控件
     */
    @SuppressWarnings("unused")
    private void initView() {
        // Views come from getView(), so this must run after onCreateView has returned the inflated
        // layout.
        isFirstWatch = SharedPreferences_storage.getisfirstwatch(getContext());
        mainView = getView().findViewById(R.id.parentLayout);
        transparentView = getView().findViewById(R.id.room_transparent);

        videoContainer = (RelativeLayout) getView().findViewById(R.id.videoLayout);

        // 红包雨控件初始化
        redPocketRainLayout = (RelativeLayout) getView().findViewById(R.id.redpocket_rain_layout);

        closeBtn = (LinearLayout) getView().findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);

        preparePhoneLiveLayout = (RelativeLayout) getView().findViewById(R.id.preparePhoneLivePage);
        // The large background image can exhaust memory. The error is caught and logged and
        // System.gc() runs, and the overlay then stays up without the image.
        try {
            preparePhoneLiveLayout.setBackgroundResource(R.drawable.phonelive_load_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        liveLoadAnim0 = (ImageView) getView().findViewById(R.id.phonelive_anim0);
        // The cast needs the layout to give this ImageView an AnimationDrawable. Starting it here
        // keeps the loading animation running for as long as preparePhoneLiveLayout is visible.
        AnimationDrawable anim0 = (AnimationDrawable) liveLoadAnim0.getDrawable();
        anim0.start();

        liveLoadAnim1 = (ImageView) getView().findViewById(R.id.phonelive_anim1);

    }

    /**
     * 初始化界面
     */
    private void initFragment() {
        // Wires the close buttons, the end page, the two-page pager and the share buttons, and
        // they all report to onClick. The end page starts hidden.
        share = new ShareUtils(getActivity());
        quitImageBtn = (LinearLayout) getView().findViewById(R.id.phone_live_close_image);
        quitImageBtn.setOnClickListener(this);

        endLayout = (LinearLayout) getView().findViewById(R.id.phonelive_end_layout);
        RelativeLayout end_layout01 = (RelativeLayout) endLayout.findViewById(R.id.liveshow_stop_layout);
        // The end page takes the inherited onTouchListener, so touches there go through the same
        // handler as the two pager pages.
        end_layout01.setOnTouchListener(onTouchListener);
        try {
            end_layout01.setBackgroundResource(R.drawable.img_phonelive_end_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        endHeadPhotoIV = (ImageView) endLayout.findViewById(R.id.endHeadPicView);
        endHeadPhotoIV.setOnClickListener(this);
        endAnchorNameTV = (TextView) endLayout.findViewById(R.id.endAnchorNameTV);
        endIsNoticeTV = (TextView) endLayout.findViewById(R.id.endAnchorAttentTV);
        tvPersonCount = (TextView) endLayout.findViewById(R.id.tv_person_count);
        endIsNoticeTV.setOnClickListener(this);

        // Stays hidden until dealEndLive runs, or until a mic-state reply reports no anchor and no
        // push entry.
        endLayout.setVisibility(View.GONE);

        backMainPage = (Button) getView().findViewById(R.id.backMainPage);
        backMainPage.setOnClickListener(this);
        contentViewPager = (ViewPager) getView().findViewById(R.id.mRoomViewPager);
        blankFragment = new BlankFragment();

        mainChatFragment = new MainChatFragment();
        mainChatFragment.setFragmentInterface(this);

        if (onTouchListener != null) {
            blankFragment.setOnTouchListener(onTouchListener);
            mainChatFragment.setOnTouchListener(onTouchListener);

        }
        // Clearing first keeps a repeated call from adding the two pages again.
        fragments.clear();
        fragments.add(blankFragment);
        fragments.add(mainChatFragment);

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                fragments);
        // A limit of 2 keeps both pages' views alive while the user swipes between them.
        contentViewPager.setOffscreenPageLimit(2);
        contentViewPager.removeAllViews();
        contentViewPager.setAdapter(adapter);

        contentViewPager.setOnPageChangeListener(pageListener);
        // Opens on the chat page; swiping back to page 0 moves the chat off the video.
        contentViewPager.setCurrentItem(1);
        sinaBt = (Button) getView().findViewById(R.id.sina_share_bt);
        WXBt = (Button) getView().findViewById(R.id.wx_share_bt);
        WXCircleBt = (Button) getView().findViewById(R.id.wxcircle_share_bt);
        qqBt = (Button) getView().findViewById(R.id.qq_share_bt);
        qqZoneBt = (Button) getView().findViewById(R.id.qqzone_share_bt);

        sinaBt.setOnClickListener(this);
        WXBt.setOnClickListener(this);
        WXCircleBt.setOnClickListener(this);
        qqBt.setOnClickListener(this);
        qqZoneBt.setOnClickListener(this);

    }

    /**
     * Besides showing the overlay, it sets a global flag that other code reads to know the loading
     * page is up. stopLoadLiveAnim and exitShowRoom clear that flag.
     */
    private void startLoadLiveAnim() {
        preparePhoneLiveLayout.setVisibility(View.VISIBLE);
        TTLiveConstants.isStartPhoneLiveLoad = true;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onResume() {
        super.onResume();

        // The first resume comes after onActivityCreated, so the receivers are already registered
        // when the red-packet rules request goes out, and getRulesConfigResponse takes its reply.
        // Later resumes reload the anchor's follow state for the end-page button. A new
        // FULL_WAKE_LOCK is taken on every resume.
        if (isFirst) {
            startLoadLiveAnim();
            getRedPacketsLocation();
            isFirst = false;
        } else {
            getAnchorFansInfo(currentRoom.getAnchorid());
        }
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A new FULL_WAKE_LOCK is acquired on every resume to keep the screen on during playback.
        // The field holds the most recent lock, which onPause releases.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        mWakeLock.acquire();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume has run before this point, so mWakeLock holds the lock it took.
        mWakeLock.release();
    }

    private void getRedPacketsLocation() {
        // The reply comes back as OnGetRulesConfigResponseType. It sets
        // TTLiveConstants.curRedPacketInfo, and that value decides how long a red-packet rain
        // lasts.
        IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
    }

    /**
     * Called from the mic-state reply whatever it says, so the overlay disappears both when video
     * is about to start and when the end page is about to show.
     */
    private void stopLoadLiveAnim() {
        preparePhoneLiveLayout.setVisibility(View.GONE);
        TTLiveConstants.isStartPhoneLiveLoad = false;
    }

    /**
     * 按页号切换显示的内容
     */
    private void selectTab(int page) {
        contentViewPager.setCurrentItem(page);
    }

    /**
     * onPageSelected logs the page and sets the pager to the page that was just selected. The
     * scroll callbacks are empty.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            Logger.e(page + "____________");
            selectTab(page);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };

    /***
     * 填充界面中的初始数据
     */
    private void fillData() {
        // Everything runs inside one try. If an early step throws, for example on a null
        // currentRoom, registering receivers and connecting video are both skipped and the loading
        // overlay stays up.
        try {
            IMServiceProxy.getService().addResponseCallBack(chatCallBack);
            // 设置房间信息
            if(currentRoom.getTitle()!=null){
                mainChatFragment.setRoomTitle(currentRoom.getTitle());
            }else{
                mainChatFragment.setRoomTitle(currentRoom.getAnchorname());
            }
            // The receivers must be in place before connectVideoRoom, because its worker task
            // sends the mic-state request and only a registered receiver gets the reply.
            registReceiver();
            // 初始化连接视频服务器
            connectVideoRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asked for after the channel is entered. The notice text is posted with runOnUiThread as a
     * chat line of contentType 8. Nothing happens once the fragment has no activity, and request
     * errors are ignored.
     */
    private void getPhoneLiveNotice() {
        SceneInterfaceImply.getPhoneLiveNotice(new SceneInterfaceImply.getPhoneLiveNoticeCallback() {
            @Override
            public void requestNoticeMsg(String message) {
                if (getActivity() == null)
                    return;
                final RoomChat room = new RoomChat();
                room.message = message;
                room.contentType = 8;
                getActivity().runOnUiThread(new Runnable() {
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
     * The reply goes to enterChannelReceiver. Every mic-state reply that names an anchor rebuilds
     * the players and then calls this, so the channel is entered again each time.
     */
    private void enterChannel() {
        EnterChannelRequest enterChannelRequest = new EnterChannelRequest();
        enterChannelRequest.setUserId(currentUserId);
        Logger.i("currentUserId:" + currentUserId);
        enterChannelRequest.setChannelId(currentChannelId);
        Logger.i("currentChannelId:" + currentChannelId);
        enterChannelRequest.setTerminalType(PlatformType.PLATFORM_ANDROID);
        IMManager.EnterChannelRequest(enterChannelRequest);
    }

    /*** 处理贵族自己进入动画 */
    private void dealMyselfEnterAnim() {
        // Nothing plays while the end page is up or when the flag is not set. The flag is cleared
        // before the level check, so one enter-channel reply allows at most one attempt. A login
        // token is required, a noble level that fails to parse counts as 0, and levels below 1
        // show nothing. The gift, noble and channel popups are hidden before the entrance
        // animation starts.
        if (endLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isShowSelfEnterAnim) {
            return;
        }
        isShowSelfEnterAnim = false;
        if (!TextUtils.isEmpty(TTLiveConstants.CONSTANTUSER.getToken())) {
            int nobleLevel = 0;
            try {
                nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nobleLevel < 1) {
                return;
            }
            RoomChat room = new RoomChat();
            room.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
            room.nobility = nobleLevel;
            room.giftAnimTopView = mainView;
            PopGiftAnimManager.getInstance().hideAllPopWindow();
            NobleAnimManager.getInstance().hideAllPopWindow();
            ChannelGiftAnimManager.getInstance().hideAllPopWindow();
            NobleEnterManager.getInstance().startShowNobleAnim(room);
        }
    }

    /**
     * 隐藏所有popwindow
     */
    private void hideAllPopWindow() {
        // 清除贵族动画
        NobleAnimManager.getInstance().reset();
        NobleAnimManager.getInstance().hideAllPopWindow();
        // 清除频道动画
        ChannelGiftAnimManager.getInstance().reset();
        ChannelGiftAnimManager.getInstance().hideAllPopWindow();
        // 清除聊天弹窗
        if (mainChatFragment != null) {
            mainChatFragment.hideAllPopWindow();
        }
        // The red packet popup is dismissed here as well; the luck-rank and share popups are left
        // as they are.
        if (popWindowRedPocket != null) {
            popWindowRedPocket.dismiss();
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // The reply reaches setUserInfoReceiver, which then asks for the channel info when the
        // reply carries user data, so the user-info and channel-info requests run in that order.
        GetShowUserInfoRequest getShowUserInfoRequest = new GetShowUserInfoRequest();
        getShowUserInfoRequest.setUser_id(currentUserId);
        getShowUserInfoRequest.setChannel_id(currentChannelId);
        IMManager.GetShowUserInfoRequest(getShowUserInfoRequest);
    }

    /**
     * 获取频道信息
     */
    private void getChannelInfo() {
        // Only the channel id is sent. The reply goes to getChannelInfoReceiver, which updates the
        // chat input limits.
        GetChannelInfoRequest getChannelInfoRequest = new GetChannelInfoRequest();
        getChannelInfoRequest.setChannelId(currentChannelId);
        IMManager.GetChannelInfoRequest(getChannelInfoRequest);
    }

    /**
     * 离开房间
     */
    @Override
    public void exitRoom() {
        // Tells the server that the current user leaves the channel. The current user is both the
        // operator and the target, with closeType 0. Callers pair it with exitShowRoom, which does
        // the local teardown.
        super.exitRoom();
        ExitChannelRequest exitChannelRequest = new ExitChannelRequest();
        exitChannelRequest.setOperatorUid(currentUserId);
        exitChannelRequest.setChannel_id(currentChannelId);
        exitChannelRequest.setByOperatorUid(currentUserId);
        exitChannelRequest.setCloseType(0);
        Logger.i("退出秀场userid:" + exitChannelRequest.getByOperatorUid() + "--channelId:" + currentChannelId);
        IMManager.ExitChannelRequest(exitChannelRequest);
    }

    /**
     * 离开房间
     */
    @Override
    public void exitShowRoom() {
        // Local teardown in a fixed order: unregister the channel group, destroy the players and
        // video views, clear the rain and the heart list, leave the media room while
        // NetworkReceiver reports a successful reconnect, and unregister receivers. Unless the
        // parent's isSwitchRoom is set, the global live state is cleared and the activity finishes
        // with a slide-out animation.
        super.exitShowRoom();
        UnRegisterInterestGroup();
        DestroyPlay();
        clearRedPocketAnim();
        mainChatFragment.clickHeartUserList.clear();

        if (NetworkReceiver.isReconnectSuccess) {

            MobileMediaLib.leaveRoom();

        }
        unRegistReceiver();
        if (!isSwitchRoom) {
            TTLiveConstants.serviceRoom = null;
            TTLiveConstants.isLive = false;
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        TTLiveConstants.isStartPhoneLiveLoad = false;
    }

    @Override
    public void DestoryPlayBeforeReConnect() {
        super.DestoryPlayBeforeReConnect();
        GetMicStateInfo();
    }

    /**
     * 注册频道群组
     */
    protected void RegisterGroup() {
        // Subscribes to the channel's compere group so that getGroupReceiver gets the channel's
        // group messages. The last argument grows by 12 per group id, plus 12, so the single id
        // here gives 1 * 12 + 12 = 24. UnRegisterInterestGroup builds the same one-element list to
        // undo this.
        List<GroupId> list = new ArrayList<GroupId>();
        GroupId groupId = new GroupId();
        groupId.setNumber(currentChannelId);
        groupId.setType(GroupType.COMPERE_GROUP_TYPE);
        list.add(groupId);
        IMManager.sendRegisterInterestGroupIdRequest(currentUserId, list.size(), list, list.size() * 12 + 12);
    }

    /**
     * 反注册频道群组
     */
    protected void UnRegisterInterestGroup() {
        List<GroupId> list = new ArrayList<GroupId>();
        GroupId groupId = new GroupId();
        groupId.setNumber(currentChannelId);
        groupId.setType(GroupType.COMPERE_GROUP_TYPE);
        list.add(groupId);
        IMManager.sendUnRegisterInterestGroupIdRequest(currentUserId, list.size(), list,
                list.size() * 12 + 12);
    }

    /**
     * 获取频道禁用名单 判断当前用户是否为禁用用户
     **/
    private void getChannelLimitUserList() {
        // The flag is reset before the request, so only the reply decides whether input is
        // limited. GetChannelLimitUserListReceiver sets it back to true when this user is on the
        // returned list.
        PopWindowPhoneLiveChat.isInputLimit = false;
        GetChannelLimitUserListRequest getChannelLimitUserListRequest = new GetChannelLimitUserListRequest();
        getChannelLimitUserListRequest.setChannel_id(currentChannelId);
        getChannelLimitUserListRequest.setUid(currentUserId);
        IMManager.GetChannelLimitUserListRequest(getChannelLimitUserListRequest);
    }

    /**
     * 获取麦序状态信息
     **/
    private void GetMicStateInfo() {
        // Sent after entering the media room and again after reconnect teardown.
        // getMicStateInfoReceiver drives the rest of the room setup from the reply.
        GetMicStateInfoRequest getMicStateInfoRequest = new GetMicStateInfoRequest();
        getMicStateInfoRequest.setChannelId(currentChannelId);
        getMicStateInfoRequest.setUserId(currentUserId);
        IMManager.GetMicStateInfoRequest(getMicStateInfoRequest);
    }

    /**
     * 获取主播最新一条录播信息
     */
    private void getAnchorLastVideo(final String channelId) {
        // Called from the mic-state reply when no anchor is on mic and
        // TTLiveConstants.isFromJpushMsg is set. It posts anchorid to the HTTP API and, on
        // resultcode 200, opens PhoneLivePlayBackActivity with a PhoneRoom built from the result
        // and the current room, then leaves this room. An empty body or another result code does
        // nothing, a JSON error is logged, and a network error shows a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getLastOpus(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject jObj = new JSONObject(response);
                                int resultcode = jObj.getInt("resultcode");
                                if (200 == resultcode) {
                                    JSONObject resultObj = jObj.optJSONObject("result");
                                    Bundle mBundle = new Bundle();
                                    PhoneRoom phoneRoom = new PhoneRoom();
                                    phoneRoom.setLiveingType(resultObj.getInt("liveingType") + "");
                                    phoneRoom.setLiveaddr(resultObj.getString("url"));
                                    phoneRoom.setLive_id(resultObj.getString("video_live_id"));
                                    phoneRoom.setChannelid(currentRoom.getChannelid());
                                    phoneRoom.setAnchorid(currentRoom.getAnchorid());
                                    phoneRoom.setUserName(currentRoom.getAnchorname());
                                    phoneRoom.setUserPhoto(currentRoom.getAnchorpic());
                                    phoneRoom.setCount("1");
                                    // A type of "1" maps to 1 and every other string maps to 0; a
                                    // missing key throws into the JSONException catch.
                                    if (resultObj.getString("type").equals("1")) {
                                        phoneRoom.setType(1);
                                    } else {
                                        phoneRoom.setType(0);
                                    }
                                    phoneRoom.setOpusid(resultObj.getString("opusid"));
                                    mBundle.putSerializable("production", phoneRoom);
                                    // The playback screen is started from
                                    // MyApplication.curActivity before exitShowRoom runs, and
                                    // exitShowRoom can finish this activity.
                                    switchActivity(MyApplication.curActivity, PhoneLivePlayBackActivity.class, mBundle);
                                    exitRoom();
                                    exitShowRoom();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Toast.makeText(getActivity(), "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> baseHashMapParams = HttpRequest.getBaseHashMapParams();
                baseHashMapParams.put("anchorid", currentRoom.getAnchorid());
                return baseHashMapParams;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sets the end-page follow button from the server's isAttention value: "1" means followed and
     * "0" means not followed. Any other value leaves both the flag and the background unchanged. A
     * null user or value throws inside the try and is only logged, and the list and error
     * callbacks do nothing.
     */
    private void getAnchorFansInfo(String userId) {
        UserInterFaceImpl.getTagUserFansInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "", userId, 3,
                new UserInterFaceImpl.getTagUserFansINfoCallback() {
                    @Override
                    public void getUserFansNumCallback(User user) {
                        try {
                            if (user.getIsAttention().equals("1")) {
                                isAttentionAnchor = true;
                                endIsNoticeTV.setBackgroundResource(R.drawable.image_show_has_notice);
                            } else if (user.getIsAttention().equals("0")) {
                                isAttentionAnchor = false;
                                endIsNoticeTV.setBackgroundResource(R.drawable.image_show_no_notice);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getUserFansListCallback(ArrayList<MyFansInfo> list) {
                    }

                    @Override
                    public void getUserFansErrorCallback() {
                    }
                });
    }

    /**
     * Fills the end page with the anchor's nickname and a round avatar built from the logo path. A
     * failed request shows a retry toast, and a null user leaves the views unchanged.
     */
    private void getOtherUserInfo(String userId) {
        UserInterFaceImpl.getUserInfo(userId, 1, TTLiveConstants.CONSTANTUSER.getToken(),
                new UserInterFaceImpl.getTagUserCallback() {
                    @Override
                    public void requestTagUserCallbackError(VolleyError error) {
                        ToastUtils.showShort(MyApplication.getInstance(), "获取用户信息失败，请重试~");
                    }

                    @Override
                    public void requestTagUserCallback(User user) {
                        if (user != null) {
                            endAnchorNameTV.setText(user.getNickName());
                            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(user.getLogo()),
                                    endHeadPhotoIV);
                        }
                    }
                });
    }

    /**
     * Detaches the surface views from their wrapper layouts and the container, then calls
     * destoryPlayer once per key in hostsMap, but only while isPlaying is set. The static maps are
     * cleared in both cases, so the next createVideos starts empty. Each child is cast to
     * LinearLayout, which matches what createVideos adds; an exception in that loop is logged and
     * the container is still emptied.
     */
    @Override
    public void DestroyPlay() {
        super.DestroyPlay();
        if (videoContainer == null) {
            return;
        }

        try {
            int childCount = videoContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout layout = (LinearLayout) videoContainer.getChildAt(i);
                if (layout != null) {
                    layout.removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoContainer.removeAllViews();
        if (isPlaying && hostsMap.size() > 0) {
            for (Integer anchorid : hostsMap.keySet()) {
                MobileMediaLib.destoryPlayer(anchorid);

            }
        }
        hostsMap.clear();
        surfaceViewsMap.clear();
        isPlaying = false;
    }

    /**
     * 用户连接媒体服务器
     */
    private void userConnectMediaServer() {
        if (isConnectMedia && (!isConnecMediaFail || TTLiveConstants.isConnectMSSuccess)) {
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
        isConnectMedia = true;
        isConnecMediaFail = false;
        int connectBack = MobileMediaLib.connectServer("" + TTLiveConstants.CONSTANTUSER.getUserID(),
                TTParameters.mServerIP, TTParameters.mServerPort);
        if (connectBack == 0) {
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
        }
    }

    /**
     * The media calls run as a UIThreadPool task off the UI thread. With a nonzero user id and a
     * connected media server it enters the room and, when enterRoom returns 0, requests the mic
     * state. When the server is not connected, the hosting BaseActivity is asked on the UI thread
     * to reconnect; with user id 0 nothing happens.
     */
    @Override
    public void connectVideoRoom() {
        super.connectVideoRoom();
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("Common.TT_enterRoom: start!");
                if (currentUserId != 0 && TTLiveConstants.isTTServerConnectSuccess) {
                    // The (int) cast keeps only the low 32 bits of the channel id.
                    int enterBack = MobileMediaLib.enterRoom((int) currentChannelId);
                    if (enterBack == 0) {
                        Logger.i("进入秀场成功，获取麦序状态请求时间戳---------------" + System.currentTimeMillis());
                        GetMicStateInfo();
                    } else {
                        Logger.i("T_enterRoom 失败！");
                        ToastUtils.showLong(mContext, "连接视频房间失败");
                    }
                } else {
                    if (currentUserId != 0 && !TTLiveConstants.isTTServerConnectSuccess) {
                        if (MyApplication.curActivity != null) {
                            MyApplication.curActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseActivity) mContext).dealVideoServerReConnect();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void exception() {
            }
        });
    }

    /**
     * Only forwards to JudgeIsLinkMic. No player is made here; creation waits for each surface's
     * surfaceCreated callback in createVideos.
     */
    private void CreatePlayer(long currentAnchorId, long currentLinkMicId) {
        JudgeIsLinkMic(currentAnchorId, currentLinkMicId);
    }

    /**
     * 判断当前是否为连麦模式并初始化视频区域
     */
    protected void JudgeIsLinkMic(long currentAnchorId, long currentLinkMicId) {
        // Builds the host list that videoHandler lays out. In link-mic mode it holds both ids with
        // the anchor first, so createVideos gives the anchor the main area and the linked id the
        // small window. Otherwise it holds the anchor alone, and with anchor id 0 no message is
        // sent and no video is built. HostState takes the ids narrowed to int.
        Message msg = new Message();
        ArrayList<HostState> list = new ArrayList<HostState>();
        Message message = videoHandler.obtainMessage();
        message.what = 0;
        if (isLinckMic) {
            Logger.i("当前为连麦模式");
            HostState hState0 = new HostState();
            hState0.HostID = (int) currentAnchorId;

            list.add(hState0);
            HostState hState1 = new HostState();
            hState1.HostID = (int) currentLinkMicId;
            list.add(hState1);
            message.obj = list;
            videoHandler.sendMessage(message);
        } else {

            if (currentAnchorId != 0) {
                Logger.i("当前有麦序第一位");
                HostState hState0 = new HostState();
                hState0.HostID = (int) currentAnchorId;
                list.add(hState0);
                message.obj = list;
                videoHandler.sendMessage(message);
            } else {
                Logger.i("当前麦序第一位 即主播不在");
            }
        }

    }

    /**
     * Runs on the main looper because initVideoArea2 creates and lays out views. A message with
     * what 0 carries an ArrayList<HostState>. isWifiDialog runs first so that isCreateVideo is
     * decided before initVideoArea2 reads it.
     */
    public Handler videoHandler = new Handler(Looper.getMainLooper()) {

        ArrayList<HostState> anchorlist;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    anchorlist = (ArrayList<HostState>) msg.obj;

                    isWifiDialog();
                    initVideoArea2(anchorlist);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With no connection, isCreateVideo is left unchanged. On mobile data with the wifi-only
     * setting on, the confirm dialog is shown and isCreateVideo also stays unchanged for this
     * pass; its cancel button then sets it to false, and its OK button turns the setting off and
     * creates the videos. Otherwise video is allowed.
     */
    private void isWifiDialog() {
        // NetUtils reports the current network type, and SPUtils holds the user's wifi-only
        // setting, which defaults to false.
        boolean wifi = NetUtils.isWifi(mContext);
        boolean isOnWifi = (boolean) SPUtils.get(mContext, TTLiveConstants.WIFI_STATE, false);
        if (NetUtils.isConnected(mContext)) {

            if (!wifi && isOnWifi) {
                initConfirmDailogEvent("您已开启只在wifi下观看，继续使用需要关闭该设置，可能会消耗手机流量，确认关闭？", mContext)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                if (pdialog != null) {
                                    pdialog.cancel();
                                }
                                isCreateVideo = false;
                            }
                        });
                pdialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        pdialog.cancel();
                        SPUtils.put(mContext, TTLiveConstants.WIFI_STATE, false);
                        isCreateVideo = true;
                        // initVideoArea2 ran in the same handler pass right after the dialog
                        // opened, so surfaceViewsMap already holds the hosts that are waiting for
                        // players.
                        createVideos(surfaceViewsMap.keySet().iterator());
                    }
                });
            } else {
                isCreateVideo = true;
            }
        }
    }

    /**
     * 初始化视频区域
     */
    protected void initVideoArea2(ArrayList<HostState> hostList) {
        // Puts every host into both static maps and attaches touch listeners that only log and
        // return false, so touches pass through to views below. Players are built only while
        // isCreateVideo is true. If building throws, playback that has already started is torn
        // down.
        Logger.i("初始化视频区域-------------------" + System.currentTimeMillis());
        if (hostList.size() > 0) {

            Logger.i("HostList----size:" + hostList.size());
            Logger.i("HostList--0--size:" + hostList.get(0).HostID);
            if (hostList.size() > 1) {
                Logger.i("HostList--1--size:" + hostList.get(1).HostID);
            }
            for (HostState hState : hostList) {
                // A fresh placeholder and surface view go in per id. Putting an id that is already
                // present replaces its entries, so repeated host lists from the notifyType "3" and
                // "4" messages do not grow the maps.
                hostsMap.put(hState.HostID, new Object());
                surfaceViewsMap.put(hState.HostID, new VideoSurfaceView(getActivity()));
                Logger.i("hostsMap----size:" + hostsMap.size());
                Logger.i("hState.HostID:" + hState.HostID);
                Logger.i("surfaceViewsMap----size:" + surfaceViewsMap.size());

                surfaceViewsMap.get(hState.HostID).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Logger.i("onTouch  start");
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                Logger.i("onTouch  ACTION_DOWN");
                            }
                            break;
                            case MotionEvent.ACTION_UP: {
                                Logger.i("onTouch  ACTION_UP");
                            }
                            break;
                            default:
                                break;
                        }
                        return false;
                    }

                });
            }
            if (surfaceViewsMap.size() > 0) {
                Iterator iterator = surfaceViewsMap.keySet().iterator();
                if (isCreateVideo) {
                    try {
                        createVideos(iterator);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isPlaying) {
                            DestroyPlay();
                        }
                    }

                }
            }
        }

    }

    @SuppressLint("NewApi")
    private void createVideos(final Iterator iterator) {
        // Rebuilds the whole video area from the key iterator. Old views are removed first, then
        // each host gets a wrapper layout and a surface callback that creates its player once the
        // Surface exists. With one host the video fills the screen; with several, index 0 gets the
        // main area and the rest get small overlays.
        Logger.i("surfaceViewsMap.size===" + surfaceViewsMap.size());
        removeVideoViews();
        int index = 0;

        while (iterator.hasNext()) {
            final Object key = iterator.next();

            LinearLayout newLayout = new LinearLayout(mContext);
            // Aims at a 9:16 frame as tall as the screen. For a 1080x2340 screen with an 80-pixel
            // status bar: windowHeight is 2260 and widthC is 2340*9/16 = 1316, wider than 1080, so
            // offset = -(1316-1080)/2 = -118. The same -118 goes into all four margins, and the
            // 1316-wide frame then spans from -118 to 1198 across the 1080 width. On a 1080x1920
            // screen widthC is exactly 1080 and the offset is 0.
            if (surfaceViewsMap.size() == 1) {
                int windowHeight = screenHeight - ScreenUtils.getStatusHeight(MyApplication.getInstance());
                int widthC = screenHeight * 9 / 16;
                final int offset;
                if (widthC > screenWidth) {
                    offset = -(widthC - screenWidth) / 2;
                } else {
                    // When the 9:16 width is narrower than the screen, the width is raised to the
                    // screen width and the height recomputed. A 1080x1600 screen gives widthC 900,
                    // so widthC becomes 1080 and the height 1080*16/9 = 1920, which is taller than
                    // the window, with offset 0.
                    if (widthC < screenWidth) {
                        widthC = screenWidth;
                        int heightC = widthC * 16 / 9;
                        if (heightC > windowHeight) {
                            int topOffset = -(heightC - windowHeight) / 2;
                        }
                        windowHeight = heightC;
                    }
                    offset = 0;
                }

                parentParams = new RelativeLayout.LayoutParams(widthC, windowHeight);

                parentParams.leftMargin = offset;
                parentParams.rightMargin = offset;
                parentParams.topMargin = offset;
                parentParams.bottomMargin = offset;
                newLayout.setLayoutParams(parentParams);

                lp = new LinearLayout.LayoutParams(widthC, windowHeight);
                lp.gravity = Gravity.CENTER;

                surfaceViewsMap.get(key).setLayoutParams(lp);
                newLayout.addView(surfaceViewsMap.get(key));

                videoContainer.addView(newLayout);
                Logger.i("createVideos----单布局添加成功:hostID=" + String.valueOf(surfaceViewsMap.get(key)));
            } else {
                LinearLayout itemLayout = (LinearLayout) LinearLayout.inflate(mContext, R.layout.item_surfaceview, null);

                if (index == 0) {

                    int windowHeight = screenHeight - screenHeight
                            - ScreenUtils.getStatusHeight(MyApplication.getInstance());
                    int widthC = windowHeight * 9 / 16;
                    parentParams = new RelativeLayout.LayoutParams(widthC, windowHeight);

                    lp = new LinearLayout.LayoutParams(widthC, windowHeight);
                    lp.gravity = Gravity.LEFT;

                    surfaceViewsMap.get(key).setId(index);
                    itemLayout.setLayoutParams(parentParams);
                    surfaceViewsMap.get(key).setLayoutParams(lp);

                    itemLayout.removeAllViews();
                    itemLayout.addView(surfaceViewsMap.get(key));
                    videoContainer.addView(itemLayout);

                    Logger.i("createVideos----多布局添加成功newLayout1:width=" + itemLayout.getWidth() + ",height="
                            + itemLayout.getHeight());
                } else {
                    // Secondary hosts get a window a tenth of the screen height at 9:16, for
                    // example 1920/10 = 192 high and 192*9/16 = 108 wide, pinned to the bottom
                    // right. setZOrderMediaOverlay puts this SurfaceView above the main one.
                    int windowHeight = screenHeight / 10;
                    int widthC = windowHeight * 9 / 16;
                    parentParams = new RelativeLayout.LayoutParams(widthC, windowHeight);
                    parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    parentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                    lp = new LinearLayout.LayoutParams(widthC, windowHeight);
                    lp.gravity = Gravity.LEFT;

                    surfaceViewsMap.get(key).setLayoutParams(lp);
                    surfaceViewsMap.get(key).setZOrderMediaOverlay(true);
                    surfaceViewsMap.get(key).setId(index);
                    itemLayout.setLayoutParams(parentParams);

                    itemLayout.removeAllViews();
                    itemLayout.addView(surfaceViewsMap.get(key));

                    videoContainer.addView(itemLayout);
                    Logger.i("createVideos----多布局添加成功newLayout2:width=" + itemLayout.getWidth() + ",height="
                            + itemLayout.getHeight());

                }

                Logger.i("createVideos---fdsafdsa:width=" + screenWidth + "height=" + screenHeight);

            }

            // A player cannot be created before its Surface exists, so creation waits for
            // surfaceCreated. createPlayer is retried up to three more times, one second apart, on
            // the thread that runs the callback. When it succeeds the player is started and bound
            // to the surface; when every attempt fails, isPlaying is set to false.
            surfaceViewsMap.get(key).getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Object playerAnchor = MobileMediaLib.createPlayer(holder.getSurface(), (Integer) key,
                            encodeParam);
                    myPlayer = playerAnchor;
                    Logger.i("createPlayer !");
                    Logger.i("主播:" + String.valueOf(key) + "创建.........." + String.valueOf(key));
                    int requestTime = 0;
                    while (playerAnchor == null && requestTime < 3) {
                        try {
                            Logger.i("TT_playerCreate一号主播创建请求次数：" + (requestTime + 1));
                            Thread.sleep(1000);
                            playerAnchor = MobileMediaLib.createPlayer(holder.getSurface(), (Integer) key, encodeParam);
                            requestTime++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // hostsMap.put swaps the placeholder for the real player under the same key,
                    // which is the key DestroyPlay later passes to destoryPlayer.
                    if (playerAnchor != null) {
                        isPlaying = true;
                        Logger.i("create player success!");
                        hostsMap.put((Integer) key, playerAnchor);
                        int playResult = MobileMediaLib.startPlayer((Integer) key);

                        if (playResult == 0) {
                            Logger.i("###########TT_playerStart---开启成功");
                            Logger.i("start player success!");
                            MobileMediaLib.setPlayerView(holder.getSurface(), (Integer) key);
                        } else {
                            Logger.i("start player failed!");
                        }

                        // arg1 -1 is the only message that handler checks. Heart clicking is
                        // turned on three seconds after a player is created, whether or not
                        // startPlayer succeeded.
                        Message succcesMsg = Message.obtain();
                        succcesMsg.arg1 = -1;
                        handler.sendMessageDelayed(succcesMsg, 3000);
                    } else {
                        isPlaying = false;
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    // Rebinds the player to the surface after a size or format change.
                    MobileMediaLib.setPlayerView(holder.getSurface(), (Integer) key);

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });

            index++;
        }

    }

    /**
     * Main-looper handler whose only handled message, arg1 -1, is posted three seconds after a
     * player is created and turns on heart clicking in the chat page.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == -1) {
                isClickHeart = true;
                mainChatFragment.setClickHeart(isClickHeart);

            }

        }
    };

    @SuppressLint("NewApi")
    private void createVideos2(final Iterator iterator) {
        Logger.i("创建播放器-------------------" + System.currentTimeMillis());
        Logger.i("surfaceViewsMap.size===" + surfaceViewsMap.size());
        removeVideoViews();
        int index = 0;

        while (iterator.hasNext()) {
            final Object key = iterator.next();

            Object playerAnchor = Common.TT_playerCreate((Integer) key, 3, 1, surfaceViewsMap.get(key));
            Logger.i("主播:" + String.valueOf(key) + "创建.........." + String.valueOf(key));
            int requestTime = 0;
            while (playerAnchor == null && requestTime < 3) {
                try {
                    Logger.i("TT_playerCreate一号主播创建请求次数：" + (requestTime + 1));
                    Thread.sleep(1000);
                    playerAnchor = Common.TT_playerCreate((Integer) key, 3, 1, surfaceViewsMap.get(key));
                    requestTime++;
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }

            }

            try {
                if (playerAnchor != null) {
                    isPlaying = true;
                    Logger.i("create player success!");
                    hostsMap.put((Integer) key, playerAnchor);
                    if (mContext == null) {
                        return;
                    }
                    LinearLayout newLayout = new LinearLayout(mContext);

                    if (surfaceViewsMap.size() == 1) {
                        int windowHeight = screenHeight - ScreenUtils.getStatusHeight(MyApplication.getInstance());
                        int widthC = screenHeight * 9 / 16;
                        final int offsetX;
                        final int offsetY;
                        if (widthC > screenWidth) {
                            offsetX = -(widthC - screenWidth) / 2;
                            offsetY = 0;
                        } else if (widthC < screenWidth) {
                            widthC = screenWidth;
                            int heightC = widthC * 16 / 9;
                            if (heightC > windowHeight) {
                                offsetY = -(heightC - windowHeight) / 2;
                            } else {
                                offsetY = 0;
                            }
                            windowHeight = heightC;
                            offsetX = 0;
                        } else {
                            offsetX = 0;
                            offsetY = 0;
                        }

                        parentParams = new RelativeLayout.LayoutParams(widthC, windowHeight);

                        parentParams.leftMargin = offsetX;
                        parentParams.rightMargin = offsetX;
                        parentParams.topMargin = offsetY;
                        parentParams.bottomMargin = offsetY;
                        newLayout.setLayoutParams(parentParams);

                        lp = new LinearLayout.LayoutParams(widthC, windowHeight);
                        lp.gravity = Gravity.CENTER;

                        surfaceViewsMap.get(key).setLayoutParams(lp);
                        newLayout.addView(surfaceViewsMap.get(key));

                        videoContainer.addView(newLayout);
                        Logger.i("createVideos----单布局添加成功:hostID=" + String.valueOf(surfaceViewsMap.get(key)));
                    } else {
                        LinearLayout itemLayout = (LinearLayout) LinearLayout.inflate(mContext,
                                R.layout.item_surfaceview, null);

                        if (index == 0) {

                            int windowHeight = screenHeight - screenHeight
                                    - ScreenUtils.getStatusHeight(MyApplication.getInstance());
                            int widthC = windowHeight * 9 / 16;
                            parentParams = new RelativeLayout.LayoutParams(widthC, windowHeight);

                            lp = new LinearLayout.LayoutParams(widthC, windowHeight);
                            lp.gravity = Gravity.LEFT;

                            surfaceViewsMap.get(key).setId(index);
                            itemLayout.setLayoutParams(parentParams);
                            surfaceViewsMap.get(key).setLayoutParams(lp);

                            itemLayout.removeAllViews();
                            itemLayout.addView(surfaceViewsMap.get(key));
                            videoContainer.addView(itemLayout);
                            Logger.i("createVideos----多布局添加成功newLayout1:width=" + itemLayout.getWidth() + ",height="
                                    + itemLayout.getHeight());
                        } else {
                            int windowHeight = screenHeight / 10;
                            int widthC = windowHeight * 9 / 16;
                            parentParams = new RelativeLayout.LayoutParams(widthC, windowHeight);
                            parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            parentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                            lp = new LinearLayout.LayoutParams(widthC, windowHeight);
                            lp.gravity = Gravity.LEFT;

                            surfaceViewsMap.get(key).setLayoutParams(lp);
                            surfaceViewsMap.get(key).setZOrderMediaOverlay(true);
                            surfaceViewsMap.get(key).setId(index);
                            itemLayout.setLayoutParams(parentParams);

                            itemLayout.removeAllViews();
                            itemLayout.addView(surfaceViewsMap.get(key));

                            videoContainer.addView(itemLayout);
                            Logger.i("createVideos----多布局添加成功newLayout2:width=" + itemLayout.getWidth()
                                    + ",height=" + itemLayout.getHeight());

                        }

                        Logger.i("createVideos---fdsafdsa:width=" + screenWidth + "height=" + screenHeight);

                    }

                    if (Common.TT_playerStart(hostsMap.get(key)) == 0) {
                        Logger.i("###########TT_playerStart---开启成功");
                        Logger.i("###########TT_playerStartVideo###TT_playerStartVideo---"
                                + Common.TT_playerStartVideo(hostsMap.get(key)));
                        Logger.i("###########TT_playerStartVideo###TT_playerStartAudio---"
                                + Common.TT_playerStartAudio(hostsMap.get(key)));
                        Logger.i("开始播放视频------------------" + System.currentTimeMillis());
                    }
                    index++;

                    Message succcesMsg = Message.obtain();
                    succcesMsg.arg1 = -1;
                    handler.sendMessageDelayed(succcesMsg, 3000);

                } else {
                    isPlaying = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 移除视频控件
     */
    private void removeVideoViews() {
        // The same view cleanup as the first half of DestroyPlay, without touching players or
        // maps, so createVideos can call it before adding the same surface views back.
        if (videoContainer == null) {
            return;
        }
        try {
            int childCount = videoContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout layout = (LinearLayout) videoContainer.getChildAt(i);
                if (layout != null) {
                    layout.removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoContainer.removeAllViews();

    }

    /**
     * 获取礼物列表信息
     */
    private void loadGiftConfList() {
        // Installs giftCallBack through setShowResponseCallBack, the same setter that
        // SetLiveNotifyMe uses for its own callback, then requests the gift JSON. Errors from the
        // IM service are logged and the gift lists stay as they were.
        try {
            IMServiceProxy.getService().setShowResponseCallBack(giftCallBack);
            GetGiftRequest getGiftRequest = new GetGiftRequest();
            getGiftRequest.setUserId(33);
            IMManager.GetGiftRequest(getGiftRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 取出json消息中的content内容，解析失败时返回原文
     */
    public String filterText(String msg) {
        // Returns the "content" string of a JSON message. On a parse failure or a missing key the
        // original text comes back unchanged: {"content":"hi"} gives hi, while plain hi stays hi.
        // A null msg throws in the String copy.
        String content_str = new String(msg);
        try {
            JSONObject mJsonObject = new JSONObject(content_str);
            content_str = mJsonObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content_str;
    }

    /**
     * 判断字符串是否为json对象
     */
    public boolean isJson(String msg) {
        // True only when the text parses as a JSON object; a JSON array such as [1] or plain text
        // gives false.
        boolean flag;
        try {
            new JSONObject(msg);
        } catch (JSONException e) {
            flag = false;
            return flag;
        }
        flag = true;
        return flag;

    }

    private void showRedPocketRainAnim(ViewGroup rainLayout, int screenCount, int cycleCount,
                                       SendRedPackNotify sendRedPackNotify) {
        // Starts a rain animation for one packet. The duration value is 30 unless the rules reply
        // stored a positive mobilevalidity; a stored 20 makes it 20. Tapping a falling packet
        // sends a grab request. When the animation ends, the packet is dropped from
        // redPocketRainList and any map whose key matches the pack id is dropped from
        // TTLiveConstants.emoLists.
        redPocketRainLayout.setVisibility(View.VISIBLE);
        int timeCount = 30;
        if (TTLiveConstants.curRedPacketInfo != null && TTLiveConstants.curRedPacketInfo.getMobilevalidity() > 0) {
            timeCount = TTLiveConstants.curRedPacketInfo.getMobilevalidity();
        }
        showEmoViewManager = new ShowEmoViewManager(mContext, rainLayout, timeCount, cycleCount, sendRedPackNotify,
                new ShowEmoViewManager.emoViewManagerCallBack() {

                    @Override
                    public void onManagerClick(SendRedPackNotify sendRedPackNotify) {
                        sendGrabRedPocketRequest(sendRedPackNotify);
                    }

                    @Override
                    public void onAnimEnd(String packId) {
                        // 动画结束后移出列表
                        if (redPocketRainList != null && redPocketRainList.size() > 0) {
                            for (int i = 0; i < redPocketRainList.size(); i++) {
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
     * Shows a loading dialog, which the grab reply dismisses, and remembers the packet so the
     * reply can be matched by pack id. The reply goes to grabRedPackResponseReceiver.
     */
    public void sendGrabRedPocketRequest(SendRedPackNotify sendRedPackNotify) {
        DialogUtils.initLoadDialog(mContext);
        this.curSendRedPackNotify = sendRedPackNotify;
        GrabRedPackRequest request = new GrabRedPackRequest();
        request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setPack_id(sendRedPackNotify.getRed_pack().getPack_id());
        IMManager.grabRedPacketRequest(request);

    }

    /**
     * Records the packet before its rain starts, so hindRedPocketAnim and the animation-end
     * callback can find it by pack id.
     */
    private void addRedPocketList(SendRedPackNotify sendRedPackNotify) {
        redPocketRainList.add(sendRedPackNotify);
        showRedPocketRainAnim(redPocketRainLayout, 1, 1, sendRedPackNotify);
    }

    /**
     * A blank pack id or "0" shows nothing. Otherwise a new popup replaces the stored one, and
     * later grab or open replies update this newest popup. CLOSE dismisses it, SHARE opens the
     * share choice, and LUCK_RANK opens the ranking for the same packet.
     */
    private void showRedPocket(final SendRedPackNotify sendRedPackNotify) {
        // 显示正常的红包
        if (TextUtils.isEmpty(sendRedPackNotify.getRed_pack().getPack_id())
                || "0".equals(sendRedPackNotify.getRed_pack().getPack_id())) {

        } else {
            popWindowRedPocket = new PopWindowRedPocket(mainView, mContext, sendRedPackNotify, 5,
                    new PopWindowRedPocket.PopWindowRedPocketCallBack() {
                        @Override
                        public void onResult(String action) {
                            if (action.equals("CLOSE")) {
                                popWindowRedPocket.dismiss();
                            }
                            if (action.equals("SHARE")) {
                                dealRedPocketShare();
                            }
                            if (action.equals("LUCK_RANK")) {
                                showRedLuckRankPop(sendRedPackNotify);
                            }
                        }
                    });
        }

    }

    /**
     * Uses the same pack id guard as showRedPocket. getLuckyListResponse fills this popup when a
     * lucky-list reply arrives. CLOSE dismisses both this popup and the red packet popup, while
     * SHOW_REDPACkEt dismisses only this one.
     */
    private void showRedLuckRankPop(SendRedPackNotify sendRedPackNotify) {
        if (TextUtils.isEmpty(sendRedPackNotify.getRed_pack().getPack_id())
                || "0".equals(sendRedPackNotify.getRed_pack().getPack_id())) {

        } else {
            popWindowRedLuckRank = new PopWindowRedLuckRank(mainView, mContext, sendRedPackNotify,
                    new PopWindowRedLuckRank.PopWindowRedLuckRankCallBack() {
                        @Override
                        public void onResult(String action) {
                            if (action.equals("CLOSE")) {
                                if (popWindowRedLuckRank != null)
                                    popWindowRedLuckRank.dismiss();
                                if (popWindowRedPocket != null)
                                    popWindowRedPocket.dismiss();
                            }
                            if (action.equals("SHARE")) {
                                dealRedPocketShare();
                            }
                            if (action.equals("SHOW_REDPACkEt")) {
                                if (popWindowRedLuckRank != null)
                                    popWindowRedLuckRank.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Used on exit. It stops any layout animation and removes every rain view, not just one
     * packet's.
     */
    private void clearRedPocketAnim() {
        redPocketRainLayout.clearAnimation();
        redPocketRainLayout.setVisibility(View.GONE);
        redPocketRainLayout.removeAllViews();
    }

    private void hindRedPocketAnim(String packId) {
        // Stops the falling animation for one pack id and drops that packet from
        // redPocketRainList. It does nothing before a rain has started, because showEmoViewManager
        // is only created in showRedPocketRainAnim.
        if (showEmoViewManager != null && redPocketRainList != null && redPocketRainList.size() > 0) {
            for (int i = 0; i < redPocketRainList.size(); i++) {
                if (packId.equals(redPocketRainList.get(i).getRed_pack().getPack_id())) {
                    showEmoViewManager.removeRedPocketAnim(packId);
                    redPocketRainList.remove(i);
                }
            }
        }
    }

    /**
     * Drops the first and last character before parsing: "[1024]" gives the substring 1024 and
     * channel 1024, and null or an empty string gives 0. Text that is not digits after trimming
     * throws NumberFormatException to the caller.
     */
    private long getCurrentChannelId(String strChannelId) {
        long channelId = 0L;
        if (!TextUtils.isEmpty(strChannelId)) {
            channelId = Long.parseLong(strChannelId.substring(1, strChannelId.length() - 1));
        }
        return channelId;
    }

    /**
     * 获取最幸运的文案
     *
     * @param sender
     * @param receiver
     * @return
     */
    private String getBestFortunesString(PackUser sender, FortuneInfo receiver) {
        // Rounds the amount half-up to one decimal through BigDecimal.valueOf, so 12.345 becomes
        // 12.3 and 0.25 becomes 0.3. It then builds the chat sentence from the receiver's and the
        // sender's nick names and ids.
        double money = receiver.getMoney();
        BigDecimal dmoney = BigDecimal.valueOf(money);
        dmoney = dmoney.setScale(1, BigDecimal.ROUND_HALF_UP);
        double formattedMoney = dmoney.doubleValue();
        return receiver.getReceiver().getNick_name() + "(" + receiver.getReceiver().getCute_tt() + ")打开"
                + sender.getNick_name() + "(" + sender.getCute_tt() + ")的红包获得了" + formattedMoney + "T币，手气排名第一！";

    }

    /**
     * Share choice opened from the red packet popups. Only the SINA, WX and WXCIRCLE actions
     * share, as share kinds 0, 1 and 2. They need an anchor on mic, that is a nonzero
     * currentAnchorId, and without one the method returns before the popup is dismissed. Every
     * other path dismisses the popup.
     */
    private void dealRedPocketShare() {
        popWindowPhoneLiveShare = new PopWindowPhoneLiveShare(mainView, mContext,
                new PopWindowPhoneLiveShare.PopMenuPhoneLiveShareCallBack() {
                    @Override
                    public void onResult(final String action) {

                        if (action.equals("hide")) {
                        }
                        if (action.equals("displayImage")) {
                        }
                        if (action.equals("SINA") || action.equals("WX") || action.equals("WXCIRCLE")) {
                            if (currentAnchorId == 0) {
                                ToastUtils.showLong(MyApplication.getInstance(), "主播不在，无法分享直播哦~");
                                return;
                            }
                            RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, currentAnchorId, "0", 1,
                                    new RoomInterFaceImpl.RoomShareCallback() {

                                        @Override
                                        public void requestRoomShareCallback(String url, String iconUrl) {
                                            // A null link falls back to a fixed one and an empty
                                            // icon to the anchor picture. The title is the room
                                            // title, or the anchor name when the title is empty.
                                            if (url == null) {
                                                url = "http://static.share.example/live/mobile/index.html";

                                            }
                                            if (TextUtils.isEmpty(iconUrl)) {
                                                iconUrl = currentRoom.getAnchorpic();
                                            }
                                            String title = "";
                                            if (!TextUtils.isEmpty(currentRoom.getTitle())) {
                                                title = currentRoom.getTitle();
                                            } else {
                                                title = currentRoom.getAnchorname();
                                            }
                                            TTLiveConstants.LIVEROOMISHOME = true;

                                            if (action.equals("SINA")) {
                                                share.authShare(
                                                        0,
                                                        title,
                                                        "我正在推手短视频观看直播中抢到了一个大红包，大家赶紧来抢吧！",
                                                        iconUrl, url);
                                            }
                                            if (action.equals("WX")) {
                                                share.authShare(
                                                        1,
                                                        title,
                                                        "我正在推手短视频观看直播中抢到了一个大红包，大家赶紧来抢吧！",
                                                        iconUrl, url);
                                            }
                                            if (action.equals("WXCIRCLE")) {
                                                share.authShare(
                                                        2,
                                                        title,
                                                        "我正在推手短视频观看直播中抢到了一个大红包，大家赶紧来抢吧！",
                                                        iconUrl, url);
                                            }
                                        }

                                        @Override
                                        public void requestRoomShareError(VolleyError error) {
                                            ToastUtils.showLong(MyApplication.getInstance(), "分享链接无效");
                                        }
                                    });
                        }
                        if (popWindowPhoneLiveShare != null) {
                            popWindowPhoneLiveShare.dismiss();
                        }
                    }
                });
    }

    /**
     * 解析获取礼物列表信息
     */
    protected void getGifList(String giftjson) {
        // Gson maps the JSON onto ReturnShowJson. A null result, as from empty input, keeps the
        // previous lists, while malformed JSON throws out to giftCallBack.
        Gson gson = new Gson();
        ReturnShowJson showInfo = gson.fromJson(giftjson, ReturnShowJson.class);
        if (showInfo != null) {
            giftconfList = showInfo.getGlobalgiftconf();
            giftEffectList = showInfo.getGlobalgifteffect();
            giftGroupList = showInfo.getGlobalgiftgroup();
        }
    }

    /**
     * 通过id获取礼物配置信息
     */
    public GiftConf getGifConf(int giftid) {
        // A linear scan by id over the gift list. It returns null when the list is null or empty.
        GiftConf giftConf = null;
        if (giftconfList == null || giftconfList.size() == 0) {
            return null;
        }
        for (int i = 0; i < giftconfList.size(); i++) {
            giftConf = giftconfList.get(i);
            if (giftConf.getId() == giftid) {
                break;
            }
        }
        return giftConf;
    }

    @Override
    public void addFlowerMsg(RoomChat room) {
        try {
            mainChatFragment.addChatInfo(room);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示结束页
     */
    public void dealEndLive() {
        // Switches to the end page. It asks for the live statistics, shows the end layout and
        // loads the anchor's name, avatar and follow state. Then it stops noble animations, leaves
        // the group and the media room, drops the players and receivers, and hides open popups.
        requestLiveStatics();
        endLayout.setVisibility(View.VISIBLE);
        getOtherUserInfo(currentRoom.getAnchorid());
        getAnchorFansInfo(currentRoom.getAnchorid());
        NobleEnterManager.getInstance().reset();
        NobleEnterManager.getInstance().hideAllPopWindow();
        UnRegisterInterestGroup();
        DestroyPlay();

        if (NetworkReceiver.isReconnectSuccess) {

            MobileMediaLib.leaveRoom();
        }
        unRegistReceiver();
        // The statistics reply comes after this; its receiver stays until the view goes.
        aImpl.registReceiver(getPhoneLiveStaticsResponseReceiver,
                String.valueOf(MsgResponseType.onLiveStatisticsInfoResponseType));
        hideAllPopWindow();
    }

    /**
     * Uses currentAnchorId from the last mic-state reply. The viewer count comes back through
     * getPhoneLiveStaticsResponseReceiver into tvPersonCount.
     */
    private void requestLiveStatics() {
        GetLiveStatisticsInfoRequest request = new GetLiveStatisticsInfoRequest();
        request.setUserId(currentAnchorId);
        request.setChannelId(currentChannelId);
        IMManager.GetPhoneLiveStaticsRequest(request);
    }

    /**
     * 被踢下线
     */
    @Override
    public void dealKickOff() {
        // Both the server exit and the local exit run before the parent handles the kick.
        exitRoom();
        exitShowRoom();
        super.dealKickOff();
    }

    @Override
    public void onDestroyView() {
        // Runs the full exit again even when a close button already did. It then resets the global
        // noble state, emoji-rain list and gift selection (count 1, page 0, index 0), recycles
        // bitmaps and releases share and aImpl, so nothing here may use them afterwards.
        super.onDestroyView();
        exitRoom();
        exitShowRoom();
        NobleEnterManager.getInstance().reset();
        NobleEnterManager.getInstance().hideAllPopWindow();
        TTLiveConstants.emoLists.clear();
        unRegistReceiver();
        if (blurBitmap1 != null && !blurBitmap1.isRecycled()) {
            blurBitmap1.recycle();
        }
        if (blurBitmap2 != null && !blurBitmap2.isRecycled()) {
            blurBitmap2.recycle();
        }
        share.release();
        aImpl.realseContext();
        TTLiveConstants.GIFT_SELECT_COUNT = 1;
        TTLiveConstants.GIFT_SELECT_PAGE = 0;
        TTLiveConstants.GIFT_SELECT_INDEX = 0;
        System.gc();

    }

    /**
     * Binds each receiver to the String form of its MsgResponseType through aImpl. The chat
     * fragment's receivers are registered on its behalf, which is why mainChatFragment must
     * already exist. unRegistReceiver mirrors this list, and dealEndLive registers the statistics
     * receiver again after unregistering.
     */
    public void registReceiver() {

        aImpl.registReceiver(enterChannelReceiver, String.valueOf(MsgResponseType.EnterChannelResponseType));
        aImpl.registReceiver(getChannelInfoReceiver, String.valueOf(MsgResponseType.GetChannelInfoResponseType));
        aImpl.registReceiver(GetChannelLimitUserListReceiver,
                String.valueOf(MsgResponseType.GetChannelLimitUserListResponseType));// 获取频道禁言用户
        aImpl.registReceiver(setChannelLimitUserNotifyReceiver,
                String.valueOf(MsgResponseType.SetChannelLimitUserNotifyType));// 通知频道禁言用户
        aImpl.registReceiver(mainChatFragment.getAnchorInfoReceiver,
                String.valueOf(MsgResponseType.GetAnchorInfoResponseType));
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
        aImpl.registReceiver(subscribeLiveCountNotifyReceiver,
                String.valueOf(MsgResponseType.SubscribeLiveCountNotifyType));
        aImpl.registReceiver(sendGiftNotifyReceiver, String.valueOf(MsgResponseType.SendGiftNotifyType));
        aImpl.registReceiver(userOnlineNotifyReceiver, String.valueOf(MsgResponseType.UserOnlineNotifyType));
        aImpl.registReceiver(onlineUserCountNotifyReceiver, String.valueOf(MsgResponseType.OnlineUserCountNotifyType));
        aImpl.registReceiver(mainChatFragment.getOnlineUserInfoReceiver,
                String.valueOf(MsgResponseType.GetOnlineUserInfoResponseType));
        aImpl.registReceiver(mainChatFragment.getOnlineRobotUserInfoReceiver,
                String.valueOf(MsgResponseType.GetOnlineRobotInfoResponseType));
        aImpl.registReceiver(mainChatFragment.mainChatGetMsgReceiver,
                String.valueOf(MsgResponseType.RecvMsgRequestNotifyType));
        aImpl.registReceiver(mainChatFragment.friendVerificationReceiver,
                String.valueOf(MsgResponseType.FriendVerificationNotifyType));
        aImpl.registReceiver(FrozenChannelNotifyReceiver, String.valueOf(MsgResponseType.FrozenChannelNotifyType));
        aImpl.registReceiver(KickChannelUserNotifyReceiver, String.valueOf(MsgResponseType.KickChannelUserNotifyType));
        aImpl.registReceiver(ClickHeartNotifyReceiver, String.valueOf(MsgResponseType.ClickHeartNotifyType));
        aImpl.registReceiver(onStopLiveNotifyReceiver, String.valueOf(MsgResponseType.onNotifyStopLiveType));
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

    /**
     * 注销广播接收器
     */
    private void unRegistReceiver() {
        // A single try wraps all the calls, so the first unregister that throws skips the rest,
        // including removing chatCallBack from the IM service.
        try {
            aImpl.unRegistReceiver(enterChannelReceiver);
            aImpl.unRegistReceiver(getChannelInfoReceiver);
            aImpl.unRegistReceiver(GetChannelLimitUserListReceiver);
            aImpl.unRegistReceiver(setChannelLimitUserNotifyReceiver);
            aImpl.unRegistReceiver(mainChatFragment.getAnchorInfoReceiver);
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
            aImpl.unRegistReceiver(subscribeLiveCountNotifyReceiver);
            aImpl.unRegistReceiver(sendGiftNotifyReceiver);
            aImpl.unRegistReceiver(userOnlineNotifyReceiver);
            aImpl.unRegistReceiver(onlineUserCountNotifyReceiver);
            aImpl.unRegistReceiver(FrozenChannelNotifyReceiver);
            aImpl.unRegistReceiver(KickChannelUserNotifyReceiver);
            aImpl.unRegistReceiver(mainChatFragment.getOnlineUserInfoReceiver);
            aImpl.unRegistReceiver(mainChatFragment.getOnlineRobotUserInfoReceiver);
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
            aImpl.unRegistReceiver(getPhoneLiveStaticsResponseReceiver);
            IMServiceProxy.getService().removeResponseCallBack(chatCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a nonzero channel id and one of five action names; anything else is ignored. The link
     * request uses the viewer's own user id. On the end page the title names the anchor's
     * recording; otherwise it is the room title or a fixed phrase. Share kinds 0 to 4 follow SINA,
     * WXFRIEND, WXFYQ, QQ and QQZONE, and WXFRIEND passes the title as both title and text.
     */
    private void ShareAction(final String actionName) {
        if (actionName == null) {
            return;
        }
        if (currentChannelId == 0) {
            return;
        }
        if (actionName.equals("SINA") || actionName.equals("WXFRIEND") || actionName.equals("WXFYQ")
                || actionName.equals("QQ") || actionName.equals("QQZONE")) {
            RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, TTLiveConstants.CONSTANTUSER.getUserID(), "0",
                    1, new RoomInterFaceImpl.RoomShareCallback() {

                        @Override
                        public void requestRoomShareCallback(String url, String iconUrl) {
                            // A null link falls back to a fixed one, with the anchor picture as
                            // icon when a user is logged in. An empty icon also falls back to the
                            // anchor picture below.
                            if (url == null) {
                                url = "http://static.share.example/live/mobile/index.html";
                                if (TTLiveConstants.CONSTANTUSER != null) {
                                    iconUrl = currentRoom.getAnchorpic();
                                }
                            }
                            if (TextUtils.isEmpty(iconUrl)) {
                                iconUrl = currentRoom.getAnchorpic();
                            }
                            String title = "";
                            String text = "";
                            if (endLayout.getVisibility() == View.VISIBLE) {
                                title = "【" + currentRoom.getAnchorname() + "】直播作品";
                                text = "同样是九年义务教育，为啥TA这么优秀";
                            } else {
                                if (!TextUtils.isEmpty(currentRoom.getTitle())) {
                                    title = currentRoom.getTitle();
                                } else {
                                    title = "这位大神天赋异禀，骨骼清奇，溜得飞起";
                                }

                                text = "推播中国 牵手世界";
                            }
                            TTLiveConstants.LIVEROOMISHOME = true;

                            if (actionName.equals("SINA")) {

                                share.authShare(0, title, text,

                                        iconUrl, url);
                            }
                            if (actionName.equals("WXFRIEND")) {
                                share.authShare(1, title, title, iconUrl, url);
                            }
                            if (actionName.equals("WXFYQ")) {
                                share.authShare(2, title, text, iconUrl, url);
                            }
                            if (actionName.equals("QQ")) {
                                share.authShare(3, title,

                                        text,

                                        iconUrl, url);
                            }
                            if (actionName.equals("QQZONE")) {
                                share.authShare(4, title, text, iconUrl, url);
                            }

                        }

                        @Override
                        public void requestRoomShareError(VolleyError error) {
                            ToastUtils.showLong(mContext, "分享链接无效");
                        }
                    });
        }

    }

    /**
     * opt 1 turns on the anchor's live notice, which onClick uses as following, and 0 turns it
     * off. The reply reaches setLiveNotifyMeCallBack, which reloads the follow state. The callback
     * is installed through the same setter that loadGiftConfList uses.
     */
    private void SetLiveNotifyMe(int opt, long ancherid, long channelId) {
        IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
        SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
        setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        setLiveNotifyMeRequest.setChannelId(channelId);
        setLiveNotifyMeRequest.setAncherUId(ancherid);
        setLiveNotifyMeRequest.setCheckOpt(opt);

        IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
    }

    /**
     * Buttons on the play page and the end page. backMainPage also finishes the activity itself
     * after exitShowRoom; the two close buttons rely on exitShowRoom alone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backMainPage:
                exitRoom();
                exitShowRoom();
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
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
            case R.id.qq_share_bt:
                ShareAction("QQ");
                break;
            case R.id.qqzone_share_bt:
                ShareAction("QQZONE");
                break;

            case R.id.close_btn:
                exitRoom();
                exitShowRoom();
                break;

            case R.id.phone_live_close_image:
                Logger.i("exit room");
                exitRoom();
                Logger.i("exit room1");
                exitShowRoom();
                Logger.i("exit room2");
                break;

            // Following is refused when the local friend table has a record for this anchor and
            // user with branchId 0. Otherwise opt 1 follows and opt 0 unfollows, and the button
            // updates once the server replies. Long.parseLong throws when the anchor id is not
            // numeric.
            case R.id.endAnchorAttentTV:
                // 当关注状态为false,点击关注按钮，改变关注按钮状态
                if (!isAttentionAnchor) {
                    // 判断黑名单，是否可以设置关注
                    FriendBaseInfo userExist = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                            new String[]{"friendId", "userId"},
                            new String[]{currentRoom.getAnchorid(), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                    if (userExist != null) {
                        if (userExist.getBranchId() == 0) {// 0为黑名单
                            ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
                            return;
                        }
                    }
                    SetLiveNotifyMe(1, Long.parseLong(currentRoom.getAnchorid()), currentChannelId);
                } else {
                    SetLiveNotifyMe(0, Long.parseLong(currentRoom.getAnchorid()), currentChannelId);
                }

                break;

            // Opens the anchor's profile with only the user id filled in, the current channel id
            // and TYPE set to Scene.
            case R.id.endHeadPicView:
                Bundle bundle = new Bundle();
                bundle.putLong("currentChannelId", currentChannelId);
                User mUser = new User();
                mUser.setUserID(Long.parseLong(currentRoom.getAnchorid()));
                bundle.putSerializable("user", mUser);
                bundle.putString("TYPE", "Scene");
                switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
                break;

            default:
                break;

        }

    }

    /**
     * POPMENU opens the more-menu, and screenShotAction is forwarded to the activity callback when
     * one is set. Other actions are ignored.
     */
    @Override
    public void onResultAction(String action) {
        if (action.equals("POPMENU")) {
            showLiveMoreMenuPopWindow();
        } else if (action.equals("screenShotAction")) {
            if (onActivityFragmentCallBack != null) {
                onActivityFragmentCallBack.onActionResult("screenShotAction");
            }
        }
    }

    /**
     * The boolean arguments set up the menu entries, with isShowGiftAnim showing the current
     * gift-effect state. PHONE_GIFTANIM stores the new state and shows a toast, PHONE_MIN asks the
     * activity to minimise, and PHONE_MALL does nothing. The popup closes after any action.
     */
    private void showLiveMoreMenuPopWindow() {
        popWindowLiveMoreMenu = new PopWindowLiveMoreMenu(mainView, getActivity(), false, isShowGiftAnim, true, true,
                true, true, new PopWindowLiveMoreMenu.PopWindowLiveMoreMenuCallBack() {
            @Override
            public void onResult(String action, boolean state) {
                if (action.equals("PHONE_MSG")) {
                    switchActivity(getActivity(), PhoneMsgTSActivity.class, null);
                } else if (action.equals("PHONE_MALL")) {
                } else if (action.equals("PHONE_GIFTANIM")) {
                    isShowGiftAnim = state;
                    if (isShowGiftAnim) {
                        ToastUtils.showShort(getActivity(), "流光效果已开启~");
                    } else {
                        ToastUtils.showShort(getActivity(), "流光效果已关闭~");
                    }
                } else if (action.equals("PHONE_MIN")) {
                    if (onActivityFragmentCallBack != null) {
                        onActivityFragmentCallBack.onActionResult("activityMin");
                    }
                }
                if (popWindowLiveMoreMenu != null) {
                    popWindowLiveMoreMenu.dismiss();
                }
            }
        });
    }

    @Override
    public void onResult(Bundle bundle) {

    }

    /**
     * The parent's heart handling runs first, then the chat fragment shows the heart.
     */
    @Override
    public void addHeart() {
        super.addHeart();
        mainChatFragment.addHeart();
    }

    @Override
    public boolean isPlayingVideo() {
        return isPlaying;
    }

    protected void initVideoArea(ArrayList<HostState> hostList) {
    }

    // 获取礼物列表回调
    public ShowCallBack giftCallBack = new ShowCallBack() {

        // packetType is used as an ordinal of MsgResponseType, so values at or past the enum's
        // size are ignored. Only the gift reply is handled, and its JSON replaces the three gift
        // lists.
        @Override
        public void onShowResponseCallBack(byte[] t, int relVal, int packetType, int bodyType, int errCode,
                                           int msgSeq, String errMsg) {
            if (packetType < MsgResponseType.values().length) {
                MsgResponseType msgType = MsgResponseType.values()[packetType];
                Logger.i("ShowCallBack" + packetType);
                switch (msgType) {

                    case GetGiftResponseType:

                        GetGiftResponse giftgetResponse2 = IMManager.OnGetGiftResponse(relVal, t, errCode, msgSeq,
                                errMsg);
                        Logger.i("获取礼物区回应");
                        getGifList(giftgetResponse2.getGiftJson());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 群组注册、注销及群消息回调
    public IMCallBack chatCallBack = new IMCallBack() {

        // Uses the same ordinal mapping. It only logs the group register and unregister results,
        // where code 0 means success, and the message events; group messages themselves are
        // handled in getGroupReceiver.
        @Override
        public void onResponseCallBack(byte[] t, int relVal, int packetType, int bodyType) {
            if (packetType < MsgResponseType.values().length) {
                MsgResponseType msgType = MsgResponseType.values()[packetType];
                switch (msgType) {
                    case RegisterInterestGroupIdResponseType:
                        Logger.i("进入注册群组响应..............");
                        int code = IMManager.getResult(relVal, t).getCode();
                        Logger.i("响应码===========" + code);
                        if (code == 0) {
                            Logger.i("群注册成功===========");
                        }
                        break;
                    case UnRegisterInterestGroupIdResponseType:
                        int code2 = IMManager.getResult(relVal, t).getCode();
                        Logger.i("响应码===========" + code2);
                        if (code2 == 0) {
                            Logger.i("群注销成功===========");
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

    // 进入频道回应通知广播
    private UpdateUiReceiver<EnterChannelResponse> enterChannelReceiver = new UpdateUiReceiver<EnterChannelResponse>() {

        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            // The reply is parsed through IMManager before the code is checked; only errCode
            // decides what happens next.
            IMManager.OnEnterChannelResponse(relVal, t, errCode, msgSeq, errMsg);
            // errCode 0 marks the room live globally and starts the follow-up requests. 499, 502
            // and 503, which their toasts call frozen, barred and full, leave the room. Any other
            // code only shows the code and stays in the room.
            if (errCode == 0) {
                TTLiveConstants.isLive = true;
                TTLiveConstants.serviceRoom = currentRoom;
                getUserInfo();
                getChannelLimitUserList();
                getPhoneLiveNotice();
                // 注册当前频道群组
                RegisterGroup();
                isShowSelfEnterAnim = true;
            } else if (errCode == 499) {
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该频道已被管理员冻结，暂时无法进入~~");
            } else if (errCode == 502) {
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该帐号禁止进入该频道~~");
            } else if (errCode == 503) {
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该房间频道人数已满~~");
            } else {
                ToastUtils.showLong(mContext, "进入房间失败：错误码" + errCode + " ,请退出房间，稍后重试！");
            }
        }
    };

    // 接收群消息广播
    private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        // Only compere-group messages are handled. Type 13 messages carry JSON with a notifyType:
        // "1" reloads the buy-car list, "2" tears the video down, "3" rebuilds it once per away
        // period, and "4" rebuilds it every time. Each of the four also adds the message to the
        // chat. Other message types go straight to the chat, and parse errors end in the catch.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {

            try {
                RecvGroupMsgRequest recvGroupMsgRequest = IMManager.getGroupMessage(relVal, t);
                // 只处理主群类型的群消息
                if (recvGroupMsgRequest.getGroupType() != GroupType.COMPERE_GROUP_TYPE) {
                    return;
                }

                Logger.i("接收到的MSG是---------" + t);

                final RoomChat msgchat = new RoomChat();
                msgchat.message = recvGroupMsgRequest.getMessageContent();
                Logger.i("接收群消息广播.............." + msgchat.message.toString());
                // Only type 0 sets contentType; other types keep RoomChat's default.
                if (recvGroupMsgRequest.getMessageType() == 0) {// 消息类型为普通消息
                    msgchat.contentType = 0;
                }
                msgchat.fromId = (recvGroupMsgRequest.getFromId());

                // Messages from the viewer's own id are marked isSelf, so the chat fragment can
                // render them differently.
                if (TTLiveConstants.CONSTANTUSER.getUserID() == recvGroupMsgRequest.getFromId()) {
                    msgchat.isSelf = true;
                } else {
                    msgchat.isSelf = false;
                }
                msgchat.playLevel = 0;
                if(recvGroupMsgRequest.getMessageType()==13 && mainChatFragment!=null){
                    JSONObject jb = new JSONObject(recvGroupMsgRequest.getMessageContent());
                    String type = jb.getString("notifyType");
                    if(type.equals("1")){
                        mainChatFragment.getBuycarList();
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                mainChatFragment.addChatInfo(msgchat);
                            }
                        });
                    }else if(type.equals("2")){
                        // Clearing the flag lets the next notifyType "3" message rebuild the
                        // video.
                        isfirstback = false;
                        ToastUtils.showShort(mContext, "主播有事离开，请耐心等候");
                        DestroyPlay();
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                mainChatFragment.addChatInfo(msgchat);
                            }
                        });
                    }else if(type.equals("3")){
                        if(!isfirstback){
                            ToastUtils.showShort(mContext, "主播回来了，直播继续");
                            Message msg2 = new Message();
                            ArrayList<HostState> mList = new ArrayList<HostState>();
                            // This is the same single-host message that JudgeIsLinkMic sends,
                            // built with currentAnchorId from the last mic-state reply, so the
                            // video comes back without a new mic-state request.
                            Message message = videoHandler.obtainMessage();
                            message.what = 0;
                            HostState hState0 = new HostState();
                            hState0.HostID = (int) currentAnchorId;
                            mList.add(hState0);
                            message.obj = mList;
                            videoHandler.sendMessage(message);
                            mainChatFragment.getOnLineUserList();
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {

                                    mainChatFragment.addChatInfo(msgchat);
                                }
                            });
                            isfirstback = true;
                        }
                    }else if(type.equals("4")){
                        // Unlike notifyType "3", this path has no flag, so each restart message
                        // rebuilds the video and refreshes the online user list.
                        ToastUtils.showShort(mContext, "主播重新开播了");
                        Message msg2 = new Message();
                        ArrayList<HostState> mList = new ArrayList<HostState>();
                        Message message = videoHandler.obtainMessage();
                        message.what = 0;
                        HostState hState0 = new HostState();
                        hState0.HostID = (int) currentAnchorId;
                        mList.add(hState0);
                        message.obj = mList;
                        videoHandler.sendMessage(message);
                        mainChatFragment.getOnLineUserList();
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                mainChatFragment.addChatInfo(msgchat);
                            }
                        });
                    }
                }else{
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            mainChatFragment.addChatInfo(msgchat);
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 系统广播消息回应
    private UpdateUiReceiver<SendSysBroadcastMsgRequest> sendSysBroadcastMsgReceiver = new UpdateUiReceiver<SendSysBroadcastMsgRequest>() {
        // Only parses and logs the reply; nothing in the UI changes.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            Logger.i(packetType + ":start");
            IMManager.OnSendSysBroadcastMsgResponse(relVal, t, errCode, msgSeq, errMsg);
            Logger.i(packetType + ":end");

        }
    };

    // 踢出用户通知
    private UpdateUiReceiver<KickChannelUserNotify> KickChannelUserNotifyReceiver = new UpdateUiReceiver<KickChannelUserNotify>() {
        // Leaves the room only when the kicked uid is this viewer; kicks of other users are
        // ignored here.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            KickChannelUserNotify kickChannelUserNotify = IMManager.onNotifyKickChannelUser(relVal, t, errCode,
                    msgSeq, errMsg);
            if (kickChannelUserNotify.getUid() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "您已被管理员请出该房间~");
            }
        }
    };

    /**
     * Copies the viewer's noble, VIP and channel manage levels into the global user, where
     * dealMyselfEnterAnim later reads the noble level, then requests the channel info. A null
     * reply stops the chain.
     */
    private UpdateUiReceiver<SetUserInfoRequest> setUserInfoReceiver = new UpdateUiReceiver<SetUserInfoRequest>() {
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            SetUserInfoRequest userinfo = IMManager.OnGetUserInfoResponse(relVal, t, errCode, msgSeq, errMsg);
            if (userinfo != null) {
                Logger.i("获取秀场用户信息" + userinfo.getUid() + "++getCalias" + userinfo.getCalias() + "++getHeader_pic_id"
                        + userinfo.getHeader_pic_id() + "++getVip_level" + userinfo.getVip_level());
                currentmanagelevel = userinfo.getChannel_manage_level();
                TTLiveConstants.CONSTANTUSER.setNobleLevel(userinfo.getNoble_level() + "");
                TTLiveConstants.CONSTANTUSER.setVipLevel(userinfo.getVip_level() + "");
                TTLiveConstants.CONSTANTUSER.setChannelManageLevel(currentmanagelevel);
                getChannelInfo();
            }

        }
    };

    private UpdateUiReceiver<GetMicStateInfoResponse> getMicStateInfoReceiver = new UpdateUiReceiver<GetMicStateInfoResponse>() {
        // This reply is the central step of entering a room. The first-on-mic id becomes
        // currentAnchorId and is written into TTLiveConstants.ROOM, and the loading overlay goes
        // away. With an anchor present the players are rebuilt and the channel is entered. Without
        // one, the room jumps to the anchor's last recording when isFromJpushMsg is set, or else
        // shows the end page and drops the receivers.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            getMicStateInfoResponse = IMManager.OnGetMicStateInfoResponse(relVal, t, errCode, msgSeq, errMsg);
            Logger.i("接受麦序主播状态---------------------");
            currentAnchorId = getMicStateInfoResponse.getCurrentFirstUpMicId();

            Logger.i(currentAnchorId + "----->接受麦序状态通知currentAnchorId");
            if (currentAnchorId != 0) {
                TTLiveConstants.ROOM.setAnchorid(currentAnchorId + "");
                Logger.i("setcurrentAnchorId===" + currentAnchorId);

                mainChatFragment.loadAnchorFansData(currentAnchorId);
            }

            stopLoadLiveAnim();

            // Link-mic mode needs both a nonzero mode from the server and a nonzero
            // currentLinkMicId.
            if (getMicStateInfoResponse.getCurrentLinkMicMode() != 0) {
                if (currentLinkMicId != 0) {
                    isLinckMic = true;
                }
            }
            if (!isLinckMic) {
                if (getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                    switch (getMicStateInfoResponse.getFirstIdMediaState() + "") {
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
            }

            // The push flag is cleared here too, so once an anchor has been seen, a later empty
            // reply shows the end page instead of jumping.
            if (getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                TTLiveConstants.isFromJpushMsg = false;

                dealMyselfEnterAnim();

                // DestroyPlay runs before CreatePlayer, so the static maps hold only the hosts
                // from this reply.
                DestroyPlay();
                CreatePlayer(currentAnchorId, currentLinkMicId);
                enterChannel();
            } else {
                // The flag is cleared before the jump, so a later empty reply shows the end page
                // instead.
                if (TTLiveConstants.isFromJpushMsg) {
                    TTLiveConstants.isFromJpushMsg = false;
                    getAnchorLastVideo(currentRoom.getChannelid());
                } else {
                    ToastUtils.showShort(mContext, "直播已结束~");
                    endLayout.setVisibility(View.VISIBLE);
                    NobleEnterManager.getInstance().reset();
                    NobleEnterManager.getInstance().hideAllPopWindow();
                    unRegistReceiver();
                    getOtherUserInfo(currentRoom.getAnchorid());
                    getAnchorFansInfo(currentRoom.getAnchorid());
                }
            }
        }
    };

    private UpdateUiReceiver<ExitChannelNotify> exitChannelNotifyReceiver = new UpdateUiReceiver<ExitChannelNotify>() {
        // Parses the notification and only logs it.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            IMManager.OnNotifyExitChannel(relVal, t, errCode, msgSeq, errMsg);
            Logger.i("通知房间有用户退出房间");
        }
    };

    // 订阅直播用户数接收广播
    private UpdateUiReceiver<SubscribeLiveCountNotify> subscribeLiveCountNotifyReceiver = new UpdateUiReceiver<SubscribeLiveCountNotify>() {
        // With errCode 0 and opt 1 for the anchor now on mic, adds a contentType 12 chat line
        // saying who followed. Other anchors and opt values only log.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            SubscribeLiveCountNotify subscribeLiveCountNotify = IMManager.OnNotifySubscribeLiveCount(relVal, t,
                    errCode, msgSeq, errMsg);
            if (errCode == 0) {
                if (subscribeLiveCountNotify != null) {
                    if (subscribeLiveCountNotify.getOpt() == 1) {
                        if (subscribeLiveCountNotify.getAncher_uid() == currentAnchorId) {// 如果是当前主播，则显示通知
                            String currentNobleName = subscribeLiveCountNotify.getCalias();
                            String currentContent = currentNobleName + " 关注了主播";
                            final RoomChat attentionChat = new RoomChat();
                            attentionChat.nickName = subscribeLiveCountNotify.getCalias();
                            attentionChat.message = currentContent;
                            attentionChat.ttNum = subscribeLiveCountNotify.getTtid() + "";
                            attentionChat.contentType = 12;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    mainChatFragment.addChatInfo(attentionChat);
                                }
                            });

                        }
                    }

                }
            }

            Logger.i("通知房间直播通知我用户数");
        }
    };

    // 设置用户禁用接收广播
    private UpdateUiReceiver<SetChannelLimitUserNotify> setChannelLimitUserNotifyReceiver = new UpdateUiReceiver<SetChannelLimitUserNotify>() {
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            SetChannelLimitUserNotify setChannelLimitUserNotify = IMManager.OnNotifySetChannelLimitUser(relVal, t,
                    errCode, msgSeq, errMsg);
            // Only notifications that name this viewer with operator_type 2 count. Operator_opt 1
            // limits the chat input and any other value lifts the limit.
            if (currentUserId == setChannelLimitUserNotify.getUid()
                    && setChannelLimitUserNotify.getOperator_type() == 2) {

                if (setChannelLimitUserNotify.getOperator_opt() == 1) {
                    PopWindowPhoneLiveChat.isInputLimit = true;
                } else {
                    PopWindowPhoneLiveChat.isInputLimit = false;
                }
            }

        }
    };

    // 通知用户发送礼物接收广播
    private UpdateUiReceiver<SendGiftNotify> sendGiftNotifyReceiver = new UpdateUiReceiver<SendGiftNotify>() {
        // Gift notifications are dropped while the loading overlay is visible. With errCode 0 the
        // gift becomes a chat line of contentType 2, given a picture and name from the gift config
        // when found. The animation runs only when isShowGiftAnim is on.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            Logger.i("通知房间有用户送礼物给主播");
            if (preparePhoneLiveLayout != null && preparePhoneLiveLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            SendGiftNotify sendGiftNotify = IMManager.OnNotifySendGift(relVal, t, errCode, msgSeq, errMsg);
            if (errCode == 0) {

                final RoomChat giftChat = new RoomChat();
                giftChat.chatPersonPic = sendGiftNotify.getUser_header_pic_id();
                giftChat.giftCount = sendGiftNotify.getCount();
                giftChat.giftID = sendGiftNotify.getGift_id();
                giftChat.fromId = sendGiftNotify.getUid();
                giftChat.nickName = sendGiftNotify.getCalias();
                giftChat.contentType = 2;
                giftChat.continueFlag = sendGiftNotify.getContinus_pay();
                giftChat.curShowContinueNum = sendGiftNotify.getContinue_count();
                giftChat.nobleLevel = sendGiftNotify.getUsr_noble_level();
                giftChat.playLevel = sendGiftNotify.getUser_level();
                giftChat.ttNum = sendGiftNotify.getTtid() + "";
                giftChat.vipLevel = sendGiftNotify.getUser_vip_level();
                giftChat.channelManageLevel = sendGiftNotify.getChannel_manage_level();
                giftChat.gender = sendGiftNotify.getGender();
                if (TTLiveConstants.CONSTANTUSER.getUserID() == sendGiftNotify.getUid()) {
                    giftChat.isSelf = true;
                } else {
                    giftChat.isSelf = false;
                }
                GiftConf giftConf = getGifConf(giftChat.giftID);
                if (giftConf != null) {
                    giftChat.giftImageURL = giftConf.getPic();
                    giftChat.giftName = giftConf.getName();
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        mainChatFragment.addChatInfo(giftChat);
                        if (isShowGiftAnim) {
                            if (giftChat != null) {
                                mainChatFragment.showGiftAnim(giftChat);
                            }
                        }
                    }
                });

            }

        }
    };

    // 用户进入房间通知
    private UpdateUiReceiver<UserOnlineNotify> userOnlineNotifyReceiver = new UpdateUiReceiver<UserOnlineNotify>() {

        // With errCode 0 the user is added to a list. Ids whose decimal text starts with 44 go to
        // the robot list and get no entrance line. Others are inserted at position 0 of the user
        // list and, when the id is not 0, get a contentType 13 "joined" chat line. Users with
        // noble level 1 or more also start the noble entrance animation after the gift popups are
        // hidden.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            UserOnlineNotify userOnlineNotify = IMManager.OnNotifyUserOnline(relVal, t, errCode, msgSeq, errMsg);
            if (errCode == 0) {
                Logger.i("如果列表人数不是10 的倍数   手动加入");

                UserInfo userInfo = new UserInfo();
                userInfo.setCalias(userOnlineNotify.getCalias());
                userInfo.setHeader_pic_id(userOnlineNotify.getHeader_pic_id().trim());
                userInfo.setUid(userOnlineNotify.getUid());
                userInfo.setNoble_level(userOnlineNotify.getNoble_level());
                userInfo.setTtid(userOnlineNotify.getTtid());
                if ((userInfo.getTtid() + "").startsWith("44")) {
                    mainChatFragment.addRobotUserList(userInfo);
                } else {
                    mainChatFragment.addUserList(0, userInfo);

                }

                if (!(userInfo.getTtid() + "").startsWith("44")) {
                    if (userInfo.getTtid() != 0) {
                        final RoomChat userInfoChat = new RoomChat();
                        userInfoChat.contentType = 13;
                        userInfoChat.userlevel = userOnlineNotify.getGovernment_level();
                        userInfoChat.playLevel = userInfoChat.userlevel;
                        userInfoChat.vipLevel = userOnlineNotify.getVip_level();
                        userInfoChat.nobleLevel = userOnlineNotify.getNoble_level();
                        userInfoChat.channelManageLevel = userOnlineNotify.getChannel_manage_level();
                        userInfoChat.ttNum = userOnlineNotify.getTtid() + "";
                        userInfoChat.gender = userOnlineNotify.getGender();
                        userInfoChat.message = userOnlineNotify.getCalias() + " 进来啦~";
                        mainChatFragment.addChatInfo(userInfoChat);
                    }
                }
                // Below noble level 1 the method returns here, skipping the closing log line.
                if (userOnlineNotify.getNoble_level() < 1) {
                    return;
                }
                RoomChat room = new RoomChat();
                room.nickName = userOnlineNotify.getCalias();
                room.nobility = userOnlineNotify.getNoble_level();
                room.giftAnimTopView = mainView;
                PopGiftAnimManager.getInstance().hideAllPopWindow();
                NobleEnterManager.getInstance().startShowNobleAnim(room);
            }

            Logger.i("通知房间有用户进入");
        }
    };

    // 接收房间人流量通知广播
    private UpdateUiReceiver<OnlineUserCountNotify> onlineUserCountNotifyReceiver = new UpdateUiReceiver<OnlineUserCountNotify>() {

        // Only logs the count; onlineUserCount is not updated here.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            OnlineUserCountNotify onlineUserCountNotify = IMManager.OnNotifyOnlineUserCount(relVal, t, errCode,
                    msgSeq, errMsg);
            if (errCode == 0) {
                Logger.i(onlineUserCountNotify.toString());
            }

            Logger.i("通知房间当前房间人数");
        }
    };


    // 获取频道禁用用户名单接收广播
    private UpdateUiReceiver<GetChannelLimitUserListResponse> GetChannelLimitUserListReceiver = new UpdateUiReceiver<GetChannelLimitUserListResponse>() {

        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            GetChannelLimitUserListResponse getChannelLimitUserListResponse = IMManager
                    .OnGetChannelLimitUserList(relVal, t, errCode, msgSeq, errMsg);

            // Scans the muted id list for this viewer. A match sets the input limit and stops the
            // scan, and an empty list leaves the limit off.
            int limitNum = getChannelLimitUserListResponse.getLimit_msg_u().size();
            // 重置标志位 给所有用户有发言权
            PopWindowPhoneLiveChat.isInputLimit = false;
            for (int i = 0; i < limitNum; i++) {
                if (currentUserId == getChannelLimitUserListResponse.getLimit_msg_u().get(i)) {
                    PopWindowPhoneLiveChat.isInputLimit = true;
                    break;
                }
            }
        }
    };

    public UpdateUiReceiver<GroupPushCT> getGroupPushCTNotify = new UpdateUiReceiver<GroupPushCT>() {
        // Filters by notify_type. "0" is ignored, "2" counts only when its channel_id equals this
        // channel, and "1", "100", "101" and "102" count for any channel; anything else is
        // ignored. A GetGift command becomes a channel-wide gift animation, shown only for
        // show_type "2" or "3" after noble animations are hidden. Number parsing errors are caught
        // and logged.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            Logger.i("群消息推送通知");

            try {
                GroupPushCT groupPushCT = IMManager.getGroupPushNotify(relVal, t);
                if (groupPushCT == null) {
                    return;
                }
                if ("0".equals(groupPushCT.getNotify_type())) {
                    return;
                }
                boolean isCurrentChannel = false;
                if ("2".equals(groupPushCT.getNotify_type())) {
                    if ((currentChannelId + "").equals(groupPushCT.getChannel_id())) {
                        isCurrentChannel = true;
                    }

                } else if ("1".equals(groupPushCT.getNotify_type())) {
                    isCurrentChannel = true;
                } else if ("100".equals(groupPushCT.getNotify_type())) {
                    isCurrentChannel = true;
                } else if ("101".equals(groupPushCT.getNotify_type())) {
                    isCurrentChannel = true;
                } else if ("102".equals(groupPushCT.getNotify_type())) {
                    isCurrentChannel = true;
                }
                if (!isCurrentChannel) {
                    return;
                }
                final RoomChat giftChat = new RoomChat();
                boolean isShowChannelAnim = false;
                // The gift fields arrive as strings and are parsed here, so a non-numeric value
                // aborts the whole notification in the catch.
                if (groupPushCT.getCmd().equals("GetGift")) {// 道具动画的群推通知
                    giftChat.contentType = 6;
                    giftChat.fromId = Long.valueOf(groupPushCT.getUserid());
                    giftChat.nickName = groupPushCT.getNick_name();
                    giftChat.giftID = Integer.parseInt(groupPushCT.getGift_id());
                    giftChat.giftCount = Integer.parseInt(groupPushCT.getCount());
                    giftChat.curShowContinueNum = Integer.parseInt(groupPushCT.getGroup());
                    giftChat.channel_id = Long.parseLong(groupPushCT.getChannel_id());
                    giftChat.giftAnimTopView = getView().findViewById(R.id.room_transparent1);

                    GiftConf giftConf = getGifConf(giftChat.giftID);
                    if (giftConf != null) {
                        giftChat.giftImageURL = giftConf.getPic();
                    }
                    isShowChannelAnim = true;
                }

                String showType = groupPushCT.getShow_type();
                if ("2".equals(showType) || "3".equals(showType)) {
                    if (isShowChannelAnim) {
                        NobleAnimManager.getInstance().hideAllPopWindow();// 显示频道动画时贵族动画消失
                        ChannelGiftAnimManager.getInstance().startShowChannelAnim(giftChat);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private UpdateUiReceiver<FrozenChannelNotifyResponse> FrozenChannelNotifyReceiver = new UpdateUiReceiver<FrozenChannelNotifyResponse>() {
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            FrozenChannelNotifyResponse frozenChannelNotifyResponse = IMManager.onNotifyFrozenChannel(relVal, t,
                    errCode, msgSeq, errMsg);
            // Leaves only when the frozen channel is this one, and shows the server's reason as
            // the toast.
            if (frozenChannelNotifyResponse.getChannelid() == currentChannelId) {
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, frozenChannelNotifyResponse.getReason());
            }
        }
    };

    private UpdateUiReceiver<ClickHeartNotify> ClickHeartNotifyReceiver = new UpdateUiReceiver<ClickHeartNotify>() {
        // The heart is counted at once, then a contentType 10 entry goes to dealClickHeartNotify
        // on the UI thread. The msgSeq slot is named unuse here but is still passed to the parser.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int unuse,
                              String errMsg) {
            ClickHeartNotify clickHeartNotify = IMManager.OnGetClickHeartNotify(relVal, t, errCode, unuse, errMsg);
            if (errCode == 0) {
                mainChatFragment.onlyAddHeart(clickHeartNotify.getHeart_type());
                final RoomChat clickHeartChat = new RoomChat();

                clickHeartChat.nickName = clickHeartNotify.getCalias();
                clickHeartChat.contentType = 10;
                clickHeartChat.heart_type = clickHeartNotify.getHeart_type();
                clickHeartChat.playLevel = clickHeartNotify.getUser_level();
                clickHeartChat.fromId = clickHeartNotify.getUid();
                clickHeartChat.nobleLevel = clickHeartNotify.getUser_noble();
                clickHeartChat.vipLevel = clickHeartNotify.getUser_vip_level();
                clickHeartChat.channelManageLevel = clickHeartNotify.getChannel_manage_level();
                clickHeartChat.gender = clickHeartNotify.getGender();
                clickHeartChat.ttNum = clickHeartNotify.getTtid() + "";

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        mainChatFragment.dealClickHeartNotify(clickHeartChat);
                    }
                });
            }
        }
    };

    private UpdateUiReceiver<RecvMsgRequest> getRulesConfigResponse = new UpdateUiReceiver<RecvMsgRequest>() {
        // Parses the "rules" array of the red_packets JSON into MyRedPacketsAllocationInfo
        // objects. Each iteration overwrites TTLiveConstants.curRedPacketInfo, so the global ends
        // as the last rule in the array: rules [A, B] leave B. showRedPocketRainAnim reads its
        // mobilevalidity. A missing key stops the loop at that rule and keeps whatever was stored
        // before it.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int unuse,
                              String errMsg) {
            String red_packets = IMManager.getRedPacketRuleConfig(relVal, t, errCode, unuse, errMsg).getRed_packets();
            try {
                JSONObject jsonObject = new JSONObject(red_packets);
                JSONArray rulesOBJ = jsonObject.getJSONArray("rules");

                int size = rulesOBJ.length();
                if (rulesOBJ != null && rulesOBJ.length() > 0) {
                    List<MyRedPacketsAllocationInfo> conFigList = new ArrayList<>();
                    for (int i = 0; i < rulesOBJ.length(); i++) {
                        JSONObject jsonObjRedPocket = rulesOBJ.getJSONObject(i);
                        MyRedPacketsAllocationInfo configInfo = new MyRedPacketsAllocationInfo();
                        configInfo.setFallcount(jsonObjRedPocket.getInt("fallcount"));
                        configInfo.setRedId(jsonObjRedPocket.getInt("id"));
                        configInfo.setImvalidity(jsonObjRedPocket.getInt("imvalidity"));
                        configInfo.setMobilevalidity(jsonObjRedPocket.getInt("mobilevalidity"));
                        configInfo.setMaxTotal(jsonObjRedPocket.getDouble("moneymax"));
                        configInfo.setMinTotal(jsonObjRedPocket.getDouble("moneymin"));
                        configInfo.setName(jsonObjRedPocket.getString("name"));
                        configInfo.setNoticeTb(jsonObjRedPocket.getDouble("noticemoney"));
                        configInfo.setMaxPacketNum(jsonObjRedPocket.getInt("numbermax"));
                        configInfo.setMinPacketNum(jsonObjRedPocket.getInt("numbermin"));
                        configInfo.setPcvalidity(jsonObjRedPocket.getInt("pcvalidity"));
                        configInfo.setMaxPacketPrice(jsonObjRedPocket.getDouble("permoneymax"));
                        configInfo.setRedType(jsonObjRedPocket.getInt("type"));
                        configInfo.setBenediction(jsonObjRedPocket.getString("wishes"));
                        configInfo.setHasData(true);
                        conFigList.add(configInfo);
                        TTLiveConstants.curRedPacketInfo = configInfo;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    protected UpdateUiReceiver<FrozenUserNotifyResponse> FrozenUserNotifyReceiver = new UpdateUiReceiver<FrozenUserNotifyResponse>() {
        // Runs when this viewer's own account is frozen. It calls MyApplication.ExitToActivity,
        // leaves the room, shows the reason or a default text, logs out on the IM server, clears
        // the login state and the global user, finishes the activity, disconnects from the media
        // server on a worker task and opens MainActivity.
        @Override
        public void onReceive(byte[] t, int relVal, int pt, int bt, int errCode, int msgSeq, String errMsg) {
            FrozenUserNotifyResponse frozenUserNotify = IMManager.onNotifyFrozenUser(relVal, t, errCode, msgSeq, errMsg);
            if (frozenUserNotify.getUid() == currentUserId) {
                MyApplication.ExitToActivity(PhoneLiveLookActivity.class);
                exitRoom();
                exitShowRoom();
                if (TextUtils.isEmpty(frozenUserNotify.getReason())) {
                    ToastUtils.showLong(mContext, "您的帐号已被冻结，暂时无法登录！");
                } else {
                    ToastUtils.showLong(mContext, frozenUserNotify.getReason());
                }

                // The logout request reads the user id here, before TTLiveConstants.CONSTANTUSER
                // is set to null on the following lines.
                IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
                SpUtil.put("user_islogin", false);
                TTLiveConstants.CONSTANTUSER = null;
                SharedPreferences_storage.SetIsstra(mContext, "0");
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
                    @Override
                    public void run() {
                        MobileMediaLib.disconnectServer();
                    }

                    @Override
                    public void exception() {

                    }
                });


                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        }
    };

    // 设置频道黑名单用户通知
    private UpdateUiReceiver<SetChannelBlackUserNotify> setChannelBlackUserNotifyReceiver = new UpdateUiReceiver<SetChannelBlackUserNotify>() {
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {

            SetChannelBlackUserNotify setChannelBlackUserNotify = IMManager.OnNotifySetChannelBlackUser(relVal, t,
                    errCode, msgSeq, errMsg);
            if (errCode == 0) {

                // Only a blacklist entry that names this viewer makes it leave; entries for others
                // are only logged.
                if (currentUserId == setChannelBlackUserNotify.getHacker_u()) {
                    Logger.i("我是黑名单");
                    exitRoom();
                    exitShowRoom();
                }
            }

            Logger.i("通知房间有管理员设置频道黑名单");
        }
    };
    // 获取频道黑名单回应
    private UpdateUiReceiver<GetChannelBlackListResponse> getChannelBlackListReceiver = new UpdateUiReceiver<GetChannelBlackListResponse>() {
        // Checks the first getUserCount entries of the list for this viewer. The first match shows
        // a toast and leaves the room.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            Logger.i("获取频道黑名单回应---------------------");
            GetChannelBlackListResponse getChannelBlackListResponse = IMManager.OnGetChannelBlackListResponse(relVal,
                    t, errCode, msgSeq, errMsg);
            for (int i = 0; i < getChannelBlackListResponse.getUserCount(); i++) {
                if (currentUserId == getChannelBlackListResponse.getUserList().get(i).getHacker_u()) {
                    ToastUtils.showLong(mContext, "黑名单用户");
                    exitRoom();
                    exitShowRoom();
                    return;
                }
            }
            Logger.i("currentChannelId:" + currentChannelId);
        }
    };

    // 通知消息广播--设置频道广播通知
    private UpdateUiReceiver<SetChannelBroadcastNotify> setChannelBroadcastNotifyReceiver = new UpdateUiReceiver<SetChannelBroadcastNotify>() {
        // With errCode 0 the broadcast text, with a system-broadcast prefix, becomes a contentType
        // 9 chat line.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            SetChannelBroadcastNotify setChannelBroadcastNotify = IMManager.OnNotifySetChannelBroadcast(relVal, t,
                    errCode, msgSeq, errMsg);
            if (errCode == 0) {
                final RoomChat broadcastChat = new RoomChat();
                broadcastChat.contentType = 9;
                broadcastChat.message = "系统广播:" + setChannelBroadcastNotify.getBroadcast_msg();
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        mainChatFragment.addChatInfo(broadcastChat);
                    }
                });
            }

            Logger.i("通知房间有系统广播");
        }
    };


    /**
     * When true, the next stop-live notification is skipped once and the flag reset, instead of
     * showing the end page.
     */
    public boolean isexit = false;
    /**
     * 接收主播退出消息
     */
    private UpdateUiReceiver<StartOrStopLiveNotify> onStopLiveNotifyReceiver = new UpdateUiReceiver<StartOrStopLiveNotify>() {

        // With errCode 0 and isexit unset, switches to the end page; other codes are ignored.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            StartOrStopLiveNotify stopLiveNotify = IMManager.OnGetStopLiveNotify(relVal, t, errCode, msgSeq, errMsg);
            if (errCode == 0) {
                Logger.i("主播正常结束通知" + isexit);
                if (isexit) {
                    isexit = false;
                } else {
                    dealEndLive();
                }

            }
        }
    };
    /**
     * 手机直播统计信息接受广播
     */
    private UpdateUiReceiver<PhoneLiveStatics> getPhoneLiveStaticsResponseReceiver = new UpdateUiReceiver<PhoneLiveStatics>() {
        // Writes the viewer count onto the end page when error is 0; otherwise the text stays as
        // it was.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            PhoneLiveStatics phoneLiveStaticsResponse = IMManager.OnGetPhoneLiveStatics(relVal, t, errCode, msgSeq,
                    errMsg);
            if (phoneLiveStaticsResponse.getError() == 0) {
                tvPersonCount.setText(String.valueOf(phoneLiveStaticsResponse.getUserCount()));
            }
            Logger.i("手机直播统计信息响应");
        }
    };

    private UpdateUiReceiver<SendGiftResponse> sendGiftResponseReceiver = new UpdateUiReceiver<SendGiftResponse>() {
        // A nonzero error code shows a failure toast. Otherwise the remaining amount updates the
        // global user: currency 1 goes into balance and currency 3 into the tj balance, and other
        // currencies change nothing.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            SendGiftResponse giftResponse = IMManager.OnSendGiftResponse(relVal, t, errCode, msgSeq, errMsg);
            Logger.i("发送礼物回应");
            if (giftResponse.getErrorCode() != 0) {
                ToastUtils.show(MyApplication.getInstance(), "送礼物失败", 1);
            } else {
                if (giftResponse.getCurrency() == 1) {
                    double balance = giftResponse.getRemain();
                    TTLiveConstants.CONSTANTUSER.setBalance(balance);
                }
                if (giftResponse.getCurrency() == 3) {
                    double balance_tj = giftResponse.getRemain();
                    TTLiveConstants.CONSTANTUSER.setTj_balance(balance_tj);
                }
            }
        }
    };

    private UpdateUiReceiver<GetChannelInfoResponse> getChannelInfoReceiver = new UpdateUiReceiver<GetChannelInfoResponse>() {
        // Missing channel info ends the method early. When the setup carries member limits, the
        // visitor text length is kept in the field and the global input limit becomes 200 for any
        // manage level.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {

            ChannelInfoResult channelInfoResult = IMManager.OnGetChannelInfoResponse(relVal, t, errCode, msgSeq,
                    errMsg);
            if (channelInfoResult == null || channelInfoResult.ChannelInfo == null) {
                Logger.i("获取频道信息失败！");
                return;
            }
            Logger.i(channelInfoResult.ChannelInfo.ChannelName);

            if (channelInfoResult.channelsetup != null && channelInfoResult.channelsetup.memberlimit != null) {
                int currentlimitInputWordNum = channelInfoResult.channelsetup.memberlimit.channelvisitorsendtextlength;
                PhoneLiveLookFragment.this.currentlimitInputWordNum = currentlimitInputWordNum;
                if (currentmanagelevel == 0) {
                    TTLiveConstants.phonelive_limitInputNum = 200;
                } else {
                    TTLiveConstants.phonelive_limitInputNum = 200;
                }
            }

        }
    };

    // 设置开播提醒回调
    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {

        // After parsing, reloads the follow state on the UI thread so the end-page button shows
        // the change.
        @Override
        public void onShowResponseCallBack(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                                           String errMsg) {
            if (packetType < MsgResponseType.values().length) {
                MsgResponseType msgType = MsgResponseType.values()[packetType];
                Logger.i("ShowCallBack" + packetType);
                switch (msgType) {
                    case SetLiveNotifyMeResponseType:


                        Logger.i(packetType + ":start");
                        IMManager.OnSetLiveNotifyMeResponse(relVal, t, errCode, msgSeq, errMsg);
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                getAnchorFansInfo(currentRoom.getAnchorid());
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private UpdateUiReceiver<GrabRedPackResponse> grabRedPackResponseReceiver = new UpdateUiReceiver<GrabRedPackResponse>() {
        // Acts only while this fragment's activity is the current one. The loading dialog is
        // closed first, and replies for a pack other than curSendRedPackNotify are then ignored. A
        // new popup is built for the packet: code 0 moves it to the open step, 603 means expired,
        // 604 all taken and 605 already grabbed. Each of those three failures also stops that
        // packet's rain.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            if (MyApplication.curActivity == getActivity()) {

                DialogUtils.dismiss();
                GrabRedPackResponse grabRedPackResponse = IMManager.onGrabRedPacketResponse(relVal, t, errCode,
                        msgSeq, errMsg);
                int resultCode = grabRedPackResponse.getResult().getCode();
                String packId = grabRedPackResponse.getPack_id();

                if (!packId.equals(curSendRedPackNotify.getRed_pack().getPack_id())) {
                    return;
                }
                showRedPocket(curSendRedPackNotify);
                if (popWindowRedPocket != null) {
                    if (resultCode == 0) {
                        // 打开红包信息
                        popWindowRedPocket.prepareOpenRedPocket();
                    } else if (resultCode == 603) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
                        popWindowRedPocket.hindLuckRankBtn();
                        hindRedPocketAnim(grabRedPackResponse.getPack_id());
                    } else if (resultCode == 604) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
                        hindRedPocketAnim(grabRedPackResponse.getPack_id());
                    } else if (resultCode == 605) {
                        popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
                        hindRedPocketAnim(grabRedPackResponse.getPack_id());
                    }
                }
            }

            Logger.i("抢红包的响应");

        }
    };

    /**
     * Acts only while this fragment's activity is the current one and a red packet popup exists.
     * Code 0 opens the packet, 2 means expired, 3 all taken and 4 already grabbed. The rain for
     * that pack id stops after any code.
     */
    private UpdateUiReceiver<OpenRedPackResponse> openRedPackResponseReceiver = new UpdateUiReceiver<OpenRedPackResponse>() {
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            if (MyApplication.curActivity == getActivity()) {
                DialogUtils.dismiss();
                OpenRedPackResponse openRedPackResponse = IMManager.onOpenRedPackResponse(relVal, t, errCode, msgSeq,
                        errMsg);
                int resultCode = openRedPackResponse.getResult().getCode();
                if (popWindowRedPocket != null) {
                    if (resultCode == 0) {
                        // 打开红包信息
                        popWindowRedPocket.openRedPocket(openRedPackResponse);
                    } else if (resultCode == 2) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
                        popWindowRedPocket.hindLuckRankBtn();
                    } else if (resultCode == 3) {
                        popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
                    } else if (resultCode == 4) {
                        popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
                    }
                    hindRedPocketAnim(openRedPackResponse.getPack_id());
                }
            }

            Logger.i("打开红包的响应");
        }
    };

    /**
     * Acts only while this fragment's activity is the current one and a luck-rank popup exists.
     * Code 0 fills the list, 1 closes the popup with an expired toast, and 2 shows the popup's
     * nothing-grabbed view.
     */
    private UpdateUiReceiver<GetLuckyListResponse> getLuckyListResponse = new UpdateUiReceiver<GetLuckyListResponse>() {
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {
            if (MyApplication.curActivity == getActivity()) {
                Logger.i("获取红包手气排行榜列表响应");
                GetLuckyListResponse getLuckyListResponse = IMManager.getLuckyListResponse(relVal, t, errCode, msgSeq,
                        errMsg);
                if (popWindowRedLuckRank == null) {
                    return;
                }
                if (getLuckyListResponse.getResult().getCode() == 0) {
                    popWindowRedLuckRank.setLuckyList(getLuckyListResponse);
                } else if (getLuckyListResponse.getResult().getCode() == 1) {
                    popWindowRedLuckRank.dismiss();
                    ToastUtils.show(mContext, "不好意思！该红包已过期", 1);
                } else if (getLuckyListResponse.getResult().getCode() == 2) {
                    popWindowRedLuckRank.setNothingGetRed(getLuckyListResponse);
                }
            }
        }
    };

    /**
     * Receiver types 2 and 3 are ignored. For a packet announced to every channel, receivers_info
     * gives channelId and channelName, falling back to "0" and a blank on a parse error. The rain
     * and chat line appear only when channelId equals this channel, but the runway animation
     * naming the channel runs for any channel. Other packets go straight to the rain and a chat
     * line.
     */
    private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {

            SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(relVal, t, errCode, msgSeq, errMsg);

            if (sendRedPackNotify != null) {
                if (sendRedPackNotify.getReceiver_type() != 2
                        && sendRedPackNotify.getReceiver_type() != 3) {
                    if ("1".equals(String.valueOf(sendRedPackNotify.getIs_notify_all_channel()))) {

                        String strChannelId = "0";
                        String strChannelName = " ";

                        try {
                            JSONObject mJsonObject = new JSONObject(sendRedPackNotify.getReceivers_info());
                            strChannelId = mJsonObject.getString("channelId");
                            strChannelName = mJsonObject.getString("channelName");

                        } catch (JSONException e) {
                            strChannelId = "0";
                            e.printStackTrace();
                            strChannelName = " ";
                        }
                        if (strChannelId.equals("" + currentChannelId)) {

                            addRedPocketList(sendRedPackNotify);
                            final RoomChat sendRedPacketChat = new RoomChat();
                            sendRedPacketChat.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
                            sendRedPacketChat.contentType = 0;
                            sendRedPacketChat.message = "我给大家发了红包，快去抢吧";
                            sendRedPacketChat.playLevel = sendRedPackNotify.getRed_pack().getSender()
                                    .getAmusement_level();
                            sendRedPacketChat.ttNum = sendRedPackNotify.getRed_pack().getSender().getUser_tt() + "";
                            sendRedPacketChat.nobleLevel = sendRedPackNotify.getRed_pack().getSender().getNoble_level();
                            sendRedPacketChat.vipLevel = sendRedPackNotify.getRed_pack().getSender().getVip_level();
                            long fromId = sendRedPackNotify.getRed_pack().getSender().getUser_id();
                            if (fromId == TTLiveConstants.CONSTANTUSER.getUserID()) {
                                sendRedPacketChat.isSelf = true;
                            } else {
                                sendRedPacketChat.isSelf = false;
                            }
                            sendRedPacketChat.fromId = fromId;

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    mainChatFragment.addChatInfo(sendRedPacketChat);
                                }
                            });
                        }
                        // 跑道动效推送
                        final RoomChat channelGiftChat = new RoomChat();
                        channelGiftChat.contentType = -1;
                        channelGiftChat.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
                        channelGiftChat.giftAnimTopView = getView().findViewById(R.id.room_transparent1);
                        // The (int) cast drops the fraction of the total, so 88.8 is shown as 88.
                        channelGiftChat.message = sendRedPackNotify.getRed_pack().getSender().getNick_name() + "("
                                + sendRedPackNotify.getRed_pack().getSender().getUser_tt() + ")在频道" + strChannelName + "("
                                + strChannelId + ")发出了内含" + (int) sendRedPackNotify.getTotal_money() + "的红包，豪气十足！";
                        // Parses the channel id text; the fallback "0" gives 0.
                        channelGiftChat.channel_id = Long.parseLong(strChannelId);

                        PopGiftAnimManager.getInstance().hideAllPopWindow();
                        NobleEnterManager.getInstance().hideAllPopWindow();
                        NobleAnimManager.getInstance().hideAllPopWindow();
                        ChannelGiftAnimManager.getInstance().startShowChannelAnim(channelGiftChat);
                    } else {

                        addRedPocketList(sendRedPackNotify);

                        final RoomChat sendRedPacketChat = new RoomChat();

                        sendRedPacketChat.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
                        sendRedPacketChat.contentType = 0;
                        sendRedPacketChat.message = "我给大家发了红包，快去抢吧";
                        sendRedPacketChat.playLevel = sendRedPackNotify.getRed_pack().getSender()
                                .getAmusement_level();
                        sendRedPacketChat.ttNum = sendRedPackNotify.getRed_pack().getSender().getUser_tt() + "";
                        sendRedPacketChat.nobleLevel = sendRedPackNotify.getRed_pack().getSender().getNoble_level();
                        sendRedPacketChat.vipLevel = sendRedPackNotify.getRed_pack().getSender().getVip_level();
                        long fromId = sendRedPackNotify.getRed_pack().getSender().getUser_id();
                        if (fromId == TTLiveConstants.CONSTANTUSER.getUserID()) {
                            sendRedPacketChat.isSelf = true;
                        } else {
                            sendRedPacketChat.isSelf = false;
                        }
                        sendRedPacketChat.fromId = fromId;

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                mainChatFragment.addChatInfo(sendRedPacketChat);
                            }
                        });
                    }
                }

            }

            Logger.i("发红包通知");

        }
    };

    private UpdateUiReceiver<OpenRedPackNotify> openRedPackNotifyReceiver = new UpdateUiReceiver<OpenRedPackNotify>() {
        // Acts only while this fragment's activity is the current one and the channel parsed from
        // receivers_info by getCurrentChannelId is this one. A count above 3 is ignored. Otherwise
        // each best-fortune entry up to the count becomes a contentType 9 chat line, so a count of
        // 2 adds two lines.
        @Override
        public void onReceive(byte[] t, int relVal, int packetType, int bodyType, int errCode, int msgSeq,
                              String errMsg) {

            if (MyApplication.curActivity == getActivity()) {
                OpenRedPackNotify openRedPackNotify = IMManager.openRedPackNotify(relVal, t, errCode, msgSeq, errMsg);
                long channelId = getCurrentChannelId(openRedPackNotify.getReceivers_info());
                if (currentChannelId != channelId) {
                    return;
                } else {
                    int count = openRedPackNotify.getCount();
                    if (count > 3) {
                        return;
                    }
                    for (int i = 0; i < openRedPackNotify.getCount(); i++) {
                        final RoomChat bestFortunesChat = new RoomChat();
                        bestFortunesChat.contentType = 9;
                        bestFortunesChat.message = getBestFortunesString(openRedPackNotify.getSender(),
                                openRedPackNotify.getBest_fortunes().get(i));
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                mainChatFragment.addChatInfo(bestFortunesChat);
                            }
                        });
                    }
                }
            }
            Logger.i("红包被抢完或过期后会发送通知");

        }
    };

}

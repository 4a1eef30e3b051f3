/*
 * Drives the viewer side of a live channel room: it joins the channel through IMManager, plays one
 * or two video streams through MobileMediaLib players, and passes chat, gift, heart, red-packet
 * and mic-order events either to a child chat page or to its own landscape views. Start-up runs
 * onActivityCreated, then fillViews, initFragment and fillData; fillData registers every
 * UpdateUiReceiver and calls connectVideoRoom. A successful media-room entry sends a mic-state
 * request. Its response rebuilds the player and sends the enter-channel request, and that response
 * starts the remaining per-user requests. Player state lives in the static maps of TTParameters
 * and in TTLiveConstants globals such as isLive, serviceRoom and CONSTANTUSER. Mic and control
 * notifications rebuild or close the player, and exitShowRoom tears it all down and finishes the
 * activity unless a room switch is under way.
 */
package com.lantavan.ttlive_client.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.library.controller.IDanmakuView;
import com.example.library.danmaku.parser.BaseDanmakuParser;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.EnterChannelResponse;
import com.lantavan.show.ExitChannelResponse;
import com.lantavan.show.GetAnchorInfoResponse;
import com.lantavan.show.GetChannelBlackListResponse;
import com.lantavan.show.GetCollectionUserChannelResponse;
import com.lantavan.show.GetControlGlobalResponse;
import com.lantavan.show.GetGiftResponse;
import com.lantavan.show.GetMicStateInfoResponse;
import com.lantavan.show.GetUserBlackListResponse;
import com.lantavan.show.GetVipUsersResponse;
import com.lantavan.show.GetVisitRecordResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.show.SendSysBroadcastMsgRequest;
import com.lantavan.show.SetUserInfoRequest;
import com.lantavan.struct.ChannelInfoResult;
import com.lantavan.struct.GetChannelLimitUserListResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveShare;
import com.lantavan.ttlive_client.utils.LiveRoomDanMaKu;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PhoneLiveGiftAnimActor1;
import com.lantavan.ttlive_client.widget.PopWindowChat;
import com.lantavan.ttlive_client.widget.PopWindowGiftCount;
import com.lantavan.ttlive_client.widget.PopWindowLandScapeGift;
import com.lantavan.ttlive_client.widget.PopWindowLiveMoreMenu;
import com.lantavan.ttlive_client.widget.PopWindowMoreFunction;
import com.lantavan.ttlive_client.widget.PopWindowPCLiveRight;
import com.lantavan.ttlive_client.widget.PopWindowRedLuckRank;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.phonehomepager.ShowEmoViewManager;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;
import com.lantavan.libs.IMCallBack;
import com.lantavan.show.ExitChannelNotify;
import com.lantavan.show.MicControlMenuNotify;
import com.lantavan.show.SendGiftResponse;
import com.lantavan.show.SetChannelBaseInfoNotify;
import com.lantavan.show.SetChannelBlackUserNotify;
import com.lantavan.show.SetChannelBroadcastNotify;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.HostState;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.SetChannelLimitUserNotify;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.phonelive_struct.PhoneLiveStatics;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.utils.Utils;
import android.content.res.Configuration;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.show.AnchorMicStartedNotify;
import com.lantavan.show.ControlMicNotify;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.SendGiftNotify;
import com.lantavan.struct.FrozenChannelNotifyResponse;
import com.lantavan.struct.FrozenUserNotifyResponse;
import com.lantavan.struct.GiftContinueEndNotify;
import com.lantavan.struct.KickChannelUserNotify;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveAnim;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import android.view.animation.Animation;
import com.lantavan.show.ClickHeartNotify;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetLuckyListResponse;
import com.lantavan.show.GetRedPackListResponse;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.SubscribeLiveCountNotify;
import com.lantavan.show.UserInfo;
import com.lantavan.show.UserOnlineNotify;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.example.library.widget.DanmakuSurfaceView;
import com.google.gson.Gson;
import com.lantavan.bobo_client.resultbean.ReturnShowJson;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupPushCT;
import com.lantavan.ttlive_client.adapter.CommonFragmentPagerAdapter;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.show.EnterChannelRequest;
import com.lantavan.show.ExitChannelRequest;
import com.lantavan.show.GetChannelBlackListRequest;
import com.lantavan.show.GetControlGlobalRequest;
import com.lantavan.show.GetGiftRequest;
import com.lantavan.show.GetMicStateInfoRequest;
import com.lantavan.show.GetShowUserInfoRequest;
import com.lantavan.show.GetVipUsersRequest;
import com.lantavan.show.PlatformType;
import com.lantavan.struct.GetChannelLimitUserListRequest;
import com.lantavan.struct.GroupId;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.utils.GlideUtils;
import java.util.Map;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import com.lantavan.ttlive_client.widget.VideoSurfaceView;
import java.util.Iterator;
import com.lantavan.bobo_client.resultbean.RequsetStaBean1;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.PackUser;
import com.lantavan.show.SendGiftRequest;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.ui.SendRedPacketsActivity;
import com.lantavan.ttlive_client.widget.phonehomepager.EmoView;
import java.math.BigDecimal;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.Point;
import android.view.Display;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import com.lantavan.show.PackInfo;
import com.lantavan.ttlive_client.entitys.ChannelDetailInfo;
import com.lantavan.ttlive_client.entitys.DpStartOrEndInfo;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneMsgTSActivity;
import com.lantavan.ttlive_client.utils.PixelUtil;

/**
 * Also serves as the click listener for its own views and as the FragmentInterFace that
 * PcLiveLookChildFragment calls back into (wired in initFragment). The child page holds the
 * portrait chat list and several receivers, and registReceiver and unRegistReceiver register and
 * remove those receivers together with this class's own.
 */
public class PcLiveLookFragment extends VideoShowFragment implements View.OnClickListener, FragmentInterFace {

    /**
     * The only message value hindHandler acts on. It is sent on a double tap of a video view, by
     * closeCurrentVideoRoom and by the startPopHeart timer when it runs out.
     */
    public static final int TAG_POP_HIND = 0;

    /**
     * Tick counter for the startPopHeart timer. videoAction resets it to 0 on every tap, and being
     * static it is shared by every instance.
     */
    public static int HindNum = 0;

    /**
     * While true the startPopHeart timer keeps counting. A tick that finds it false cancels its
     * own timer.
     */
    public static boolean HindBL;

    protected static final String TAG = "PcLiveLookFragment";

    private LinearLayout closeBtn, quitImageBtn;

    private Button backMainPage;

    private EnterChannelResponse enterChannelResponse;

    private GetAnchorInfoResponse getAnchorInfoRes;

    private GetChannelBlackListResponse getChannelBlackListRes;

    private ChannelInfoResult getChannelInfoRes;

    private Button sinaBt, qqBt, qqZoneBt, WXBt, WXCircleBt;

    public long currentUserId;

    public long currentChannelId;

    public long currentAnchorId;

    /**
     * Decoder option passed to every MobileMediaLib.createPlayer call. onActivityCreated reads it
     * from preferences with 2 as the default.
     */
    private int encodeParam = 2;

    private Context mContext;

    /**
     * User id of the second speaker in link-mic mode, 0 when there is none. It is set from the
     * mic-state response and from mic notifications and is passed as the second host to
     * CreatePlayer.
     */
    private long currentLinkMicId;

    private Room currentRoom;

    /**
     * isVideo tells whether the video or the voice-mode picture is showing and seeds the more-menu
     * check box. isOpen caches the wifi-only preference read in isWifiDialog.
     */
    private boolean isVideo, isOpen;

    private ShowEmoViewManager showEmoViewManager;

    private PopWindowPCLiveRight popWindowPCLiveRight;

    private NoticeDialog.Builder builder;

    private LiveRoomDanMaKu liveRoomDanMaKu;

    private LinearLayout ll0;

    /**
     * Last child layout params built for a surface view; createVideos and surfaceViewChanged
     * overwrite it on every call.
     */
    private LinearLayout.LayoutParams lp;

    private WindowManager wm;

    /**
     * Measured width of the latest danmaku row; startAnim sets it to size the slide distance.
     */
    private int w;

    private int h;

    /**
     * Current size of the video box. It is recomputed on every rotation and read by createVideos,
     * so a rotation before the surfaces exist still gives the right box.
     */
    private int width;

    private int height;

    private LinearLayout videoContainer;

    private boolean isWifi;

    private View currentView;

    private View mainView;

    private PopWindowLiveMoreMenu popWindowLiveMoreMenu;

    private PopWindowGiftCount popCount;

    private PopWindowLandScapeGift popLandScapeGift;

    int giftCountX;

    int giftCountY;

    int index;

    private AudioManager mAudioManager = null;

    /**
     * Music-stream volume saved before muting so that closeMute can restore it. A value of 0 read
     * in onActivityCreated marks the room as muted.
     */
    private int mCurrentVoice = 0;

    /**
     * True while no danmaku worker thread is running, so the next showDanmu call starts one. It is
     * reset when the queue drains, when the screen returns to portrait and by the delayed ANIM_END
     * message.
     */
    private boolean isFirstAnim = true;

    /**
     * Set once surfaceCreated has made a player and cleared by DestroyPlay. The more-menu
     * landscape option rotates the screen only while it is true, and otherwise shows a toast.
     */
    private boolean isLandScape = false;

    /**
     * Set when createPlayer still returns null after its retries. DestroyPlay reads it and then
     * clears it.
     */
    private boolean PAYCREATEERROR = false;

    /**
     * Set when the user declines the wifi-only dialog. exitShowRoom then resets the background
     * room state and calls fillData again instead of finishing. UnRegisterInterestGroup also drops
     * the serviceRoom channel instead of the current one.
     */
    private boolean UNLIKE = false;

    /**
     * Whether the current channel is in the user's collection. queryCollectionSta fills it, and
     * the more menu flips it before setCollectionAction runs, so that callback's toast reflects
     * the new state.
     */
    private boolean isChannelCollention = false;

    /**
     * Gate for createVideos in initVideoArea. isWifiDialog sets it true when there is network and
     * no wifi-only conflict. The wifi dialog's buttons set it true or false, and while the dialog
     * is open it keeps its earlier value.
     */
    public boolean isCreateVideo = false;

    private boolean isStarAnchor = false;

    private PowerManager mPowerManager = null;

    private PowerManager.WakeLock mWakeLock = null;

    /**
     * User toggle from the more menu. When it is false, gift notifications still add chat lines
     * but skip the portrait, landscape and broadcast banner animations.
     */
    private boolean isShowGiftAnim = true;

    /**
     * Red packets currently falling in the rain layer. addRedPocketList adds entries, and they are
     * removed by pack id when their animation ends or when a grab or open response closes them.
     */
    private List<SendRedPackNotify> redPocketRainList = new ArrayList<SendRedPackNotify>();

    /**
     * Pages of mViewPager: index 0 is an empty page and index 1 the chat overlay. initFragment
     * clears and refills the list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private ViewPager mViewPager;

    private PcLiveLookChildFragment pcLiveLookChildFragment;

    PopWindowMoreFunction popWindowMoreFunction;

    private PopWindowPhoneLiveShare popWindowPhoneLiveShare;

    private ShareUtils share;

    private boolean isClickHeart = false;

    private Cmd_resp setCollectionUserChannelResponse;

    private Cmd_resp cmdResp;

    private SetUserInfoRequest setUserInfoRequest;

    private SendSysBroadcastMsgRequest sendSysBroadcastMsgRequest;

    private GetVisitRecordResponse getVisitRecordResponse;

    private ImageView liveLoadAnim0;

    private ImageView liveLoadAnim1;

    private RelativeLayout danMaKuLayout;

    private IDanmakuView mDanmakuView;

    private BaseDanmakuParser mParser;

    /**
     * Times of the latest and the previous ACTION_DOWN on a video view. Two downs less than 300 ms
     * apart count as a double tap.
     */
    private long mCurrentTime;

    private long mLastTime;

    /**
     * Set when the animation of the last queued danmaku item ends. mHandler acts on ANIM_END only
     * while it is true and clears it afterwards.
     */
    private boolean isLastAnim = false;

    /**
     * Message value for the delayed background reset that startAnim posts to mHandler 5 s after
     * the last item.
     */
    private int ANIM_END = 0x77;

    // 是否显示弹幕
    private boolean isDanmaku = false;

    private com.lantavan.ttlive_client.ui.phoneshow.BlankFragment blankFragment;

    /**
     * Records that onPause paused a prepared danmaku view. onResume resumes the view only in that
     * case, and only when it returns to the same channel.
     */
    private boolean isPlayed = false;

    private GetUserBlackListResponse getUserBlackListResponse;

    private TextView tagUserName, tagUserID;

    private LinearLayout tagUserLayout;

    private GetControlGlobalResponse getControlGlobalResponse;

    private GetMicStateInfoResponse getMicStateInfoResponse;

    private GetCollectionUserChannelResponse getCollectionUserChannelResponse;

    private PhoneLiveGiftAnimActor1 giftAnimActor3, giftAnimActor4;

    private ExitChannelResponse exitChannelRes;

    private RelativeLayout preparePhoneLiveLayout;

    private TextView curChannelIDTV;

    private RelativeLayout redPocketRainLayout;

    /**
     * Channel manage level from the latest user-info response, copied into CONSTANTUSER for use
     * elsewhere.
     */
    private int currentmanagelevel;

    private LinearLayout.LayoutParams rp;

    // 显示全屏礼物的动画
    private LinearLayout showLandScapeGiftLayout;

    private RelativeLayout.LayoutParams parentParams;

    /**
     * Packet of the most recent grab request. grabRedPackResponseReceiver drops responses whose
     * pack id differs from it, and it is the packet shown in the popup afterwards.
     */
    SendRedPackNotify curSendRedPackNotify;

    private PopWindowRedPocket popWindowRedPocket;

    private PopWindowRedLuckRank popWindowRedLuckRank;

    private LinearLayout endLayout;

    private TextView endAnchorNameTV;

    private TextView endIsNoticeTV;

    private ImageView endHeadPhotoIV;

    TextView tv_person_count;

    private RelativeLayout danMu_layout;

    private ImageView currentAnchorImage;

    /**
     * Gift catalogue parsed from the gift response by getGifList. getGifConf and getGiftInfo
     * search it by id, so gift names and images stay empty on chat lines until it has loaded.
     */
    private List<GiftConf> giftconfList = new ArrayList<GiftConf>();

    private List<GiftEffect> giftEffectList = new ArrayList<GiftEffect>();

    private List<GiftGroup> giftGroupList = new ArrayList<GiftGroup>();


    // 弹幕动画结束后恢复透明背景
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ANIM_END arrives 5 s after the last danmaku animation ended. Resetting isFirstAnim
            // here lets the next showDanmu start a fresh worker thread.
            if (msg.what == ANIM_END && isLastAnim) {
                danMu_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                isFirstAnim = true;
                isLastAnim = false;
            }
        }
    };


    /**
     * A page selection only calls setCurrentItem again with the same position; scroll events are
     * ignored.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private BaseActivityImpl aImpl;

    /**
     * Raised by a successful enter-channel response and consumed by dealMyselfEnterAnim, so the
     * user's own noble entrance plays at most once for each raise.
     */
    private boolean isShowSelfEnterAnim = false;


    /**
     * 获取礼物区回应
     */
    public ShowCallBack giftCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(byte[] context, int seq, int sid, int cid,
                                           int code, int timestamp, String msg) {
            // sid is used as an index into MsgResponseType.values(). An index past the end is
            // ignored, and only the gift response is handled; its JSON goes to getGifList.
            if (sid < MsgResponseType.values().length) {
                MsgResponseType type = MsgResponseType.values()[sid];
                Logger.i("ShowCallBack" + sid);
                switch (type) {
                    case GetGiftResponseType:
                        GetGiftResponse res = IMManager.OnGetGiftResponse(seq, context, code, timestamp, msg);
                        Logger.i("获取礼物区回应");
                        getGifList(res.getGiftJson());
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /********************************************* Callback *********************************************/

    private UpdateUiReceiver<GetChannelBlackListResponse> getChannelBlackListReceiver = new UpdateUiReceiver<GetChannelBlackListResponse>() {
        @Override
        public void onReceive(byte[] context, int seq, int sid, int cid,
                              int code, int timestamp, String msg) {
            Logger.i("获取频道黑名单回应---------------------");
            // The fetched channel blacklist is scanned for the current user. A match shows a
            // toast, leaves both the channel and the media room, and stops the scan.
            getChannelBlackListRes = IMManager.OnGetChannelBlackListResponse(
                    seq, context, code, timestamp, msg);
            for (int i = 0; i < getChannelBlackListRes.getUserCount(); i++) {
                if (currentUserId == getChannelBlackListRes.getUserList().get(i)
                        .getHacker_u()) {
                    ToastUtils.showLong(mContext, "黑名单用户");
                    exitRoom();
                    exitShowRoom();
                    break;
                }
            }
        }
    };

    /**
     * 进入频道回应
     */
    private UpdateUiReceiver<EnterChannelResponse> enterChannelReceiver = new UpdateUiReceiver<EnterChannelResponse>() {
        @Override
        public void onReceive(byte[] context, int seq, int sid, int cid,
                              int code, int timestamp, String msg) {
            enterChannelResponse = IMManager.OnEnterChannelResponse(seq,
                    context, code, timestamp, msg);
            Logger.i("进入秀场响应时间戳---------------" + System.currentTimeMillis());
            // Code 0 marks the room as live and sends the follow-up requests. Codes 499, 502 and
            // 503 leave the room with their own toasts. Any other code only shows the number and
            // leaves the user in place.
            if (code == 0) {
                // serviceRoom is what onResume and UnRegisterInterestGroup later compare against
                // to detect background playback of this same channel.
                TTLiveConstants.isLive = true;
                TTLiveConstants.serviceRoom = currentRoom;
                // 获取用户信息
                getUserInfo();
                // 获取全局等级设置

                getControlGlobal();
                // 获取开通贵族信息
                getPhoneLiveNotice();

                //获取频道限制列表
                getChannelLimitUserList();

                sendGetVipUsersListRequest();
                RegisterGroup();
                // dealMyselfEnterAnim checks this flag the next time a mic-state response with an
                // anchor arrives.
                isShowSelfEnterAnim = true;
                Logger.i("refreshReceiver-----1-------");
            } else if (code == 499) {
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该频道已被管理员冻结，暂时无法进入~~");
            } else if (code == 502) {// 之前被管理踢频道，就不能进频道
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该帐号禁止进入该频道~~");
            } else if (code == 503) {// 频道满
                exitRoom();
                exitShowRoom();
                ToastUtils.showLong(mContext, "该房间频道人数已满~~");
            } else {
                ToastUtils.showLong(mContext, "进入房间失败：错误码" + code
                        + " ,请退出房间，稍后重试！");
            }
        }
    };

    //获取频道限制成员列表回应
    private UpdateUiReceiver<GetChannelLimitUserListResponse> GetChannelLimitUserListReceiver = new UpdateUiReceiver<GetChannelLimitUserListResponse>() {
        @Override
        public void onReceive(byte[] context, int seq, int sid, int cid, int code, int timestamp, String msg) {
            // The input-limit flag is cleared first and set only when the current user id appears
            // in the returned list, so a user who was taken off the list can type again.
            GetChannelLimitUserListResponse res = IMManager.OnGetChannelLimitUserList(seq, context, code, timestamp, msg);
            int isInputLimitUserCount = res.getLimit_msg_u().size();
            PopWindowChat.isInputLimit = false;
            for (int i = 0; i < isInputLimitUserCount; i++) {
                if (currentUserId == res.getLimit_msg_u().get(i)) {
                    PopWindowChat.isInputLimit = true;
                    break;
                }
            }
        }
    };

    /**
     * 获取贵族用户回应
     */
    private UpdateUiReceiver<GetVipUsersResponse> getVipUsersReceiver = new UpdateUiReceiver<GetVipUsersResponse>() {

        @Override
        public void onReceive(byte[] context, int seq, int sid, int cid,
                              int code, int timestamp, String msg) {
            IMManager.OnGetVipUsersResponse(seq, context, code, timestamp, msg);
            Logger.i("通知用户开通贵族");
        }
    };


    /**
     * 获取秀场用户信息回应
     */
    private UpdateUiReceiver<SetUserInfoRequest> setUserInfoReceiver = new UpdateUiReceiver<SetUserInfoRequest>() {
        @Override
        public void onReceive(byte[] context, int seq, int sid, int cid,
                              int code, int timestamp, String msg) {
            setUserInfoRequest = IMManager.OnGetUserInfoResponse(seq, context,
                    code, timestamp, msg);
            Logger.i("获取秀场用户信息" + setUserInfoRequest.getUid() + "++getCalias"
                    + setUserInfoRequest.getCalias() + "++getHeader_pic_id"
                    + setUserInfoRequest.getHeader_pic_id() + "++getVip_level"
                    + setUserInfoRequest.getVip_level());
            if (setUserInfoRequest != null) {
                currentmanagelevel = setUserInfoRequest
                        .getChannel_manage_level();
                // The levels are stored on CONSTANTUSER as strings. dealMyselfEnterAnim later
                // parses the noble level back to an int and treats an unparsable value as 0.
                TTLiveConstants.CONSTANTUSER.setNobleLevel(setUserInfoRequest
                        .getNoble_level() + "");
                TTLiveConstants.CONSTANTUSER.setVipLevel(setUserInfoRequest
                        .getVip_level() + "");
                TTLiveConstants.CONSTANTUSER
                        .setChannelManageLevel(currentmanagelevel);
            }
        }
    };


    private UpdateUiReceiver<GetControlGlobalResponse> getControlGlobalReceiver = new UpdateUiReceiver<GetControlGlobalResponse>() {
        @Override
        public void onReceive(byte[] context, int seq, int sid, int cid,
                              int code, int timestamp, String msg) {
            IMManager.OnGetControlGlobalResponse(
                    seq, context, code, timestamp, msg);
            Logger.i("获取全局等级设置回应");
        }
    };


    private boolean isLinckMic = false;



    /**
     * 获取麦序主播状态
     */
    private UpdateUiReceiver<GetMicStateInfoResponse> getMicStateInfoReceiver = new UpdateUiReceiver<GetMicStateInfoResponse>() {
        @Override
        public void onReceive(byte[] context, int seq, int sid, int cid,
                              int code, int timestamp, String msg) {
            Message.obtain();
            GetMicStateInfoResponse response = IMManager
                    .OnGetMicStateInfoResponse(seq, context, code, timestamp,
                            msg);
            Logger
                    .e((getMicStateInfoResponse != null)
                            + "___getMicStateInfoResponse_");
            // The new response replaces the cached one. The anchor and link ids read next drive
            // the rest of this handler.
            getMicStateInfoResponse = response;
            Logger.i("接受麦序主播状态---------------------");
            Logger.i("接受麦序主播状态时间戳---------------" + System.currentTimeMillis());


            currentAnchorId = getMicStateInfoResponse.getCurrentFirstUpMicId();
            currentLinkMicId = getMicStateInfoResponse.getCurrentLinkMicId();
            // A zero first-mic id means nobody is on the mic. Only a nonzero id updates
            // TTLiveConstants.room and makes the child page load the anchor's fan data.
            if (currentAnchorId != 0) {
                TTLiveConstants.room.setAnchorid(currentAnchorId + "");
                pcLiveLookChildFragment.loadAnchorFansData(currentAnchorId);
            }
            Logger.i(currentAnchorId + "----->接受麦序状态通知currentAnchorId");

            // 关闭直播加载动画
            stopLoadLiveAnim();
            // 是否为连麦
            isLinckMic = false;
            // Link mode needs both a nonzero link-mic mode and a nonzero link id; otherwise
            // isLinckMic stays false from the line above and the child page is not told about a
            // second speaker.
            if (getMicStateInfoResponse.getCurrentLinkMicMode() != 0
                    && currentLinkMicId != 0) {
                isLinckMic = true;
                pcLiveLookChildFragment.setCurrentLinkMicId(currentLinkMicId);
            }
            //不是连麦时按主播媒体状态设置播放器背景
            if (!isLinckMic) {
                // Outside link mode, the first speaker's media state picks the container
                // background: 0 gives the no-anchor image, 2 the sound image, and 1, 3 or any
                // other value leave it as it is. With nobody on the mic the no-anchor image is
                // used.
                if (getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                    String firstIdMediaState = getMicStateInfoResponse
                            .getFirstIdMediaState() + "";
                    switch (firstIdMediaState) {
                        case "0":
                            resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
                            break;
                        case "2":
                            resetBgBitmap(videoContainer,
                                    R.drawable.liveroom_sound_def);
                        case "1":
                            break;
                        case "3":
                            break;
                        default:
                            break;
                    }
                } else {
                    resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
                }
            }

            // With an anchor present, the player is rebuilt for the anchor and any link speaker.
            // Then the channel join, the collection query and the blacklist request are sent, and
            // the enter-channel response starts the rest.
            if (getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                TTLiveConstants.isFromJpushMsg = false;
                dealMyselfEnterAnim();
                DestroyPlay();
                CreatePlayer(currentAnchorId, currentLinkMicId);
                isClickHeart = true;
                pcLiveLookChildFragment.setClickHeart(isClickHeart);
                // 加入频道
                enterChannel();
                // 获取频道信息
                getCollectionChannel();
                // 获取频道黑名单
                GetChannelBlackList();
            } else {
                // With no anchor, a room opened from a push message jumps to the anchor's last
                // recorded video instead. Otherwise the end page is shown, entrance banners are
                // cleared, and the anchor's profile and follow state are loaded onto it.
                if (TTLiveConstants.isFromJpushMsg) {
                    TTLiveConstants.isFromJpushMsg = false;
                    getAnchorLastVideo(currentRoom.getChannelid());
                } else {

                    ToastUtils.showShort(mContext, "直播已结束~");
                    endLayout.setVisibility(View.VISIBLE);
                    NobleEnterManager.getInstance().reset();
                    // 隐藏“XXX驾到”
                    NobleEnterManager.getInstance().hideAllPopWindow();


                    // Removing the receivers here means later notifications for this room no
                    // longer reach the fragment until fillData registers them again.
                    unRegistReceiver();

                    getOtherUserInfo(currentRoom.getAnchorid());
                    getAnchorFansInfo(currentRoom.getAnchorid());

                }
            }
        }
    };
 // 是否是连麦房间
	boolean isAttentionAnchor = false;
 // 观看关注主播

	//获取手机直播统计信息广播接收者
    private UpdateUiReceiver<PhoneLiveStatics> getPhoneLiveStaticsResponseReceiver = new UpdateUiReceiver<PhoneLiveStatics>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			PhoneLiveStatics p =IMManager.OnGetPhoneLiveStatics(operation_id, response, response_code, time_cost, errorMsg);
			if (p.getError() == 0) {
				Utils.changeTimerFormat(p.getDuration());
			}
			Logger.i("手机直播统计信息响应");
		}
	};


    public Handler videoHandler = new Handler(Looper.getMainLooper()) {
        ArrayList<HostState> anchorlist;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper because it builds views. Message 0 carries the host list
            // from JudgeIsLinkMic, and isWifiDialog must run before initVideoArea because it
            // decides isCreateVideo.
            if (msg.what == 0) {
                anchorlist = (ArrayList<HostState>) msg.obj;                
                isWifiDialog();
                initVideoArea(anchorlist);
            }
        }
    };



	private DisplayMetrics dm = null;

    /**
     * 0 in portrait and 1 in landscape, updated by onConfigurationChanged.
     */
    private int screenstate = 0;
 // 初始状态为竖屏
    private int allscreenstate = 0;
// 是否全屏
    public boolean isPlaying = false;


    //充值逻辑代码
    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                builder.Cancel();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                builder.Cancel();
                Bundle b = new Bundle();
                b.putBoolean("fromLive", true);
                // The positive button opens the pay center with the balance as text. A null user
                // and a zero balance both give "0.00"; a balance of 12.5 gives "12.5".
                double tbFullprice = TTLiveConstants.CONSTANTUSER == null ? 0 : TTLiveConstants.CONSTANTUSER.getBalance();
                b.putString("tb", tbFullprice == 0 ? "0.00" : tbFullprice + "");
                switchActivity(mContext, PayCenterActivity.class, b);
            }
        }
    };

    
	public IMCallBack chatCallBack = new IMCallBack() {

        @Override
        public void onResponseCallBack(byte[] rbody, int operation_id,
                int msgType, int totaltime) {
            // msgType is used as an index into MsgResponseType.values(); out-of-range values are
            // ignored. Each handled case only logs, with result code 0 counting as success.
            if (msgType < MsgResponseType.values().length) {
                MsgResponseType messageType = MsgResponseType.values()[msgType];
                switch (messageType) {
                case RegisterInterestGroupIdResponseType:
                	Logger.i("进入注册群组响应..............");
                    int divide_rate = IMManager.getResult(operation_id, rbody).getCode();
                    Logger.i("响应码===========" + divide_rate);
                    if (divide_rate == 0) {
                    	Logger.i("群注册成功===========");
                    }
                    break;
                case UnRegisterInterestGroupIdResponseType:
                	Logger.i("注销感兴趣的群回应");
                	int divide_rate1 = IMManager.getResult(operation_id, rbody).getCode();
                	Logger.i("响应码===========" + divide_rate1);
                	if (divide_rate1 == 0) {
                		Logger.i("群注销成功===========");
                	}
                	break;
                case SendGroupMsgResponseType:
                	Logger.i("进入群组发消息响应...........");
                	Logger.i("自己发送消息成功之后收到的回应===========");
                	break;
                case RecvGroupMsgRequestNotifyType://群主播端消息
                	Logger.i("进入接收群消息..............");
                    break;
                default:
                    break;
                }
            }
        }

    };

	
    /**
	 * 通知房间有管理员设置频道禁言
	 */
	private UpdateUiReceiver<SetChannelLimitUserNotify> setChannelLimitUserNotifyReceiver = new UpdateUiReceiver<SetChannelLimitUserNotify>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			SetChannelLimitUserNotify s = IMManager.OnNotifySetChannelLimitUser(operation_id, response, response_code, time_cost, errorMsg);
			// Only operator type 2 aimed at the current user changes the flag: opt 1 blocks chat
			// input and any other opt lifts the block.
			if(currentUserId==s.getUid()&&s.getOperator_type()==2){			
				if(s.getOperator_opt()==1){
					PopWindowChat.isInputLimit=true;
				}else{
					PopWindowChat.isInputLimit=false;
				}						
			}
		}
	};

	
	/**
	 * 发送系统广播消息响应广播接收者
	 */
	private UpdateUiReceiver<SendSysBroadcastMsgRequest> sendSysBroadcastMsgReceiver = new UpdateUiReceiver<SendSysBroadcastMsgRequest>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			Logger.i(msg_seq+":"+"start");
			sendSysBroadcastMsgRequest = IMManager.OnSendSysBroadcastMsgResponse(operation_id, response, response_code, time_cost, errorMsg);
			Logger.i(msg_seq+":"+"end");
		}
	};

	
	/**
	 * 送礼物
	 */
	private UpdateUiReceiver<SendGiftResponse> sendGiftResponseReceiver = new UpdateUiReceiver<SendGiftResponse>() {
		@Override
		public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
				int response_code, int time_cost, String errorMsg) {
			// 调用接口获取回应数据
			SendGiftResponse s=IMManager.OnSendGiftResponse(operation_id, response, response_code, time_cost, errorMsg);
			Logger.i("发送礼物回应");
			// A nonzero error only shows a toast. On success the remaining amount updates the
			// balance of the currency used, 1 for the balance and 3 for tj_balance, the same two
			// codes PopGiftAction chooses between.
			if(s.getErrorCode()!=0){//有礼物发送失败
				Toast.makeText(MyApplication.getInstance(), "送礼物失败", Toast.LENGTH_LONG).show();
			}else{
				if(s.getCurrency()==1){
					double cuurency=s.getRemain();
					TTLiveConstants.CONSTANTUSER.setBalance(cuurency);
				}
				if(s.getCurrency()==3){
					double cuurency=s.getRemain();
					TTLiveConstants.CONSTANTUSER.setTj_balance(cuurency);
				}
			}
		}
	};

	
	/**
	 * 接受主播端(群消息)广播接收者
	 */
	private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	try {
                RecvGroupMsgRequest grequest = IMManager.getGroupMessage(operation_id, response);
                // Only compere-group messages belong to this room; any other group type returns
                // before a chat line is built.
                if(grequest.getGroupType() != GroupType.COMPERE_GROUP_TYPE){//如果不是直播间的群组id
                	return;
                }
                Logger.i("接收到的MSG是---------"+response);
                Logger.i("fdfsdfsdfsdfsd接收群消息广播..............");
                final RoomChat msgchat = new RoomChat();
                msgchat.message = grequest.getMessageContent();
                Logger.i("fdfsdfsdfsdfsd接收群消息广播.............." + grequest.getMessageContent());
                if(grequest.getMessageType()==0){
                	msgchat.contentType=0;
                }
                msgchat.fromId = grequest.getFromId();
                if(TTLiveConstants.CONSTANTUSER.getUserID() == grequest.getFromId()){
                	msgchat.isSelf = true;
                }else{
                	msgchat.isSelf = false;
                }
                msgchat.playLevel = 0;
                // Adding to the chat list is posted to the UI thread because it changes views.
                getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pcLiveLookChildFragment.addChatInfo(msgchat);
					}
                });
                // A danmaku copy is made only while the danmaku view is visible and its helper
                // exists. A separate thread waits 1 s before adding it, so the chat line shows
                // first.
                if((mDanmakuView != null &&mDanmakuView.getView().getVisibility()==View.VISIBLE)&& liveRoomDanMaKu != null){
	            	new Thread(){
	            		@Override
	            		public void run() {
	            			try {
								sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
	        				liveRoomDanMaKu.addDanmaku(false,msgchat);
	        				Log.i("PcLiveLookFragment", "add danmu =============== over =======");
	            		}
	            	}.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	};

	
	/**
	 * 通知房间有管理员设置频道黑名单
	 */
	private UpdateUiReceiver<SetChannelBlackUserNotify> setChannelBlackUserNotifyReceiver = new UpdateUiReceiver<SetChannelBlackUserNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	//调用接口获取回应数据
        	SetChannelBlackUserNotify srequest=IMManager.OnNotifySetChannelBlackUser(operation_id, response, response_code, time_cost, errorMsg);
        	// Only a zero response code naming the current user acts. The toast quotes the reason
        	// when one is given, and then the user leaves the channel and the media room.
        	if(response_code==0){
        		if(currentUserId==srequest.getHacker_u()){
	                 Logger.i("我是黑名单");
	                 if(TextUtils.isEmpty(srequest.getWhy())){
	                 ToastUtils.showShort(mContext, "抱歉，您已被设为黑名单用户~");
	                 }else{	                	 	                	
	                	 ToastUtils.showShort(mContext, "由于"+srequest.getWhy()+"，您已被设为黑名单用户~");
	                	 }
                 exitRoom();
   			     exitShowRoom();
        		}
        	}
			Logger.i("通知房间有管理员设置频道黑名单");
        }
	};

	
	/**
	 * 通知房间有系统广播
	 */
	private UpdateUiReceiver<SetChannelBroadcastNotify> setChannelBroadcastNotifyReceiver = new UpdateUiReceiver<SetChannelBroadcastNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	//调用接口获取回应数据
        	SetChannelBroadcastNotify xrequest=IMManager.OnNotifySetChannelBroadcast(operation_id, response, response_code, time_cost, errorMsg);
        	// System broadcasts appear in the chat as content type 4 with a fixed prefix, added on
        	// the UI thread.
        	if(response_code==0){
        		RoomChat aroomChat = new RoomChat();
        		aroomChat.contentType = 4;
        		aroomChat.message = "系统广播:"+xrequest.getBroadcast_msg();
        		getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
							pcLiveLookChildFragment.addChatInfo(aroomChat);									
					}
        		});
        	}
        	Logger.i("通知房间有系统广播");
        }
	};

	
	/**
	 * 通知房间有用户退出频道
	 */
	private UpdateUiReceiver<ExitChannelNotify> exitChannelNotifyReceiver = new UpdateUiReceiver<ExitChannelNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	ExitChannelNotify erequest = IMManager.OnNotifyExitChannel(operation_id, response, response_code, time_cost, errorMsg);
        	// The user who left is removed from the child page's online list by the uid the
        	// notification carries.
        	if(response_code==0){
        		pcLiveLookChildFragment.removeUser(erequest.getBy_operator_uid());
        		
        	}
        }
	};

	
	/**
	 * 通知房间有频道公告变更
	 */
	private UpdateUiReceiver<SetChannelBaseInfoNotify> setChannelBaseInfoNotifyReceiver = new UpdateUiReceiver<SetChannelBaseInfoNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	IMManager.OnNotifySetChannelBaseInfo(operation_id, response, response_code, time_cost, errorMsg);
			//调用接口获取回应数据
			Logger.i("通知房间有频道公告变更");
		}
	};

	
	/**
	 * 通知房间有管理员管理麦序上用户的动作
	 */
	private UpdateUiReceiver<MicControlMenuNotify> micControlMenuNotifyReceiver = new UpdateUiReceiver<MicControlMenuNotify>() {
        @Override
        public void onReceive(byte[] response, int operation_id, int msg_seq, int ts,
                int response_code, int time_cost, String errorMsg) {
        	
			//调用接口获取回应数据,对于操作麦序的返回回调需要判断返回值
			MicControlMenuNotify micControlMenuNotify=IMManager.OnNotifyMicControlMenu(operation_id, response, response_code, time_cost, errorMsg);
			// Only a zero response code is acted on. Actions 2, 3, 4, 7 and 8 only log; 0, 1, 5
			// and 6 change the link state or the player.
			if(response_code==0){
				Logger.i("管理员管理麦序group_id:"+micControlMenuNotify.getGroup_id());
				Logger.i("管理员管理麦序fromId:"+micControlMenuNotify.getFrom_id());
				Logger.i("管理员管理麦序message_pts:"+micControlMenuNotify.getMessage_pts());
				Logger.i("管理员管理麦序operator_id:"+micControlMenuNotify.getOperator_id());
				Logger.i("管理员管理麦序nickName:"+micControlMenuNotify.getNick_name());
				Logger.i("管理员管理麦序to_uid:"+micControlMenuNotify.getTo_uid());
				Logger.i("管理员管理麦序channelid:"+micControlMenuNotify.getChannel_id());
				Logger.i("管理员管理麦序action:"+micControlMenuNotify.getAction());
				Logger.i("管理员管理麦序usercount:"+micControlMenuNotify.getUser_count());
				switch(micControlMenuNotify.getAction()){
					case 0:
					  Logger.i("通知房间管理员动作：连麦");
					  //连麦
					  currentLinkMicId = micControlMenuNotify.getTo_uid();
					  // Action 0 records the link speaker and sets the flag, but does not rebuild
					  // the player here.
					  if(currentLinkMicId != 0){
						  isLinckMic = true;
					  }
					  Logger.i("isLinckMic:"+isLinckMic);
					  break;
					case 1:
					  Logger.i("通知房间管理员动作：取消连麦");
					  //取消连麦
					  isLinckMic = false;
					  // Action 1 drops link mode and rebuilds the player with the anchor alone by
					  // passing 0 as the second host.
					  DestroyPlay();
					  CreatePlayer(currentAnchorId, 0L);
					  break;
					case 2:
					  Logger.i("通知房间管理员动作：将用户麦调整到2号麦序");
					  //将用户麦调整到2号麦序
					  break;
					case 3:
					  Logger.i("通知房间管理员动作：将用户麦序下移");
					  //将用户麦序下移
					  break;
					case 4:
					  Logger.i("通知房间管理员动作：将用户麦序上移");
					  //将用户麦序上移
					  break;
					case 5:
					  Logger.i("通知房间管理员动作：清空所有麦序");
					  //清空所有麦序
					  isLinckMic = false;
					  // Action 5 empties the mic order: no-anchor image, player destroyed, back to
					  // portrait and TAG_POP_HIND sent.
					  resetBgBitmap(videoContainer,R.drawable.no_anchor_def);
					  DestroyPlay();
					  ChangeScreenToPortrait();
					  closeCurrentVideoRoom();
					  break;
					case 6:
					  // Action 6 removes a user from the mic order. In link mode, removing the
					  // anchor closes the video and removing the link speaker rebuilds with the
					  // anchor alone. Without link mode only the anchor's removal has an effect.
					  Logger.i("通知房间管理员动作：从麦序中移除");
					  //从麦序中移除
					  if(isLinckMic){
						  isLinckMic = false;
						  if(micControlMenuNotify.getTo_uid()==currentAnchorId){
							  resetBgBitmap(videoContainer,R.drawable.no_anchor_def);
							  DestroyPlay();
							  ChangeScreenToPortrait();
							  closeCurrentVideoRoom();							
						  }else if(micControlMenuNotify.getTo_uid()==currentLinkMicId){
							  DestroyPlay();
							  CreatePlayer(currentAnchorId, 0L);
						  }
					  }else{
						  if(micControlMenuNotify.getTo_uid()==currentAnchorId){
							  resetBgBitmap(videoContainer,R.drawable.no_anchor_def);
							  DestroyPlay();
							  ChangeScreenToPortrait();
							  closeCurrentVideoRoom();
						  }
					  }
					  break;
					case 7:
					  Logger.i("通知房间管理员动作：增加一倍麦时");
		              //增加一倍麦时
					  break;
					case 8:
					  Logger.i("通知房间管理员动作：抱麦");
					  //抱麦
					  break;
				}
			}
			Logger.i(""+micControlMenuNotify.getAction());
			Logger.i("通知房间有管理员管理麦序上用户的动作");
		}
	};



	PopWindowPhoneLiveAnim anim = null;

	private UpdateUiReceiver<SendGiftNotify> sendGiftNotifyReceiver = new UpdateUiReceiver<SendGiftNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			Logger.i("通知房间有用户送礼物给主播");
			// Gifts are ignored while the loading layer is still showing, before the notification
			// is even decoded.
			if (preparePhoneLiveLayout!=null&&preparePhoneLiveLayout.getVisibility()==View.VISIBLE) return;
			final SendGiftNotify sendGiftNotify = IMManager.OnNotifySendGift(body_len, body, flag, sequence, error);
			if (flag == 0) {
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
				roomChat.ttNum = sendGiftNotify.getTtid() + "";
				roomChat.vipLevel = sendGiftNotify.getUser_vip_level();
				roomChat.channelManageLevel = sendGiftNotify.getChannel_manage_level();
				roomChat.gender = sendGiftNotify.getGender();
				if (TTLiveConstants.CONSTANTUSER.getUserID() == sendGiftNotify.getUid())
					roomChat.isSelf = true;
				else
					roomChat.isSelf = false;
				// The gift image and name come from the catalogue; before it has loaded they stay
				// unset.
				GiftConf giftConf = getGifConf(roomChat.giftID);
				if (giftConf != null) {
					roomChat.giftImageURL = giftConf.getPic();
					roomChat.giftName = giftConf.getName();
				}
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pcLiveLookChildFragment.addChatInfo(roomChat);
						if(isShowGiftAnim){
							// In landscape this fragment's own gift actors and full-screen
							// animation are used. In portrait the chat line goes to the child
							// page's animation, and nothing runs when gift animations are switched
							// off.
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
								showGiftAnim1(roomChat);
							}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
								pcLiveLookChildFragment.showGiftAnim(roomChat);
							}
						}
					}
				});
			}
		}
	};

	public UpdateUiReceiver<GiftContinueEndNotify> GiftContinueEndNotifyReceiver = new UpdateUiReceiver<GiftContinueEndNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			GiftContinueEndNotify notify = IMManager.onNotifyGiftContinueEnd(body_len, body, flag, sequence, error);
			Logger.i("获取送礼物结束之后信息------------" + notify);
			final RoomChat roomChat = new RoomChat();
			roomChat.nickName = notify.getCalias();
			roomChat.giftID = notify.getGift_id();
			roomChat.giftCount = notify.getCount();
			roomChat.curShowContinueNum = notify.getContinue_count();
			roomChat.contentType = 5;
			GiftConf giftConf = getGifConf(roomChat.giftID);
			if (giftConf != null) {
				roomChat.giftImageURL = giftConf.getPic();
			}
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	};

	private UpdateUiReceiver<ControlMicNotify> controlMicNotifyReceiver = new UpdateUiReceiver<ControlMicNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			ControlMicNotify controlMicNotify = IMManager.OnNotifyControlMic(body_len, body, flag, sequence, error);
			if (flag == 0) {
				Logger.i("group_id:" + controlMicNotify.getGroup_id());
				Logger.i("fromId:" + controlMicNotify.getFrom_id());
				Logger.i("message_pts:" + controlMicNotify.getMessage_pts());
				Logger.i("uid:" + controlMicNotify.getUid());
				Logger.i("nickName:" + controlMicNotify.getNick_name());
				Logger.i("channelid:" + controlMicNotify.getChannel_id());
				Logger.i("type:" + controlMicNotify.getType());
				Logger.i("action:" + controlMicNotify.getAction());
				Logger.i("usercount:" + controlMicNotify.getUser_count());
				// The logged texts label the types as video on/off (0), audio (1), room mode (2),
				// mic up/down (3), mic control (4) and mic ban (5). Only types 0, 2 and 3 change
				// playback, and only for flag 0.
				switch (controlMicNotify.getType()) {
					case 0:
						if (controlMicNotify.getAction() == 0) {// 开启视频
							Logger.i("通知房间个人动作：开始视频");
							// Video on rebuilds the player with the current anchor and link ids
							// and hides the end page.
							DestroyPlay();
							CreatePlayer(currentAnchorId, currentLinkMicId);
							endLayout.setVisibility(View.GONE);
						} else {// 关闭视频
							Logger.i("通知房间个人动作：关闭视频");
							// Video off in link mode: the anchor going dark closes the room view,
							// while the link speaker going dark drops back to the anchor alone.
							// Without link mode only the anchor's video off has an effect, with a
							// toast.
							if (isLinckMic) {
								isLinckMic = false;
								if (controlMicNotify.getUid() == currentAnchorId) {
									ChangeScreenToPortrait();
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									closeCurrentVideoRoom();

								} else if (controlMicNotify.getUid() == currentLinkMicId) {
									DestroyPlay();
									CreatePlayer(currentAnchorId, 0);
								}
							} else {
								if (controlMicNotify.getUid() == currentAnchorId) {
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									ChangeScreenToPortrait();
									closeCurrentVideoRoom();
									ToastUtils.showShort(mContext, "主播已关闭视频");
								}
							}

						}
						break;
					case 1:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：开始音频");
						} else {
							Logger.i("通知房间个人动作：关闭音频");
						}
						break;
					case 2:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：自由模式");
							// Switching to action 0 or 1 stops playback and sends TAG_POP_HIND;
							// any other action value only logs.
							DestroyPlay();
							closeCurrentVideoRoom();
						} else if (controlMicNotify.getAction() == 1) {
							Logger.i("通知房间个人动作：主席模式");
							DestroyPlay();
							closeCurrentVideoRoom();

						} else {
							Logger.i("通知房间个人动作：麦序模式");
						}
						break;
					case 3:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：抢麦");
						} else if (controlMicNotify.getAction() == 1) {
							Logger.i("通知房间个人动作：下麦");
							// A nonzero link id forces link mode before deciding who left the mic.
							if (currentLinkMicId != 0) isLinckMic = true;
							if (isLinckMic) {//有连麦的 只处理连麦人的
								if (controlMicNotify.getUid() == currentAnchorId) {//连麦的状态下，主播下麦
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									isLinckMic = false;
									ChangeScreenToPortrait();
									closeCurrentVideoRoom();
									Logger.i("currentLinkMicId==============主播下麦" + currentLinkMicId+ "controlMicNotify.getUid()" + controlMicNotify.getUid());

								} else if (controlMicNotify.getUid() == currentLinkMicId) {//连麦的状态下，连接者下麦
									Logger.i("currentLinkMicId==============连接者下麦" + currentLinkMicId+ "controlMicNotify.getUid()" + controlMicNotify.getUid());
									DestroyPlay();
									isLinckMic = false;
									// The link id is zeroed so that later CreatePlayer calls no
									// longer ask for the speaker who left.
									currentLinkMicId = 0;
									CreatePlayer(currentAnchorId, 0);
								}
							} else {//没有连麦的 只处理主播下麦
								// The anchor leaving without a link speaker ends the live, as in
								// the mic-state handler. The end page is shown, receivers are
								// removed, and the anchor's profile and follow state fill it.
								if (controlMicNotify.getUid() == currentAnchorId) {
									resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
									DestroyPlay();
									ToastUtils.showShort(mContext, "直播结束");
									ChangeScreenToPortrait();

									closeCurrentVideoRoom();
									endLayout.setVisibility(View.VISIBLE);
									NobleEnterManager.getInstance().reset();
									NobleEnterManager.getInstance().hideAllPopWindow();
									unRegistReceiver();
									getOtherUserInfo(currentRoom.getAnchorid());
									getAnchorFansInfo(currentRoom.getAnchorid());
								}

							}
						} else {
							Logger.i("通知房间个人动作：上麦");
							// Any action value other than 0 and 1 is treated as mic up. The new
							// user becomes the current anchor and the child page loads their info,
							// but the player is not rebuilt here.
							currentAnchorId = controlMicNotify.getUid();
							TTLiveConstants.room.setAnchorid(currentAnchorId + "");
							pcLiveLookChildFragment.getAnchorUserInfo(currentAnchorId);
						}
						break;
					case 4:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：控麦");
						} else {
							Logger.i("通知房间个人动作：放麦");
						}
						break;
					case 5:
						if (controlMicNotify.getAction() == 0) {
							Logger.i("通知房间个人动作：禁麦");
						} else {
							Logger.i("通知房间个人动作：开麦");
						}
						break;
				}
			}
			Logger.i("通知房间有个人操作麦序的动作");
		}
	};

	private UpdateUiReceiver<AnchorMicStartedNotify> anchorMicStartedNotifyReceiver = new UpdateUiReceiver<AnchorMicStartedNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			AnchorMicStartedNotify anchorMicStartedNotify = IMManager.OnNotifyAnchorMicStarted(body_len, body,flag,sequence,error);
			if(flag==0){
				Logger.i(anchorMicStartedNotify.toString());
				// Only the anchor id is updated for flag 0; playback and views are left alone.
				currentAnchorId = anchorMicStartedNotify.getUser_id();
				Logger.i(currentAnchorId+"----------->currentAnchorId");
			}
			Logger.i("通知麦序主播信息");
		}
	};


	private UpdateUiReceiver<FrozenChannelNotifyResponse> FrozenChannelNotifyReceiver = new UpdateUiReceiver<FrozenChannelNotifyResponse>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			FrozenChannelNotifyResponse frozenChannelNotifyResponse = IMManager.onNotifyFrozenChannel(body_len, body,flag,sequence,error);
			// The freeze counts only for the current channel id; it leaves the room with the
			// server's reason as the toast.
			if (frozenChannelNotifyResponse.getChannelid()==currentChannelId) {
				exitRoom();
				exitShowRoom();
				ToastUtils.showLong(mContext, frozenChannelNotifyResponse.getReason());
			}

		}
	};


	private UpdateUiReceiver<KickChannelUserNotify> KickChannelUserNotifyReceiver = new UpdateUiReceiver<KickChannelUserNotify>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			KickChannelUserNotify kickChannelUserNotify = IMManager.onNotifyKickChannelUser(body_len, body,flag,sequence,error);
			if (kickChannelUserNotify.getUid()==TTLiveConstants.CONSTANTUSER.getUserID()) {
				exitRoom();
				exitShowRoom();
				ToastUtils.showLong(mContext, "您已被管理员请出该房间~");
			}

		}
	};

	protected UpdateUiReceiver<FrozenUserNotifyResponse> FrozenUserNotifyReceiver = new UpdateUiReceiver<FrozenUserNotifyResponse>() {

		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			FrozenUserNotifyResponse frozenUserNotifyResponse = IMManager.onNotifyFrozenUser(body_len, body,flag,sequence,error);
			if (frozenUserNotifyResponse.getUid()==currentUserId) {
				// The order is: return to the room activity, leave the room only when a service
				// room exists, clear the live globals, show the reason or a default message, then
				// log out.
				MyApplication.ExitToActivity(LiveRoomActivity.class);
				if (TTLiveConstants.serviceRoom != null) {
					exitRoom();
					exitShowRoom();
				}
				TTLiveConstants.serviceRoom = null;
				TTLiveConstants.isLive = false;
				if (TextUtils.isEmpty(frozenUserNotifyResponse.getReason())) {
					ToastUtils.showLong(mContext, "您的帐号已被冻结，暂时无法登录！");
				} else {
					ToastUtils.showLong(mContext, frozenUserNotifyResponse.getReason());
				}
				// The logout request reads CONSTANTUSER before it is set to null two lines below,
				// so these steps must keep this order.
				IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
				SpUtil.put("user_islogin", false);
				TTLiveConstants.CONSTANTUSER = null;
				SharedPreferences_storage.SetIsstra(mContext, "0");
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				// The media-server disconnect runs as a UIThreadPool task, while MainActivity is
				// opened right away.
				UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						MobileMediaLib.disconnectServer();
					}

					@Override
					public void exception() {

					}
				});
				switchActivity(mContext, MainActivity.class, null);

			}

		}
	};


	// 抢红包的响应
	private UpdateUiReceiver<GrabRedPackResponse> grabRedPackResponseReceiver = new UpdateUiReceiver<GrabRedPackResponse>() {
		@Override
		public void onReceive(byte[] body, int body_len, int dwType, int socket, int flag, int sequence, String error) {
			// Handled only while this fragment's activity is the current one. The loading dialog
			// from sendGrabRedPocketRequest is dismissed before the response is checked.
			if (MyApplication.curActivity == getActivity()) {
				DialogUtils.dismiss();
				GrabRedPackResponse grabRedPackResponse = IMManager.onGrabRedPacketResponse(body_len, body, flag,sequence,error);
				int errorCode = grabRedPackResponse.getResult().getCode();
				// A response for a pack other than the one last requested is dropped after the
				// dialog has already closed.
				if (!grabRedPackResponse.getPack_id().equals(curSendRedPackNotify.getRed_pack().getPack_id()))
					return;
				// 显示小红包
				showRedPocket(curSendRedPackNotify);
				if (popWindowRedPocket != null) {
					switch (errorCode) {
						case 0:// 抢红包成功
							popWindowRedPocket.prepareOpenRedPocket();
							break;
						case 603:// 礼包过期
							popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
							popWindowRedPocket.hindLuckRankBtn();
							hindRedPocketAnim(grabRedPackResponse.getPack_id());
							break;
						case 604:// 礼包被抢完了
							popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");
							hindRedPocketAnim(grabRedPackResponse.getPack_id());

							break;
						case 605:// 已经抢过
							popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");
							hindRedPocketAnim(grabRedPackResponse.getPack_id());
							break;
					}
				}
			}

			Logger.i("抢红包的响应");
		}
	};


	/**
	 * 打开红包的响应
	 */
	private UpdateUiReceiver<OpenRedPackResponse> openRedPackResponseReceiver = new UpdateUiReceiver<OpenRedPackResponse>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			if (MyApplication.curActivity == getActivity()) {
				DialogUtils.dismiss();
				OpenRedPackResponse response = IMManager.onOpenRedPackResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
				int code = response.getResult().getCode();
				if (popWindowRedPocket != null) {
					// Code 0 shows the opened packet, and 2, 3 and 4 show their messages. For any
					// code the packet is then removed from the rain, as long as the popup exists.
					if (code == 0) {//抢到红包
						popWindowRedPocket.openRedPocket(response);

					} else if (code == 2) {//红包过期了

						popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已过期");
						popWindowRedPocket.hindLuckRankBtn();

					} else if (code == 3) {//红包被抢完了

						popWindowRedPocket.openRedPocketButOverDate("来晚了，红包已被抢完");

					} else if (code == 4) {

						popWindowRedPocket.openRedPocketButOverDate("您已经抢过此红包");

					}

					//指定红包消息队列里面红包消失
					hindRedPocketAnim(response.getPack_id());
				}
			}

			Logger.i("打开红包的响应");
		}
	};

	/**
	 * 获取红包手气排行榜列表,红包幸运获奖
	 */
	private UpdateUiReceiver<GetLuckyListResponse> getLuckyListResponse = new UpdateUiReceiver<GetLuckyListResponse>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			if (MyApplication.curActivity == getActivity()) {
				Logger.i("获取红包手气排行榜列表响应");

				GetLuckyListResponse luckyListResponse = IMManager.getLuckyListResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
				// With no rank window open the response is dropped. Code 0 fills the list, 1
				// closes the window with an expiry toast, and 2 shows the view for a packet nobody
				// got.
				if (popWindowRedLuckRank == null) {
					return;
				}
				if (luckyListResponse.getResult().getCode() == 0) {
	
					popWindowRedLuckRank.setLuckyList(luckyListResponse);
				} else if (luckyListResponse.getResult().getCode() == 1) {
					popWindowRedLuckRank.dismiss();
					ToastUtils.show(mContext, "不好意思！该红包已过期", Toast.LENGTH_LONG);
				} else if (luckyListResponse.getResult().getCode() == 2) {
					popWindowRedLuckRank.setNothingGetRed(luckyListResponse);
				}

			}
		}
	};

	/**
	 * 发红包通知
	 */
	private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(ulhSeq, buffer, appRet, appResultLen, appResultData);
			// Receiver types 2 and 3 are not shown in this room at all.
			if (sendRedPackNotify != null && sendRedPackNotify.getReceiver_type() != 2 && sendRedPackNotify.getReceiver_type() != 3) {

				// A flag of 1 means the packet is announced to every channel. receivers_info is
				// read as JSON with channelId and channelName, falling back to "0" and a blank
				// name on a parse error.
				if ("1".equals(String.valueOf(sendRedPackNotify.getIs_notify_all_channel()))) {

					String channelId;
					String channelName;
					try {
						JSONObject jsonObject = new JSONObject(sendRedPackNotify.getReceivers_info());
						channelId = jsonObject.getString("channelId");
						channelName = jsonObject.getString("channelName");
					} catch (JSONException e) {
						channelId = "0";
						e.printStackTrace();
						channelName = " ";
					}

					// The rain is started only when the announced channel is this one, matched
					// either by channel id or by the room number filled in by getCurChannelInfo.
					if (channelId.equals(currentChannelId + "") || channelId.equals(currentRoom.getNumber())) {

						//在包厢弹出红包
						addRedPocketList(sendRedPackNotify);

						final RoomChat roomChat = new RoomChat();
						roomChat.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
						roomChat.contentType = 0;
						roomChat.message = "我给大家发了红包，快去抢吧";
						roomChat.playLevel = sendRedPackNotify.getRed_pack().getSender().getAmusement_level();
						roomChat.ttNum = "" + sendRedPackNotify.getRed_pack().getSender().getUser_tt();
						roomChat.nobleLevel = sendRedPackNotify.getRed_pack().getSender().getNoble_level();
						roomChat.vipLevel = sendRedPackNotify.getRed_pack().getSender().getVip_level();
						long uid = sendRedPackNotify.getRed_pack().getSender().getUser_id();
						if (uid == TTLiveConstants.CONSTANTUSER.getUserID()) {
							roomChat.isSelf = true;
						} else {
							roomChat.isSelf = false;
						}
						roomChat.fromId = uid;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
					// The all-channel banner is shown whatever the channel. The other banner
					// windows are hidden first so only this one is visible.
					final RoomChat roomChatTop = new RoomChat();
					roomChatTop.contentType = -1;
					roomChatTop.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
					roomChatTop.giftAnimTopView = getView().findViewById(R.id.room_transparent1);
					roomChatTop.message = sendRedPackNotify.getRed_pack().getSender().getNick_name() + "(" + sendRedPackNotify.getRed_pack().getSender().getUser_tt() + ")" + "在频道" + channelName + "(" + channelId + ")发出了内含" + (int) sendRedPackNotify.getTotal_money() + "的红包，豪气十足！";

					roomChatTop.channel_id = Long.parseLong(channelId);

					PopGiftAnimManager.getInstance().hideAllPopWindow();
					NobleEnterManager.getInstance().hideAllPopWindow();
					NobleAnimManager.getInstance().hideAllPopWindow();
					ChannelGiftAnimManager.getInstance().startShowChannelAnim(roomChatTop);
				} else {

				//在包厢弹出红包
				addRedPocketList(sendRedPackNotify);

				// A packet for this room only starts the rain and adds a chat line from the
				// sender, posted on the UI thread.
				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = sendRedPackNotify.getRed_pack().getSender().getNick_name();
				roomChat.contentType = 0;
				roomChat.message = "我给大家发了红包，快去抢吧";
				roomChat.playLevel = sendRedPackNotify.getRed_pack().getSender().getAmusement_level();
				roomChat.ttNum = "" + sendRedPackNotify.getRed_pack().getSender().getUser_tt();
				roomChat.nobleLevel = sendRedPackNotify.getRed_pack().getSender().getNoble_level();
				roomChat.vipLevel = sendRedPackNotify.getRed_pack().getSender().getVip_level();
				long uid = sendRedPackNotify.getRed_pack().getSender().getUser_id();
				if (uid == TTLiveConstants.CONSTANTUSER.getUserID()) {
					roomChat.isSelf = true;
				} else {
					roomChat.isSelf = false;
				}
				roomChat.fromId = uid;
				//在主播列表插入聊天列表
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pcLiveLookChildFragment.addChatInfo(roomChat);

					}
				});
				}
			}

			Logger.i("发红包通知");
		}
	};


	/**
	 * 打开红包通知
	 */
	private UpdateUiReceiver<OpenRedPackNotify> openRedPackNotifyReceiver = new UpdateUiReceiver<OpenRedPackNotify>() {
		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			if (MyApplication.curActivity == getActivity()) {
				OpenRedPackNotify notify = IMManager.openRedPackNotify(ulhSeq, buffer, appRet, appResultLen, appResultData);
				// receivers_info is turned into a channel id by getCurrentChannelId, which strips
				// the first and last characters.
				long channelId = getCurrentChannelId(notify.getReceivers_info());
				if (currentChannelId == channelId) {
					// More than three best-fortune entries are ignored. Otherwise one chat line of
					// type 9 is added per entry, so a count of 2 adds two lines.
					if (notify.getCount() > 3) {
						return;
					}
					for (int i = 0; i < notify.getCount(); i++) {
						final RoomChat roomChat = new RoomChat();
						roomChat.contentType = 9;
						roomChat.message = getBestFortunesString(notify.getSender(), notify.getBest_fortunes().get(i));
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pcLiveLookChildFragment.addChatInfo(roomChat);
							}
						});
					}
				}
			}

			Logger.i("红包被抢完或过期后会发送通知");
		}
	};


	/**
	 * 获取房间发过的红包列表
	 */
	private UpdateUiReceiver<GetRedPackListResponse> getRedPackListResponse =
			new UpdateUiReceiver<GetRedPackListResponse>() {
				@Override
				public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
						int appResultLen, String appResultData) {
					GetRedPackListResponse response = IMManager.getRedPackListResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
					// The list is dropped when the more-function window has never been opened.
					if (popWindowMoreFunction != null) {
						popWindowMoreFunction.getPackListResponse(response);
					}
				}
			};


	/**
	 * 点击加油 响应
	 */
	private UpdateUiReceiver<ClickHeartNotify> ClickHeartNotifyReceiver = new UpdateUiReceiver<ClickHeartNotify>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {

			ClickHeartNotify clickHeartNotify = IMManager.OnGetClickHeartNotify(ulhSeq, buffer, appRet, appResultLen, appResultData);
			// On success the child adds a floating heart. A chat line of type 10 is posted on the
			// UI thread only while the fragment is attached to an activity.
			if (appRet == 0) {
				pcLiveLookChildFragment.onlyAddHeart(clickHeartNotify.getHeart_type());
				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = clickHeartNotify.getCalias();
				roomChat.contentType = 10;
				roomChat.heart_type = clickHeartNotify.getHeart_type();
				roomChat.playLevel = clickHeartNotify.getUser_level();
				roomChat.fromId = clickHeartNotify.getUid();
				roomChat.nobleLevel = clickHeartNotify.getUser_noble();
				roomChat.vipLevel = clickHeartNotify.getUser_vip_level();
				roomChat.channelManageLevel = clickHeartNotify.getChannel_manage_level();
				roomChat.gender = clickHeartNotify.getGender();
				roomChat.ttNum = ("" + clickHeartNotify.getTtid());

				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {

							pcLiveLookChildFragment.dealClickHeartNotify(roomChat);
						}
					});

				}

			}
		}
	};

	/**
	 * 退出频道
	 */
	private UpdateUiReceiver<ExitChannelResponse> exitChannelReceiver = new UpdateUiReceiver<ExitChannelResponse>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
		}
	};

	/** 关注 */
	private UpdateUiReceiver<SubscribeLiveCountNotify> subscribeLiveCountNotifyReceiver = new UpdateUiReceiver<SubscribeLiveCountNotify>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {

			SubscribeLiveCountNotify response = IMManager.OnNotifySubscribeLiveCount(ulhSeq, buffer, appRet, appResultLen, appResultData);
			// Only a follow (opt 1) of the anchor currently on the mic adds a chat line of type
			// 12.
			if (appRet == 0 && response != null && response.getOpt() == 1 && response.getAncher_uid() == currentAnchorId) {

				//公屏消息
				String strMessage = (response.getCalias() + " 关注了主播");
				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = response.getCalias();
				roomChat.message = strMessage;
				roomChat.ttNum = ("" + response.getTtid());
				roomChat.contentType = 12;

				//在主播列表插入聊天列表
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						pcLiveLookChildFragment.addChatInfo(roomChat);
					}
				});
			}
			Logger.i("通知房间直播通知我用户数");
		}
	};


	/**
	 * 用户进入房间通知
	 */
	private UpdateUiReceiver<UserOnlineNotify> userOnlineNotifyReceiver = new UpdateUiReceiver<UserOnlineNotify>() {

		@Override
		public void onReceive(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet,
				int appResultLen, String appResultData) {
			UserOnlineNotify response = IMManager.OnNotifyUserOnline(ulhSeq, buffer, appRet,
					appResultLen, appResultData);

			if (appRet == 0) {

				UserInfo userInfo = new UserInfo();
				userInfo.setCalias(response.getCalias());
				userInfo.setHeader_pic_id(response.getHeader_pic_id().trim());
				userInfo.setUid(response.getUid());
				userInfo.setNoble_level(response.getNoble_level());
				userInfo.setTtid(response.getTtid());
				//添加到用户列表
				if (("" + userInfo.getTtid()).startsWith("44")) {
					// Ids whose decimal text starts with 44 go to the child's robot list and all
					// others to the user list.
					pcLiveLookChildFragment.addRobotUserList(userInfo);
				} else {
					pcLiveLookChildFragment.addUserList(1, userInfo);
				}
				//公屏消息
				if (!("" + userInfo.getTtid()).startsWith("44") && userInfo.getTtid() != 0) {
					// The welcome line of type 13 is skipped for those ids and for id 0.
					final RoomChat roomChat = new RoomChat();
					roomChat.contentType = 13;
					roomChat.userlevel = response.getGovernment_level();
					roomChat.playLevel = roomChat.userlevel;
					roomChat.vipLevel = response.getVip_level();
					roomChat.nobleLevel = response.getNoble_level();
					roomChat.channelManageLevel = response.getChannel_manage_level();
					roomChat.ttNum = ("" + response.getTtid());
					roomChat.gender = response.getGender();
					roomChat.message = (response.getCalias() + " 进来啦~");
					pcLiveLookChildFragment.addChatInfo(roomChat);
				}

				//贵族进场动画
				if (response.getNoble_level() < 1) {
					// Users below noble level 1 get no entrance banner.
					return;
				}
				final RoomChat roomChat = new RoomChat();
				roomChat.nickName = response.getCalias();
				roomChat.nobility = response.getNoble_level();
				roomChat.giftAnimTopView = mainView;
				if (MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					roomChat.nobleAnimTopViewLand = mainView;
				}

				// When isRefresh is false the entrance manager is reset and hidden instead of
				// playing the banner.
				if (isRefresh) {
					PopGiftAnimManager.getInstance().hideAllPopWindow();
					NobleEnterManager.getInstance().startShowNobleAnim(roomChat);

				} else {
					NobleEnterManager.getInstance().reset();
					NobleEnterManager.getInstance().hideAllPopWindow();

				}
			}
			Logger.i("通知房间有用户进入");
		}
	};



	public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {

		@Override
		public void onShowResponseCallBack(byte[] buffer, int ulhSeq, int msgType, int uiSerialVer, int appRet, int appResultLen, String appResultData) {
			// Only the notify-me response is handled. Afterwards the follow state is fetched again
			// on the UI thread, which updates isAttentionAnchor and the end-page button.
			if (msgType < MsgResponseType.values().length) {
				MsgResponseType msgResponseType = MsgResponseType.values()[msgType];
				Logger.i("ShowCallBack" + msgType);
				switch (msgResponseType) {
					case SetLiveNotifyMeResponseType://开播通知
						Logger.i(msgType + ":start");
						IMManager.OnSetLiveNotifyMeResponse(ulhSeq, buffer, appRet, appResultLen, appResultData);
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


	Handler hindHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the TAG_POP_HIND message is handled. The window is nulled after dismiss, so a repeated message
			// does nothing.
			if (msg.what == TAG_POP_HIND) {
				if (popWindowPCLiveRight != null) {
					popWindowPCLiveRight.dismiss();
					popWindowPCLiveRight = null;

				}
			}

		}

	};

	private RoomChat rc = null;


	/**
	 * Danmaku items queued for the landscape overlay, shown in order by danmuRunnable;
	 * roomChatIndex is the position it shows next.
	 */
	private List<RoomChat> roomlist = new ArrayList<RoomChat>();

	/**
	 * Overlay animations currently running, kept so that onConfigurationChanged can cancel them on
	 * the way back to portrait.
	 */
	private List<Animation> animotionlist = new ArrayList<Animation>();

	private int roomChatIndex = 0;


	/**
	 * Public switch checked before every noble or gift banner. When it is false the managers are
	 * reset and hidden instead of animating.
	 */
	public boolean isRefresh=true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout. Views are looked up later in fillViews, once the activity
        // exists.
        currentView = inflater.inflate(R.layout.pc_live_look_fragment, container, false);
        return currentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /* 获取直播模式 */
        encodeParam = (Integer) SPUtils.get(mContext,TTLiveConstants.SHOW_ENCODE_STATE,2);
        // A stored 0 counts as unset and becomes the default 2.
        if(encodeParam == 0){
            encodeParam = 2;
        }
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mAudioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        mCurrentVoice = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // A silent music stream at entry marks the room muted, which also seeds the mute check box
        // of the more menu.
        if (mCurrentVoice == 0) {
            TTLiveConstants.isMute = true;
        } else {
            TTLiveConstants.isMute = false;
        }
        mContext = getActivity();
        share = new ShareUtils(getActivity());
        // The order matters. fillViews needs the inflated view and sets the room and user ids;
        // initFragment creates the child page whose receivers fillData registers; fillData then
        // connects the media room.
        fillViews();
        initFragment();
        fillData(); // 填充数据
        // 加载礼物信息列表
        loadGiftConfList();
    }


    @Override
    public void refreshData() {
        // Switches this fragment to the room now in TTLiveConstants.ROOM. Link state is cleared
        // before fillData, so the first mic-state response for the new room starts from nothing.
        getRoomInfo();
        pcLiveLookChildFragment.resetData();
        pcLiveLookChildFragment.switchChannel();
        curChannelIDTV.setText(String.valueOf(currentChannelId));
        pcLiveLookChildFragment.resetHeartType();
        giftAnimActor3.clearAnimList();
        currentLinkMicId = 0;
        isLinckMic = false;
        fillData();
        // 加载礼物信息列表
        loadGiftConfList();
    }


    private void fillViews() {
        aImpl = new BaseActivityImpl(getActivity());

        // A 16:9 box at full width: 1080 px wide gives 1080*9/16 = 607 px high after integer
        // division. It is computed again below from display metrics.
        width = ScreenUtils.getScreenWidth(mContext);
        height = width * 9 / 16 ;
        mainView = getView().findViewById(R.id.liveRoomMain);
        mainView.setOnClickListener(this);
        mViewPager = (ViewPager) getView().findViewById(R.id.mPcRoomViewPager);
        quitImageBtn = (LinearLayout) getView().findViewById(R.id.phone_live_close_image);
        quitImageBtn.setOnClickListener(this);
        //预加载页面
        preparePhoneLiveLayout = (RelativeLayout) getView().findViewById(
                R.id.preparePhoneLivePage);
        // The background is a large image. An OutOfMemoryError is caught and the page goes on
        // without it.
        try {
            preparePhoneLiveLayout.setBackgroundResource(R.drawable.phonelive_load_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        videoContainer = (LinearLayout) getView().findViewById(R.id.videoLayout);
        videoContainer.setOnClickListener(this);
        // 横竖屏适应(计算宽高)
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        width = dm.widthPixels;
        height = width * 9 / 16;

        // The video box is placed below the top bar.
        parentParams = new RelativeLayout.LayoutParams(width, height);
        parentParams.addRule(RelativeLayout.BELOW, R.id.videoTopLayout);
        videoContainer.setLayoutParams(parentParams);

        currentAnchorImage = (ImageView) getView()
                .findViewById(R.id.currentAnchorImage);
        currentAnchorImage.setOnClickListener(this);
        // 弹幕layout
        danMu_layout =(RelativeLayout) getView().findViewById(R.id.danmu_layout);

        tagUserLayout = (LinearLayout) getView().findViewById(R.id.actorIdLayout);
        tagUserName = (TextView)getView().findViewById(R.id.taguser_nick);
        tagUserID = (TextView)getView().findViewById(R.id.taguser_id);
        redPocketRainLayout = (RelativeLayout) getView().findViewById(R.id.redpocket_rain_layout);

        closeBtn = (LinearLayout) getView().findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        endLayout = (LinearLayout) getView().findViewById(R.id.phonelive_end_layout);
        tv_person_count = (TextView) getView().findViewById(R.id.tv_person_count);
        showLandScapeGiftLayout = (LinearLayout) getView().findViewById(R.id.showGiftLayout);
        // 弹幕相关初始化数据
        danMaKuLayout = (RelativeLayout) getView()
                .findViewById(R.id.danmaku_layout);
        mDanmakuView = (DanmakuSurfaceView) getView().findViewById(
                R.id.full_screen_danmu_layout);
        // 是否开启了弹幕功能
        if (TTLiveConstants.isOpenDanMu){
            isDanmaku = true;
        }else {
            isDanmaku = false;
        }
        //蒙版页面(默认隐藏)
        RelativeLayout l = (RelativeLayout) endLayout.findViewById(R.id.liveshow_stop_layout);
        l.setOnTouchListener(onTouchListener);
        try {
            l.setBackgroundResource(R.drawable.phonelive_load_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        endHeadPhotoIV = (ImageView) endLayout.findViewById(R.id.endHeadPicView);
        endHeadPhotoIV.setOnClickListener(this);
        // 主播昵称
        endAnchorNameTV = (TextView) endLayout.findViewById(R.id.endAnchorNameTV);
        // 关注
        endIsNoticeTV = (TextView) endLayout.findViewById(R.id.endAnchorAttentTV);
        endIsNoticeTV.setOnClickListener(this);
        endLayout.setVisibility(View.GONE);

        backMainPage = (Button) getView().findViewById(R.id.backMainPage);
        backMainPage.setOnClickListener(this);

        // The loading animation starts at once; stopLoadLiveAnim hides its layer when the mic
        // state arrives.
        liveLoadAnim0 = (ImageView) getView().findViewById(R.id.phonelive_anim0);
        ((AnimationDrawable) liveLoadAnim0.getDrawable()).start();
        liveLoadAnim1 = (ImageView) getView().findViewById(R.id.phonelive_anim1);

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
        // getRoomInfo runs here so that currentChannelId and currentUserId are set before fillData
        // uses them.
        initGiftAnimActor1();
        getRoomInfo();
    }


    /** 填充子fragment */
    private void initFragment() {
        blankFragment = new com.lantavan.ttlive_client.ui.phoneshow.BlankFragment();
        pcLiveLookChildFragment = new PcLiveLookChildFragment();
        // The child calls back into this fragment through FragmentInterFace, for example for menu
        // actions and anchor info.
        pcLiveLookChildFragment.setFragmentInterface(this);
        //添加触屏事件，优先处理子fragment内控件的触屏事件
        if(onTouchListener!=null){
            blankFragment.setOnTouchListener(onTouchListener);
            pcLiveLookChildFragment.setOnTouchListener(onTouchListener);
        }
        fragments.clear();
        fragments.add(blankFragment);
        fragments.add(pcLiveLookChildFragment);
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getActivity()
                .getSupportFragmentManager(), fragments);// 获得适配器
        // An offscreen limit equal to the page count keeps both pages loaded while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.removeAllViews();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(pageListener); // 注册监听事件
        // Page 1, the chat overlay, is shown first; swiping to page 0 leaves only the video
        // visible.
        mViewPager.setCurrentItem(1);
    }



    /**
     * 切换Tab
     *
     * @param position
     */
    private void selectTab(int position) {
        mViewPager.setCurrentItem(position);
    }


    private void stopLoadLiveAnim() {
        // Also clears the global loading flag.
        preparePhoneLiveLayout.setVisibility(View.GONE);
        TTLiveConstants.isStartPhoneLiveLoad = false;
    }



    /** 获取房间信息 */
    private void getRoomInfo() {
        // The danmaku helper is created once and reused across room switches.
        if (liveRoomDanMaKu == null) {
            liveRoomDanMaKu = new LiveRoomDanMaKu(mDanmakuView,
                    getActivity());
        }
        currentRoom = TTLiveConstants.ROOM;
        if(currentRoom == null){
            Logger.i("----------currentRoom is NULL---------->");
        }else {
            Logger.i("----------currentRoom.getChannelid()----->:"+currentRoom.getChannelid());
            try {
                // A channel id that does not parse as a long becomes 0, and ShareAction then does
                // nothing for that room.
                currentChannelId = Long.parseLong(currentRoom.getChannelid()) ;
            } catch (Exception e) {
                e.printStackTrace();
                currentChannelId=0;
            }
        }
        currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
        Logger.i("----------getRoomInfo()->currentChannelId:"+currentChannelId);
        curChannelIDTV = (TextView) getView().findViewById(R.id.channelIDTV);
        curChannelIDTV.setText(String.valueOf(currentChannelId));

        // Number and title arrive later, asynchronously, through getCurChannelInfo.
        getCurChannelInfo(); //获取当前房间信息
    }


    public void fillData() {

        try {
            // The chat callback added here is removed again by unRegistReceiver.
            IMServiceProxy.getService().addResponseCallBack(chatCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Receivers are registered before connectVideoRoom because its success path sends the
        // mic-state request, whose response must be caught.
        registReceiver();

        // The global channel id and room are set before connectVideoRoom runs. A service room
        // holding this channel id is made only when no room plays in the background.
        TTLiveConstants.CHANNEL_ID = currentChannelId;
        if(TTLiveConstants.serviceRoom == null){
            TTLiveConstants.serviceRoom = new Room();
            TTLiveConstants.serviceRoom.setChannelid(String.valueOf(currentChannelId));
        }
        TTLiveConstants.room = currentRoom;
        //连接房间
        connectVideoRoom();


    }



    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onResume() {
        super.onResume();
        Logger.i("onResume");
        // A missing network only shows a toast; the rest of resume still runs.
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showLong(mContext,
                    "当前网络不可用");
        }
        //设置红包雨的位置
        getRedPacketsLocation();
        // 点亮屏幕
        mPowerManager = (PowerManager) getActivity().getSystemService(
                Context.POWER_SERVICE);
        // A full wake lock is acquired on every resume to keep the screen on while watching;
        // onPause releases it.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        mWakeLock.acquire();
        videoContainer.setVisibility(View.VISIBLE);
        currentAnchorImage.setVisibility(View.INVISIBLE);
        isVideo = true;
        //如果有后台播放，继续播放
        if (TTLiveConstants.isLive){
            // When something plays in the background, the room is read again. The same channel
            // resumes video, collection and follow state. A different channel resets the gift
            // picker to page 0, index 0, count 1 and drops any queued danmaku.
            getRoomInfo();
            currentRoom.setAnchorpic(TTLiveConstants.serviceRoom.getAnchorpic());
            Logger.i("-------------有后台播放 -------------");
            if(TTLiveConstants.serviceRoom != null && TTLiveConstants.serviceRoom.getChannelid().equals(currentRoom.getChannelid())){
                Logger.i("-----------同一个房间 -------------");
                getCollectionChannel();
                getAnchorFansInfo(currentRoom.getAnchorid());
                openVideo();
                if(mDanmakuView != null){
                    if(mDanmakuView.isPrepared() && isPlayed){
                        mDanmakuView.resume();
                        isPlayed = false;
                    }
                }
            }else {
                // 清除礼物索引
                TTLiveConstants.GIFT_SELECT_PAGE = 0;
                TTLiveConstants.GIFT_SELECT_INDEX = 0;
                TTLiveConstants.GIFT_SELECT_COUNT = 1;
                if(mDanmakuView != null){
                    mDanmakuView.removeAllDanmakus();
                }
            }
        }
        /** 重置礼物动画状态 */
        PopGiftAnimManager.getInstance().reset();
        NobleAnimManager.getInstance().reset();
        NobleEnterManager.getInstance().reset();
        ChannelGiftAnimManager.getInstance().reset();
    }



    protected void getGifList(String data) {
        // A null parse result keeps the earlier lists. A parsed result replaces all three even
        // when its fields are null, and the lookups treat a null list as empty.
        Gson gson = new Gson();
        ReturnShowJson result = gson.fromJson(data, ReturnShowJson.class);
        if (result != null) {
            giftconfList = result.getGlobalgiftconf();  //礼物列表
            giftEffectList = result.getGlobalgifteffect(); //礼物特效
            giftGroupList = result.getGlobalgiftgroup();  //礼物组
        }
    }



    @Override
    public GiftConf getGiftInfo(int giftId) {

        super.getGiftInfo(giftId);

        GiftConf giftConf = null;
        // Returns the first entry with the given id, or null for a null, empty or non-matching
        // catalogue.
        if (giftconfList == null || giftconfList.size() == 0) {
            return giftConf;
        }
        for (int i = 0; i < giftconfList.size(); i++) {
            if (giftconfList.get(i).getId() == giftId) {
                giftConf = giftconfList.get(i);
                break;
            }
        }
        return giftConf;
    }



    /**
     * 接收处理消息
     */
    public UpdateUiReceiver<GroupPushCT> getGroupPushCTNotify = new UpdateUiReceiver<GroupPushCT>() {
        @Override
        public void onReceive(byte[] data, int imRequestCode, int imSeq,
                                 int imResult, int mainCode, int subCode, String message) {
            Logger.i( "群消息推送通知");
            try {
                GroupPushCT notify = IMManager.getGroupPushNotify(imRequestCode,
                        data);
                if (notify == null) {
                    return;
                }
                // notify_type 0 is dropped. Type 1 is always processed, 2 only when its channel is
                // this one, and 100, 101 and 102 always; any other type is dropped.
                boolean processPush = false;
                if("0".equals(notify.getNotify_type())){
                    return;
                }
                if ("1".equals(notify.getNotify_type())) {
                    processPush = true;
                } else if ("2".equals(notify.getNotify_type())
                        && ("" + currentChannelId).equals(notify
                        .getChannel_id())) {// 当前频道的推送通知
                    processPush = true;
                } else if(("100".equals(notify.getNotify_type()))||
                        ("101".equals(notify.getNotify_type()))||
                        ("102".equals(notify.getNotify_type())) ){
                    processPush = true;
                }
                if (!processPush) {
                    return;
                }
                // 公共礼物动画对象
                RoomChat curRoomChat = new RoomChat();

                boolean isNobleAnim, isChannelAnim;
                isNobleAnim = isChannelAnim = false;
                // OpenNobility and KeepNobility become noble banners of content types 7 and 8.
                // GetGift becomes a channel gift banner of type 6 with the catalogue image. Ids
                // and counts are parsed from strings, and a parse failure ends in the catch below.
                if(notify.getCmd().equals("OpenNobility")){ //开通富豪.礼物信息
                    curRoomChat.contentType = 7; //公共礼物对象数据
                    curRoomChat.fromId = Long.valueOf(notify.getUserid());
                    curRoomChat.nickName = notify.getNick_name();
                    curRoomChat.nobility = Integer.parseInt(notify.getNobility());
                    isNobleAnim = true;
                    curRoomChat.giftAnimTopView = getView().findViewById(R.id.room_transparent1);
                    curRoomChat.nobleAnimTopViewLand = getView().findViewById(R.id.room_transparent1);
                    curRoomChat.channel_id = Long.valueOf(notify.getChannel_id());
                }else if(notify.getCmd().equals("KeepNobility")){ //续费富豪
                    curRoomChat.contentType = 8; //公共礼物对象数据
                    curRoomChat.fromId = Long.valueOf(notify.getUserid());
                    curRoomChat.nickName = notify.getNick_name();
                    curRoomChat.nobility = Integer.parseInt(notify.getNobility());
                    isNobleAnim = true;
                    curRoomChat.giftAnimTopView = getView().findViewById(R.id.room_transparent1);
                    curRoomChat.nobleAnimTopViewLand = getView().findViewById(R.id.room_transparent1);
                    curRoomChat.channel_id = Long.valueOf(notify.getChannel_id());
                }else if(notify.getCmd().equals("GetGift")) { //礼物
                    curRoomChat.contentType = 6; //公共礼物对象数据
                    curRoomChat.fromId = Long.valueOf(notify.getUserid());
                    curRoomChat.nickName = notify.getNick_name();
                    curRoomChat.giftID = Integer.parseInt(notify.getGift_id());
                    curRoomChat.giftCount = Integer.parseInt(notify.getCount());
                    curRoomChat.curShowContinueNum = Integer.parseInt(notify.getGroup());
                    curRoomChat.channel_id = Long.parseLong(notify.getChannel_id());
                    isChannelAnim = true;
                    curRoomChat.giftAnimTopView = getView().findViewById(R.id.room_transparent1);
                    GiftConf giftConf = getGifConf(curRoomChat.giftID);
                    if (giftConf != null) {
                        curRoomChat.giftImageURL = giftConf.getPic();
                    }
                }else if ("activity".equals(notify.getCmd())){
                    // An activity update refreshes the child only when it names the current
                    // anchor, and it never animates.
                    if (currentAnchorId!=0 && String.valueOf(currentAnchorId)
                            .equals(notify.getDpCampaignBackInfo().getUserId())) {
                        pcLiveLookChildFragment.refreshDPdatas(notify.getDpCampaignBackInfo());
                    }
                    return;
                } else if ("activityStatus".equals(notify.getCmd())){
                    // A status change is passed to dealDpStartOrEndInfo and then reaches the
                    // show_type check with both animation flags false, so no banner follows.
                    dealDpStartOrEndInfo(notify.getDpStartOrEndInfo());
                }

                String show_type = notify.getShow_type();

                if (!isShowGiftAnim) {
                    return;
                }
                // Banners need show_type 2 or 3 and gift animations switched on; isRefresh then
                // chooses between playing them and clearing the manager.
                if ("2".equals(show_type)||"3".equals(show_type)){
                    if (isNobleAnim) { //是否是富豪礼物动画
                        if(isRefresh){
                            PopGiftAnimManager.getInstance().hideAllPopWindow();
                            NobleEnterManager.getInstance().hideAllPopWindow();
                            ChannelGiftAnimManager.getInstance().hideAllPopWindow();
                            NobleAnimManager.getInstance().startShowNobleAnim(curRoomChat);
                        }else{
                            NobleAnimManager.getInstance().reset();
                            NobleAnimManager.getInstance().hideAllPopWindow();
                        }
                    }else if (isChannelAnim) { //是否是普通礼物动画
                        if (isRefresh) {
                            PopGiftAnimManager.getInstance().hideAllPopWindow();
                            NobleEnterManager.getInstance().hideAllPopWindow();
                            NobleAnimManager.getInstance().hideAllPopWindow();
                            ChannelGiftAnimManager.getInstance().startShowChannelAnim(curRoomChat);
                        } else {
                            ChannelGiftAnimManager.getInstance().reset();
                            ChannelGiftAnimManager.getInstance().hideAllPopWindow();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private void loadGiftConfList() {
        try {
            // giftCallBack is installed as the show response callback before the request goes out,
            // so the gift response is caught. SetLiveNotifyMe later installs its own callback
            // through the same setter.
            IMServiceProxy.getService().setShowResponseCallBack(giftCallBack);
            GetGiftRequest request = new GetGiftRequest();
            request.setUserId(33L);
            IMManager.GetGiftRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getRedPacketsLocation() {
        IMManager.getRedPackRulesConfigRequest(TTLiveConstants.CONSTANTUSER.getUserID());
    }


    private void GetChannelBlackList() {
        // 获取禁言列表请求
        GetChannelBlackListRequest request = new GetChannelBlackListRequest();
        request.setUserId(currentUserId);
        request.setChannelId(currentChannelId);
        request.setIndex(2L);
        request.setCount(2L);
        IMManager.GetChannelBlackListRequest(request);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Releases the lock taken in onResume; onResume creates a new one every time.
        mWakeLock.release();
        // isPlayed tells onResume that the danmaku view was paused here and should be resumed.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
            isPlayed = true;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The danmaku view is hidden and emptied before its reference is dropped. The statistics
        // receiver, which unRegistReceiver leaves alone, is removed here.
        danMaKuLayout.setVisibility(View.GONE);
        mDanmakuView.setVisibility(View.GONE);
        mDanmakuView.hide();

        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.removeAllDanmakus();
            mDanmakuView = null;
        }
        try {
            aImpl.unRegistReceiver(getPhoneLiveStaticsResponseReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void enterChannel() {
        // Sent from the mic-state handler once an anchor is present; the response arrives in
        // enterChannelReceiver.
        Logger.i("进入秀场请求时间戳---------------" + System.currentTimeMillis());
        // 进入频道请求
        EnterChannelRequest request = new EnterChannelRequest();
        request.setUserId(currentUserId);
        Logger.i("currentUserId:"+currentUserId);
        request.setChannelId(currentChannelId);
        Logger.i("currentChannelId:"+currentChannelId);
        request.setTerminalType(PlatformType.PLATFORM_ANDROID);
        IMManager.EnterChannelRequest(request);
    }


    /**
     * 处理自己进入直播间动画
     */
    private void dealMyselfEnterAnim() {
        // Skipped on the end page and when no successful enter-channel response has raised the
        // flag. The flag is cleared before the checks below, so a failed check still uses it up.
        if (endLayout.getVisibility() == View.VISIBLE) {// 播放结束页不显示贵族动画
            return;
        }
        if (!isShowSelfEnterAnim) {
            return;
        }
        isShowSelfEnterAnim = false;
        // Logged-out users (empty token) and a noble level that is not a number or is below 1 get
        // no banner.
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
            RoomChat nobleNickName = new RoomChat();
            nobleNickName.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
            nobleNickName.nobility = nobleLevel;
            nobleNickName.giftAnimTopView = mainView;
            if (MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                nobleNickName.nobleAnimTopViewLand = mainView;
            }
            if (isRefresh) {
                PopGiftAnimManager.getInstance().hideAllPopWindow();
                NobleAnimManager.getInstance().hideAllPopWindow();
                ChannelGiftAnimManager.getInstance().hideAllPopWindow();
                NobleEnterManager.getInstance().startShowNobleAnim(nobleNickName);
            } else {
                NobleEnterManager.getInstance().reset();
                NobleEnterManager.getInstance().hideAllPopWindow();
            }
        }
    }


    /**
     * 获取直播间公告
     */
    private void getPhoneLiveNotice() {
        // The notice becomes a chat line of content type 8, posted on the UI thread only while the
        // fragment is attached. Request errors are ignored.
        SceneInterfaceImply.getPhoneLiveNotice(new SceneInterfaceImply.getPhoneLiveNoticeCallback() {

            @Override
            public void requestNoticeMsg(final String responseNotice) {
                final RoomChat room = new RoomChat();
                room.message = responseNotice;
                room.contentType = 8;
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pcLiveLookChildFragment.addChatInfo(room);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void requestError(VolleyError error) {
            }
        });
    }


    private void getUserInfo() {
        /** 请求获取用户信息接口 */
        GetShowUserInfoRequest userRequest = new GetShowUserInfoRequest();
        userRequest.setUser_id(currentUserId);
        userRequest.setChannel_id(currentChannelId);
        IMManager.GetShowUserInfoRequest(userRequest);
    }


    private void getControlGlobal() {
        /** 请求服务器开关状态接口 */
        GetControlGlobalRequest cgRequest = new GetControlGlobalRequest();
        cgRequest.setUserId(currentUserId);
        IMManager.GetControlGlobalRequest(cgRequest);
    }


    private void getChannelLimitUserList() {
        // Chat input is allowed until the response says otherwise.
        PopWindowChat.isInputLimit = false;
        GetChannelLimitUserListRequest request = new GetChannelLimitUserListRequest();
        request.setChannel_id(currentChannelId);
        request.setUid(currentUserId);
        IMManager.GetChannelLimitUserListRequest(request);
    }


    private void sendGetVipUsersListRequest() {
        GetVipUsersRequest request = new GetVipUsersRequest();
        request.setChannel_id(currentChannelId);
        request.setUid(currentUserId);
        IMManager.GetChannelLimitUserListRequest(request);
    }


    @Override
    public void connectVideoRoom() {
        // MobileMediaLib.enterRoom runs as a UIThreadPool task. A return of 0 means success and
        // triggers the mic-state request.
        super.connectVideoRoom();
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {
            @Override
            public void run() {
                Logger.i("Common.TT_enterRoom: start!");
                // A zero user id does nothing. A media server that is not connected triggers
                // dealVideoServerReConnect on the current activity's UI thread.
                if (currentUserId != 0 && TTLiveConstants.isTTServerConnectSuccess) {
                    if (MobileMediaLib.enterRoom((int) currentChannelId) == 0) {
                        Logger.i("进入秀场成功，获取麦序状态请求时间戳---------------" + System.currentTimeMillis());
                        GetMicStateInfo(); // 请求麦序
                    } else {
                        Logger.i("T_enterRoom 失败！");
                        ToastUtils.showLong(mContext, "连接视频房间失败");
                    }
                } else if (currentUserId != 0 && !TTLiveConstants.isTTServerConnectSuccess) {
                    // 视频连接失败
                    if (MyApplication.curActivity != null) {
                        MyApplication.curActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dealVideoServerReConnect();
                            }
                        });
                    }
                }
            }

            @Override
            public void exception() {

            }
        });
    }


    /**
     * 请求麦序信息
     */
    private void GetMicStateInfo() {
        // Called after media-room entry and before each reconnect rebuild. Its response in
        // getMicStateInfoReceiver decides everything about playback.
        GetMicStateInfoRequest request = new GetMicStateInfoRequest();
        request.setChannelId(currentChannelId);
        request.setUserId(currentUserId);
        IMManager.GetMicStateInfoRequest(request);
    }


    /**
     * 获取主播最后上传的视频，并跳转到回放页面
     */
    private void getAnchorLastVideo(final String anchorId) {

        // POSTs the anchor id. A result code of 200 builds a PhoneRoom for the playback page from
        // the result and from currentRoom and then leaves this room. Other codes and empty bodies
        // do nothing, and network errors only show a toast.
        StringRequest getLastOpusRequet = new StringRequest(Request.Method.POST,
                HttpRequest.getInstance().getLastOpus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.length() > 0) {
                        JSONObject body = new JSONObject(response);
                        int resultcode = body.getInt("resultcode");
                        if (resultcode == 200) {
                            JSONObject object = body.optJSONObject("result");
                            Bundle bundle = new Bundle();
                            PhoneRoom room = new PhoneRoom();
                            room.setLiveingType(object.getInt("liveingType") + "");
                            room.setLiveaddr(object.getString("url"));
                            room.setLive_id(object.getString("video_live_id"));
                            room.setChannelid(currentRoom.getChannelid());
                            room.setAnchorid(currentRoom.getAnchorid());
                            room.setUserName(currentRoom.getAnchorname());
                            room.setUserPhoto(currentRoom.getAnchorpic());
                            room.setCount("1");
                            // type "1" maps to 1 and any other value to 0.
                            if (object.getString("type").equals("1")) {
                                room.setType(1);

                            } else {
                                room.setType(0);

                            }
                            room.setOpusid(object.getString("opusid"));
                            bundle.putSerializable("production", room);
                            switchActivity(MyApplication.curActivity,
                                    PhoneLivePlayBackActivity.class, bundle);
                            // The room is left only after the playback page has been started.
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
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(getActivity(), "网络异常,请重新加载", Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("anchorid", currentRoom.getAnchorid());
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(getLastOpusRequet);
    }


    /**
     * 收起的弹出动画获取主播是否被关注
     */
    private void getAnchorFansInfo(final String anchorid_) {
        // isAttention "1" means followed and "0" not followed. Any other value leaves the flag and
        // the end-page button unchanged, and exceptions are only logged.
        UserInterFaceImpl.getTagUserFansInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "", anchorid_,
                3, new UserInterFaceImpl.getTagUserFansINfoCallback() {

                    @Override
                    public void getUserFansNumCallback(User user) {
                        try {
                            if (user.getIsAttention().equals("1")) {
                                isAttentionAnchor = true;
                                endIsNoticeTV
                                        .setBackgroundResource(R.drawable.image_show_has_notice);
                            } else if (user.getIsAttention().equals("0")) {
                                isAttentionAnchor = false;
                                endIsNoticeTV
                                        .setBackgroundResource(R.drawable.image_show_no_notice);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getUserFansListCallback(
                            ArrayList<MyFansInfo> list) {
                    }

                    @Override
                    public void getUserFansErrorCallback() {
                    }
                });
    }


    //收起的弹出动画获取主播信息   获取头像以及昵称
    private void getOtherUserInfo(String userId) {
        // Fills the end page with the anchor's name and round avatar; a failure only shows a
        // toast.
        UserInterFaceImpl.getUserInfo(userId, 1, TTLiveConstants.CONSTANTUSER.getToken(),
                new UserInterFaceImpl.getTagUserCallback() {

                    @Override
                    public void requestTagUserCallbackError(VolleyError error) {
                        ToastUtils.showShort(MyApplication.getInstance(), "获取用户信息失败，请重试~");
                    }

                    @Override
                    public void requestTagUserCallback(User tagUser) {
                        if (tagUser != null) {

                            endAnchorNameTV.setText(tagUser.getNickName());

                            GlideUtils.displayImageCircle(mContext, HttpRequest.getInstance().getPicURL(tagUser.getLogo()), endHeadPhotoIV);

                        }
                    }
                });
    }


    /**
     * 请求直播统计数据
     */
    private void requestLiveStatics() {
        GetLiveStatisticsInfoRequest request = new GetLiveStatisticsInfoRequest();
        request.setUserId(currentAnchorId);
        request.setChannelId(currentChannelId);
        IMManager.GetPhoneLiveStaticsRequest(request);
    }


    /**
     * 使用Drawable的setBackground方法要求minSdk >= 16
     */
    @SuppressLint("NewApi")
    private void resetBgBitmap(View view, int resId) {
        try {
            // A failed decode is only logged, and the old background stays.
            view.setBackground(getResources().getDrawable(resId));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }



    public void dealVideoServerReConnect() {
        // Does nothing when offline or after a reconnect has already succeeded. Otherwise the
        // player is destroyed on this thread and the media reinit runs as a pool task, whose
        // result is stored globally.
        if (!NetUtils.isConnected(MyApplication.getInstance())) {
            return;
        }
        if (NetworkReceiver.isReconnectSuccess) {
            return;
        }
        Log.e("BaseActivity", "dealVideoServerReConnect");
        DestroyPlay();
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                NetworkReceiver.isReconnectSuccess = reInitVideo();
                // The room is entered again only if the server reports connected after the reinit.
                if (TTLiveConstants.isTTServerConnectSuccess){
                    try {
                        connectVideoRoom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void exception() {

            }
        });
    }



    /**
     * 注册频道组
     */
    public void RegisterGroup() {
        // A user id of 0 means not logged in, and nothing is registered.
        if (TTLiveConstants.CONSTANTUSER.getUserID() == 0) {
            return;
        }
        currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
        // 注册频道组
        List<GroupId> groups = new ArrayList<GroupId>();
        GroupId group = new GroupId();
        group.setNumber(currentChannelId);
        group.setType(GroupType.COMPERE_GROUP_TYPE);
        groups.add(group);

        // The last argument is 12 per group plus 12, so one group gives 24.
        // UnRegisterInterestGroup uses the same rule.
        IMManager.sendRegisterInterestGroupIdRequest(currentUserId,
                groups.size(), groups, groups.size() * 12 + 12);
    }


    /**
     * 退出房间请求
     */
    @Override
    public void exitRoom() {
        // Sends ExitChannelRequest for the current channel with the user as both operator and
        // target and close type 0. In this class exitShowRoom always follows it and does the local
        // teardown.
        super.exitRoom();
        ExitChannelRequest exitChannelRequest = new ExitChannelRequest();
        exitChannelRequest.setOperatorUid(currentUserId);
        exitChannelRequest.setChannel_id(currentChannelId);
        exitChannelRequest.setByOperatorUid(currentUserId);
        exitChannelRequest.setCloseType(0);
        IMManager.ExitChannelRequest(exitChannelRequest);
    }


    /**
     * 退出上一个房间请求
     */
    public void exitLastRoom(long lastRoomId) {
        // Same request as exitRoom but for another channel id, and it leaves local state
        // untouched.
        ExitChannelRequest exitChannelRequest = new ExitChannelRequest();
        exitChannelRequest.setOperatorUid(currentUserId);
        exitChannelRequest.setChannel_id(lastRoomId);
        exitChannelRequest.setByOperatorUid(currentUserId);
        exitChannelRequest.setCloseType(0);
        IMManager.ExitChannelRequest(exitChannelRequest);
    }


    /**
     * 退出直播间，同时退出视频房间，关闭播放器等
     */
    @Override
    public void exitShowRoom() {
        super.exitShowRoom();
        // With background playback flagged, UNLIKE chooses between restarting through fillData and
        // the normal exit. Both paths leave the media room only when the reconnect flag is set,
        // and finish the activity only when no room switch is in progress.
        if (TTLiveConstants.isLive) {
            Logger.i("-------退出响应  发现有后台播放----------");
            UnRegisterInterestGroup();
            clearRedPocketAnim();
            DestroyPlay();
            if (NetworkReceiver.isReconnectSuccess){
                MobileMediaLib.leaveRoom();
            }
            if (UNLIKE) {
                Logger.i("处理上一个房间的问题 ");
                unRegistReceiver();
                TTLiveConstants.serviceRoom = null;
                UNLIKE = false;
                TTLiveConstants.isLive = false;
                fillData();
            } else {
                unRegistReceiver();
                TTLiveConstants.serviceRoom = null;
                TTLiveConstants.isLive = false;
                UnRegisterInterestGroup();
                if (!isSwitchRoom) {
                    // When the current activity is the room activity, the app is also brought to
                    // the front before finishing.
                    if (MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                        ((LiveRoomActivity) getActivity()).moveAppToFront();
                    }
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                }
            }
        } else {
            Logger.i("退出响应    没有后台播放");
            TTLiveConstants.serviceRoom = null;
            TTLiveConstants.isLive = false;
            UnRegisterInterestGroup();
            clearRedPocketAnim();
            unRegistReceiver();
            DestroyPlay();
            if (NetworkReceiver.isReconnectSuccess){
                MobileMediaLib.leaveRoom();
            }
            if (!isSwitchRoom) {
                Logger.i("MyApplication.activities===1" + MyApplication.activities.size());
                if (MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                    ((LiveRoomActivity) getActivity()).moveAppToFront();
                    Logger.i("MyApplication.activities===2" + MyApplication.activities.size());
                }
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }


    /**
     * 解除频道组注册
     */
    protected void UnRegisterInterestGroup() {
        List<GroupId> exitgroups = new ArrayList<GroupId>();
        GroupId exitgroup = new GroupId();
        // The group to drop is the background room's channel when live with UNLIKE set, otherwise
        // the current channel. If serviceRoom is null in the first case, the group number is left
        // unset.
        if (TTLiveConstants.isLive) {
            if (UNLIKE) {
                if (TTLiveConstants.serviceRoom != null) {
                    exitgroup.setNumber(Long.parseLong(TTLiveConstants.serviceRoom.getChannelid()));
                }
            } else {
                exitgroup.setNumber(currentChannelId);
            }
        } else {
            exitgroup.setNumber(currentChannelId);
        }
        exitgroup.setType(GroupType.COMPERE_GROUP_TYPE);
        exitgroups.add(exitgroup);

        IMManager.sendUnRegisterInterestGroupIdRequest(currentUserId,
                exitgroups.size(), exitgroups, exitgroups.size() * 12 + 12);
    }


    @Override
    public void DestroyPlay() {
        super.DestroyPlay();
        try {
            // Video views are detached before the players are destroyed.
            removeVideoViews();
            // Players are only destroyed when PAYCREATEERROR is false. The maps below are cleared
            // and the flag reset either way, so the next player setup starts empty.
            if (!PAYCREATEERROR && TTParameters.hostsMap.size() > 0) {
                for (Integer key : TTParameters.hostsMap.keySet()) {
                    MobileMediaLib.destoryPlayer(key);
                }
            }

            TTParameters.hostsMap.clear();
            TTParameters.surfaceViewsMap.clear();
            TTParameters.layoutsMap.clear();
            PAYCREATEERROR = false;
            // Clearing isPlaying and isLandScape makes openVideo and the landscape menu option do
            // nothing until a new player starts.
            isPlaying = false;
            isLandScape = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void CreatePlayer(long myuserid, long hostnid) {

        // The parameters are the anchor id and the link speaker id, 0 for none. The views are
        // built later through videoHandler, while the child page's link tab is updated at once.
        JudgeIsLinkMic(myuserid, hostnid);

        pcLiveLookChildFragment.showLinkmanTab(hostnid);
        pcLiveLookChildFragment.setCurrentLinkMicId(hostnid);
        Logger.i("获取麦序状态之后 创建播放器时间戳------------------" + System.currentTimeMillis());
    }


	protected void JudgeIsLinkMic(long anchorUid ,long hostuid) {
		Message msg = videoHandler.obtainMessage();
		ArrayList<HostState> hostList = new ArrayList<HostState>();
		msg.what = 0;
		// No anchor means no link mode. The anchor always comes first in the list, so createVideos
		// gives it view id 0.
		if (anchorUid == 0) {
			isLinckMic = false;
		}
		if (isLinckMic) {
			Logger.i("当前为连麦模式");
			HostState h1 = new HostState();
			h1.HostID = (int)anchorUid;
			/** 主播 */
			hostList.add(h1);
			HostState h2 = new HostState();
			h2.HostID = (int)hostuid;
			/** 连麦观众 */
			hostList.add(h2);
			msg.obj = hostList;
			videoHandler.sendMessage(msg);
		}else{
			if (anchorUid != 0) {
				Logger.i("当前有麦序第一位");
				//主播上麦 
				HostState h1 = new HostState();
				h1.HostID = (int)anchorUid;
				/** 主播 */
				hostList.add(h1);
				msg.obj = hostList;
				videoHandler.sendMessage(msg);
			}else{
				Logger.i("当前麦序第一位 即主播不在");
			}
		}
	}

	/**
	 * 判断是否是wifi
	 */
	private void isWifiDialog(){
		// Offline, nothing changes. On mobile data with the wifi-only setting on, a dialog asks
		// first: confirming turns the setting off and builds the videos, cancelling sets UNLIKE
		// and blocks them.
		isWifi = NetUtils.isWifi(mContext);
		
		isOpen = (Boolean) SPUtils.get(mContext, TTLiveConstants.WIFI_STATE, false);
		if(NetUtils.isConnected(mContext)){
			if(!isWifi && isOpen){
				initConfirmDailogEvent("您已开启只在wifi下观看，继续使用需要关闭该设置，可能会消耗手机流量，确认关闭？",mContext).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(pdialog!=null){
							pdialog.cancel();
						}
						isCreateVideo = false;
						 UNLIKE = true;
					}
				});
				pdialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pdialog.cancel();
						SPUtils.put(mContext, TTLiveConstants.WIFI_STATE, false);
						isCreateVideo = true;
						createVideos(TTParameters.surfaceViewsMap.keySet().iterator());
					}
				});
			}else{
				isCreateVideo = true;
			}
		}
	}

	
	
	/**
	 * 初始化视频区域（获取主播ID，创建主播视频）
	 * @param hostList 直播中获取的主播信息列表
	 */
	protected void initVideoArea(ArrayList<HostState> hostList) {
			// Empty lists are ignored. Each host gets a placeholder object in hostsMap, which
			// surfaceCreated later replaces with the real player id, plus a new VideoSurfaceView
			// with a double-tap listener.
			Logger.i("初始化视频区域-------------------"+System.currentTimeMillis());
				if (hostList.size()>0) {
					Logger.i("HostList----size:"+hostList.size());
					Logger.i("HostList--0--size:"+hostList.get(0).HostID);
					if (hostList.size()>1) {
						Logger.i("HostList--1--size:"+hostList.get(1).HostID);
					}
					//清空集合
					TTParameters.hostsMap.clear();
					TTParameters.surfaceViewsMap.clear();
					for(HostState hState : hostList){
						TTParameters.hostsMap.put(hState.HostID, new Object());
						//创建播放视频控件
						TTParameters.surfaceViewsMap.put(hState.HostID, new VideoSurfaceView(MyApplication.getContext()));
						Logger.i("TTParameters.hostsMap----size:"+TTParameters.hostsMap.size());
						Logger.i("TTParameters.hState.HostID:"+hState.HostID);
						Logger.i("TTParameters.surfaceViewsMap----size:"+TTParameters.surfaceViewsMap.size());
						
						//双击播放视图时切换横竖屏
						TTParameters.surfaceViewsMap.get(hState.HostID).setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								Logger.i("onTouch  start");
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN :
											Logger.i("onTouch  ACTION_DOWN");
											// mLastTime keeps the previous down time. For example,
											// downs at 1000 ms and 1250 ms differ by 250, which is
											// below 300, so the second down closes the side menu
											// and toggles the orientation.
											mLastTime = mCurrentTime;
											mCurrentTime = System.currentTimeMillis();
											//第二次点击的时刻与第一次点击的时刻进行比较
											if (mCurrentTime - mLastTime < 300) {
												Logger.i("双击事件");
												Message msg = Message.obtain();
												msg.what = TAG_POP_HIND;
												hindHandler.sendMessage(msg);
												ChangeScreenAction();
											} else {
												Logger.i("单击事件");
												Logger.i("onClick-hState.HostID:"+hState.HostID);
											}
											break;
								case MotionEvent.ACTION_UP:
											Logger.i("onTouch  ACTION_UP");
											break;
								default:
											break;
								}
								// Returning false leaves the event unconsumed, so it can still
								// reach other handlers.
								return false;
							}
							
						});
					}
					
					if(TTParameters.surfaceViewsMap.size()>0){
						Iterator<Integer> iterator = TTParameters.surfaceViewsMap.keySet().iterator();
						
							// If createVideos throws while a player is running, playback is
							// stopped and TAG_POP_HIND is sent.
							if(isCreateVideo){
								try{
									createVideos(iterator);
								}catch(Exception e){
									e.printStackTrace();
									if(isPlaying){
										DestroyPlay();
										closeCurrentVideoRoom();
									}
									
								}
							}
					}
		        
				}
	}

	
	private void ChangeScreenAction() {
		// Toggles between forced portrait and forced landscape, and full() moves the chat lists to
		// match.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		full(false);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			full(true);
		}
	}


	private void full(boolean enable) {
		/*
		 * 横竖屏时聊天列表的切换的逻辑 竖屏进横屏时：竖屏聊天内容移动到横屏模式下聊天列表，清空竖屏列表内容
		 * 横屏进竖屏时：横屏聊天内容移动到竖屏模式下聊天列表，清空横屏列表内容
		 */
		if (enable) {
			// 全屏
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			// Landscape hides the status bar and lets the window extend past the screen decor. The
			// child's two chat lists move into actors 3 and 4, and the child's copies are cleared.
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(lp);
			getActivity().getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			//给横屏聊天列表赋值
			giftAnimActor3.refreshChatList(pcLiveLookChildFragment.giftAnimActor1.getChatList());
			pcLiveLookChildFragment.giftAnimActor1.clearAnimList();
			
			giftAnimActor4.refreshChatList(pcLiveLookChildFragment.giftAnimActor2.getChatList());
			pcLiveLookChildFragment.giftAnimActor2.clearAnimList();
			
		} else {
			// 取消全屏
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			// Back in portrait the flags are cleared and the chat moves the other way, emptying
			// actors 3 and 4.
			lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setAttributes(lp);
			getActivity().getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			//给竖屏聊天列表赋值
			pcLiveLookChildFragment.giftAnimActor1.refreshChatList(giftAnimActor3.getChatList());
			giftAnimActor3.clearAnimList();
			
			pcLiveLookChildFragment.giftAnimActor2.refreshChatList(giftAnimActor4.getChatList());
			giftAnimActor4.clearAnimList();
		}
		
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		Logger.i(""+newConfig.toString());
		super.onConfigurationChanged(newConfig);
		// On every rotation the more menu and all banner windows are closed.
		if(popWindowLiveMoreMenu!=null){
			popWindowLiveMoreMenu.dismiss();
		}
		//隐藏所有的礼物动画
		PopGiftAnimManager.getInstance().hideAllPopWindow();
		NobleAnimManager.getInstance().hideAllPopWindow();
		NobleEnterManager.getInstance().hideAllPopWindow();
		ChannelGiftAnimManager.getInstance().hideAllPopWindow();
		// Portrait brings back the pager, hides the landscape overlays, cancels running danmaku
		// animations and empties their queue. It then resizes the video to a 16:9 box at full
		// width.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenstate = 0;
			tagUserLayout.setVisibility(View.GONE);
			showLandScapeGiftLayout.setVisibility(View.GONE);
			danMaKuLayout.setVisibility(View.GONE);
			mDanmakuView.setVisibility(View.GONE);
			mDanmakuView.hide();
			mViewPager.setVisibility(View.VISIBLE);
			mainView.setBackgroundResource(R.drawable.pc_live_bg);
			danMu_layout.setVisibility(View.GONE);

			if (animotionlist!=null && animotionlist.size()!=0) {
				for (int i = 0; i < animotionlist.size(); i++) {
					animotionlist.get(i).cancel();
				}
				animotionlist.clear();
			}
			
			if (roomlist!=null && roomlist.size()!=0) {
				roomlist.clear();
				isFirstAnim = true;
			}
			
			danMu_layout.removeAllViews();
			
			Logger.i("##############竖屏##############");
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			width = dm.widthPixels;
			height = width * 9 / 16;
			
			parentParams = new RelativeLayout.LayoutParams(width, height);
			parentParams.addRule(RelativeLayout.BELOW, R.id.videoTopLayout);
			Logger.i("视频的高度："+height+";视频的宽度"+width);
			// Player views are resized only while a player is running; otherwise only the
			// container changes.
			if(isPlaying){
				Logger.i("isPlaying");
				surfaceViewChanged(width, height);
			}
			
			videoContainer.setLayoutParams(parentParams);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenstate = 1;
			tagUserLayout.setVisibility(View.VISIBLE);
			showLandScapeGiftLayout.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
			mainView.setBackgroundResource(0);
			mainView.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Landscape keeps the full height and derives the width at 16:9, so 1080 px high gives
			// 1920 px wide, centred horizontally.
			height = dm.heightPixels;
			width = height*16/9;
			Logger.i("##############横屏#############"+"width:"+width+",height:"+height);

			parentParams = new RelativeLayout.LayoutParams(wm
					.getDefaultDisplay().getWidth(),
					wm.getDefaultDisplay().getHeight());
			Logger.i("##############横屏############"+"wm.getDefaultDisplay().getWidth():"
					+ wm.getDefaultDisplay().getWidth());
			if(isPlaying){
				Logger.i("isPlaying");
				surfaceViewChanged(width, height);
			}
			
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width,height);
			rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			videoContainer.setLayoutParams(rp);
			danMaKuLayout.setVisibility(View.VISIBLE);
			mDanmakuView.setVisibility(View.VISIBLE);
			if(TTLiveConstants.isOpenDanMu){
				mDanmakuView.show();
			}
		}
	}


	/**
	 * 改变视频的大小
	 * @param width
	 * @param height
	 */
	public void surfaceViewChanged( int width, int height) {
		
		// One view gets the whole size. With n views each gets width/n at full height, so 1920 px
		// with two views gives 960 each. The first view's wrapper is resized when layoutsMap has
		// entries.
		Iterator<Integer> key = TTParameters.surfaceViewsMap.keySet().iterator();
		int wid = TTParameters.surfaceViewsMap.size();
		Logger.i("@@@@@@@@@-------------TTParameters.surfaceViewsMap size---####width:"+wid);
		if (wid == 1) {
			Logger.i("surfaceViewChanged size=1---####width:"+width+"height:"+height);
				lp = new LinearLayout.LayoutParams(width, height);
				lp.gravity = Gravity.CENTER;
				lp.topMargin = 0;
			LinearLayout.LayoutParams newlp = new LinearLayout.LayoutParams(width, height);
			newlp.gravity = Gravity.CENTER;
			while (key.hasNext()) {
				int keyW = key.next();
				TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);
				TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
			}
		}else{
			int i = 0;
			
			while (key.hasNext()) {
				int keyW = key.next();
				lp = new LinearLayout.LayoutParams(width/wid, height);
				LinearLayout.LayoutParams newlp = new LinearLayout.LayoutParams(width/wid, height);
				Logger.i("######-------#####TTParameters.layoutsMap:key="+keyW);
				if (i==0) {
					Logger.i("######----######---TTParameters.layoutsMap:key="+keyW);
					lp.gravity = Gravity.CENTER;
					lp.topMargin = 0;
					newlp.gravity = Gravity.CENTER;
					newlp.leftMargin = 0;
					if (TTParameters.layoutsMap.size() !=0) {
 						Logger.i("######-------TTParameters.layoutsMap:key="+keyW);
						Logger.i("######-------TTParameters.layoutsMap.size():size="+TTParameters.layoutsMap.size());
						TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
					}else{
						videoContainer.setLayoutParams(lp);
					}
					TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);	
					// The view id is its position in the map, 0 for the first.
					TTParameters.surfaceViewsMap.get(keyW).setId( i );
					TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
					Logger.i("createVideos----多布局添加成功hostID="+""+keyW);
				}else{
					lp.gravity = Gravity.CENTER;
					lp.topMargin = 0;
					newlp.gravity = Gravity.CENTER;
					
					TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);	
					TTParameters.surfaceViewsMap.get(keyW).setId( i );
					if (TTParameters.layoutsMap.get(keyW) != null) {
						TTParameters.layoutsMap.get(keyW).setLayoutParams(newlp);
					}
					Logger.i("createVideos----多布局添加成功hostID="+""+keyW);
				}
				i++;
			}
		}
	}

	
	/**
	 * 创建主播视频和播放器
	 * @param key 
	 */
	@SuppressLint("NewApi")
	private void createVideos(final Iterator key) {
		Logger.i("创建播放器-------------------"+System.currentTimeMillis());
		// Clears the container and then wraps each surface. A single host fills width by height
		// below the top bar. Several hosts each get width/n inside an inflated item layout, and
		// every view after the first is drawn as a media overlay above it.
		int wid = TTParameters.surfaceViewsMap.size();
		Logger.i("TTParameters.surfaceViewsMap.size==="+""+wid);
		removeVideoViews();
		int i = 0;
		// 添加播放控件
		while (key.hasNext()) {
			final int keyW = (Integer) key.next();
			LinearLayout newLayout = new LinearLayout(mContext);
			if (TTParameters.surfaceViewsMap.size() == 1) {
				parentParams = new RelativeLayout.LayoutParams(width, height);
				newLayout.setLayoutParams(parentParams);
				lp = new LinearLayout.LayoutParams(width, height);

				lp.topMargin = 0;
				lp.gravity = Gravity.CENTER;
				
				parentParams.addRule(RelativeLayout.BELOW, R.id.videoTopLayout);
				videoContainer.setLayoutParams(parentParams);

				TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);
				newLayout.addView(TTParameters.surfaceViewsMap.get(keyW));
				TTParameters.layoutsMap.put(keyW, newLayout);
				videoContainer.addView(newLayout);
				Logger.i("createVideos----单布局添加成功:hostID="+String.valueOf(TTParameters.surfaceViewsMap.get(keyW)));
			}else{
				parentParams = new RelativeLayout.LayoutParams(width/wid, height);
				LinearLayout newLayout1 =(LinearLayout) LinearLayout.inflate(mContext, R.layout.item_surfaceview, null);
					if (i==0) {
						lp = new LinearLayout.LayoutParams(width/wid, height);
						lp.topMargin = 0;
						lp.gravity = Gravity.CENTER;
						TTParameters.surfaceViewsMap.get(keyW).setId( i );
						newLayout1.setLayoutParams(parentParams);
						TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);
						newLayout1.removeAllViews();
						newLayout1.addView(TTParameters.surfaceViewsMap.get(keyW));
						videoContainer.addView(newLayout1);
						Logger.i("createVideos----多布局添加成功newLayout1:width="+newLayout1.getWidth()+",height="+newLayout1.getHeight());
					}else{
						lp = new LinearLayout.LayoutParams(width/wid, height);
						lp.topMargin = 0;
						lp.gravity = Gravity.CENTER;
						TTParameters.surfaceViewsMap.get(keyW).setLayoutParams(lp);	
						TTParameters.surfaceViewsMap.get(keyW).setZOrderMediaOverlay(true);
						TTParameters.surfaceViewsMap.get(keyW).setId( i );
						parentParams.leftMargin = 0;
						newLayout1.setLayoutParams(parentParams);
						newLayout1.removeAllViews();
						newLayout1.addView(TTParameters.surfaceViewsMap.get(keyW));
						videoContainer.addView(newLayout1);
						Logger.i("createVideos----多布局添加成功newLayout2:width="+newLayout1.getWidth()+",height="+newLayout1.getHeight());
					}
					TTParameters.layoutsMap.put(keyW, newLayout1);
					Logger.i("createVideos---fdsafdsa:width="+width+"height="+height);
				
			}
			

			// A player needs a live surface, so it is created in surfaceCreated rather than here.
			TTParameters.surfaceViewsMap.get(keyW).getHolder()
					.addCallback(new SurfaceHolder.Callback() {

						@Override
						public void surfaceDestroyed(SurfaceHolder holder) {

						}
						
						@Override
						public void surfaceCreated(SurfaceHolder holder) {
							// 创建主播播放器
							Object mPlayId = MobileMediaLib.createPlayer(holder.getSurface(),
									keyW, encodeParam);
							Logger.i("主播:"+String.valueOf(keyW)+"创建.........."+keyW);
							int count = 0;
							// 创建失败时最多重试3次，每次间隔1秒
							while (mPlayId == null && count < 3){
								try {
									int next = count + 1;
									Logger.i("TT_playerCreate一号主播创建请求次数："+next);
									Thread.sleep(1000);
									mPlayId = MobileMediaLib.createPlayer(holder.getSurface(),keyW, encodeParam);
									count = next;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// On success the player id replaces the placeholder in hostsMap so
							// DestroyPlay can find it, and the background becomes the default live
							// image. A null result sets PAYCREATEERROR instead.
							if (mPlayId != null) {
								isPlaying = true;
								resetBgBitmap(videoContainer, R.drawable.livingroom_default_bg);
								Logger.i("主播:"+String.valueOf(keyW)+"创建成功！");
								TTParameters.hostsMap.put(keyW, mPlayId);
								if(null == mContext){
									return;
								}
								// The surface is attached to the player only when startPlayer
								// returns 0.
								if (MobileMediaLib.startPlayer(keyW) == 0) {
									Logger.i("###########TT_playerStart---开启成功");
									Logger.i("开始播放视频------------------"+System.currentTimeMillis());
									MobileMediaLib.setPlayerView(holder.getSurface(),keyW);
								}
								isLandScape = true;
								
							} else {
								//创建失败
								PAYCREATEERROR = true;
								isPlaying = false;
							}
							
						}
						
						@Override
						public void surfaceChanged(SurfaceHolder holder, int format, int width,
																	int height) {
							// Every size or format change binds the surface to the player again.
							MobileMediaLib.setPlayerView(holder.getSurface(), keyW);
						}

					});
			i++;
		}
	}


	private void showPcLiveRightPopLandScape() {
		// Commands from the landscape side menu. FULL rotates back and closes the menu, SHARE and
		// GIFT open their windows, and the two danmaku commands switch the overlay off or on with
		// a toast.
		if (mContext == null) {
			return;
		}
		popWindowPCLiveRight = new PopWindowPCLiveRight(mainView, mContext,
				new PopWindowPCLiveRight.PcLandScapeCallBack() {

					@Override
					public void onResult(String svalue) {
						if (svalue.equals("FULL")) {
							ChangeScreenAction();
							popWindowPCLiveRight.dismiss();
						} else if (svalue.equals("SHARE")) {
							pcLiveLookChildFragment.showSharePopWindow();
						} else if (svalue.equals("GIFT")) {
							LandScapeGiftAction();
						} else if (svalue.equals("CLOSEDANMU")) {
							ToastUtils.showShort(mContext, "弹幕已关~");
							isDanmaku = false;
							mDanmakuView.hide();
						} else if (svalue.equals("OPENDANMU")) {
							ToastUtils.showShort(mContext, "弹幕已开~");
							isDanmaku = true;
							if (isDanmaku) {
								mDanmakuView.start();
							}
							mDanmakuView.show();
						}

					}

				});
	}


	protected void LandScapeGiftAction() {
		// The gift window is built once and shown again on later calls. Its anchor callback stores
		// where the count picker should open.
		if (popLandScapeGift == null) {
			popLandScapeGift = new PopWindowLandScapeGift(mainView, mContext,
					new PopWindowLandScapeGift.PopWindowLandScapeGiftCallBack() {

						public void onAnchor(int x, int y) {
							giftCountX = x;
							giftCountY = y;
						}

						@Override
						public void onResult(RoomChat chat, String svalue) {
							PopGiftAction(chat, svalue, giftCountX, giftCountY);
						}

					});
		} else {
			popLandScapeGift.showAsDropDown(mainView);
		}

	}


	private void PopGiftAction(RoomChat chat, String svalue, int x, int y) {

		// CHOOSECOUNT opens the count picker only in landscape and with a non-empty group list.
		// The chosen value becomes the global selected count and is shown in the gift window.
		if (svalue.equals("CHOOSECOUNT")) {
			List listPopGifts = null;
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				listPopGifts = popLandScapeGift.getGiftGroupList();
			}
			if (listPopGifts == null || listPopGifts.size() == 0)
				return;
			popCount = new PopWindowGiftCount(mainView, mContext, x, y,
					listPopGifts, new PopWindowGiftCount.PopWindowGiftCountCallBack() {
						@Override
						public void onResult(String svalue) {
							TTLiveConstants.GIFT_SELECT_COUNT = Integer
									.valueOf(svalue);
							if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
								popLandScapeGift.setTextCount(svalue);
							}
						}
					});
		} else if (svalue.equals("SENDGIFT")) {
			if (popLandScapeGift != null&&chat.giftPrice>66) {
				popLandScapeGift.dismiss();
			}
			// No gift is sent while nobody is on the mic.
			if (currentAnchorId == 0) {
				ToastUtils.showLong(getActivity(), "主播暂时不在，无法赠送礼物哦~");
				return;
			}
			// tj_balance is divided by 1000 and tried first as currency 3, then the main balance
			// as currency 1; otherwise a recharge dialog opens. For example, 10 gifts at 5 need
			// 50, and a tj_balance of 60000 gives 60, which is enough.
			float allPrice = chat.giftCount * chat.giftPrice;
			double bl = TTLiveConstants.CONSTANTUSER.getBalance();
			float tj = (float) TTLiveConstants.CONSTANTUSER.getTj_balance() / 1000;
			if (tj >= allPrice) {
				SendGiftRequest sgr = new SendGiftRequest();
				sgr.setFrom_uid(currentUserId);
				sgr.setTo_uid(currentAnchorId);
				sgr.setChannel_id(currentChannelId);
				sgr.setGift_id(chat.giftID);
				sgr.setCount(chat.giftCount);
				sgr.setCurrency(3);
				IMManager.SendGiftRequest(sgr);
			} else if ((float) bl >= allPrice) {
				SendGiftRequest sgr = new SendGiftRequest();
				sgr.setFrom_uid(currentUserId);
				sgr.setTo_uid(currentAnchorId);
				sgr.setChannel_id(currentChannelId);
				sgr.setGift_id(chat.giftID);
				sgr.setCount(chat.giftCount);
				sgr.setCurrency(1);
				IMManager.SendGiftRequest(sgr);
			} else {
				builder = new NoticeDialog.Builder(mContext);
				builder.setTitle("余额不足");
				builder.setMessage("请充值");
				builder.setPositiveButton(R.string.deposit_title, btnListener);
				builder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
				builder.create().show();
			}
		} else if (svalue.equals("SEND_REDPACKETS")) {
			if (popLandScapeGift != null) {
				popLandScapeGift.dismiss();
			}
			// This runs from the landscape gift window, so the toggle returns to portrait before
			// SendRedPacketsActivity opens for this channel.
			ChangeScreenAction();
			Bundle bundle = new Bundle();
			bundle.putInt("from", 0);
			bundle.putLong("channel_id", currentChannelId);
			switchActivity(mContext, SendRedPacketsActivity.class, bundle);
		} else if (svalue.equals("SEND_FLOWER")) {
			// With no flowers left only a toast shows; otherwise the child sends one. The gift
			// window closes in both cases.
			if (LiveRoomActivity.instance.flowerNum == 0) {
				ToastUtils.showShort(getActivity(), "没有花");
			} else {
				pcLiveLookChildFragment.sendFlowerToServer();
			}
			if (popLandScapeGift != null) {
				popLandScapeGift.dismiss();
			}
		}
	}


	private void getCollectionChannel() {
		// Queries whether the current channel is collected, passing both ids as decimal strings.
		queryCollectionSta(getStringFromLong(currentChannelId),
				getStringFromLong(currentUserId));
	}


	/**
	 * 转换方法一
	 */
	private String getStringFromLong(long value) {
		return Long.toString(value);
	}


	/**
	 * 查询收藏状态
	 * 
	 * @param roomid
	 * @param userid
	 */
	private void queryCollectionSta(String roomid, String userid) {
		RoomInterFaceImpl.queryCollection(roomid, userid,
				new RoomInterFaceImpl.queryCollectionCallback() {
					@Override
					public void requestCollection(RequsetStaBean1 bean) {
						// Result "1" means collected and "0" not collected; any other response
						// code is only logged.
						if (bean.getResultcode().equals("200")) {
							if (bean.getResult().equals("1")) {
								isChannelCollention = true;
								Logger.i("查询成功    已收藏");
							} else if (bean.getResult().equals("0")) {
								isChannelCollention = false;
								Logger.i("查询成功    未收藏");
							}
						} else {
							Logger.i("查询失败    ");
						}
					}
				});
	}


	/**
	 * 添加或删除收藏
	 * 
	 * @param state
	 * @param roomid
	 * @param userid
	 */
	private void setCollectionAction(final int state, String roomid,
			String userid) {

		RoomInterFaceImpl.addCollection(roomid, userid, state,
				new RoomInterFaceImpl.addCollectionCallback() {

					@Override
					public void requestCollectionCallback(RequsetStaBean1 bean) {
						// The toast reads isChannelCollention, which the menu has already switched
						// before this request was sent.
						if (bean.getResultcode().equals("200")) {
							if (!isChannelCollention) {
								ToastUtils.showShort(mContext, "删除收藏成功~");
							} else {
								ToastUtils.showShort(mContext, "添加收藏成功~");
							}
						}
					}
				});
	}


	private void removeVideoViews() {
		if (videoContainer == null)
			return;
		int childCount = 0;
		try {
			// Each wrapper is emptied before the container, so surfaces are detached from their
			// wrappers as well. A failure here is logged, and the container is cleared anyway.
			childCount = videoContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				LinearLayout childView = (LinearLayout) videoContainer
						.getChildAt(i);
				if (childView != null) {
					childView.removeAllViews();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		videoContainer.removeAllViews();
	}


	public void closeVideo() {
		// Voice mode: hides the video container and shows the picture, without stopping the
		// player.
		isVideo = false;
		videoContainer.setVisibility(View.INVISIBLE);
		currentAnchorImage.setVisibility(View.VISIBLE);
	}


	public void openVideo() {
		// Works only while a player is running; it restarts the anchor's player and shows the
		// video again.
		if (isPlaying) {

			MobileMediaLib.startPlayer((int) currentAnchorId);
			isVideo = true;

			videoContainer.setVisibility(View.VISIBLE);
			currentAnchorImage.setVisibility(View.GONE);
		}
	}


	public void openMute() {
		// Saves the current volume and then sets the music stream to 0.
		mCurrentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				0, AudioManager.FLAG_PLAY_SOUND);
	}


	public void closeMute() {

		// A saved volume of 0 is replaced by 2 so that unmuting can be heard.
		if (mCurrentVoice == 0) {
			mCurrentVoice = 2;
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVoice,
				AudioManager.FLAG_PLAY_SOUND);
	}


	private void ChangeScreenToPortrait() {
		// Does nothing when the screen is already in portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 切换到竖屏
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			full(false);
		}
	}


	// 初始化动画
	private void initGiftAnimActor1() {
		// The landscape gift actors start hidden; full() moves chat into them on rotation.
		giftAnimActor3 = (PhoneLiveGiftAnimActor1) currentView.findViewById(R.id.giftLayout3);
		giftAnimActor4 = (PhoneLiveGiftAnimActor1) currentView.findViewById(R.id.giftLayout4);
		giftAnimActor3.setVisibility(View.INVISIBLE);
		giftAnimActor4.setVisibility(View.INVISIBLE);
	}


	public void showGiftAnim1(RoomChat chat) {

		// Queue index 1 goes to actor 3 and any other index to actor 4. Gift ids set in
		// phoneGiftConfig pick one of seven full-screen animation types, 0 to 6; other gifts get
		// none.
		int index = giftAnimActor3.getChatQueueIndex(chat);
		if (index == 1) {
			giftAnimActor3.addChatList(chat);
		} else {
			giftAnimActor4.addChatList(chat);
		}
		// 根据礼物Id设置不同动画
		if (chat.giftID == TTLiveConstants.phoneGiftConfig.getPurple_car_gift_id()) {
			chat.animType = 0;
			showBigAnim(chat);
		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getRed_car_gift_id()) {
			chat.animType = 1;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getBoat_gift_id()) {
			chat.animType = 2;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getAirplane_gift_id()) {
			chat.animType = 3;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getHulu_gift_id()) {
			chat.animType = 4;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getHeart_gift_id()) {
			chat.animType = 5;
			showBigAnim(chat);

		} else if (chat.giftID == TTLiveConstants.phoneGiftConfig.getGold_car_gift_id()) {
			chat.animType = 6;
			showBigAnim(chat);

		}
	}


	/**
	 * 显示全屏礼物动画，已有动画窗口时加入其队列
	 * 
	 * @param chat
	 */
	private void showBigAnim(RoomChat chat) {

		if (anim == null) {
			anim = new PopWindowPhoneLiveAnim(getActivity(), currentView, chat);
		} else {
			anim.addChatList(chat, getActivity());
		}

	}


	public GiftConf getGifConf(int giftId) {
		// A null or empty catalogue gives null. The scan stops at the first entry whose id equals
		// giftId.
		GiftConf gifConf = null;
		if (giftconfList == null || giftconfList.size() == 0)
			return null;
		for (int i = 0; i < giftconfList.size(); i++) {
			gifConf = giftconfList.get(i);
			if (gifConf.getId() == giftId) {
				break;
			}
		}
		return gifConf;
	}



	private void showRedPocketRainAnim(ViewGroup parentLayout, int flag,
			int countDown, SendRedPackNotify packetNotify) {
		redPocketRainLayout.setVisibility(View.VISIBLE);
		// The duration handed to ShowEmoViewManager is 30 unless the current red-packet config has
		// a positive mobile validity.
		int time = 30;
		if (TTLiveConstants.curRedPacketInfo != null) {
			if (TTLiveConstants.curRedPacketInfo.getMobilevalidity() > 0) {
				time = TTLiveConstants.curRedPacketInfo.getMobilevalidity();
			}
		}
		showEmoViewManager = new ShowEmoViewManager(mContext, parentLayout,
				time, countDown, packetNotify,
				new ShowEmoViewManager.emoViewManagerCallBack() {
					@Override
					public void onManagerClick(SendRedPackNotify packetNotify) {

						// Tapping a falling packet sends a grab request for it.
						sendGrabRedPocketRequest(packetNotify);
					}

					@Override
					public void onAnimEnd(String packId) {
						// When a packet's animation ends, it is removed by pack id from the rain
						// list and from the global emo list.
						if (redPocketRainList != null
								&& redPocketRainList.size() > 0) {
							for (int i = 0; i < redPocketRainList.size(); i++) {
								if (packId.equals(redPocketRainList.get(i)
										.getRed_pack().getPack_id())) {
									redPocketRainList.remove(i);
								}
							}
							if (TTLiveConstants.emoLists != null && TTLiveConstants.emoLists.size() > 0) {
								for (int i = 0; i < TTLiveConstants.emoLists.size(); i++)
									for (Map.Entry<String, EmoView> entry : TTLiveConstants.emoLists.get(i).entrySet()) {
										if(packId.equals(entry.getKey())){
											TTLiveConstants.emoLists.remove(i);
										}
									}
							}
						}
					}
				});

	}


	public void sendGrabRedPocketRequest(SendRedPackNotify packetNotify) {
		// Shows a loading dialog that the grab response dismisses, and stores the packet so that
		// response can be matched by pack id.
		DialogUtils.initLoadDialog(mContext);
		this.curSendRedPackNotify = packetNotify;
		GrabRedPackRequest grabRedPackRequest = new GrabRedPackRequest();
		grabRedPackRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		grabRedPackRequest.setPack_id(packetNotify.getRed_pack().getPack_id());
		IMManager.grabRedPacketRequest(grabRedPackRequest);
	}


	private void addRedPocketList(SendRedPackNotify chat) {
		// Each packet starts its own rain manager, which replaces showEmoViewManager.
		redPocketRainList.add(chat);
		showRedPocketRainAnim(redPocketRainLayout, 1, 1, chat);
	}


	private void showRedPocket(SendRedPackNotify chat) {
		// An empty pack id or "0" opens nothing.
		if (!TextUtils.isEmpty(chat.getRed_pack().getPack_id())
				&& !"0".equals(chat.getRed_pack().getPack_id())) {
			popWindowRedPocket = new PopWindowRedPocket(mainView, mContext,
					chat, 4,
					new PopWindowRedPocket.PopWindowRedPocketCallBack() {
						@Override
						public void onResult(String svalue) {
							if (svalue.equals("CLOSE")) {
								popWindowRedPocket.dismiss();
							}
							if (svalue.equals("SHARE")) {
							}
							if (svalue.equals("LUCK_RANK")) {
								showRedLuckRankPop(chat);
							}
						}
					});
		}

	}


	private void showRedLuckRankPop(SendRedPackNotify chat) {
		if (!TextUtils.isEmpty(chat.getRed_pack().getPack_id())
				&& !"0".equals(chat.getRed_pack().getPack_id())) {
			popWindowRedLuckRank = new PopWindowRedLuckRank(mainView, mContext,
					chat,
					new PopWindowRedLuckRank.PopWindowRedLuckRankCallBack() {
						@Override
						public void onResult(String svalue) {
							// Closing the rank window also closes the packet window behind it.
							if (svalue.equals("CLOSE")) {
								if (popWindowRedLuckRank != null) {
									popWindowRedLuckRank.dismiss();
								}

								if (popWindowRedPocket != null) {
									popWindowRedPocket.dismiss();
								}
							}
							if (svalue.equals("SHARE")) {
							}
							if (svalue.equals("SHOW_REDPACkEt")) {
								if (popWindowRedLuckRank != null) {
									popWindowRedLuckRank.dismiss();

								}
							}
						}
					});
		}

	}


	private void clearRedPocketAnim() {
		// Stops, hides and empties the rain layer; used on every exit.
		redPocketRainLayout.clearAnimation();
		redPocketRainLayout.setVisibility(View.GONE);
		redPocketRainLayout.removeAllViews();
	}


	private void hindRedPocketAnim(String pocketID) {
		// Needs an existing rain manager and a non-empty list. Each entry with the given pack id
		// is removed from the animation and from the list.
		if (showEmoViewManager != null && redPocketRainList != null
				&& redPocketRainList.size() > 0) {

			for (int i = 0; i < redPocketRainList.size(); i++) {
				if (pocketID.equals(redPocketRainList.get(i).getRed_pack().getPack_id())) {
					showEmoViewManager.removeRedPocketAnim(pocketID);
					redPocketRainList.remove(i);
				}
			}
		}
	}


	private long getCurrentChannelId(String nickName) {
		// Strips the first and last characters and parses the rest, so "[1234]" gives 1234. An
		// empty or null string gives 0.
		long curChannelId = 0;
		if (!TextUtils.isEmpty(nickName)) {
			curChannelId = Long.parseLong(nickName.substring(1, nickName.length() - 1));
		}
		return curChannelId;
	}


	private String getBestFortunesString(PackUser opentrerUser, FortuneInfo fortune) {
		double money = fortune.getMoney();
		BigDecimal bg = BigDecimal.valueOf(money);
		// The double's decimal string is rounded half-up to one decimal, so 3.15 gives 3.2 and
		// 2.25 gives 2.3.
		double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		// The line names the receiver, then the sender, each followed by their cute_tt in
		// brackets, and then the rounded amount.
		String string = fortune.getReceiver().getNick_name() + "(" + fortune.getReceiver().getCute_tt() + ")" + "打开" +
				opentrerUser.getNick_name() + "(" + opentrerUser.getCute_tt() + ")" + "的红包获得了" + f1 + "T币，手气排名第一！";
		return string;
	}


	private void ShareAction(String action){
		// Requires an action and a nonzero channel. The server's share URL and image are used when
		// present, otherwise a fixed page and the anchor picture.
		if (action != null && currentChannelId != 0){
			if (action.equals("SINA") ||  action.equals("WXFRIEND") || action.equals("WXFYQ") || action.equals("QQ") || action.equals("QQZONE")) {
				RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, TTLiveConstants.CONSTANTUSER.getUserID(), "0", 1, new RoomInterFaceImpl.RoomShareCallback() {
					
					@Override
					public void requestRoomShareError(VolleyError error) {
						ToastUtils.showLong(mContext, "分享链接无效");
					}
					
					@Override
					public void requestRoomShareCallback(String shareurl,
							String shareimg) {
						String urlResult = null;
						String imgResult = null;
						
						if (shareurl != null) {
							urlResult = shareurl;
						} else {
							urlResult = "http://static.video-share.example/live/mobile/index.html";
							if(TTLiveConstants.CONSTANTUSER != null){
								shareimg = currentRoom.getAnchorpic();
							}
						}
						
						if(!TextUtils.isEmpty(shareimg)){
							imgResult = shareimg;
						}else{
							imgResult = currentRoom.getAnchorpic();
						}
						
						String displayName = "";
						if (!TextUtils.isEmpty(currentRoom.getTitle())) {
							displayName = currentRoom.getTitle();
						} else {
							displayName = currentRoom.getAnchorname();
						}
						
						String text = "我正在推手短视频观看";
						text += "“"+ displayName + "”";
						
						String text2 = "这个主播超好玩，快来围观！";
						String shareTitle = "我正在看【" + currentRoom.getAnchorname() + "】推手直播";
						
						// On the end page the title and text describe the recorded work instead of
						// the live show.
						if (endLayout.getVisibility() == View.VISIBLE) {
							shareTitle = "【" + currentRoom.getAnchorname() + "】直播作品";
							text2 = "同样是九年义务教育，为啥TA这么优秀";
						}
						
						// Each of the five accepted actions maps to its own index, 0 to 4, passed
						// to authShare.
						if(action.equals("SINA")){
							share.authShare(0, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("WXFRIEND")){
							share.authShare(1, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("WXFYQ")){
							share.authShare(2, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("QQ")){
							share.authShare(3, shareTitle, text2, imgResult, urlResult);
						}
						
						if(action.equals("QQZONE")){
							share.authShare(4, shareTitle, text2, imgResult, urlResult);
						}
						
					}
				});
			}
		}
	}

	
	// 注册广播信息
	public void registReceiver() {
		// Each receiver is keyed by the name of its MsgResponseType. Several belong to
		// pcLiveLookChildFragment, so initFragment must run first.
		aImpl.registReceiver(enterChannelReceiver,
				String.valueOf(MsgResponseType.EnterChannelResponseType));
		aImpl.registReceiver(exitChannelReceiver,
				String.valueOf(MsgResponseType.ExitChannelResponseType));
		aImpl.registReceiver(pcLiveLookChildFragment.getChannelInfoReceiver,
				String.valueOf(MsgResponseType.GetChannelInfoResponseType));
		aImpl.registReceiver(GetChannelLimitUserListReceiver,
				String.valueOf(MsgResponseType.GetChannelLimitUserListResponseType));
		aImpl.registReceiver(setChannelLimitUserNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelLimitUserNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.getAnchorInfoReceiver,
				String.valueOf(MsgResponseType.GetAnchorInfoResponseType));
		aImpl.registReceiver(sendSysBroadcastMsgReceiver,
				String.valueOf(MsgResponseType.SendSysBroadcastMsgRequestType));
		aImpl.registReceiver(ClickHeartNotifyReceiver,
				String.valueOf(MsgResponseType.ClickHeartNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.addToBlackListReceiver,
				String.valueOf(MsgResponseType.AddToBlackListResponse));
		aImpl.registReceiver(setUserInfoReceiver,
				String.valueOf(MsgResponseType.GetUserInfoResponseType));
		aImpl.registReceiver(sendGiftResponseReceiver,
				String.valueOf(MsgResponseType.SendGiftResponseType));
		aImpl.registReceiver(pcLiveLookChildFragment.removeFromBlackListReceiver,
				String.valueOf(MsgResponseType.RemoveFromBlackListResponse));
		aImpl.registReceiver(getPhoneLiveStaticsResponseReceiver,
				String.valueOf(MsgResponseType.onLiveStatisticsInfoResponseType));
		aImpl.registReceiver(getMicStateInfoReceiver,
				String.valueOf(MsgResponseType.GetMicStateInfoResponseType));
		// 监听接收到的群消息
		aImpl.registReceiver(getGroupReceiver,
				String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));

		aImpl.registReceiver(getChannelBlackListReceiver, String.valueOf(MsgResponseType.GetChannelBlackListResponseType));

		//开关状态
		aImpl.registReceiver(getControlGlobalReceiver, String.valueOf(MsgResponseType.GetControlGlobalResponseType));
		// 对方监听踢人业务消息
		aImpl.registReceiver(setChannelBlackUserNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelBlackUserNotifyType));
		aImpl.registReceiver(setChannelBroadcastNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelBroadcastNotifyType));
		aImpl.registReceiver(setChannelBaseInfoNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelBaseInfoNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.setChannelManagerNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelManagerNotifyType));
		aImpl.registReceiver(exitChannelNotifyReceiver,
				String.valueOf(MsgResponseType.ExitChannelNotifyType));
		aImpl.registReceiver(subscribeLiveCountNotifyReceiver, String
				.valueOf(MsgResponseType.SubscribeLiveCountNotifyType));
		aImpl.registReceiver(micControlMenuNotifyReceiver,
				String.valueOf(MsgResponseType.MicControlMenuNotifyType));
		aImpl.registReceiver(sendGiftNotifyReceiver,
				String.valueOf(MsgResponseType.SendGiftNotifyType));
		aImpl.registReceiver(pcLiveLookChildFragment.setChannelInfoNotifyReceiver,
				String.valueOf(MsgResponseType.SetChannelInfoNotifyType));
		aImpl.registReceiver(controlMicNotifyReceiver,
				String.valueOf(MsgResponseType.ControlMicNotifyType));
		aImpl.registReceiver(userOnlineNotifyReceiver,
				String.valueOf(MsgResponseType.UserOnlineNotifyType));

		aImpl.registReceiver(pcLiveLookChildFragment.getOnlineUserInfoReceiver,
				String.valueOf(MsgResponseType.GetOnlineUserInfoResponseType));
		aImpl.registReceiver(pcLiveLookChildFragment.getOnlineRobotUserInfoReceiver,
				String.valueOf(MsgResponseType.GetOnlineRobotInfoResponseType));		
		
		// 查询特效用户列表
		aImpl.registReceiver(pcLiveLookChildFragment.getExpendTopUserReceiver,
				String.valueOf(MsgResponseType.GetExpendTopUserResponseType));
		// 特效用户改变通知
		aImpl.registReceiver(pcLiveLookChildFragment.setExpendTopUserChangeNotifyReceiver,
				String.valueOf(MsgResponseType.ExpendTopUserChangeNotify));
		aImpl.registReceiver(anchorMicStartedNotifyReceiver, String
				.valueOf(MsgResponseType.AnchorMicStartedNotifyType));
		aImpl.registReceiver(FrozenChannelNotifyReceiver,
				String.valueOf(MsgResponseType.FrozenChannelNotifyType));
		aImpl.registReceiver(KickChannelUserNotifyReceiver,
				String.valueOf(MsgResponseType.KickChannelUserNotifyType));
		aImpl.registReceiver(GiftContinueEndNotifyReceiver,
				String.valueOf(MsgResponseType.GiftContinueEndNotifyType));
		// 监听接收APP推送
		aImpl.registReceiver(getGroupPushCTNotify,
				String.valueOf(MsgResponseType.GroupPushNotifyType));
		
		//隐身/显身查询
		aImpl.registReceiver(getVipUsersReceiver,
				String.valueOf(MsgResponseType.GetVipUsersResponseType));
		//设置VIP用户隐身/显身通知
		aImpl.registReceiver(FrozenUserNotifyReceiver,
				String.valueOf(MsgResponseType.FrozenUserNotifyType));
		aImpl.registReceiver(getRedPackListResponse,
				String.valueOf(MsgResponseType.OnGetRedPackListResponseType));

		//抢红包
		aImpl.registReceiver(grabRedPackResponseReceiver,
				String.valueOf(MsgResponseType.OnGrabRedPackResponseType));
		//拆红包
		aImpl.registReceiver(openRedPackResponseReceiver,
				String.valueOf(MsgResponseType.OnOpenRedPackResponseType));
		//发送红包通知
		aImpl.registReceiver(sendRedPackNotifyReceiver,
				String.valueOf(MsgResponseType.OnNotifySendRedPackType));
		//拆红包通知
		aImpl.registReceiver(openRedPackNotifyReceiver,
				String.valueOf(MsgResponseType.OnNotifyOpenRedPackType));
		//查询幸运榜
		aImpl.registReceiver(getLuckyListResponse,
				String.valueOf(MsgResponseType.OnGetRedPackLuckyListResponseType));
		// 监听接收APP推送
		aImpl.registReceiver(getGroupPushCTNotify,
				String.valueOf(MsgResponseType.GroupPushNotifyType));

	}


	// 广播反注册
	private void unRegistReceiver() {
		// Undoes registReceiver and removes the chat callback added in fillData. The statistics
		// receiver is removed in onDestroy instead.
		try {
			aImpl.unRegistReceiver(enterChannelReceiver);
			aImpl.unRegistReceiver(getLuckyListResponse);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getChannelInfoReceiver);
			aImpl.unRegistReceiver(GetChannelLimitUserListReceiver);
			aImpl.unRegistReceiver(setChannelLimitUserNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getAnchorInfoReceiver);
			aImpl.unRegistReceiver(sendSysBroadcastMsgReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.addToBlackListReceiver);
			aImpl.unRegistReceiver(ClickHeartNotifyReceiver);
			aImpl.unRegistReceiver(setUserInfoReceiver);
			aImpl.unRegistReceiver(getGroupPushCTNotify);
			aImpl.unRegistReceiver(getMicStateInfoReceiver);
			aImpl.unRegistReceiver(getGroupReceiver);
			aImpl.unRegistReceiver(sendGiftResponseReceiver);
			aImpl.unRegistReceiver(getChannelBlackListReceiver);
			aImpl.unRegistReceiver(exitChannelReceiver);

			aImpl.unRegistReceiver(getControlGlobalReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getOnlineRobotUserInfoReceiver);

			aImpl.unRegistReceiver(setChannelBlackUserNotifyReceiver);
			aImpl.unRegistReceiver(setChannelBroadcastNotifyReceiver);
			aImpl.unRegistReceiver(setChannelBaseInfoNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.setChannelManagerNotifyReceiver);
			aImpl.unRegistReceiver(exitChannelNotifyReceiver);
			aImpl.unRegistReceiver(subscribeLiveCountNotifyReceiver);
			aImpl.unRegistReceiver(micControlMenuNotifyReceiver);
			aImpl.unRegistReceiver(sendGiftNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.setChannelInfoNotifyReceiver);
			aImpl.unRegistReceiver(controlMicNotifyReceiver);
			aImpl.unRegistReceiver(userOnlineNotifyReceiver);
			aImpl.unRegistReceiver(FrozenChannelNotifyReceiver);
			aImpl.unRegistReceiver(KickChannelUserNotifyReceiver);
			aImpl.unRegistReceiver(GiftContinueEndNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getExpendTopUserReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.setExpendTopUserChangeNotifyReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.getOnlineUserInfoReceiver);
			aImpl.unRegistReceiver(pcLiveLookChildFragment.removeFromBlackListReceiver);
			aImpl.unRegistReceiver(anchorMicStartedNotifyReceiver);
			aImpl.unRegistReceiver(getVipUsersReceiver);
			aImpl.unRegistReceiver(FrozenUserNotifyReceiver);
			aImpl.unRegistReceiver(getRedPackListResponse);
			aImpl.unRegistReceiver(grabRedPackResponseReceiver);
			aImpl.unRegistReceiver(openRedPackResponseReceiver);
			aImpl.unRegistReceiver(sendRedPackNotifyReceiver);
			aImpl.unRegistReceiver(openRedPackNotifyReceiver);
			IMServiceProxy.getService().removeResponseCallBack(chatCallBack);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// 结束界面和视屏
	private void closeCurrentVideoRoom() {
		// This sends the same TAG_POP_HIND message that the heart timer sends when it expires, so both
		// paths end in the same handler branch.
		Message message = Message.obtain();
		message.what = TAG_POP_HIND;
		hindHandler.sendMessage(message);
	}


	private void SetLiveNotifyMe(int checkOpt, long anchorUId,
			long channelId) {
		//进行取消或者关注
		IMServiceProxy.getService().setShowResponseCallBack(
				setLiveNotifyMeCallBack);
		// 初始化请求的类
		SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
		// checkOpt 1 follows and 0 unfollows. setLiveNotifyMeCallBack refreshes the follow state
		// when the response comes back.
		setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER
				.getUserID());
		setLiveNotifyMeRequest.setChannelId(channelId);
		setLiveNotifyMeRequest.setAncherUId(anchorUId);
		setLiveNotifyMeRequest.setCheckOpt(checkOpt);
		// 发送关注/取消关注请求
		IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_live_close_image:
			// With ISERROR set, the activity just finishes without leaving the channel; otherwise
			// the user leaves. TAG_POP_HIND is sent in both cases.
			if(TTLiveConstants.ISERROR){
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}else{
				exitRoom();
				exitShowRoom();
			}
			
			closeCurrentVideoRoom();
			break;
		case R.id.liveRoomMain:
		case R.id.videoLayout:
		case R.id.currentAnchorImage:
			// Taps on the page, on the video or on the voice-mode picture toggle the landscape
			// menu and restart the hide timer.
			videoAction();
			break;
			
		case R.id.close_btn:
			if(TTLiveConstants.ISERROR){
				getActivity().finish();
			}else{
				exitRoom();
				exitShowRoom();
			}					
			
			closeCurrentVideoRoom();
			break;
			
		case R.id.backMainPage:
			exitRoom();
			exitShowRoom();
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
			
		case R.id.endHeadPicView:
			// The anchor's profile opens only when the room has a non-empty anchor id.
			if(currentRoom != null && currentRoom.getAnchorid() != null && !currentRoom.getAnchorid().equals("")){
				Bundle bundle = new Bundle();
				bundle.putLong("currentChannelId", currentChannelId);
				User user = new User();
				user.setUserID(Long.parseLong(currentRoom.getAnchorid()));
				bundle.putSerializable("user", user);
				bundle.putString("TYPE", "Scene");
				switchActivity(getActivity(),
						IMNewUserInfoActivity.class, bundle);
			}

			break;
			
		case R.id.endAnchorAttentTV:// 关注/取消关注主播
			// Following is refused while the local friend record for the anchor has branch id 0;
			// the toast asks the user to lift the block first.
			if(isAttentionAnchor){
				SetLiveNotifyMe(0, Long.parseLong(currentRoom.getAnchorid()), currentChannelId);
			}else{
				FriendDao mFriendDao = FriendDao.getInstance(MyApplication.getInstance());
				FriendBaseInfo friendBaseInfo  = mFriendDao.queryFriend(new String[]{"friendId","userId"}, 
						new String[]{currentRoom.getAnchorid(),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
				if(friendBaseInfo != null && friendBaseInfo.getBranchId() == 0){
					ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
					return;
				}
				SetLiveNotifyMe(1, Long.parseLong(currentRoom.getAnchorid()), currentChannelId);
			}
			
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
			
		default:
			break;
		}
	}


	@Override
	public void videoAction() {
		super.videoAction();	

		// In landscape each tap opens or closes the side menu; in any orientation startPopHeart
		// restarts the hide countdown.
		if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			if (popWindowPCLiveRight == null) {
				showPcLiveRightPopLandScape();
			} else {
				popWindowPCLiveRight.dismiss();
				popWindowPCLiveRight = null;
			}
		}
		startPopHeart();
	}


	protected void startPopHeart() {
		HindBL = true;
		HindNum = 0;
		// Ticks every 300 ms after a 300 ms delay. The post-increment fires on the eleventh tick,
		// at about 3.3 s, sending TAG_POP_HIND and cancelling the timer.
		final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				if (HindBL) {
					if (HindNum++ >= 10) {
						Message message = Message.obtain();
						message.what = TAG_POP_HIND;
						hindHandler.sendMessage(message);
						timer.cancel();
					}
				} else {
					timer.cancel();
				}
			}
		};
		timer.schedule(timerTask, 300, 300);
	}

	
	/****************************
	 * 用户信息显示
	 * 
	 ****************************/
	// 显示Anchor用户信息
	private void showTagUserInfo(GetAnchorInfoResponse getAnchorInfoResponse) {
		// Fills the landscape name and ID label; a null response leaves it as it was.
		if (getAnchorInfoResponse != null) {
			tagUserName.setText(getAnchorInfoResponse.getAnchor_calias());
			tagUserID.setText("ID:" + getAnchorInfoResponse.getTtid());
		}
	}

	
	private void showLiveMoreMenuPopWindow() {
		popWindowLiveMoreMenu = new PopWindowLiveMoreMenu(mainView, mContext,
				true, this.isShowGiftAnim, false,this.isChannelCollention ,TTLiveConstants.isMute,this.isVideo,
				new PopWindowLiveMoreMenu.PopWindowLiveMoreMenuCallBack() {

					@Override
					public void onResult(String action, boolean isCheck) {
						// Each action is handled and the menu closes afterwards. The exception is
						// PC_VOICE while nothing plays, which returns early and leaves the menu
						// open.
						if (action.equals("PC_MSG")) {
							switchActivity(getActivity(), PhoneMsgTSActivity.class, null);
							
						} else if (action.equals("PC_MALL")) { 
						} else if (action.equals("PC_NOBLE")) {
							// The noble, VIP and red-packet entries open the more-function window
							// on tabs 0, 1 and 2.
							openMoreFunctionPopWindow(0);
						} else if (action.equals("PC_VIP")) {
							openMoreFunctionPopWindow(1);
						}else if (action.equals("PC_REDPOCKET")) {
							openMoreFunctionPopWindow(2);
						}
						else if (action.equals("PC_LANDSCAPE")) {
							// 横屏
							if(isLandScape){
								ChangeScreenAction();
							}else{
								ToastUtils.showLong(mContext,"当前全屏不可用~");
							}
						} else if (action.equals("PC_GIFTANIM")) {
							// 流光设置
							isShowGiftAnim = isCheck;
							if(isShowGiftAnim){
								ToastUtils.showShort(getActivity(),
										"流光效果已开启~");
							}else{
								ToastUtils.showShort(getActivity(),
										"流光效果已关闭~");
							}
						} else if (action.equals("PC_COLLECT")) {
							// 收藏频道
							isChannelCollention = isCheck;
							if(isChannelCollention){
								setCollectionAction(1,currentChannelId+"",currentUserId+"");
							}else{
								setCollectionAction(0, currentChannelId+"",currentUserId+"");
							}
							TTLiveConstants.IS_COLLECT_CHANGED = true;
						} else if (action.equals("PC_VOICE")) {
							// 视频
							if(!isPlaying){
								return;
							}
							isVideo = isCheck;
							if(isVideo){
								openVideo();
							}else{
								// Voice mode shows the room picture, falling back to the anchor
								// picture.
								if(!TextUtils.isEmpty(currentRoom.getPic())){
									setVoiceModeBg(currentAnchorImage, currentRoom.getPic());
								}else {
									setVoiceModeBg(currentAnchorImage, currentRoom.getAnchorpic());
								}
								closeVideo();
							}
						} else if (action.equals("PC_MUTE")) {
							// 静音
							TTLiveConstants.isMute = isCheck;
							if(TTLiveConstants.isMute){
								openMute();
								ToastUtils.showShort(mContext,"已开启静音模式~");
							}else{
								closeMute();
								ToastUtils.showShort(mContext,"已关闭静音模式~");
							}
						}else if(action.equals("PC_MIN")){
							if(onActivityFragmentCallBack != null){
								onActivityFragmentCallBack.onActionResult("activityMin");
							}
						}
						// 关闭菜单
						if(popWindowLiveMoreMenu != null){
							popWindowLiveMoreMenu.dismiss();
						}
					}
				});
	}


	
	
	// 设置语音模式下，显示的背景图片
		private void setVoiceModeBg(ImageView currentAnchorImage2, String pic) {
			// The sound placeholder shows until the picture loads; an empty path keeps the
			// placeholder.
			currentAnchorImage2.setVisibility(View.VISIBLE);
			currentAnchorImage2.setImageResource(R.drawable.liveroom_sound_def);
			if(!TextUtils.isEmpty(pic)){
				GlideUtils.displayImage(this, HttpRequest.getInstance().getPicURL(pic),
						currentAnchorImage2);
			}else {
				currentAnchorImage2.setImageResource(R.drawable.liveroom_sound_def);
			}
		}




	private void openMoreFunctionPopWindow(int type) {
		// Any open window is dismissed first. Choosing a packet in the new one sends a grab
		// request through the two-argument sendGrabRedPocketRequest.
		if(popWindowMoreFunction != null){
			popWindowMoreFunction.dismiss();
		}
		// getAnchorInfoRes is set by onResult from the bundle's anchorinfo entry.
		popWindowMoreFunction=new PopWindowMoreFunction(mainView, mContext,isNavigationBarShow(),
				String.valueOf(currentAnchorId),String.valueOf(getAnchorInfoRes.getTtid()),type,new PopWindowMoreFunction.PopWindowMoreFunctionCallBack() {
					
					@Override
					public void onResult(PackInfo infos) {
						SendRedPackNotify s=new SendRedPackNotify();
						s.setRed_pack(infos);
						sendGrabRedPocketRequest(false,s);
					}
				});
	}

	
	@Override
	public void onResultAction(String action) {
		// POPMENU opens the more menu; screenShotAction is passed on to the activity callback when
		// one is set.
		if(action.equals("POPMENU")){
			showLiveMoreMenuPopWindow();
		}else if(action.equals("screenShotAction")){
			if(onActivityFragmentCallBack != null){
				onActivityFragmentCallBack.onActionResult("screenShotAction");
			}
		}
	}

	
	public boolean isNavigationBarShow(){
		
		// Compares the usable height with the real screen height. For example, 2210 against 2340
		// means a bar takes 130 px, and the result is true.
		Display display = getActivity().getWindowManager().getDefaultDisplay();

		Point size = new Point();

		Point realSize = new Point();

		display.getSize(size);

		display.getRealSize(realSize);

		return realSize.y!=size.y;
		
	}


	public void setFlowerChat(RoomChat rc) {
		// A non-null chat is shown as danmaku; in landscape showDanmu then clears rc again after
		// queueing it.
		this.rc = rc;
		if (this.rc != null) {
			showDanmu(rc);
		}
	}


	// 线程处理弹幕动画
	public class danmuRunnable implements Runnable {
		@Override
		public void run() {
			// Runs off the UI thread and posts one item every 2 s. The index is shared with
			// showDanmu, and the bounds check inside the posted runnable skips an item if the
			// queue was cleared in the meantime.
			roomChatIndex = 0;
			while (roomChatIndex < roomlist.size()) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LinearLayout view = new LinearLayout(mContext);
						if (roomChatIndex < roomlist.size()) {
							startAnim(view, roomlist.get(roomChatIndex));
						}
					}
				});
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				roomChatIndex++;
			}
		}
	}


	private void showDanmu(RoomChat rc) {// 连续显示弹幕
		int mOrientation = getResources().getConfiguration().orientation;
		if(mOrientation == Configuration.ORIENTATION_LANDSCAPE){
			// Only landscape queues danmaku. A queue that has been fully shown is cleared first.
			// The first item after that starts the worker thread, and later items are only
			// appended.
			if (roomChatIndex == roomlist.size() && roomlist.size() > 0) {
				roomlist.clear();
				roomChatIndex = 0;
				isFirstAnim = true;
			}
			if (isFirstAnim) {
				isFirstAnim = false;
				roomlist.add(rc);
				new Thread(new danmuRunnable()).start();
			} else {
				roomlist.add(rc);
			}
			this.rc = null;
		}
	}


	private void startAnim(final LinearLayout view, RoomChat rc) {
		// Gifts (content type 2) show the name, the gift image and the count. Flowers (type 1)
		// show the user's name, a flower image chosen by whether the VIP level is "0", and the
		// count. Other types add an empty row.
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		danMu_layout.setVisibility(View.VISIBLE);
		resetBgBitmap(danMu_layout,R.drawable.room_taguser_bg);
		view.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		if (rc.contentType == 2) {//礼物
			TextView flower=new TextView(mContext);
			TextView number=new TextView(mContext);
			ImageView img=new ImageView(mContext);
			flower.setText(rc.nickName+"送");
			
			String URL = rc.giftImageURL;
			if (URL != null && !"".equals(URL)) {
				GlideUtils.displayImage(this,
						HttpRequest.getInstance().getPicURL(URL), img);
				ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
						PixelUtil.dp2px(29, mContext),
						PixelUtil.dp2px(29, mContext));
				img.setLayoutParams(para);
			}
			number.setText(rc.giftCount+"个");
			flower.setTextColor(this.getActivity().getResources().getColor(com.just.agentweb.R.color.white));
			number.setTextColor(this.getActivity().getResources().getColor(com.just.agentweb.R.color.white));
			view.addView(flower);
			view.addView(img);
			view.addView(number);
			view.setGravity(Gravity.CENTER_VERTICAL);
		} else if (rc.contentType == 1) {//花
			TextView flower = new TextView(mContext);
			TextView number = new TextView(mContext);
			ImageView img = new ImageView(mContext);
			flower.setText(TTLiveConstants.CONSTANTUSER.getNickName() + "送");
			
			if(TTLiveConstants.CONSTANTUSER.getVipLevel().equals("0")){
				img.setImageResource(R.drawable.flower);
			}else{
				img.setImageResource(R.drawable.flower_purple);
			}
			
			number.setText(rc.flowercount + "朵");
			flower.setTextColor(this.getActivity().getResources()
					.getColor(com.just.agentweb.R.color.white));
			number.setTextColor(this.getActivity().getResources()
					.getColor(com.just.agentweb.R.color.white));
			view.addView(flower);
			view.addView(img);
			view.addView(number);
			view.setGravity(Gravity.CENTER_VERTICAL);
		}
		int width = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
		int height = View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED);  
		// The row is measured unspecified so that its width w is known before the slide is set up.
		view.measure(width, height);  
		h = view.getMeasuredHeight();  
		w = view.getMeasuredWidth();
		danMu_layout.addView(view);
		danMu_layout.setGravity(Gravity.CENTER_VERTICAL);
		// The row slides from w past the right edge to w past the left edge over 5 s and stays
		// where it ends. For a 1920 px screen and a 300 px row, the offset goes from 2220 to -300.
		TranslateAnimation ta = new TranslateAnimation(screenWidth+w, -w, 0, 0);
		ta.setDuration(5000);
		ta.setRepeatCount(0);
		ta.setInterpolator(new DecelerateAccelerateInterpolator());
		ta.setFillAfter(true);// 不会回到原位
		
		view.setAnimation(ta);
		view.setAnimationCacheEnabled(true);
		view.setDrawingCacheEnabled(true);
		ta.startNow();
		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animotionlist.add(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				animotionlist.remove(animation);
				view.removeAllViews();
				danMu_layout.removeView(view);
				animation.cancel();
				// After the last queued item, the background reset is posted 5 s later.
				if (roomChatIndex == roomlist.size() && roomChatIndex > 0) {
					isLastAnim = true;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Message mes = Message.obtain();
							mes.what = ANIM_END;
							mHandler.sendMessage(mes);
						}
					}, 5000);
				}
			}

		});
	}


	public class DecelerateAccelerateInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float input) {
			// Maps 0 to 0, 0.5 to 0.5 and 1 to 1 along a tangent curve. 0.25 gives about 0.29 and
			// 0.75 about 0.71, so the row moves fast at both ends and slowly in the middle.
			return (float) Math.tan((input * 2 - 1) / 4.0f * Math.PI) / 2 + 0.5f;
		}
	}

	
	
	@Override
	public void addHeart() {
		super.addHeart();
		// The heart is added on the child page, which owns the heart view.
		pcLiveLookChildFragment.addHeart();
	}


	@Override
	public void onResult(Bundle bundle) {
		// Keeps the anchor info for the more-function window and shows it on the landscape label.
		if(bundle != null){
			getAnchorInfoRes = (GetAnchorInfoResponse) bundle.getSerializable("anchorinfo");
			//设置标签信息
			showTagUserInfo(getAnchorInfoRes);
		}
	}


	@Override
	public void DestoryPlayBeforeReConnect() {
		// Asking for the mic state again makes its handler rebuild the player when the response
		// arrives.
		super.DestoryPlayBeforeReConnect();
		GetMicStateInfo();
	}

	
	public void sendGrabRedPocketRequest(boolean autoSend,SendRedPackNotify c) {
		// Same request as the one-argument version: a loading dialog, the stored packet for
		// matching, then the grab request.
		DialogUtils.initLoadDialog(getActivity());
		curSendRedPackNotify=c;
		GrabRedPackRequest req = new GrabRedPackRequest();
		req.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		req.setPack_id(c.getRed_pack().getPack_id());
		IMManager.grabRedPacketRequest(req);
	}

	
	@Override
	public void  addFlowerMsg(final RoomChat rc) {

		// A null chat is ignored; failures in the child page are only logged.
		if(rc == null ){return;}
		try {
			pcLiveLookChildFragment.addChatInfo(rc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void dealDpStartOrEndInfo(DpStartOrEndInfo dInfo) {
		// On "start" with an anchor, the user ids are searched for "0" or the anchor id, and the
		// first hit fetches the data for the anchor. On "start" without an anchor, or on "end",
		// the view is reset.
		if ("start".equals(dInfo.getType())) {
			if(currentAnchorId != 0){
				if(dInfo.getUserIDs() != null && dInfo.getUserIDs().size() >0){
					ArrayList<String> dpurl_list = new ArrayList<String>();
					List<String> userIds = dInfo.getUserIDs();
					String currentAnchor = currentAnchorId+"";
					for (int i = 0; i < userIds.size(); i++) {
						if("0".equals(userIds.get(i))){
							pcLiveLookChildFragment.getDP_Info(currentAnchor);
							return;
						}
						if(currentAnchor.equals(userIds.get(i))){
							pcLiveLookChildFragment.getDP_Info(currentAnchor);
							return;
						}
					}	
				}
			}else{
				pcLiveLookChildFragment.resetDPView();
			}
		} else if ("end".equals(dInfo.getType())) {
			pcLiveLookChildFragment.resetDPView();
		}
	}


	@Override
	public boolean isPlayingVideo() {
		// Reports whether a player is currently running, for callers that use the
		// FragmentInterFace.
		return isPlaying;
	}

	
	private void getCurChannelInfo() {
		// Fills currentRoom's number and title, which sendRedPackNotifyReceiver and ShareAction
		// read; errors are ignored.
		RoomInterFaceImpl.getCurChannelInfo(currentChannelId + "",
				new RoomInterFaceImpl.getChannelInfoCallBack() {

					@Override
					public void requestChannelInfoError() {
						
					}

					@Override
					public void requestChannelInfoCallBack(
							ChannelDetailInfo curChannelDetailInfo) {
						String number = curChannelDetailInfo.getNumber();
						currentRoom.setNumber(number);
						currentRoom.setTitle(curChannelDetailInfo.getTitle());
					}
				});
	}
}

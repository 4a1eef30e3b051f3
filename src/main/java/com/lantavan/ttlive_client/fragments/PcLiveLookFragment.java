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

public class PcLiveLookFragment extends VideoShowFragment implements View.OnClickListener, FragmentInterFace {
    public static final int TAG_POP_HIND = 0;
    public static int HindNum = 0;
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
    private int encodeParam = 2;
    private Context mContext;
    private long currentLinkMicId;
    private Room currentRoom;
    private boolean isVideo, isOpen;
    private ShowEmoViewManager showEmoViewManager;
    private PopWindowPCLiveRight popWindowPCLiveRight;
    private NoticeDialog.Builder builder;
    private LiveRoomDanMaKu liveRoomDanMaKu;
    private LinearLayout ll0;
    private LinearLayout.LayoutParams lp;
    private WindowManager wm;
    private int w;
    private int h;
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
    private int mCurrentVoice = 0;
    private boolean isFirstAnim = true;
    private boolean isLandScape = false;
    private boolean PAYCREATEERROR = false;
    private boolean UNLIKE = false;
    private boolean isChannelCollention = false;
    public boolean isCreateVideo = false;
    private boolean isStarAnchor = false;
    private PowerManager mPowerManager = null;
    private PowerManager.WakeLock mWakeLock = null;
    private boolean isShowGiftAnim = true;
    /**
     * Holds red-pocket rain notices, starting empty.
     */
    private List<SendRedPackNotify> redPocketRainList = new ArrayList<SendRedPackNotify>();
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
    private long mCurrentTime;
    private long mLastTime;
    private boolean isLastAnim = false;
    /**
     * This is the message code that mHandler checks for; a message with any other what value is
     * ignored.
     */
    private int ANIM_END = 0x77;
    // 是否显示弹幕
    private boolean isDanmaku = false;
    private com.lantavan.ttlive_client.ui.phoneshow.BlankFragment blankFragment;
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
    private int currentmanagelevel;
    private LinearLayout.LayoutParams rp;
    // 显示全屏礼物的动画
    private LinearLayout showLandScapeGiftLayout;
    private RelativeLayout.LayoutParams parentParams;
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
    private List<GiftConf> giftconfList = new ArrayList<GiftConf>();
    private List<GiftEffect> giftEffectList = new ArrayList<GiftEffect>();
    private List<GiftGroup> giftGroupList = new ArrayList<GiftGroup>();

    // 弹幕动画结束后恢复透明背景
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only an ANIM_END message that arrives while the last animation is pending is
            // handled. Resetting isFirstAnim lets the next danmaku sequence start as a first
            // animation again.
            if (msg.what == ANIM_END && isLastAnim) {
                danMu_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                isFirstAnim = true;
                isLastAnim = false;
            }
        }
    };

    /**
     * Only page selection matters here; it is forwarded to selectTab, and scroll events are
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
    private boolean isShowSelfEnterAnim = false;

    /**
     * 获取礼物区回应
     */
    public ShowCallBack giftCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(byte[] context, int seq, int sid, int cid,
                                           int code, int timestamp, String msg) {
            // sid is used as an index into MsgResponseType's order. Values at or past the enum
            // size are ignored instead of throwing ArrayIndexOutOfBoundsException.
            if (sid < MsgResponseType.values().length) {
                MsgResponseType type = MsgResponseType.values()[sid];
                Logger.i("ShowCallBack" + sid);
                switch (type) {
                    case GetGiftResponseType:
                        // The gift JSON from this response replaces nothing else here; it is
                        // handed straight to getGifList.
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
            getChannelBlackListRes = IMManager.OnGetChannelBlackListResponse(
                    seq, context, code, timestamp, msg);
            // Each blacklisted hacker_u is compared with the current user. The loop stops at the
            // first match, so the exit and the toast happen once.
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
            // Code 0 means entry succeeded. The shared live flag and room are set before the
            // follow-up requests are sent, and isShowSelfEnterAnim marks the own-entry animation
            // as pending.
            if (code == 0) {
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
            GetChannelLimitUserListResponse res = IMManager.OnGetChannelLimitUserList(seq, context, code, timestamp, msg);
            int isInputLimitUserCount = res.getLimit_msg_u().size();
            // The flag is cleared before the scan, so a user who was dropped from the list can
            // type again. An empty list leaves input unlimited.
            PopWindowChat.isInputLimit = false;
            for (int i = 0; i < isInputLimitUserCount; i++) {
                // Each limited id is compared with the current user. The first match turns chat
                // input limiting on and ends the scan.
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
                // Noble and VIP levels are stored as strings, e.g. level 3 becomes "3". The manage
                // level is kept both here and on the shared user.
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
            // This runs before the assignment below, so it logs whether an earlier mic state had
            // already been stored, not whether this one parsed.
            Logger
                    .e((getMicStateInfoResponse != null)
                            + "___getMicStateInfoResponse_");
            getMicStateInfoResponse = response;
            Logger.i("接受麦序主播状态---------------------");
            Logger.i("接受麦序主播状态时间戳---------------" + System.currentTimeMillis());


            currentAnchorId = getMicStateInfoResponse.getCurrentFirstUpMicId();
            currentLinkMicId = getMicStateInfoResponse.getCurrentLinkMicId();
            // Zero means nobody holds the first mic. The shared room and the fans data are updated
            // only when an anchor is present. The anchor id is stored as a decimal string.
            if (currentAnchorId != 0) {
                TTLiveConstants.room.setAnchorid(currentAnchorId + "");
                pcLiveLookChildFragment.loadAnchorFansData(currentAnchorId);
            }
            Logger.i(currentAnchorId + "----->接受麦序状态通知currentAnchorId");

            // 关闭直播加载动画
            stopLoadLiveAnim();
            // 是否为连麦
            isLinckMic = false;
            // Link-mic mode needs both a nonzero mode and a nonzero link-mic id. Either one being
            // zero is treated as a single anchor.
            if (getMicStateInfoResponse.getCurrentLinkMicMode() != 0
                    && currentLinkMicId != 0) {
                isLinckMic = true;
                pcLiveLookChildFragment.setCurrentLinkMicId(currentLinkMicId);
            }
            //不是连麦时按主播媒体状态设置播放器背景
            if (!isLinckMic) {
                if (getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                    // The media state is turned into a string so the switch can compare it with
                    // "0".."3". Any other value leaves the background unchanged.
                    String firstIdMediaState = getMicStateInfoResponse
                            .getFirstIdMediaState() + "";
                    switch (firstIdMediaState) {
                        case "0":
                            resetBgBitmap(videoContainer, R.drawable.no_anchor_def);
                            break;
                        // Case 2 sets the sound-only background and then falls through into case
                        // 1, which only breaks. States 1 and 3 keep whatever background the
                        // container already has.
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

            // A nonzero first-mic id is taken to mean someone is live. The old player is destroyed
            // before a new one is created, so there is only one player at a time. Entering the
            // channel, reading the collection state and reading the blacklist all come after the
            // player is created.
            if (getMicStateInfoResponse.getCurrentFirstUpMicId() != 0) {
                TTLiveConstants.isFromJpushMsg = false;
                dealMyselfEnterAnim();
                DestroyPlay();
                CreatePlayer(currentAnchorId, currentLinkMicId);
                // Setting the heart flag to true here is what lets the child fragment accept heart
                // clicks while an anchor is live.
                isClickHeart = true;
                pcLiveLookChildFragment.setClickHeart(isClickHeart);
                // 加入频道
                enterChannel();
                // 获取频道信息
                getCollectionChannel();
                // 获取频道黑名单
                GetChannelBlackList();
            } else {
                // The push flag is cleared before use, so a later empty mic state shows the end
                // screen instead of fetching the last video again.
                if (TTLiveConstants.isFromJpushMsg) {
                    TTLiveConstants.isFromJpushMsg = false;
                    // With no anchor on mic, a push-opened room falls back to the channel's last
                    // video instead of the end screen.
                    getAnchorLastVideo(currentRoom.getChannelid());
                } else {

                    ToastUtils.showShort(mContext, "直播已结束~");
                    // The end screen reloads the anchor's profile and fans from the room's stored
                    // anchor id, not from the mic state, which is zero here.
                    endLayout.setVisibility(View.VISIBLE);
                    // Queued noble entries are cleared and any visible "XXX驾到" pop-ups are hidden,
                    // so none appear on the end screen.
                    NobleEnterManager.getInstance().reset();
                    // 隐藏“XXX驾到”
                    NobleEnterManager.getInstance().hideAllPopWindow();


                    // Receivers are unregistered only after the end layout and noble pop-ups are
                    // handled. After this, further channel responses no longer reach this
                    // fragment.
                    unRegistReceiver();

                    getOtherUserInfo(currentRoom.getAnchorid());
                    getAnchorFansInfo(currentRoom.getAnchorid());

                }
            }
        }
    };


}

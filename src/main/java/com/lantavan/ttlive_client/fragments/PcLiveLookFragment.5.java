package com.lantavan.ttlive_client.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.library.controller.IDanmakuView;
import com.example.library.widget.DanmakuSurfaceView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.ReturnShowJson;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.struct.GroupPushCT;
import com.lantavan.ttlive_client.adapter.CommonFragmentPagerAdapter;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.LiveRoomDanMaKu;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.ChannelGiftAnimManager;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NobleAnimManager;
import com.lantavan.ttlive_client.widget.NobleEnterManager;
import com.lantavan.ttlive_client.widget.PhoneLiveGiftAnimActor1;
import com.lantavan.ttlive_client.widget.PopGiftAnimManager;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间观看页面
 */
public class PcLiveLookFragment extends VideoShowFragment implements
        View.OnClickListener,FragmentInterFace {

    private Button WXBt;
    private Button WXCircleBt;
    private BaseActivityImpl aImpl;
    private Button backMainPage;
    private com.lantavan.ttlive_client.ui.phoneshow.BlankFragment blankFragment;
    private LinearLayout closeBtn;
    private TextView curChannelIDTV;
    public long currentAnchorId;
    private ImageView currentAnchorImage;
    public long currentChannelId;
    private long currentLinkMicId;
    private Room currentRoom;
    public long currentUserId;
    private View currentView;
    private RelativeLayout danMaKuLayout;
    private RelativeLayout danMu_layout;
    private TextView endAnchorNameTV;
    private ImageView endHeadPhotoIV;
    private TextView endIsNoticeTV;
    private LinearLayout endLayout;
    private PhoneLiveGiftAnimActor1 giftAnimActor3;
    private int height;
    private boolean isVideo;
    private ImageView liveLoadAnim0,liveLoadAnim1;
    private Context mContext;
    private IDanmakuView mDanmakuView; //弹幕
    private ViewPager mViewPager;
    private View mainView;
    private RelativeLayout.LayoutParams parentParams;
    private PcLiveLookChildFragment pcLiveLookChildFragment;
    private RelativeLayout preparePhoneLiveLayout;
    private Button qqBt;
    private Button qqZoneBt;
    private LinearLayout quitImageBtn;
    private RelativeLayout redPocketRainLayout;
    private ShareUtils share;
    private LinearLayout showLandScapeGiftLayout;
    private Button sinaBt;
    private TextView tagUserName,tagUserID;
    private LinearLayout tagUserLayout;
    TextView tv_person_count;
    private LinearLayout videoContainer;
    private int width;
    private WindowManager wm = null;
    private AudioManager mAudioManager = null;
    private int mCurrentVoice = 0;
    private PowerManager mPowerManager = null;
    private PowerManager.WakeLock mWakeLock = null;
    private boolean isShowGiftAnim = true;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();// 子页面列表
    private boolean isDanmaku = false;
    private boolean isPlayed = false;
    private LiveRoomDanMaKu liveRoomDanMaKu = null;

    /**
     * 解码参数
     */
    private int encodeParam = 2;

    private List<GiftConf> giftconfList = new ArrayList<>();
    private List<GiftEffect> giftEffectList = new ArrayList<>();
    private List<GiftGroup> giftGroupList = new ArrayList<>();
    private boolean isLinckMic = false;
    public boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.pc_live_look_fragment, container, false);
        return currentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. fillViews looks up the views and sets currentChannelId through
        // getRoomInfo. initFragment needs mViewPager. fillData then connects using that channel
        // id.
        super.onActivityCreated(savedInstanceState);
        /* 获取直播模式 */
        encodeParam = (Integer) SPUtils.get(mContext,TTLiveConstants.SHOW_ENCODE_STATE,2);
        if(encodeParam == 0){
            encodeParam = 2;
        }
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mAudioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        mCurrentVoice = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // The mute flag follows the music stream volume read when the page is created: zero volume
        // means muted.
        if (mCurrentVoice == 0) {
            TTLiveConstants.isMute = true;
        } else {
            TTLiveConstants.isMute = false;
        }
        mContext = getActivity();
        share = new ShareUtils(getActivity());
        fillViews();
        initFragment();
        fillData(); // 填充数据
        // 加载礼物信息列表
        loadGiftConfList();
    }

    @Override
    public void refreshData() {
        // The room info is reread first, so the child page switches channel and the id label shows
        // the new currentChannelId. Link-mic state and queued gift animations from the old room
        // are cleared.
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

        width = ScreenUtils.getScreenWidth(mContext);
        // The video area is 16:9 of the screen width. For example, width 1080 gives 1080 * 9 / 16
        // = 607 after integer division.
        height = width * 9 / 16 ;
        mainView = getView().findViewById(R.id.liveRoomMain);
        mainView.setOnClickListener(this);
        mViewPager = (ViewPager) getView().findViewById(R.id.mPcRoomViewPager);
        quitImageBtn = (LinearLayout) getView().findViewById(R.id.phone_live_close_image);
        quitImageBtn.setOnClickListener(this);
        //预加载页面
        preparePhoneLiveLayout = (RelativeLayout) getView().findViewById(
                R.id.preparePhoneLivePage);
        // If decoding the background image runs out of memory, the page stays without a background
        // instead of crashing.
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
        // The width is reread from the display metrics, and these values are what size the video
        // container.
        width = dm.widthPixels;
        height = width * 9 / 16;

        parentParams = new RelativeLayout.LayoutParams(width, height);
        // The video area is placed directly below the top bar.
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
        // The end-of-live overlay starts hidden.
        endLayout.setVisibility(View.GONE);

        backMainPage = (Button) getView().findViewById(R.id.backMainPage);
        backMainPage.setOnClickListener(this);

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
        initGiftAnimActor1();
        getRoomInfo();
    }

    /** 填充子fragment */
    private void initFragment() {
        blankFragment = new com.lantavan.ttlive_client.ui.phoneshow.BlankFragment();
        pcLiveLookChildFragment = new PcLiveLookChildFragment();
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
        // The offscreen limit equals the page count, 2, so neither page is destroyed when swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.removeAllViews();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(pageListener); // 注册监听事件
        // Page 0 is the blank page, so the room opens on the child fragment's page, and swiping
        // left shows the blank one.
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

    /**
     * 监听页面切换事件
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1,
                                   int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    private void stopLoadLiveAnim() {
        // Hides the preload page and clears the global loading flag.
        preparePhoneLiveLayout.setVisibility(View.GONE);
        TTLiveConstants.isStartPhoneLiveLoad = false;
    }


    /** 获取房间信息 */
    private void getRoomInfo() {
        // The danmaku helper is created once and reused by later refreshes.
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
                // A room whose channel id is not a number falls back to channel 0.
                currentChannelId = Long.parseLong(currentRoom.getChannelid()) ;
            } catch (Exception e) {
                e.printStackTrace();
                currentChannelId=0;
            }
        }
        // TTLiveConstants.CONSTANTUSER must be set before this page loads.
        currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
        Logger.i("----------getRoomInfo()->currentChannelId:"+currentChannelId);
        curChannelIDTV = (TextView) getView().findViewById(R.id.channelIDTV);
        curChannelIDTV.setText(String.valueOf(currentChannelId));

        getCurChannelInfo(); //获取当前房间信息
    }

    public void fillData() {

        try {
            // If the chat callback cannot be registered, the error is only logged and the room is
            // still connected.
            IMServiceProxy.getService().addResponseCallBack(chatCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        registReceiver();

        // The global channel id and room are set before connectVideoRoom runs.
        TTLiveConstants.CHANNEL_ID = currentChannelId;
        if(TTLiveConstants.serviceRoom != null){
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
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showLong(mContext,
                    "当前网络不可用");
        }
        //设置红包雨的位置
        getRedPacketsLocation();
        // 点亮屏幕
        mPowerManager = (PowerManager) getActivity().getSystemService(
                Context.POWER_SERVICE);
        // A full wake lock is acquired on every resume to keep the screen on while watching.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        mWakeLock.acquire();
        videoContainer.setVisibility(View.VISIBLE);
        currentAnchorImage.setVisibility(View.INVISIBLE);
        isVideo = true;
        //如果有后台播放，继续播放
        if (TTLiveConstants.isLive){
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
        Gson gson = new Gson();
        ReturnShowJson result = gson.fromJson(data, ReturnShowJson.class);
        // If the JSON parses to null, the previous lists stay. Any list the result returns can
        // itself be null, and getGiftInfo handles that.
        if (result != null) {
            giftconfList = result.getGlobalgiftconf();  //礼物列表
            giftEffectList = result.getGlobalgifteffect(); //礼物特效
            giftGroupList = result.getGlobalgiftgroup();  //礼物组
        }
    }


    @Override
    public GiftConf getGiftInfo(int giftId) {

        // The superclass result is not used. The lookup is linear, takes the first gift whose id
        // matches, and returns null for an empty or null list or when nothing matches.
        super.getGiftInfo(giftId);

        GiftConf giftConf = null;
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
                boolean processPush = false;
                // A type "0" push is always dropped. Type "1" is always handled. Type "2" is
                // handled only when its channel_id string equals currentChannelId in decimal.
                // Types "100", "101" and "102" are always handled. Any other type is dropped.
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
                // Each command sets a contentType: 7 for opening nobility, 8 for renewing it, 6
                // for a gift. A non-numeric userid, nobility, gift_id, count, group or channel_id
                // throws, and the outer catch drops the whole push.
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
                    // If the gift id is not in the loaded list, no image URL is set.
                    GiftConf giftConf = getGifConf(curRoomChat.giftID);
                    if (giftConf != null) {
                        curRoomChat.giftImageURL = giftConf.getPic();
                    }
                }else if ("activity".equals(notify.getCmd())){
                    if (currentAnchorId!=0 && String.valueOf(currentAnchorId)
                            .equals(notify.getDpCampaignBackInfo().getUserId())) {
                        pcLiveLookChildFragment.refreshDPdatas(notify.getDpCampaignBackInfo());
                    }
                    return;
                } else if ("activityStatus".equals(notify.getCmd())){
                    dealDpStartOrEndInfo(notify.getDpStartOrEndInfo());
                }

                String show_type = notify.getShow_type();

                // This check comes after the command handling, so activity status changes are
                // still applied while gift animations are turned off.
                if (!isShowGiftAnim) {
                    return;
                }
                // Only show_type "2" or "3" can start an animation.
                if ("2".equals(show_type)||"3".equals(show_type)){
                    if (isNobleAnim) { //是否是富豪礼物动画
                        // While refreshing, the other managers' pop windows are hidden before the
                        // noble animation starts, so only one animation is on screen. Otherwise
                        // only the noble manager is reset and hidden.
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
                        // The normal gift animation follows the same rule: hide the other managers
                        // first, or else reset and hide only the channel manager.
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

}

/*
 * Drives the viewer overlay of a live room: the anchor header and follow toggle, a horizontal
 * strip of online-user avatars, the room chat list, the bottom tool buttons, gift and heart
 * animations, and an optional campaign (DP) panel laid out from a downloaded zip. Requests go out
 * through IMManager or the RoomInterFaceImpl, UserInterFaceImpl and DynamicInterFaceImpl helpers.
 * Replies come back through the public UpdateUiReceiver and ShowCallBack fields, which decode the
 * payload and update fields and views. Identity is read from TTLiveConstants in getRoomInfo and
 * switchChannel, and an anchor id of 0 blocks gifts, flowers, red packets and shares. Chat lines
 * and avatar-strip rebuilds are batched by cancel-then-repost Handler runnables, and an
 * anchor-info reply of anchor type 2 or more starts the campaign fetch, version check, download,
 * unzip and layout chain.
 */
package com.lantavan.ttlive_client.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.RequestStaBean;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.Cmd_resp;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.show.ExpendTopUserChangeNotify;
import com.lantavan.show.GetAnchorInfoRequest;
import com.lantavan.show.GetAnchorInfoResponse;
import com.lantavan.show.GetChannelInfoRequest;
import com.lantavan.show.GetChannelInfoResponse;
import com.lantavan.show.GetExpendTopUserRequest;
import com.lantavan.show.GetExpendTopUserResponse;
import com.lantavan.show.GetOnlineUserInfoRequest;
import com.lantavan.show.GetOnlineUserInfoResponse;
import com.lantavan.show.SendGiftRequest;
import com.lantavan.show.SetAmusementTaskFlowerRequest;
import com.lantavan.show.SetAmusementTaskHeartRequest;
import com.lantavan.show.SetChannelInfoNotify;
import com.lantavan.show.SetChannelManagerNotify;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.show.UserInfo;
import com.lantavan.struct.ChannelInfoResult;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.FriendVerificationResponse;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.PagerDrawerPopup;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.PhoneLiveChatListAdapter;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.DPActivityInfo;
import com.lantavan.ttlive_client.entitys.DPArea;
import com.lantavan.ttlive_client.entitys.DPBarrier;
import com.lantavan.ttlive_client.entitys.DPGiftInfo;
import com.lantavan.ttlive_client.entitys.DpCampaignBackInfo;
import com.lantavan.ttlive_client.entitys.Gift;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.MyFansInfo;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorNotify;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorRequest;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorResponse;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.DpRankActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.PCContributionActivity;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.ui.RegistActivity;
import com.lantavan.ttlive_client.ui.SendRedPacketsActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMShareQRCodePopWindow;
import com.lantavan.ttlive_client.ui.phoneshow.LiveRoomOnLineUserActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveGiftAnimActor;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneMsgTSActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveAnim;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveChat;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveGift;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveReport;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveShare;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.FileUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.SwitchUserLevelPicUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PeriscopeLayout;
import com.lantavan.ttlive_client.widget.PhoneLivePopwindowGiftCount;
import com.lantavan.ttlive_client.widget.PopWindowLoginToast;
import com.lantavan.ttlive_client.widget.PopWindowShortText;
import com.lantavan.ttlive_client.widget.PopWindowUserMainPage;
import com.lantavan.ttlive_client.zipdownloader.DecompressZip;
import com.lantavan.ttlive_client.zipdownloader.DownloadFile;
import com.lantavan.ttlive_client.zipdownloader.ExternalStorage;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * Handles clicks for the header, follow button, campaign panel, contribution area and every bottom
 * tool button in one onClick switched on view id, avatar-grid taps through onItemClick, and a long
 * press on the edit button through onLongClick.
 */
public class PcLiveLookChildFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, View.OnLongClickListener {

    private LinearLayout rankLayout;
    private RelativeLayout bottomLayout;

    /**
     * Heart animation layer; addHeart, onlyAddHeart and resetHeartType all act on it.
     */
    private PeriscopeLayout songxin_pl;
    /**
     * Holds the insufficient-balance dialog builder created when a gift cannot be paid;
     * btnListener reads it to cancel that dialog, so it must be assigned before the dialog is
     * shown.
     */
    private NoticeDialog.Builder mBuilder;
    private RelativeLayout bottomToolsLayout;

    private WebView webview;
    /**
     * Static, so the more-live drawer popup shown from the moreLiveTv click stays reachable
     * through the class after that click handler returns.
     */
    public static BasePopupView mPopupView;
    private PopupWindow pop;

    /**
     * Set through loadAnchorFansData; 0 means no anchor is present, which stops gifts, flowers,
     * red packets and shares with a toast and makes loadAnchorFansData skip the anchor info and
     * fans requests.
     */
    public long currentAnchorId = 0;// 主播ID
    /**
     * Parsed from the room's channel id string in getRoomInfo and switchChannel; stays at its old
     * value if parsing fails in getRoomInfo, and getExpendTopAll sends nothing while it is 0.
     */
    private long currentChannelId = 0;// 频道ID
    private TextView curChannelIDTV, userCountTV;

    private View currentView;
    private View mainView;
    private HorizontalScrollView userListLayout;
    private ImageView headPicView;
    private TextView nickNameView;
    private RelativeLayout addNoticeLinearLayout;
    private LinearLayout mMoreLiveTv;
    private TextView addNoticeTV;
    private TextView expandTv;// 贡献值
    private ImageView hasNoticeIV;

    private GridView usersImageGridView;
    /**
     * Rows rebuilt from userList by fillInUserListContent; usersImageListAdapter is built on this
     * same list object, so it is cleared and refilled rather than replaced.
     */
    private List<ListRow> userImglistRows = new ArrayList<>();
    private CommonListAdapter usersImageListAdapter;

    private ListView chatListView;// 聊天室聊天列表
    /**
     * Chat lines waiting for the next debounced flush; addChatInfo appends here and the chat
     * runnable moves all of them into the adapter at once and empties this list.
     */
    private List<RoomChat> roomChatListCache = new ArrayList<>();
    private PhoneLiveChatListAdapter phoneLiveChatListAdapter;// 聊天室内部的聊天列表适配器
    /**
     * Lets the first flush attach the adapter to chatListView and later flushes only notify it.
     */
    private boolean isInitChatListAdapter;// 是否已给聊天列表设置适配器

    private Room currentRoom;// 当前房间信息
    private View addHeartLayout;// 飘心区域
    /**
     * Passed to the online-user screen opened from the showOnlineUserBtn case; set from outside
     * through setCurrentLinkMicId.
     */
    private long currentLinkMicId = 0;

    /**
     * Target of the last add or remove blacklist request; the blacklist receivers read it to
     * update the local friend table, so it must hold the user whose reply is being handled.
     */
    private User currentBlackUser;// 当前拉黑用户

    /**
     * Channel manage level of this user; 0 selects the visitor text limit, any other value the
     * fixed limit of 64, and it is sent with every chat message.
     */
    private int currentmanagelevel;// 当前管理员等级
    /**
     * Visitor text limit from the channel info reply or channel change notify, kept so it can be
     * reapplied if this user's manage level later drops to 0.
     */
    private int currentlimitInputWordNum;// 频道游客发言字数限制
    private long currentUserId;// 当前用户ID
    /**
     * Makes onResume run the one-time loading only on the first resume after creation.
     */
    private boolean isFirstEnter = true;// 初次进入房间标签
    /**
     * Index of the heart image to play; sent to the server with each heart request and stored in
     * the local heart chat line.
     */
    private int heart_type = 0;// 飘心效果类型

    private Random random = new Random();
    /**
     * Avatar strip source: replaced by each online-user reply, then sorted, prefixed with this
     * user, deduplicated, stripped of the anchor, and padded with robot users up to 20 entries.
     */
    public List<UserInfo> userList = new ArrayList<>();// 实际用户队友列表
    public List<UserInfo> robotUserList = new ArrayList<>();// 机器人用户队友列表
    /**
     * Contribution entries from the last top-user reply; change notifies update entries in place
     * or append new ones so sumAllExpand can be adjusted by the difference alone.
     */
    private List<ExpendTopUser> Expendlist = new ArrayList<>();

    /**
     * Page indices sent with the online-user and robot requests; nothing here changes either one,
     * so each request asks for index 0 with a count of 20.
     */
    private int userPage = 0;// 真实用户的当前页数
    private int userRobotPage = 0;// 机器人用户的的当前页数
    private boolean isLoadRobotUser = false;// 是否获取过机器人用户
    private PopWindowLoginToast popLoginToast;
    private ImageButton editImageBtn, shareImageBtn, moreImageBtn, giftImageBtn, linkLineImageBtn, privateChatImageBtn,
            screenShotImageBtn;
    private User linkAnchorInfo = null;
    /**
     * Id of the linked user shown in the link tab, 0 while the tab is hidden; follow replies and
     * the user card compare against it to toggle img_notice.
     */
    long curLinkManId = 0L;

    private ImageView msgTS, showOnLineUserImg;// 私聊提示标志
    private int userSizeCount = 9;

    /**
     * Two gift banner lanes; showGiftAnim asks giftAnimActor1 which queue a gift belongs to and
     * feeds lane 1 or lane 2 accordingly.
     */
    public PhoneLiveGiftAnimActor giftAnimActor1, giftAnimActor2;

    private ImageView rank_pic1, rank_pic2, rank_pic3, dp_activity_bg, pb_bg_img, pb_progress_img;

    private PopWindowPhoneLiveChat popChat;
    private PopWindowPhoneLiveGift popGift;
    private PhoneLivePopwindowGiftCount popCount;
    private PopWindowPhoneLiveReport popReport;
    private PopWindowPhoneLiveShare popShare;
    private PopWindowUserMainPage popWindowUserMainPage;
    private PopWindowShortText popWindowShortText;

    /**
     * Host callback that receives anchor info bundles and the POPMENU and screenShotAction
     * requests; it must be set before an anchor info reply arrives, because that receiver calls it
     * without a null check.
     */
    private FragmentInterFace fragmentInterface;// 自定义接口操作基础Fragment的接口
    private RelativeLayout dPcampaign;
    private Button bt_campaign_close;
    private TextView tv_current_points, tv_current_shut, tv_personal_ticket;
    private Button bt_campaign_open;
    private ProgressBar pb_current_points;
    private ImageView img_sociaty_ticket, pb_progress_icon, img_personal_ticket;
    /**
     * title is the share title, overwritten by the share callbacks and by setRoomTitle; dpWevUrl
     * is the campaign ranking page opened from a campaign panel tap.
     */
    private String title, dpWevUrl, barrierName;
    private int type;
    /**
     * Last campaign reply; getDPSetAllBitmap reads its dp flag after unzipping to decide whether
     * the panel is shown.
     */
    private DpCampaignBackInfo dpBackInfo;
    private ShareUtils share;
    /**
     * Level config matched by level name in setDPBarrierInfo; getPbCount and fillDpDate read its
     * gift ids and progress bar area, and it keeps the previous value when no level matches.
     */
    private DPBarrier dpBarrier;
    private TextView tv_sociaty_ticket, tv_sociaty_ticket_name;
    private TextView tv_personal_ticket_name;
    /**
     * Guild ticket gift and anchor ticket gift entries from the campaign reply, picked in
     * getPbCount.
     */
    private Gift g1, g2;
    /**
     * Running contribution total shown in expandTv; recomputed from scratch by the top-user reply
     * and moved by deltas from change notifies.
     */
    private long sumAllExpand;
    private RelativeLayout dpRankLayout;

    private int screenWidth, screenHeight;
    /**
     * scaleNum converts campaign design units to dp after the divide-by-3 step and is set by
     * setDPlayoutInfo; pb_icon_scale is the progress icon's width-to-height ratio taken from its
     * drawable.
     */
    private float scaleNum, pb_icon_scale;
    /**
     * Progress maximum and current value in gift counts, filled by getPbCount and read by
     * setProgress; each ticket's count is clamped to its total, so with positive totals the ratio
     * stays at most 1.
     */
    private int pbMax = 100, pbcount = 0;

    private Handler mHandler = new Handler();
    /**
     * Audience count poller: the first run is posted one second after onActivityCreated and each
     * run reposts itself ten seconds ahead before asking for the count with type 2.
     */
    Runnable numRunnable = new Runnable() { // 10S刷新一次观众人数
        @Override
        public void run() {
            // Rescheduling before the request keeps the ten-second rhythm even if getUserCountrand
            // throws; onDestroy removes this callback to end the loop.
            mHandler.postDelayed(this, 10000);
            getUserCountrand(2);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is what later lookups
        // reach through currentView or getView().
        currentView = inflater.inflate(R.layout.pc_play_back_fragment, container, false);
        return currentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first so currentChannelId and currentRoom are set before fillViews writes the
        // channel id label and before any request reads them.
        getRoomInfo();
        share = new ShareUtils(getActivity());
        // fillViews and initViews look up children through getView(), which exists by this point;
        // fillDpViews then binds the campaign widgets that the anchor info path later fills.
        fillViews();
        initViews();
        fillDpViews();
        mHandler.postDelayed(numRunnable, 1000);// 初始化后延迟1S启动
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds the header, follow and count widgets, picks a random heart type, and wires the
     * more-live drawer, whose button is made visible only when the is_show_more_live flag is
     * stored as true.
     */
    private void fillViews() {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        if (TTLiveConstants.heartdrawablelist != null && TTLiveConstants.heartdrawablelist.size() > 0) {
            heart_type = random.nextInt(TTLiveConstants.heartdrawablelist.size());
        } else {
            // nextInt(1) can only return 0, so with no heart images loaded the first heart style
            // is used.
            heart_type = random.nextInt(1);
        }
        curChannelIDTV = (TextView) getView().findViewById(R.id.channelIDTV);
        curChannelIDTV.setText(String.valueOf(currentChannelId));
        userListLayout = (HorizontalScrollView) getView().findViewById(R.id.user_list_layout);
        headPicView = (ImageView) getView().findViewById(R.id.headPicView);
        headPicView.setOnClickListener(this);
        nickNameView = (TextView) getView().findViewById(R.id.nickNameView);
        userCountTV = (TextView) getView().findViewById(R.id.userCountView);
        addNoticeLinearLayout = (RelativeLayout) getView().findViewById(R.id.rightLayout);
        addNoticeTV = (TextView) addNoticeLinearLayout.findViewById(R.id.rightLayoutTV);
        hasNoticeIV = (ImageView) addNoticeLinearLayout.findViewById(R.id.rightLayoutHasNoticeIV);
        addNoticeLinearLayout.setOnClickListener(this);
        rankLayout = (LinearLayout) currentView.findViewById(R.id.rankLayout);// 点击上方的热度值阴影区域 进入贡献榜
        rankLayout.setOnClickListener(this);
        showOnLineUserImg = (ImageView) currentView.findViewById(R.id.showOnlineUserBtn);
        expandTv = (TextView) getView().findViewById(R.id.livelook_expand_tv);
        msgTS = (ImageView) getView().findViewById(R.id.chat_private_msgts);
        mMoreLiveTv = (LinearLayout) getView().findViewById(R.id.moreLiveTv);
        boolean showMoreLive = SpUtil.getBoolean("is_show_more_live");

        if (showMoreLive) {
            mMoreLiveTv.setVisibility(View.VISIBLE);
        }
        mMoreLiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener can fire after the fragment detaches, when getContext() returns
                // null; the click is then ignored.
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // The drawer is given the room activity's channel id, and its callback refreshes
                // that activity only while the static instance still exists.
                PagerDrawerPopup pagerDrawerPopup = new PagerDrawerPopup(context, LiveRoomActivity.instance.currentChannelId,
                        new PagerDrawerPopup.PopupCallback() {
                            @Override
                            public void call() {
                                if (LiveRoomActivity.instance != null) {
                                    LiveRoomActivity.instance.refresh();
                                }
                            }
                        });
                int screenHeight = ScreenUtils.getScreenHeight(context);
                int statusHeight = ScreenUtils.getStatusHeight(context);
                // Capping the popup at screen height minus status bar height keeps the right-side
                // drawer below the status bar: 2340 minus 80 gives a 2260 px maximum.
                int maxHeight = screenHeight - statusHeight;
                mPopupView = new XPopup.Builder(context)
                        .maxHeight(maxHeight)
                        .popupPosition(PopupPosition.Right)
                        .asCustom(pagerDrawerPopup).show();
            }
        });
    }

    /**
     * Copies identity from the process-wide TTLiveConstants, then asks for channel info so the
     * visitor text limit arrives through getChannelInfoReceiver.
     */
    private void getRoomInfo() {
        currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
        currentRoom = TTLiveConstants.ROOM;
        // A missing or non-numeric channel id leaves currentChannelId at its previous value (0 on
        // first use) and is only printed, so the channel info request goes out with that value.
        try {
            currentChannelId = Long.parseLong(currentRoom.getChannelid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getChannelInfo();
    }

    /**
     * Resets the anchor avatar to the default image, loads the anchor picture as a circle when one
     * is set, and writes the anchor name; it returns early if fillViews has not yet bound the
     * header.
     */
    public void showAttentionTab() {
        if (headPicView == null) {
            return;
        }
        headPicView.setImageResource(R.drawable.login_def);
        if (!TextUtils.isEmpty(currentRoom.getAnchorpic())) {
            GlideUtils.displayImageCircle(this, HttpRequest.getInstance().getPicURL(currentRoom.getAnchorpic()), headPicView);
        }
        nickNameView.setText(currentRoom.getAnchorname());
    }

    /**
     * Shows the follow text when not following and the followed icon when following;
     * isAttentionAnchor is set by the fans-info callback and by the user card popup.
     */
    public void updateAttentionImage() {
        if (isAttentionAnchor) {
            addNoticeTV.setVisibility(View.GONE);
            hasNoticeIV.setVisibility(View.VISIBLE);
        } else {
            addNoticeTV.setVisibility(View.VISIBLE);
            hasNoticeIV.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the count; the visible audience label is written by getUserCountrand instead.
     */
    public void showOnLineUserCount(long onLineCount) {
        OnlineCount = onLineCount;
    }

    /**
     * Total online count from the server, lowered by one for each duplicate that removeDuplicate
     * drops; read back through getOnlineCount.
     */
    private long OnlineCount;

    /**
     * Starts both first-load requests; their replies arrive through getOnlineUserInfoReceiver and
     * getExpendTopUserReceiver.
     */
    public void loadData() {
        initOnLineUserList();// 获取初始化在线用户
        getExpendTopAll();
    }

    /**
     * Records the anchor and, for a nonzero id, asks for anchor info over IM and for follow state
     * over HTTP.
     */
    public void loadAnchorFansData(long anchorId) {
        currentAnchorId = anchorId;
        if (currentAnchorId != 0) {
            getAnchorUserInfo(currentAnchorId);
            getAnchorFansInfo(currentAnchorId + "");
        }
    }

    /**
     * Sends the first page request; failures are printed instead of thrown so a broken request
     * cannot crash the first resume.
     */
    public void initOnLineUserList() {
        try {
            if (userImglistRows == null) {
                return;
            }
            GetOnlineUserInfoRequest onlineUserInfoReq = new GetOnlineUserInfoRequest();
            onlineUserInfoReq.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
            onlineUserInfoReq.setChannel_id(currentChannelId);
            onlineUserInfoReq.setIndex(userPage);
            // Twenty matches the cap used by the avatar strip, so one page can fill it.
            onlineUserInfoReq.setCount(20);
            IMManager.GetOnlineUserInfoRequest(onlineUserInfoReq);// 发送请求
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final Handler userCntHandler = new Handler();
    /**
     * Same request as initOnLineUserList, posted onto the UI thread; it is the target of the
     * getOnLineUserList debounce.
     */
    Runnable userCntRunnable1 = new Runnable() {
        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (userImglistRows == null) {
                                return;
                            }
                            GetOnlineUserInfoRequest onlineUserInfoReq = new GetOnlineUserInfoRequest();
                            onlineUserInfoReq.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
                            onlineUserInfoReq.setChannel_id(currentChannelId);
                            onlineUserInfoReq.setIndex(userPage);
                            onlineUserInfoReq.setCount(20);
                            IMManager.GetOnlineUserInfoRequest(onlineUserInfoReq);// 发送请求
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void getOnLineUserList() {// 用户加入或退出房间时，延迟重新获取在线用户列表
        // Cancelling before reposting makes the request fire 1.2 s after the last join or leave
        // event, so five events within one second produce a single request.
        userCntHandler.removeCallbacks(userCntRunnable1);
        userCntHandler.postDelayed(userCntRunnable1, 1200);
    }

    /**
     * Reply is handled in getAnchorInfoReceiver, which updates the header and decides whether the
     * campaign panel is fetched.
     */
    public void getAnchorUserInfo(long anchorId) {
        GetAnchorInfoRequest getAnchorInfoReq = new GetAnchorInfoRequest();
        getAnchorInfoReq.setUserId(currentUserId);
        getAnchorInfoReq.setChannelId(currentChannelId);
        getAnchorInfoReq.setAnchorId(anchorId);
        IMManager.GetAnchorInfoRequest(getAnchorInfoReq);
    }

    private void getExpendTopAll() {
        try {
            // No request without a channel; the reply is summed in getExpendTopUserReceiver.
            if (currentChannelId != 0) {
                GetExpendTopUserRequest request = new GetExpendTopUserRequest();
                request.setUserId(currentUserId);
                request.setChannelId(currentChannelId);
                request.setAnchorId(currentAnchorId);
                IMManager.GetExpendTopUserRequest(request);// 发送请求
                Logger.i("发送请求贡献榜请求+++++++++++++++++++++++++++++++++++++++");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-time work on the first resume: load users and contribution, show the header, attach
        // the host's touch listener if setOnTouchListener was called earlier, and load emoji data.
        if (isFirstEnter) {
            isFirstEnter = false;
            loadData();
            showAttentionTab();
            if (onTouchListener != null) {
                currentView.setOnTouchListener(onTouchListener);
            }
            initFaceData();
        }
        // Follow state is refreshed on every resume, so a follow changed on another screen shows
        // up when returning; with no anchor yet the id is sent as "0".
        getAnchorFansInfo(currentAnchorId + "");
        // A shared flag asks for the gift panel to open on resume; it is cleared after use so the
        // panel opens only once per request.
        if (TTLiveConstants.IS_PHONE_EXPEND) {
            chatListView.setVisibility(View.INVISIBLE);
            bottomToolsLayout.setVisibility(View.INVISIBLE);
            dealGiftBtnClick();
            TTLiveConstants.IS_PHONE_EXPEND = false;
        }
        msgTS.setVisibility(View.INVISIBLE);// 刷新聊天列表的时候取消私聊提示
    }

    /**
     * Loads emoji mapping text through the FaceConversionUtil singleton so chat lines can be
     * converted.
     */
    private void initFaceData() {
        FaceConversionUtil faceConversionUtil = FaceConversionUtil.getInstace();
        faceConversionUtil.getFileText(getActivity());
    }

    /**
     * Asks to link with the current anchor; the reply and notify receivers for this only log.
     */
    private void linkAnchorRequest() {// 连线发起
        LinkUserOrAnchorRequest request = new LinkUserOrAnchorRequest();
        request.setAnchorId(currentAnchorId);
        request.setChannelId(currentChannelId);
        request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        IMManager.LinkAnchorRequest(request);// 发送请求
    }

    /**
     * The null check covers a contribution reply that arrives before fillViews has bound the
     * label.
     */
    private void RefreshSumAllExpand(long sumAll) {
        if (expandTv != null) {
            expandTv.setText(sumAll + "");
        }
    }

    private void getChannelInfo() {
        GetChannelInfoRequest request = new GetChannelInfoRequest();
        request.setChannelId(currentChannelId);
        IMManager.GetChannelInfoRequest(request);// 发送请求
    }

    /**
     * Opens the chat input popup; its callback assigns a UUID, shortens long names, shows the line
     * locally and then sends it to the room.
     */
    private void editAction() {
        dPcampaign.getVisibility();
        bt_campaign_open.getVisibility();
        popChat = new PopWindowPhoneLiveChat(Objects.requireNonNull(getActivity()), new PopWindowPhoneLiveChat.PopWindowChatCallBack() {
            @Override
            public void onResult(RoomChat roomChat) {
                roomChat.uuid = Utils.getUUid();
                // Names over 10 characters keep the first 6 plus three dots, so a 12-character
                // name becomes 9 characters.
                if (roomChat.nickName != null && roomChat.nickName.length() > 10) {
                    roomChat.nickName = roomChat.nickName.substring(0, 6);
                    roomChat.nickName = roomChat.nickName + "...";
                }
                // The local echo goes in first, so the user sees their own line without waiting
                // for the server.
                addChatInfo(roomChat);
                sendChatMsg(roomChat);
            }
        });
    }

    /**
     * Sends the text to the compere group whose number is the channel id, along with the line's
     * UUID, the sender id and the current manage level.
     */
    private void sendChatMsg(RoomChat roomChat) {
        GroupId groupId = new GroupId();
        groupId.setNumber(currentChannelId);
        groupId.setType(GroupType.COMPERE_GROUP_TYPE);
        IMManager.sendLiveRoomGroupMsgRequest(roomChat.uuid, currentUserId, groupId, 0, currentmanagelevel, 0, 8192,
                roomChat.message, 8284);
    }

    /**
     * Binds the avatar grid, chat list and layouts, sizes the video area and creates the chat
     * adapter before the bottom bar, because later chat flushes and the gift panel read these
     * fields.
     */
    private void initViews() {
        mainView = currentView.findViewById(R.id.mainChatLayout);
        mainView.setOnClickListener(this);
        usersImageGridView = (GridView) currentView.findViewById(R.id.user_list_gridview);
        // Starts the grid one 40 dp column wide; runnable1 widens it once users arrive.
        int screenwidth = PixelUtil.dp2px(40, getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenwidth * 1, LayoutParams.WRAP_CONTENT);
        usersImageGridView.setLayoutParams(params);
        usersImageGridView.setSelector(new ColorDrawable(0));
        usersImageGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        usersImageGridView.setNumColumns(1);
        usersImageGridView.setOnItemClickListener(this);

        chatListView = (ListView) currentView.findViewById(R.id.chatListView);
        RelativeLayout chatList_layout = (RelativeLayout) currentView.findViewById(R.id.chatlist_layout);
        View topLayout = currentView.findViewById(R.id.videoTopLayout1);
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        ScreenUtils.getScreenHeight(getActivity());
        // Keeps the top area at 16:9 of the screen width: 1080 px wide gives 9 × 1080 / 16 = 607
        // px after integer division.
        topLayoutParams.height = 9 * screenWidth / 16;
        topLayout.setLayoutParams(topLayoutParams);

        // Created here but attached to chatListView only on the first chat flush.
        phoneLiveChatListAdapter = new PhoneLiveChatListAdapter(getActivity(), 1);
        songxin_pl = (PeriscopeLayout) currentView.findViewById(R.id.songxin_pl);// 播放飘心动画

        addHeartLayout = currentView.findViewById(R.id.addHeartView);
        bottomLayout = (RelativeLayout) currentView.findViewById(R.id.bottomLayout);
        bottomToolsLayout = (RelativeLayout) currentView.findViewById(R.id.phone_live_bottom_layout);
        chatListView.setOnScrollListener(onChatListScrollListener);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Guests get the login prompt instead of a user card.
                    if (!SpUtil.getBoolean("user_islogin")) {
                        LoginToastAction();
                    } else {
                        RoomChat roomChat = phoneLiveChatListAdapter.data.get(position);
                        // Only content types 0, 1, 2 and 10 (10 is the heart line built in
                        // addHeart) open a user card; owner mode 1 is used for the user's own
                        // lines and 2 for everyone else.
                        if (roomChat.contentType == 0 || roomChat.contentType == 1 || roomChat.contentType == 2
                                || roomChat.contentType == 10) {
                            User user = new User();
                            user.setUserID(roomChat.fromId);
                            user.setNickName(roomChat.nickName);
                            user.setLogo(roomChat.chatPersonPic);
                            if (user.getUserID() == TTLiveConstants.CONSTANTUSER.getUserID()) {// 用户自己
                                showPopWindowUserMainPage(1, user);
                            } else {
                                showPopWindowUserMainPage(2, user);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Runs last because it binds the gift lanes that showGiftAnim needs.
        initBottomView();
    }

    /**
     * Binds the seven bottom buttons to the shared onClick; only the edit button also gets a
     * long-press handler.
     */
    private void initBottomView() {
        editImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_edit_image);
        shareImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_share_image);
        giftImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_gift_image);
        linkLineImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_linkline_image);
        privateChatImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_privatechat_image);
        moreImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_more_image);
        screenShotImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_screenshot_image);

        editImageBtn.setOnClickListener(this);
        shareImageBtn.setOnClickListener(this);
        giftImageBtn.setOnClickListener(this);
        linkLineImageBtn.setOnClickListener(this);
        privateChatImageBtn.setOnClickListener(this);
        moreImageBtn.setOnClickListener(this);
        screenShotImageBtn.setOnClickListener(this);
        editImageBtn.setOnLongClickListener(this);

        initGiftAnimActor();
    }

    /**
     * Returning false marks the long press as not consumed, so releasing the finger can still
     * deliver the normal click on the edit button.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.phone_live_edit_image) {
            showPopWindowShortText();
        }
        return false;
    }

    /**
     * Both lanes start hidden until gift entries are added to them.
     */
    private void initGiftAnimActor() {
        giftAnimActor1 = (PhoneLiveGiftAnimActor) currentView.findViewById(R.id.giftLayout1);
        giftAnimActor2 = (PhoneLiveGiftAnimActor) currentView.findViewById(R.id.giftLayout2);
        giftAnimActor1.setVisibility(View.INVISIBLE);
        giftAnimActor2.setVisibility(View.INVISIBLE);
    }

    /**
     * Queues every gift into one banner lane, then for the seven gift ids configured in
     * phoneGiftConfig also plays a full-screen animation with animType 0 to 6; other gifts get
     * only the banner.
     */
    public void showGiftAnim(RoomChat roomChat) {
        try {
            // Lane choice is left to the first actor: a result of 1 queues into lane 1 and
            // anything else into lane 2.
            int queueIndex = giftAnimActor1.getChatQueueIndex(roomChat);
            if (queueIndex == 1) {
                giftAnimActor1.addChatList(roomChat);
            } else {
                giftAnimActor2.addChatList(roomChat);
            }

            if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getPurple_car_gift_id()) {
                roomChat.animType = 0;
                showBigAnim(roomChat);
            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getRed_car_gift_id()) {
                roomChat.animType = 1;
                showBigAnim(roomChat);
            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getBoat_gift_id()) {// 游轮
                roomChat.animType = 2;
                showBigAnim(roomChat);
            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getAirplane_gift_id()) {// 飞机
                roomChat.animType = 3;
                showBigAnim(roomChat);
            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getHulu_gift_id()) {
                roomChat.animType = 4;
                showBigAnim(roomChat);
            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getHeart_gift_id()) {
                roomChat.animType = 5;
                showBigAnim(roomChat);
            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getGold_car_gift_id()) {// 金车
                roomChat.animType = 6;
                showBigAnim(roomChat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is a pixel bottom margin for the chat list; 0 restores the user strip, notice, rank and
     * tool layouts, while any other value hides them around the raised chat list.
     */
    private void modifyBottomContentLayout(int type) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatListView.getLayoutParams();
        params.bottomMargin = type;
        chatListView.setLayoutParams(params);
        if (type == 0) {
            currentView.findViewById(R.id.user_list_layout).setVisibility(View.VISIBLE);
            currentView.findViewById(R.id.noticeLayout).setVisibility(View.VISIBLE);
            currentView.findViewById(R.id.rankLayout).setVisibility(View.VISIBLE);
            currentView.findViewById(R.id.bottomToolsLayout).setVisibility(View.VISIBLE);
        } else {
            currentView.findViewById(R.id.user_list_layout).setVisibility(View.GONE);
            currentView.findViewById(R.id.noticeLayout).setVisibility(View.GONE);
            currentView.findViewById(R.id.rankLayout).setVisibility(View.GONE);
            currentView.findViewById(R.id.bottomToolsLayout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the avatar rows from userList, using at most the first 20 users; each row holds a
     * circular head picture with login_def as default and a noble badge picked by
     * getNobleResource.
     */
    private void fillInUserListContent() {
        int size = userList.size();
        userImglistRows.clear();
        if (size > 20) {
            userList.subList(0, 20);
            size = 20;
        }
        for (int i = 0; i < size; i++) {
            ListRow listRow = new ListRow();
            listRow.setLayout_id(R.layout.phone_live_user_photo_item);
            listRow.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowContents = new ArrayList<>();

            RowContent rowContent = new RowContent();// 头像
            rowContent.setType(2);
            rowContent.setLayout_id(R.id.headPicView);
            rowContent.setImage_id(R.drawable.login_def);
            rowContent.setImageURL(userList.get(i).getHeader_pic_id());
            rowContent.setCircleImage(true);

            RowContent rowContent1 = new RowContent();// 贵族标签
            rowContent1.setType(2);
            rowContent1.setLayout_id(R.id.headNobleImageView);
            // Noble level 0 or above 7 yields resource id 0 for the badge.
            rowContent1.setImage_id(getNobleResource(userList.get(i).getNoble_level()));

            rowContents.add(rowContent);
            rowContents.add(rowContent1);
            listRow.setRowContents(rowContents);
            userImglistRows.add(listRow);
        }
    }

    /**
     * Debounces avatar strip rebuilds to 1.2 s after the last change, so a real-user reply and a
     * robot reply arriving close together cause one rebuild.
     */
    private void setUserListAdapter() {
        try {
            userListHandler.removeCallbacks(runnable1);
            userListHandler.postDelayed(runnable1, 1200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final Handler userListHandler = new Handler();
    /**
     * Rebuilds rows, attaches or notifies the adapter, then resizes the grid to one 40 dp column
     * per user so it lays out as a single row inside user_list_layout.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            fillInUserListContent();
                            if (usersImageListAdapter == null) {
                                usersImageListAdapter = new CommonListAdapter(getActivity(), userImglistRows);
                                usersImageGridView.setAdapter(usersImageListAdapter);
                            } else {
                                usersImageListAdapter.notifyDataSetChanged();
                            }
                            int size = userList.size();
                            if (size > 20) {
                                size = 20;
                            }
                            // Width is 40 dp times the capped count: 8 users give a 320 dp grid
                            // with 8 columns, and 30 users are capped to 800 dp with 20 columns.
                            int screenwidth = PixelUtil.dp2px(40, getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenwidth * size, LayoutParams.WRAP_CONTENT);
                            usersImageGridView.setLayoutParams(params);
                            usersImageGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                            usersImageGridView.setNumColumns(size);
                            System.gc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tracks whether the user is parked at the bottom of the chat; new lines autoscroll only when
     * they are.
     */
    private AbsListView.OnScrollListener onChatListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state change sets the room activity's isRefresh flag while the static
            // instance exists.
            if (LiveRoomActivity.instance != null) {
                LiveRoomActivity.instance.isRefresh = true;
            }
            // On idle, isLastRow is true only when the last visible row is the final adapter row:
            // with 40 rows, last visible position 39 enables autoscroll and 30 disables it.
            if (scrollState == SCROLL_STATE_IDLE) {
                int itemsLastIndex = phoneLiveChatListAdapter.getCount();
                int lastIndex = itemsLastIndex;
                if (lastIndex > 0 && chatListView.getLastVisiblePosition() == (lastIndex - 1)) {
                    isLastRow = true;
                    phoneLiveChatListAdapter.notifyDataSetChanged();
                } else {
                    isLastRow = false;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    /**
     * Scratch flag reused by dealClickHeartNotify while scanning clickHeartUserList.
     */
    private boolean isExist = false;
    /**
     * Starts true so the first batches scroll to the newest line.
     */
    private boolean isLastRow = true;

    /**
     * Null lines are dropped; others go through copyFrom, names over 10 characters are cut to 6
     * plus three dots, and the result is queued for the next debounced flush.
     */
    public void addChatInfo(RoomChat roomChat) {
        if (roomChat == null) {
            return;
        }
        RoomChat copyRoomChat;
        copyRoomChat = roomChat.copyFrom(roomChat);
        if (copyRoomChat.nickName != null && copyRoomChat.nickName.length() > 10) {
            copyRoomChat.nickName = copyRoomChat.nickName.substring(0, 6);
            copyRoomChat.nickName = copyRoomChat.nickName + "...";
        }
        roomChatListCache.add(copyRoomChat);
        showChatList();
    }

    final Handler chatHandler = new Handler();
    /**
     * Flush step: moves all cached lines into the adapter, trims to the newest 100, attaches or
     * notifies the adapter, and scrolls to the end when the user was at the bottom.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        phoneLiveChatListAdapter.data.addAll(roomChatListCache);
                        roomChatListCache.clear();
                        int preIndex = phoneLiveChatListAdapter.data.size();
                        int deleteCount = 0;
                        // Trims from the front: 130 lines leave 100 after removing the 30 oldest.
                        if (preIndex > 100) {
                            deleteCount = preIndex - 100;
                            for (int i = 0; i < deleteCount; i++) {
                                phoneLiveChatListAdapter.data.remove(0);
                            }
                        }
                        if (!isInitChatListAdapter) {
                            isInitChatListAdapter = true;
                            chatListView.setAdapter(phoneLiveChatListAdapter);
                        } else {
                            phoneLiveChatListAdapter.notifyDataSetChanged();
                        }
                        // Skipped when the user has scrolled up to read, so new lines do not move
                        // the view.
                        if (isLastRow) {
                            chatListView.setSelection(phoneLiveChatListAdapter.getCount() - 1);
                        }
                        System.gc();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Cancel-then-post means a burst of chat lines is rendered in one flush, one second after the
     * last line of the burst.
     */
    private void showChatList() {
        try {
            chatHandler.removeCallbacks(runnable);
            chatHandler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close and open buttons swap the visibility of the campaign panel and its open
            // button.
            case R.id.bt_campaign_close:
                dPcampaign.setVisibility(View.GONE);
                bt_campaign_open.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_campaign_open:
                dPcampaign.setVisibility(View.VISIBLE);
                bt_campaign_open.setVisibility(View.GONE);
                break;
            // Opens the online-user list, passing the current link mic id.
            case R.id.showOnlineUserBtn:
                Bundle bundle = new Bundle();
                bundle.putInt("showType", 1);
                bundle.putInt("fromWhere", 0);
                bundle.putLong("currentLinkMicId", currentLinkMicId);
                switchActivity(getActivity(), LiveRoomOnLineUserActivity.class, bundle);
                break;
            // A tap on the link tab is ignored until the linked user's info has loaded.
            case R.id.linkmanTabBgLayout:
                if (linkAnchorInfo == null) {
                    return;
                }
                showPopWindowUserMainPage(2, linkAnchorInfo);
                break;
            case R.id.headPicView:
                User user = new User();
                // The anchor id string must be numeric or parseLong throws here, before the login
                // check runs.
                user.setUserID(Long.parseLong(currentRoom.getAnchorid()));
                user.setNickName(currentRoom.getAnchorname());
                user.setLogo(currentRoom.getAnchorpic());
                if (!SpUtil.getBoolean("user_islogin")) {
                    LoginToastAction();
                } else {
                    showPopWindowUserMainPage(2, user);
                }
                break;
            // A panel tap opens the ranking page only after a campaign reply has supplied a
            // ranking URL.
            case R.id.rl_campaign_close:
                if (dpWevUrl != null) {
                    Bundle rankbd = new Bundle();
                    rankbd.putString("weburl", dpWevUrl);
                    switchActivity(getActivity(), DpRankActivity.class, rankbd);
                }
                break;
            // Taps on the chat area send a heart only after the host enables it through
            // setClickHeart.
            case R.id.mainChatLayout:
                if (isClickHeart) {
                    addHeart();
                }
                break;
            // Opens the contribution screen with channel, anchor and fromType 0.
            case R.id.rankLayout:
                Bundle rankbd1 = new Bundle();
                rankbd1.putLong("channelID", currentChannelId);
                rankbd1.putInt("fromType", 0);
                rankbd1.putLong("anchorId", currentAnchorId);
                switchActivity(getActivity(), PCContributionActivity.class, rankbd1);
                break;
            case R.id.rightLayout:
                if (!SpUtil.getBoolean("user_islogin")) {
                    LoginToastAction();
                } else {
                    // Toggles follow: op 0 unfollows and op 1 follows; the reply reaches
                    // setLiveNotifyMeCallBack, which refetches the follow state for the current
                    // anchor.
                    if (isAttentionAnchor) {
                        SetLiveNotifyMe(0, currentAnchorId, currentChannelId);
                    } else {
                        FriendBaseInfo ishm = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                                new String[]{"friendId", "userId"},
                                new String[]{String.valueOf(currentAnchorId),
                                        String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                        // A local friend row with branch id 0 is how addToBlackListReceiver stores
                        // blacklisted users, so following a blocked anchor is refused with a
                        // toast.
                        if (ishm != null && ishm.getBranchId() == 0) {
                            ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
                            return;
                        }

                        SetLiveNotifyMe(1, currentAnchorId, currentChannelId);
                    }
                    // Sets the shared IS_FOLLOW_CHANGED flag right after sending, before any reply
                    // arrives.
                    TTLiveConstants.IS_FOLLOW_CHANGED = true;
                }
                break;
            case R.id.phone_live_edit_image:// 编辑按钮
                if (!SpUtil.getBoolean("user_islogin")) {
                    LoginToastAction();
                } else {
                    editAction();
                }
                break;
            case R.id.phone_live_share_image:// 分享按钮
                showSharePopWindow();
                break;
            case R.id.phone_live_more_image:
                if (fragmentInterface != null) {
                    fragmentInterface.onResultAction("POPMENU");
                }
                break;
            case R.id.phone_live_gift_image:
                if (!SpUtil.getBoolean("user_islogin")) {
                    LoginToastAction();
                } else {
                    // Chat and tools are hidden while the gift panel is open; the panel's dismiss
                    // action shows them again.
                    chatListView.setVisibility(View.INVISIBLE);
                    bottomToolsLayout.setVisibility(View.INVISIBLE);
                    dealGiftBtnClick();
                }
                break;
            case R.id.phone_live_privatechat_image:
                msgTS.setVisibility(View.INVISIBLE);// 去聊天的时候取消私聊提示
                switchActivity(getActivity(), PhoneMsgTSActivity.class, null);
                break;
            case R.id.phone_live_screenshot_image:
                if (fragmentInterface != null) {
                    fragmentInterface.onResultAction("screenShotAction");
                }
                break;
            case R.id.phone_live_linkline_image:
                linkAnchorRequest();
                break;
            default:
                break;
        }
    }

    public void setCurrentLinkMicId(long currentLinkMicId) {
        this.currentLinkMicId = currentLinkMicId;
    }

    /**
     * Created on the first big gift and reused afterwards, so later big gifts queue into the same
     * popup; hideAllPopWindow resets it.
     */
    PopWindowPhoneLiveAnim anim = null;

    private void showBigAnim(RoomChat roomChat) {
        if (anim == null) {
            anim = new PopWindowPhoneLiveAnim(getActivity(), currentView, roomChat);
        } else {
            anim.addChatList(roomChat, getActivity());
        }
    }

    /**
     * Only stored; onResume attaches it to the root view on the first resume, so it must be set
     * before then.
     */
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    private View.OnTouchListener onTouchListener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (!SpUtil.getBoolean("user_islogin")) {
                LoginToastAction();
            } else if (position < userList.size()) {
                UserInfo userInfo = userList.get(position);
                User user = new User();
                user.setNickName(userInfo.getCalias());
                user.setUserID(userInfo.getUid());
                user.setLogo(userInfo.getHeader_pic_id());
                user.setSex("" + userInfo.getGender());
                user.setSign(userInfo.getCidiograph());
                if (user.getUserID() == TTLiveConstants.CONSTANTUSER.getUserID()) {// 用户自己
                    showPopWindowUserMainPage(1, user);
                } else {
                    showPopWindowUserMainPage(2, user);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * All three membership hooks ignore their arguments and schedule the debounced refetch instead
     * of editing the list.
     */
    public void addUserList(int index, UserInfo userInfo) {
        getOnLineUserList();
    }

    public void addRobotUserList(UserInfo userInfo) {
        getOnLineUserList();
    }

    public void removeUser(long userId) {
        getOnLineUserList();
    }

    /**
     * Plays a local heart, posts a one-time heart line for this user and sends the heart to the
     * server with the current heart_type.
     */
    public void addHeart() {
        songxin_pl.addHeart(heart_type); // 播放点击飘心动画
        int playLevel;
        try {
            // Levels are stored as strings on the user; any non-numeric value falls back to 0.
            playLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getPlayLevel());
        } catch (NumberFormatException e) {
            playLevel = 0;
        }

        RoomChat roomChat = new RoomChat();
        roomChat.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
        roomChat.contentType = 10;
        roomChat.heart_type = heart_type;
        roomChat.playLevel = playLevel;
        roomChat.fromId = currentUserId;
        try {
            roomChat.nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
        } catch (NumberFormatException e) {
            roomChat.nobleLevel = 0;
        }
        try {
            roomChat.vipLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getVipLevel());
        } catch (NumberFormatException e) {
            roomChat.vipLevel = 0;
        }
        roomChat.channelManageLevel = TTLiveConstants.CONSTANTUSER.getChannelManageLevel();
        String sex = TTLiveConstants.CONSTANTUSER.getSex();
        // Gender is 1 only when the stored sex is the text for male, otherwise 0.
        if ("男".equals(sex)) {
            roomChat.gender = 1;
        } else {
            roomChat.gender = 0;
        }
        roomChat.ttNum = TTLiveConstants.CONSTANTUSER.getGoodTTnum();
        // dealClickHeartNotify decides whether this tap also adds a chat line; the server request
        // below is sent on every tap.
        dealClickHeartNotify(roomChat);
        SetAmusementTaskHeartRequest setAmusementTaskHeartReq = new SetAmusementTaskHeartRequest();
        setAmusementTaskHeartReq.setFrom_uid(currentUserId);
        setAmusementTaskHeartReq.setTo_uid(currentAnchorId);
        setAmusementTaskHeartReq.setChannel_id(currentChannelId);
        setAmusementTaskHeartReq.setHeart_type(heart_type);
        IMManager.SetAmusementTaskHeartRequest(setAmusementTaskHeartReq);
    }

    /**
     * Plays a heart of the given type with no chat line or server request; it does nothing before
     * initViews has bound the heart layer.
     */
    public void onlyAddHeart(int heart_type) {
        try {
            if (songxin_pl != null) {
                songxin_pl.addHeart(heart_type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Users who already have a heart line in chat, keyed by user id; nothing here removes entries,
     * so each user gets one heart line while this fragment lives.
     */
    public Map<Long, String> clickHeartUserList = new HashMap<>();

    /**
     * Marks the line as self or not, then adds it to chat only the first time a user id is seen:
     * three taps from user 5 produce one line.
     */
    public void dealClickHeartNotify(RoomChat roomChat) {
        if (roomChat.fromId == TTLiveConstants.CONSTANTUSER.getUserID()) {
            roomChat.isSelf = true;
        } else {
            roomChat.isSelf = false;
        }
        isExist = false;
        if (clickHeartUserList == null || clickHeartUserList.size() == 0) {
            clickHeartUserList.put(roomChat.fromId, roomChat.nickName);
            addChatInfo(roomChat);
        } else {
            for (Map.Entry<Long, String> entry : clickHeartUserList.entrySet()) {
                long key = entry.getKey();
                String value = entry.getValue();
                if (key == roomChat.fromId) {
                    isExist = true;
                }
            }
            if (!isExist) {
                clickHeartUserList.put(roomChat.fromId, roomChat.nickName);
                addChatInfo(roomChat);
            }
        }
    }

    /**
     * Builds the older share popup; SINA, WX and WXCIRCLE fetch a share URL and call authShare
     * with platform 0, 1 or 2, and every action not stopped by a missing anchor dismisses the
     * popup.
     */
    public void dealShare() {
        popShare = new PopWindowPhoneLiveShare(mainView, MyApplication.getInstance(), new PopWindowPhoneLiveShare.PopMenuPhoneLiveShareCallBack() {
            @Override
            public void onResult(String action) {
                if (action.equals("hide")) {

                }
                if (action.equals("displayImage")) {

                }

                if (action.equals("SINA") || action.equals("WX") || action.equals("WXCIRCLE")) {
                    if (currentAnchorId == 0) {
                        ToastUtils.showLong(MyApplication.getInstance(), "主播不在，无法分享直播哦~");
                        return;
                    }
                    // The server supplies the link and image for this channel and anchor; its
                    // error callback only shows a toast.
                    RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, currentAnchorId, "0", 1,
                            new RoomInterFaceImpl.RoomShareCallback() {
                                @Override
                                public void requestRoomShareCallback(String shareUrl, String imageUrl) {
                                    String url;
                                    // A null link falls back to a fixed default page.
                                    if (shareUrl == null) {
                                        url = "http://static.share-host.example/live/mobile/index.html";
                                    } else {
                                        url = shareUrl;
                                    }

                                    if (TextUtils.isEmpty(imageUrl)) {

                                    }
                                    // The title falls back to the anchor name when the room has
                                    // none, and is kept in the title field.
                                    if (TextUtils.isEmpty(currentRoom.getTitle())) {
                                        title = currentRoom.getAnchorname();
                                    } else {
                                        title = currentRoom.getTitle();
                                    }
                                    String shareContent = "我正在推手短视频观看“" + title + "”";
                                    TTLiveConstants.LIVEROOMISHOME = true;
                                    if (action.equals("SINA")) {
                                        share.authShare(0, title, shareContent, imageUrl, url);
                                    }
                                    if (action.equals("WX")) {
                                        share.authShare(1, title, shareContent, imageUrl, url);
                                    }
                                    if (action.equals("WXCIRCLE")) {
                                        share.authShare(2, title, shareContent, imageUrl, url);
                                    }

                                }

                                @Override
                                public void requestRoomShareError(VolleyError error) {
                                    ToastUtils.showLong(MyApplication.getInstance(), "分享链接无效");
                                }
                            });

                }

                // Dismiss runs after every action handled here, but the missing-anchor return
                // above skips it.
                if (popShare != null) {
                    popShare.dismiss();
                }
            }
        });
    }

    /**
     * Share sheet used by the share button: codes 1, 2, 4, 5 and 6 map to authShare platforms 1,
     * 2, 0, 3 and 4, code 7 opens the dynamic post screen, and other codes do nothing.
     */
    public void showSharePopWindow() {
        share.showPopup(3, mainView, new IMShareQRCodePopWindow.PopQRCodeShareCallBack() {
            @Override
            public void onResult(int num) {
                switch (num) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        if (currentAnchorId == 0) {
                            ToastUtils.showLong(MyApplication.getInstance(), "主播不在，无法分享直播哦~");
                            return;
                        }
                        RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, currentAnchorId, "0", 1,
                                new RoomInterFaceImpl.RoomShareCallback() {
                                    @Override
                                    public void requestRoomShareCallback(String shareUrl, String imageUrl) {
                                        String url;
                                        if (shareUrl == null) {
                                            url = "http://static.share-host.example/live/mobile/index.html";
                                        } else {
                                            url = shareUrl;
                                        }

                                        if (TextUtils.isEmpty(imageUrl)) {
                                        }
                                        // Here the fallback title is a fixed slogan rather than
                                        // the anchor name.
                                        if (TextUtils.isEmpty(currentRoom.getTitle())) {
                                            title = "这位大神天赋异禀，骨骼清奇，溜得飞起";
                                        } else {
                                            title = currentRoom.getTitle();
                                        }
                                        String shareContent = "我正在推手短视频观看“" + title + "”";
                                        TTLiveConstants.LIVEROOMISHOME = true;
                                        switch (num) {
                                            case 1:
                                                share.authShare(1, title, "推播中国 牵手世界", imageUrl, url);
                                                break;
                                            case 2:
                                                share.authShare(2, title, "推播中国 牵手世界", imageUrl, url);
                                                break;
                                            case 4:
                                                share.authShare(0, title, "推播中国 牵手世界", imageUrl, url);
                                                break;
                                            case 5:
                                                share.authShare(3, title, "推播中国 牵手世界", imageUrl, url);
                                                break;
                                            case 6:
                                                share.authShare(4, title, "推播中国 牵手世界", imageUrl, url);
                                                break;
                                            case 7: // 发布到动态
                                                // Passes the link, title and image to the post
                                                // screen with isfromlive set.
                                                Bundle mBundle = new Bundle();
                                                mBundle.putInt("type", 1);
                                                mBundle.putString("shareUrl", url);
                                                mBundle.putString("shareNick", title);
                                                mBundle.putString("shareResource", imageUrl);

                                                mBundle.putBoolean("isfromlive", true);
                                                switchActivity(getActivity(), DynamicShareActivity.class, mBundle);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    @Override
                                    public void requestRoomShareError(VolleyError error) {
                                        ToastUtils.showLong(MyApplication.getInstance(), "分享链接无效");
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Position reported by the gift panel, used to place the gift count picker.
     */
    int giftCountX = 0, giftCountY = 0;

    /**
     * Insufficient-balance dialog: positive opens the pay center with the balance as text,
     * negative cancels; both close the gift panel.
     */
    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //点击监听
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                //取消
                mBuilder.Cancel();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                //充值
                mBuilder.Cancel();
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromLive", true);
                double balance = 0;
                if (TTLiveConstants.CONSTANTUSER != null) {
                    balance = TTLiveConstants.CONSTANTUSER.getBalance();
                }
                // A zero balance is passed as 0.00; otherwise the double's default string form is
                // used, so 12.5 is passed as 12.5.
                if (balance == 0) {
                    bundle.putString("tb", "0.00");
                } else {
                    bundle.putString("tb", balance + "");
                }
                switchActivity(getActivity(), PayCenterActivity.class, bundle);
            }
            if (popGift != null) {
                popGift.dismiss();
            }
        }
    };

    /**
     * Creates the gift panel on first use and reuses it afterwards; user choices come back as
     * action strings through onResult.
     */
    private void dealGiftBtnClick() {
        if (popGift == null) {
            popGift = new PopWindowPhoneLiveGift(mainView, getActivity(),
                    new PopWindowPhoneLiveGift.PhoneLiveGiftCallBack() {
                        @Override
                        public void onHeight(int coutX, int countY) {
                            giftCountX = coutX;
                            giftCountY = countY;
                        }

                        @Override
                        public void onResult(RoomChat roomChat, String action) {
                            try {
                                // The count picker opens only when the panel has gift groups; the
                                // picked count is stored in GIFT_SELECT_COUNT and echoed into the
                                // panel.
                                if ("CHOOSECOUNT".equals(action)) {
                                    List<GiftGroup> groupList = popGift.getGiftGroupList();
                                    if (groupList == null || groupList.size() == 0) {
                                        return;
                                    }
                                    popCount = new PhoneLivePopwindowGiftCount(mainView, getActivity(), giftCountX, giftCountY,
                                            groupList, new PhoneLivePopwindowGiftCount.PhoneLivePopWindowGiftCountCallBack() {
                                        @Override
                                        public void onResult(String count) {
                                            // A non-numeric count makes Integer.valueOf throw,
                                            // caught by the outer catch.
                                            TTLiveConstants.GIFT_SELECT_COUNT = Integer.valueOf(count);
                                            popGift.setTextCount(count);
                                        }
                                    });
                                } else if ("SENDGIFT".equals(action)) {
                                    if (popGift != null) {
                                        // Gifts priced above 66 close the panel before sending;
                                        // cheaper ones leave it open for repeat sends.
                                        if (roomChat.giftPrice > 66) {
                                            popGift.dismiss();
                                        }
                                    }
                                    if (currentAnchorId == 0) {
                                        ToastUtils.showLong(getActivity(), "主播暂时不在，无法赠送礼物哦~");
                                        return;
                                    }
                                    // Cost is count times price; the ticket balance is stored in
                                    // thousandths, so it is divided by 1000 before comparing.
                                    float money = roomChat.giftCount * roomChat.giftPrice;
                                    double balance = TTLiveConstants.CONSTANTUSER.getBalance();
                                    float tjtb = (float) TTLiveConstants.CONSTANTUSER.getTj_balance() / 1000;
                                    // Ticket balance pays first with currency 3, then the main
                                    // balance with currency 1, otherwise the recharge dialog; 10
                                    // gifts at 6.6 cost 66, a ticket balance of 50000 gives 50, so
                                    // a main balance of 100 pays.
                                    if (tjtb >= money) {
                                        SendGiftRequest sendGiftReq = new SendGiftRequest();
                                        sendGiftReq.setFrom_uid(currentUserId);
                                        sendGiftReq.setTo_uid(currentAnchorId);
                                        sendGiftReq.setChannel_id(currentChannelId);
                                        sendGiftReq.setGift_id(roomChat.giftID);
                                        sendGiftReq.setCount(roomChat.giftCount);
                                        sendGiftReq.setCurrency(3);
                                        IMManager.SendGiftRequest(sendGiftReq);
                                    } else if ((float) balance >= money) {
                                        SendGiftRequest sendGiftReq = new SendGiftRequest();
                                        sendGiftReq.setFrom_uid(currentUserId);
                                        sendGiftReq.setTo_uid(currentAnchorId);
                                        sendGiftReq.setChannel_id(currentChannelId);
                                        sendGiftReq.setGift_id(roomChat.giftID);
                                        sendGiftReq.setCount(roomChat.giftCount);
                                        sendGiftReq.setCurrency(1);
                                        IMManager.SendGiftRequest(sendGiftReq);
                                    } else {
                                        // Kept in mBuilder so btnListener can cancel this dialog.
                                        mBuilder = new NoticeDialog.Builder(getActivity());
                                        mBuilder.setTitle("余额不足");
                                        mBuilder.setMessage("请充值");
                                        //设置按钮
                                        mBuilder.setPositiveButton(R.string.deposit_title, btnListener);
                                        mBuilder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);
                                        //创建对话框
                                        mBuilder.create().show();
                                    }
                                } else if ("RECHARGE".equals(action)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("fromLive", true);
                                    switchActivity(getActivity(), PayCenterActivity.class, bundle);
                                } else if (action.equals("SEND_REDPACKETS")) {// 发红包
                                    // Red packets also need an anchor; the screen gets the channel
                                    // id and from 0.
                                    if (currentAnchorId == 0) {
                                        ToastUtils.showLong(MyApplication.getInstance(), "主播暂时不在，无法赠送礼物哦~");
                                        return;
                                    }
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putInt("from", 0);
                                    bundle1.putLong("channel_id", currentChannelId);
                                    switchActivity(MyApplication.getInstance(), SendRedPacketsActivity.class, bundle1);
                                    if (popGift != null) {
                                        popGift.dismiss();
                                    }
                                } else if (action.equals("SEND_FLOWER")) {// 送鲜花
                                    // Flowers come from the room activity's count; zero shows a
                                    // toast instead of a request.
                                    if (LiveRoomActivity.instance == null) {
                                        return;
                                    }
                                    if (LiveRoomActivity.instance.flowerNum == 0) {
                                        ToastUtils.showShort(getActivity(), "没有花");
                                    } else {
                                        sendFlowerToServer();
                                    }
                                    if (popGift != null) {
                                        popGift.dismiss();
                                    }
                                }

                                // This check runs after the branches above and restores the chat
                                // list and tools hidden when the panel opened.
                                if ("dismiss".equals(action)) {
                                    chatListView.setVisibility(View.VISIBLE);
                                    bottomToolsLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            popGift.showAsDropDown(mainView);
        } else {
            popGift.showAsDropDown(mainView);
        }
    }

    /**
     * Sends all of the room activity's flowers to the anchor with this user's name and numeric TT
     * id; a non-numeric id is caught and no request goes out.
     */
    public void sendFlowerToServer() {
        Logger.i("---------------------送花请求111111111kl");
        if (currentAnchorId != 0) {
            SetAmusementTaskFlowerRequest setAmusementTaskFlowerReq = new SetAmusementTaskFlowerRequest();
            setAmusementTaskFlowerReq.setFrom_uid(currentUserId);
            try {
                setAmusementTaskFlowerReq.setChannel_id(currentChannelId);
                setAmusementTaskFlowerReq.setFrom_calias(TTLiveConstants.CONSTANTUSER.getNickName());
                setAmusementTaskFlowerReq.setFrom_ttid(Long.parseLong(TTLiveConstants.CONSTANTUSER.getTTnum()));
                setAmusementTaskFlowerReq.setTo_uid(currentAnchorId);
                setAmusementTaskFlowerReq.setFlower_count(LiveRoomActivity.instance.flowerNum);
                IMManager.SetAmusementTaskFlowerRequest(setAmusementTaskFlowerReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(getActivity(), "主播暂时不在，无法赠送鲜花哦~");
        }
    }

    private void showPopWindowUserMainPage(int isOwner, final User userInfo) {
        // b is true when the card belongs to someone other than this user.
        boolean b = TTLiveConstants.CONSTANTUSER.getUserID() != userInfo.getUserID();
        popWindowUserMainPage = new PopWindowUserMainPage(currentView, currentAnchorId, getActivity(), isOwner, userInfo,
                currentChannelId, b, new PopWindowUserMainPage.PopWindowUserMainPageCallBack() {
            @Override
            public void onResult(String action) {
                // Private chat builds a friend record using the avatar the card loaded when there
                // is one, else the one passed in.
                if (action.equals("CHAT_PRIVATE")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("imtype", 1);
                    bundle.putInt("isFromLive", 1);// 从直播间跳转过来
                    FriendBaseInfo info = new FriendBaseInfo();
                    if (PopWindowUserMainPage.userLogo != null) {
                        info.setAvatar(PopWindowUserMainPage.userLogo);
                    } else {
                        info.setAvatar(userInfo.getLogo());
                    }
                    info.setFriendId(userInfo.getUserID());
                    info.setFriendNickName(userInfo.getNickName());

                    bundle.putSerializable("msg", info);
                    switchActivity(getActivity(), ChatActivity.class, bundle);
                }
                if (action.equals("MAINPAGE")) {
                    //去往个人信息
                    Bundle bd = new Bundle();
                    bd.putLong("currentChannelId", currentChannelId);
                    bd.putSerializable("user", userInfo);
                    bd.putString("TYPE", "Scene");
                    switchActivity(getActivity(), IMNewUserInfoActivity.class, bd);
                }
                if (action.equals("LINK")) {
                    ToastUtils.showShort(getActivity(), "该功能暂未实现~");
                }
                if (action.equals("CLOSEDIALOG")) {// 关闭对话框
                    if (popWindowUserMainPage != null) {
                        popWindowUserMainPage.dismiss();
                    }
                }
                // Every onResult action ends by dismissing the card.
                if (popWindowUserMainPage != null) {
                    popWindowUserMainPage.dismiss();
                }
            }

            @Override
            public void onResult1(String action) {
                // Link-user follow changes arrive as YesOther:<id> or CANCLEOther:<id>; the id
                // after the colon is compared with curLinkManId, so YesOther:123 with link user
                // 123 hides the follow icon.
                if (action.contains("YesOther")) {
                    String str[] = action.split(":");
                    Logger.i("ATTENTIONOther=========" + str[1] + "result===" + action + "curLinkManId==" + curLinkManId);
                    if (curLinkManId != 0 && img_notice != null) {
                        if (str[1].equals(String.valueOf(curLinkManId))) {
                            img_notice.setVisibility(View.GONE);
                        }
                    }
                    return;
                } else if (action.contains("CANCLEOther")) {
                    String str[] = action.split(":");
                    if (curLinkManId != 0 && img_notice != null) {
                        if (str[1].equals(String.valueOf(curLinkManId))) {
                            img_notice.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                // An anchor follow change made on the card updates the header button.
                if (action.equals("CANCLEATTENTION")) {
                    isAttentionAnchor = false;
                } else if (action.equals("ATTENTION")) {
                    isAttentionAnchor = true;
                }
                updateAttentionImage();
            }

            // Dismisses first, then handles report or blacklist actions for the given user.
            @Override
            public void onResult2(String action, User userInfo) {
                if (popWindowUserMainPage != null) {
                    popWindowUserMainPage.dismiss();
                }
                if (action.equals("REPORT")) {
                    ReportAction(userInfo.getUserID());
                } else if (action.equals("addBlack")) {// 添加黑名单
                    addBlackUser(userInfo);
                } else if (action.equals("removeBlack")) {// 移除黑名单
                    delBlackUser(userInfo);
                }
            }
        });
    }

    /**
     * Report reasons 1 to 3: for the anchor the reason is sent to the server through reportData,
     * while for anyone else reportData1 only shows the success toast.
     */
    private void ReportAction(final long userId) {
        popReport = new PopWindowPhoneLiveReport(mainView, getActivity(), new PopWindowPhoneLiveReport.PopMenuPhoneLiveReportCallBack() {
            @Override
            public void onResult(String action) {
                if (action.equals("REPORT_1")) {
                    if (currentAnchorId == userId) {
                        type = 1;
                        reportData("" + currentAnchorId, "" + currentChannelId, TTLiveConstants.CONSTANTUSER.getUserID() + "", type);
                    } else {
                        reportData1(userId, type, TTLiveConstants.CONSTANTUSER.getUserID());
                    }
                }
                if (action.equals("REPORT_2")) {
                    if (currentAnchorId == userId) {
                        type = 2;
                        reportData("" + currentAnchorId, "" + currentChannelId, TTLiveConstants.CONSTANTUSER.getUserID() + "", type);
                    } else {
                        reportData1(userId, type, TTLiveConstants.CONSTANTUSER.getUserID());
                    }
                }
                if (action.equals("REPORT_3")) {
                    if (currentAnchorId == userId) {
                        type = 3;
                        reportData("" + currentAnchorId, "" + currentChannelId, TTLiveConstants.CONSTANTUSER.getUserID() + "", type);
                    } else {
                        reportData1(userId, type, TTLiveConstants.CONSTANTUSER.getUserID());
                    }
                }
                if (action.equals("REPORT_CANCEL")) {
                    popReport.dismiss();
                }
                if (popReport != null) {
                    popReport.dismiss();
                }

            }
        });
    }

    private void reportData(final String anchorId, final String channelId, final String userId, int type) {
        RoomInterFaceImpl.reportAction(anchorId, channelId, userId, type, new RoomInterFaceImpl.reportActionCallback() {
            @Override
            public void requestReportCallback(RequestStaBean result) {
                String staId = result.getResultcode();
                // Result code 200 is success, 300 a repeat report, anything else failure.
                if ("200".equals(staId)) {
                    ToastUtils.showShort(getActivity(), "举报成功！");
                } else if ("300".equals(staId)) {
                    ToastUtils.showShort(getActivity(), "请勿重复举报，工作人员正在努力处理！");
                } else {
                    ToastUtils.showShort(getActivity(), "举报失败！");
                }
            }
        });
    }

    public void reportData1(long anchorId, int type, long uid) {
        ToastUtils.show(MyApplication.getInstance(), "举报成功！", 0);
    }

    /**
     * Sends the request and records the user for addToBlackListReceiver.
     */
    public void addBlackUser(User userInfo) {
        IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), userInfo.getUserID());
        this.currentBlackUser = userInfo;
    }

    /**
     * Sends the request and records the user for removeFromBlackListReceiver.
     */
    public void delBlackUser(User userInfo) {
        IMManager.removeFromBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), userInfo.getUserID());
        this.currentBlackUser = userInfo;
    }

    /**
     * Registered by SetLiveNotifyMe right before each follow request, so follow replies arrive
     * here.
     */
    public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
        @Override
        public void onShowResponseCallBack(byte[] buf, int cmd, int seq, int flag, final int extra,
                                           int code, final String msg) {
            // seq is used as an ordinal into MsgResponseType; values outside the enum are ignored
            // instead of indexing past its end.
            if (seq < MsgResponseType.values().length) {
                MsgResponseType responseType = MsgResponseType.values()[seq];
                Logger.i("ShowCallBack" + seq);
                switch (responseType) {
                    case SetLiveNotifyMeResponseType:
                        Logger.i(seq + ":start");
                        final Cmd_resp cmd_resp = IMManager.OnSetLiveNotifyMeResponse(cmd, buf, extra, code, msg);
                        // The fragment may be detached when the reply arrives; the check is
                        // repeated on the UI thread because detaching can happen between the two.
                        if (getActivity() == null) {
                            break;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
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

    /**
     * Anchor info reply: an anchor id of 0 is ignored; otherwise the host gets the bundle, the
     * room's anchor picture and name are updated, and the campaign panel is fetched or hidden.
     */
    public UpdateUiReceiver<GetAnchorInfoResponse> getAnchorInfoReceiver = new UpdateUiReceiver<GetAnchorInfoResponse>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            GetAnchorInfoResponse getAnchorInfoRes = IMManager.OnGetAnchorInfoResponse(cmd, buf, extra, code, msg);
            if (getAnchorInfoRes == null) {
                return;
            }
            Logger.i(getAnchorInfoRes.getAnchorId() + "--------->getAnchorInfoRes.getAnchorId()");
            if (getAnchorInfoRes.getAnchorId() != 0) {
                Bundle bd = new Bundle();
                bd.putSerializable("anchorinfo", getAnchorInfoRes);
                fragmentInterface.onResult(bd);
                if (currentRoom != null) {
                    currentRoom.setAnchorpic(getAnchorInfoRes.getHeader_pic_id());
                    currentRoom.setAnchorname(getAnchorInfoRes.getAnchor_calias());
                    TTLiveConstants.ROOM.setAnchorpic(getAnchorInfoRes.getHeader_pic_id());
                    TTLiveConstants.ROOM.setAnchorname(getAnchorInfoRes.getAnchor_calias());
                }
                showAttentionTab();
                // The campaign panel is fetched only for anchor type 2 or higher with a known
                // anchor; otherwise it is hidden.
                if (getAnchorInfoRes.getAnchor_type() >= 2 && currentAnchorId != 0) {
                    getDP_Info(currentAnchorId + "");
                } else {
                    resetDPView();
                }
            }
        }
    };

    /**
     * Decoded only to log; nothing in the UI changes.
     */
    public UpdateUiReceiver<LinkUserOrAnchorResponse> getLinkAnchorResponseReceiver = new UpdateUiReceiver<LinkUserOrAnchorResponse>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            LinkUserOrAnchorResponse res = IMManager.OnGetLinkAnchorResponse(cmd, buf, extra, code, msg);
            res.getError();
            Logger.i("手机直播 发送连线请求是否成功");
        }
    };

    public UpdateUiReceiver<LinkUserOrAnchorNotify> getLinkAnchorNotifyReceiver = new UpdateUiReceiver<LinkUserOrAnchorNotify>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            LinkUserOrAnchorNotify notify = IMManager.OnGetLinkAnchorNotify(cmd, buf, extra, code, msg);
            Logger.i("通知主播同意连线请求或是拒绝连线请求");
        }
    };

    /**
     * Replaces the contribution list and recomputes the total: entries of 100, 250 and 50 give
     * 400.
     */
    public UpdateUiReceiver<GetExpendTopUserResponse> getExpendTopUserReceiver = new UpdateUiReceiver<GetExpendTopUserResponse>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            final GetExpendTopUserResponse res = IMManager.OnGetExpendTopUserResponse(cmd, buf, extra, code, msg);
            if (res != null) {
                Expendlist = res.getList();
                sumAllExpand = 0;
                for (int i = 0; i < Expendlist.size(); i++) {
                    long mExpendKB = Expendlist.get(i).getExpend_kb_sum();
                    sumAllExpand = sumAllExpand + mExpendKB;
                }
                RefreshSumAllExpand(sumAllExpand);
            }
        }
    };

    /**
     * Applies one contribution change: a known uid adds the difference, an unknown uid is appended
     * and adds its full sum; user 7 going from 100 to 150 adds 50 to the total.
     */
    public UpdateUiReceiver<ExpendTopUserChangeNotify> setExpendTopUserChangeNotifyReceiver = new UpdateUiReceiver<ExpendTopUserChangeNotify>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            ExpendTopUserChangeNotify expendTopUserChangeNotify = IMManager.OnExpendTopUserChange(cmd, buf, extra, code, msg);
            long expendKb = 0;
            boolean isAdd = false;
            if (expendTopUserChangeNotify != null) {
                for (int i = 0; i < Expendlist.size(); i++) {
                    if (Expendlist.get(i).getUid() == expendTopUserChangeNotify.getUid()) {
                        expendKb = expendTopUserChangeNotify.getExpend_kb_sum()
                                - Expendlist.get(i).getExpend_kb_sum();
                        Expendlist.get(i).setExpend_kb_sum(expendTopUserChangeNotify.getExpend_kb_sum());
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    ExpendTopUser tempExpend = new ExpendTopUser();
                    expendKb = expendTopUserChangeNotify.getExpend_kb_sum();
                    tempExpend.setUid(expendTopUserChangeNotify.getUid());
                    tempExpend.setExpend_kb_sum(expendKb);
                    Expendlist.add(tempExpend);
                }
                sumAllExpand = sumAllExpand + expendKb;
                RefreshSumAllExpand(sumAllExpand);
            }
        }
    };

    /**
     * Reacts only to changes of this user's own manage level with extra 0: level 0 restores the
     * visitor text limit, any other level sets 64, and an open chat popup takes the new limit.
     */
    public UpdateUiReceiver<SetChannelManagerNotify> setChannelManagerNotifyReceiver = new UpdateUiReceiver<SetChannelManagerNotify>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            SetChannelManagerNotify setChannelManagerNotify = IMManager.OnNotifySetChannelManager(cmd, buf, extra, code, msg);
            if (extra == 0 && setChannelManagerNotify != null) {
                if (setChannelManagerNotify.getUid() == TTLiveConstants.CONSTANTUSER.getUserID()) {// 判断是否是自己的权限发生改变
                    currentmanagelevel = setChannelManagerNotify.getChannel_manage_level();
                    TTLiveConstants.CONSTANTUSER.setChannelManageLevel(currentmanagelevel);
                    if (currentmanagelevel == 0) {
                        TTLiveConstants.limitInputNum = currentlimitInputWordNum;
                        if (popChat != null) {
                            popChat.setInputLimitNum(currentlimitInputWordNum);
                        }
                    } else {
                        TTLiveConstants.limitInputNum = 64;// 管理员的发言字数上限
                        if (popChat != null) {
                            popChat.setInputLimitNum(TTLiveConstants.limitInputNum);
                        }
                    }
                }
            }
            Logger.i("通知房间有管理员设置用户身份");
        }
    };

    /**
     * Online user reply: replaces userList, stores totals, then sorts, prefixes self, deduplicates
     * and drops the anchor before the debounced rebuild; fewer than 20 entries also triggers the
     * robot request.
     */
    public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineUserInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            Logger.i("接收秀场在线用户响应");
            if (getActivity() == null) {
                return;
            }
            GetOnlineUserInfoResponse getOnlineUserInfoRes = IMManager.OnGetOnlineUserInfoResponse(cmd, buf, extra, code, msg);
            userList.clear();
            userList.addAll(getOnlineUserInfoRes.getUsersList());
            OnlineCount = getOnlineUserInfoRes.getAll_online_count();
            count = getOnlineUserInfoRes.getCount();
            // With an empty page none of the list steps run, so self is not added from this reply.
            if (userList != null && userList.size() > 0) {
                userList = getSortList(userList);// 对获取的用户排序，权限高的排在前面
                addMySelf();
                removeDuplicate();// 去重
                removeAnchorInfo(userList);
                setUserListAdapter();
            }
            // Robots fill the strip when the real page count is under 20.
            if (count < 20) {
                getOnLineRobotUserList();// 机器人列表
            }
            showOnLineUserCount(OnlineCount);
        }
    };

    /**
     * Entry count of the last online or robot reply.
     */
    private int count;

    /**
     * Appends robots after the real users and trims to 20: 15 real plus 20 robots keeps the 15
     * real users and the first 5 robots.
     */
    public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineRobotUserInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            Logger.i("获取手机直播在线机器人用户响应");
            if (getActivity() == null) {
                return;
            }
            final GetOnlineUserInfoResponse getOnlineRobotUserInfoRes = IMManager.OnGetOnlineUserInfoResponse(cmd, buf,
                    extra, code, msg);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    robotUserList = getOnlineRobotUserInfoRes.getUsersList();
                    userList.addAll(robotUserList);
                    if (userList != null && userList.size() > 20) {
                        userList.subList(20, userList.size()).clear();
                    }
                    Log.e("999999", getOnlineRobotUserInfoRes.getAll_online_count() + "");
                    count = getOnlineRobotUserInfoRes.getCount();
                    setUserListAdapter();
                }
            });
        }
    };

    /**
     * Channel info reply: failures only log; a member limit sets the visitor text limit, applied
     * when this user's manage level is 0, otherwise the 64 limit.
     */
    public UpdateUiReceiver<GetChannelInfoResponse> getChannelInfoReceiver = new UpdateUiReceiver<GetChannelInfoResponse>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            ChannelInfoResult channelInfoResult = IMManager.OnGetChannelInfoResponse(cmd, buf, extra, code, msg);
            if (channelInfoResult == null || channelInfoResult.ChannelInfo == null) {
                Logger.i("获取频道信息失败！");
                return;
            }
            if (channelInfoResult.channelsetup != null && channelInfoResult.channelsetup.memberlimit != null) {
                int limitInputWordNum = channelInfoResult.channelsetup.memberlimit.channelvisitorsendtextlength;
                currentlimitInputWordNum = limitInputWordNum;
                if (currentmanagelevel == 0) {
                    TTLiveConstants.limitInputNum = limitInputWordNum;
                    if (popChat != null) {
                        popChat.setInputLimitNum(limitInputWordNum);
                    }
                } else {
                    TTLiveConstants.limitInputNum = 64;// 管理员的发言字数上限
                    if (popChat != null) {
                        popChat.setInputLimitNum(TTLiveConstants.limitInputNum);
                    }
                }
            }
        }
    };

    /**
     * Same limit logic as the channel info reply, for channel setting changes, handled only when
     * extra is 0.
     */
    public UpdateUiReceiver<SetChannelInfoNotify> setChannelInfoNotifyReceiver = new UpdateUiReceiver<SetChannelInfoNotify>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, final int extra, int code, String msg) {
            ChannelInfoResult channelInfoResult = IMManager.OnNotifySetChannelInfo(cmd, buf, extra, code, msg);
            if (extra == 0 && channelInfoResult.channelsetup != null && channelInfoResult.channelsetup.memberlimit != null) {
                int limitInputWordNum = channelInfoResult.channelsetup.memberlimit.channelvisitorsendtextlength;
                currentlimitInputWordNum = limitInputWordNum;
                if (currentmanagelevel == 0) {
                    TTLiveConstants.limitInputNum = limitInputWordNum;
                    if (popChat != null) {
                        popChat.setInputLimitNum(limitInputWordNum);
                    }
                } else {
                    TTLiveConstants.limitInputNum = 64;// 管理员的发言字数上限
                    if (popChat != null) {
                        popChat.setInputLimitNum(TTLiveConstants.limitInputNum);
                    }
                }
            }
            Logger.i("通知房间设置频道信息");
        }
    };

    /**
     * Blacklist removal reply, ignored unless the current activity is the live room; the payload
     * is parsed by hand.
     */
    public UpdateUiReceiver<Result> removeFromBlackListReceiver = new UpdateUiReceiver<Result>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, int extra, int code, String msg) {
            if (!MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                return;
            }
            Result result = new Result();
            // Fields are read in order: an int result code, a 128-byte GBK error text, then an int
            // telling how to update the local friend row.
            ParseStruct parse = new ParseStruct(buf);
            result.setCode(parse.getInt());
            result.setErrorMsg(parse.getString(128, "GBK"));
            int isBlackRemove = parse.getInt();
            if (result.getCode() == 0) {
                // Flag 0 deletes the friend row, 1 turns the blacklisted row back into a friend;
                // the shared friend list is then reloaded.
                if (isBlackRemove == 0) {
                    FriendDao.getInstance(MyApplication.getInstance()).deleteFriend(currentBlackUser.getUserID());
                } else if (isBlackRemove == 1) {
                    FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(
                            TTLiveConstants.CONSTANTUSER.getUserID(), currentBlackUser.getUserID(), 1);
                }
                TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(
                        new String[]{"userId"},
                        new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});

                ToastUtils.showShort(getActivity(), "已成功将好友从黑名单移除~");
            } else {
                ToastUtils.showShort(getActivity(), "黑名单移除失败~");
            }
            Logger.i("移除好友黑名单的响应");
        }
    };

    /**
     * Blacklist add reply, ignored unless the current activity is the live room.
     */
    public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, int extra, int code, String msg) {
            if (!MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                return;
            }
            Result res = IMManager.getResult(cmd, buf);
            if (res != null && res.getCode() == 0) {// 0表示成功
                // With no local row, one is inserted with branch id 0 for the blocked user; an
                // existing row is switched to the blacklisted state.
                if (FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                        new String[]{"friendId", "userId"},
                        new String[]{String.valueOf(currentBlackUser.getUserID()),
                                String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())}) == null) {
                    FriendBaseInfo ishm = new FriendBaseInfo();
                    ishm.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                    ishm.setFriendId(currentBlackUser.getUserID());
                    ishm.setFriendNickName(currentBlackUser.getNickName());
                    ishm.setAvatar(currentBlackUser.getLogo());
                    ishm.setSignature(currentBlackUser.getSign());
                    ishm.setBranchId(0);
                    FriendDao.getInstance(MyApplication.getInstance()).insertFriends(ishm);// 拉黑


                } else {
                    FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(
                            TTLiveConstants.CONSTANTUSER.getUserID(), currentBlackUser.getUserID(), 0);// 拉黑
                }
                TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(
                        new String[]{"userId"},
                        new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                // Also unfollows the blocked user through cancelLiveNotifyUser with op 0.
                cancelLiveNotifyUser(currentBlackUser, 0);

            } else if (res != null) {// 失败
                ToastUtils.showShort(getActivity(), "添加好友黑名单失败");
            }
            Logger.i("添加好友黑名单的响应");
        }
    };

    /**
     * Follow change request: the channel id is sent only when the target is the current anchor,
     * else 0; checkop 0 unfollows and 1 follows.
     */
    private void cancelLiveNotifyUser(User userInfo, int checkop) {
        SetLiveNotifyMeRequest setLiveNotifyMeReq = new SetLiveNotifyMeRequest();
        setLiveNotifyMeReq.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        if (currentAnchorId == userInfo.getUserID()) {
            setLiveNotifyMeReq.setChannelId(currentChannelId);
        } else {
            setLiveNotifyMeReq.setChannelId(0);
        }
        setLiveNotifyMeReq.setAncherUId(userInfo.getUserID());
        setLiveNotifyMeReq.setCheckOpt(checkop);
        IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeReq);
    }

    /**
     * Any incoming private message shows the private chat dot; onResume and the private chat
     * button hide it.
     */
    public UpdateUiReceiver<RecvMsgRequest> mainChatGetMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, int extra, int lastId, String errToken) {
            msgTS.setVisibility(View.VISIBLE);
        }
    };

    public UpdateUiReceiver<FriendVerificationResponse> friendVerificationReceiver = new UpdateUiReceiver<FriendVerificationResponse>() {
        @Override
        public void onReceive(byte[] buf, int cmd, int seq, int flag, int extra, int lastId, String errToken) {
            msgTS.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Follow reply: for the linked user a success toasts and refreshes the follow icon; for the
     * current anchor a success refetches follow state; a reply for an unrelated id does nothing.
     */
    private void dealLiveNotifyResponse(Cmd_resp cmdResp) {
        if (curLinkManId != 0) {
            if (cmdResp.getAncherUId() == curLinkManId) {
                if (cmdResp.getErrorCode() == 0) {
                    ToastUtils.showShort(getActivity(), "关注成功");
                    getnocitystaus(curLinkManId);
                } else {
                    ToastUtils.showShort(getActivity(), "关注失败");
                }
            }
        }
        if (cmdResp.getAncherUId() == currentAnchorId) {// 显示用户是否关注TAB
            if (cmdResp.getErrorCode() == 0) {
                getAnchorFansInfo(currentAnchorId + "");
            } else {
                ToastUtils.showShort(getActivity(), "关注失败");
            }
        }
    }

    /**
     * Sorts in place, highest noble level first, then manage level, then VIP level; users equal in
     * all three compare as 0.
     */
    private List<UserInfo> getSortList(List<UserInfo> list) {// 按贵族、管理、VIP等级排序，等级越高排越前
        Collections.sort(list, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo ole, UserInfo used) {
                // Returns -1 when ole ranks higher and 1 when used ranks higher: noble 2 against
                // noble 5 returns 1, putting the noble 5 user first.
                int ret = -1;
                if (used.getNoble_level() > ole.getNoble_level()) {// 正常顺序
                } else if (used.getNoble_level() < ole.getNoble_level()) {// 其他情况的顺序
                    return ret;
                } else {
                    if (used.getChannel_manage_level() > ole.getChannel_manage_level()) {// 正常顺序
                    } else if (used.getChannel_manage_level() < ole.getChannel_manage_level()) {// 其他情况的顺序
                        return ret;
                    } else {
                        if (used.getVip_level() > ole.getVip_level()) {// 正常顺序
                        } else if (used.getVip_level() < ole.getVip_level()) {// 其他情况的顺序
                            return ret;
                        } else {
                            return 0;
                        }
                    }

                }

                return 1;
            }
        });
        return list;
    }

    /**
     * Requests one page of robot users for the channel; the reply goes to
     * getOnlineRobotUserInfoReceiver.
     */
    public void getOnLineRobotUserList() {
        // 获取机器人在线用户列表
        GetOnlineUserInfoRequest onlineUserInfoReq = new GetOnlineUserInfoRequest();
        onlineUserInfoReq.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
        onlineUserInfoReq.setChannel_id(currentChannelId);
        onlineUserInfoReq.setIndex(userRobotPage);
        onlineUserInfoReq.setCount(20);
        IMManager.GetOnlineRobotUserInfoRequest(onlineUserInfoReq);// 发送请求
    }

    /**
     * Keeps the first entry for each uid and removes later ones from the back, lowering
     * OnlineCount each time; because self is added at index 0 first, the server's copy of self is
     * the one removed.
     */
    private void removeDuplicate() {// 去除列表中的重复数据
        for (int i = 0; i < userList.size() - 1; i++) {
            for (int j = userList.size() - 1; j > i; j--) {
                if (userList.get(j).getUid() == userList.get(i).getUid()) {
                    userList.remove(j);
                    OnlineCount = OnlineCount - 1;
                }
            }
        }
    }

    public long getOnlineCount() {
        return OnlineCount;
    }

    /**
     * Removes only the first entry whose uid is the anchor.
     */
    private void removeAnchorInfo(List<UserInfo> userList) {// 将主播信息移除
        for (int i = 0; i < userList.size(); i++) {
            if (currentAnchorId == userList.get(i).getUid()) {
                userList.remove(i);
                break;
            }
        }
    }

    /**
     * Logged-in users see themselves first; the TT number must be numeric or parseLong throws,
     * while anchor type parse failures fall back to 0.
     */
    private void addMySelf() {
        boolean isLogin = SpUtil.getBoolean("user_islogin");
        if (!isLogin) {
            return;
        }
        if (TTLiveConstants.CONSTANTUSER == null) {
            return;
        }
        UserInfo user = new UserInfo();
        user.setCalias(TTLiveConstants.CONSTANTUSER.getNickName());
        user.setHeader_pic_id(TTLiveConstants.CONSTANTUSER.getLogo());
        user.setUid(TTLiveConstants.CONSTANTUSER.getUserID());
        user.setTtid(Long.parseLong(TTLiveConstants.CONSTANTUSER.getTTnum()));
        if (TTLiveConstants.CONSTANTUSER.getAnchorType() != null
                && !"".equals(TTLiveConstants.CONSTANTUSER.getAnchorType())) {
            int type = 0;
            try {
                type = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getAnchorType());
            } catch (Exception e) {
                type = 0;
            }
            user.setAnchor_type(type);
        } else {
            user.setAnchor_type(0);
        }
        if (TTLiveConstants.CONSTANTUSER.getNobleLevel() != null) {
            user.setNoble_level(Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel()));
        }
        userList.add(0, user);
    }

    /**
     * Dismisses each popup that has been created and resets the big gift animation queue.
     */
    public void hideAllPopWindow() {
        if (popGift != null) {
            popGift.dismiss();
        }
        if (anim != null) {
            anim.reset();
        }

        if (popChat != null) {
            popChat.dismiss();
        }
        if (popReport != null) {
            popReport.dismiss();
        }
        if (popShare != null) {
            popShare.dismiss();
        }
        if (popWindowUserMainPage != null) {
            popWindowUserMainPage.dismiss();
        }
        if (popCount != null) {
            popCount.dismiss();
        }
        if (popWindowShortText != null) {
            popWindowShortText.dismiss();
        }
    }

    /**
     * Stores a title; the share callbacks overwrite it.
     */
    public void setRoomTitle(String title) {
        this.title = title;
    }

    /**
     * Off until the host calls setClickHeart; gates hearts sent by tapping the chat area.
     */
    private boolean isClickHeart = false;

    public void setClickHeart(boolean flag) {
        isClickHeart = flag;
    }

    /**
     * Login prompt for guests: Login opens login through UserHelper, Register opens registration,
     * and either choice dismisses the prompt.
     */
    public void LoginToastAction() {
        popLoginToast = new PopWindowLoginToast(mainView, getActivity(), true, new PopWindowLoginToast.PopWindowLoginToastCallBack() {
            @Override
            public void onResult(String action) {
                Intent intent = new Intent();
                if (action.equals("Login")) {
                    UserHelper.toLoginActivity(PcLiveLookChildFragment.this, 0, false);
                } else if (action.equals("Register")) {
                    intent.putExtra("isOpenLivingRoom", false);
                    intent.setClass(getActivity(), RegistActivity.class);
                    startActivity(intent);
                }
                if (popLoginToast != null) {
                    popLoginToast.dismiss();
                }
            }
        });
    }

    /**
     * Clears users, rows, chat data, gift lanes and the gift selection and hides the campaign
     * panel, leaving the identity fields unchanged.
     */
    public void resetData() {
        userList.clear();
        userImglistRows.clear();
        if (usersImageListAdapter != null) {
            usersImageListAdapter.notifyDataSetChanged();
        }
        roomChatListCache.clear();
        phoneLiveChatListAdapter.data.clear();
        if (phoneLiveChatListAdapter != null) {
            phoneLiveChatListAdapter.notifyDataSetChanged();
        }
        giftAnimActor1.clearAnimList();
        giftAnimActor2.clearAnimList();
        if (popGift != null) {
            popGift.resetSelectIndex();
        }
        resetDPView();
    }

    /**
     * Rereads identity from TTLiveConstants, hides the link tab and reloads for the new channel;
     * unlike getRoomInfo, a non-numeric channel id throws here.
     */
    public void switchChannel() {
        currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
        currentRoom = TTLiveConstants.ROOM;
        currentChannelId = Long.parseLong(currentRoom.getChannelid());
        curChannelIDTV.setText(String.valueOf(currentChannelId));
        showAttentionTab();
        showLinkmanTab(0);// 切换房间时隐藏连麦标签
        loadData();
    }

    /**
     * Clears running hearts and picks a new heart type; with no heart images the range is 0 to 2.
     */
    public void resetHeartType() {
        songxin_pl.removeAllViews();// 先移除所有子类
        songxin_pl.clearAnimation();// 清空动画
        if (TTLiveConstants.heartdrawablelist != null && TTLiveConstants.heartdrawablelist.size() > 0) {
            heart_type = random.nextInt(TTLiveConstants.heartdrawablelist.size());
        } else {
            heart_type = random.nextInt(3);
        }
    }

    /**
     * Quick phrase popup opened by a long press on edit: a chosen phrase follows the same
     * echo-then-send path as typed chat, then the popup closes.
     */
    private void showPopWindowShortText() {
        popWindowShortText = new PopWindowShortText(mainView, getActivity(), new PopWindowShortText.PopWindowShortTextCallBack() {
            @Override
            public void onResult(RoomChat roomChat) {
                roomChat.uuid = Utils.getUUid();
                if (roomChat.nickName != null && roomChat.nickName.length() > 10) {
                    roomChat.nickName = roomChat.nickName.substring(0, 6);
                    roomChat.nickName = roomChat.nickName + "...";
                }
                addChatInfo(roomChat);
                sendChatMsg(roomChat);
                if (popWindowShortText != null) {
                    popWindowShortText.dismiss();
                }
            }
        });
    }

    /**
     * Dismisses the main popups, releases sharing and stops the audience poller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (popChat != null) {
            popChat.dismiss();
        }
        if (popGift != null) {
            popGift.dismiss();
        }
        if (popWindowUserMainPage != null) {
            popWindowUserMainPage.dismiss();
        }
        if (popCount != null) {
            popCount.dismiss();
        }
        share.release();
        if (mHandler != null) {
            mHandler.removeCallbacks(numRunnable);
        }
    }

    public void setFragmentInterface(FragmentInterFace fragmentInterface) {
        this.fragmentInterface = fragmentInterface;
    }

    /**
     * 显示连麦用户标签
     */
    public void showLinkmanTab(long specifyAnchorId) {// 指定显示的连麦用户ID，为0则隐藏
        // A nonzero id shows the link tab with name, follow icon and click handler; 0 hides it and
        // clears the linked user.
        try {
            if (specifyAnchorId != 0) {
                curLinkManId = specifyAnchorId;
                LinearLayout tab = (LinearLayout) getView().findViewById(R.id.linkmanPersonTabLayout);
                TextView linkmanName = (TextView) tab.findViewById(R.id.linkmanName);
                // The name comes from cached info when present; otherwise getLinkAnchorInfo
                // fetches it and fills the label.
                if (linkAnchorInfo != null) {
                    linkmanName.setText(linkAnchorInfo.getUserName());
                } else {
                    getLinkAnchorInfo(String.valueOf(curLinkManId));
                }
                tab.findViewById(R.id.linkmanTabBgLayout).setOnClickListener(this);
                img_notice = (ImageView) tab.findViewById(R.id.img_notice);
                tab.setVisibility(View.VISIBLE);
                // Follow icon visibility is set from the server's follow state for the linked
                // user.
                getnocitystaus(curLinkManId);

                img_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendBaseInfo ishm = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(
                                new String[]{"friendId", "userId"},
                                new String[]{String.valueOf(curLinkManId),
                                        String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                        // Same blacklist rule as the anchor follow: a branch id 0 row refuses the
                        // follow.
                        if (ishm != null && ishm.getBranchId() == 0) {
                            ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
                            return;
                        }

                        // Follows with channel 0 and hides the icon at once; the reply toasts and
                        // refreshes the icon.
                        SetLiveNotifyMe(1, curLinkManId, 0);
                        img_notice.setVisibility(View.GONE);

                    }
                });
            } else {
                curLinkManId = 0;
                linkAnchorInfo = null;
                ((LinearLayout) getView().findViewById(R.id.linkmanPersonTabLayout)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follow icon on the link tab, null until the tab is first shown.
     */
    private ImageView img_notice;

    /**
     * Follow state lookup for the linked user: isAttention "1" hides the follow icon, "0" shows
     * it, other values change nothing.
     */
    private void getnocitystaus(long curLinkManId) {
        UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), curLinkManId + "", 3,
                new UserInterFaceImpl.getTagUserFansINfoCallback() {
                    @Override
                    public void getUserFansNumCallback(User user) {
                        try {
                            if (user.getIsAttention().equals("1")) {
                                if (img_notice != null) {
                                    img_notice.setVisibility(View.GONE);
                                }
                            } else if (user.getIsAttention().equals("0")) {
                                if (img_notice != null) {
                                    img_notice.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getUserFansListCallback(ArrayList<MyFansInfo> myFansList) {
                    }

                    @Override
                    public void getUserFansErrorCallback() {
                    }
                });
    }

    /**
     * Fetches the linked user's profile; failure clears linkAnchorInfo, success caches it and
     * writes the nickname into the tab.
     */
    private void getLinkAnchorInfo(String userId) {
        UserInterFaceImpl.getUserInfo(userId, 1, TTLiveConstants.CONSTANTUSER.getToken(),
                new UserInterFaceImpl.getTagUserCallback() {
                    @Override
                    public void requestTagUserCallbackError(VolleyError error) {
                        linkAnchorInfo = null;
                    }

                    @Override
                    public void requestTagUserCallback(User user) {

                        try {
                            linkAnchorInfo = user;
                            LinearLayout tab = (LinearLayout) getView().findViewById(R.id.linkmanPersonTabLayout);
                            TextView linkmanName = (TextView) tab.findViewById(R.id.linkmanName);
                            if (linkAnchorInfo != null) {
                                linkmanName.setText(linkAnchorInfo.getNickName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Whether this user follows the current anchor; drives the header follow button.
     */
    private boolean isAttentionAnchor;

    /**
     * Anchor follow state lookup: "1" sets following, "0" clears it, and the header button is
     * redrawn.
     */
    private void getAnchorFansInfo(String curAnchorID) {
        UserInterFaceImpl.getTagUserFansInfo("" + TTLiveConstants.CONSTANTUSER.getUserID(), curAnchorID, 3,
                new UserInterFaceImpl.getTagUserFansINfoCallback() {
                    @Override
                    public void getUserFansNumCallback(User user) {
                        try {
                            if (user.getIsAttention().equals("1")) {
                                isAttentionAnchor = true;
                            } else if (user.getIsAttention().equals("0")) {
                                isAttentionAnchor = false;
                            }
                            updateAttentionImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getUserFansListCallback(ArrayList<MyFansInfo> myFansList) {
                    }

                    @Override
                    public void getUserFansErrorCallback() {
                    }
                });
    }

    /**
     * Registers setLiveNotifyMeCallBack before sending so the reply reaches it; op 1 follows and 0
     * unfollows.
     */
    private void SetLiveNotifyMe(int op, long ancherId, long channelId) {// 设置开播提醒
        IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
        SetLiveNotifyMeRequest setLiveNotifyMeReq = new SetLiveNotifyMeRequest();
        setLiveNotifyMeReq.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        setLiveNotifyMeReq.setChannelId(channelId);
        setLiveNotifyMeReq.setAncherUId(ancherId);
        setLiveNotifyMeReq.setCheckOpt(op);
        IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeReq);
    }

    /**
     * Binds the campaign panel widgets and wires the panel and its two buttons to onClick.
     */
    private void fillDpViews() {
        dPcampaign = (RelativeLayout) currentView.findViewById(R.id.rl_campaign_close);
        dPcampaign.setOnClickListener(this);

        bt_campaign_close = (Button) currentView.findViewById(R.id.bt_campaign_close);
        bt_campaign_close.setOnClickListener(this);

        bt_campaign_open = (Button) currentView.findViewById(R.id.bt_campaign_open);
        bt_campaign_open.setOnClickListener(this);

        tv_current_points = (TextView) currentView.findViewById(R.id.tv_current_points);
        tv_current_shut = (TextView) currentView.findViewById(R.id.tv_current_shut);
        tv_sociaty_ticket = (TextView) currentView.findViewById(R.id.tv_sociaty_ticket);
        tv_personal_ticket = (TextView) currentView.findViewById(R.id.tv_personal_ticket);
        tv_sociaty_ticket_name = (TextView) currentView.findViewById(R.id.tv_sociaty_ticket_name);
        tv_personal_ticket_name = (TextView) currentView.findViewById(R.id.tv_personal_ticket_name);

        img_sociaty_ticket = (ImageView) currentView.findViewById(R.id.img_sociaty_ticket);
        img_personal_ticket = (ImageView) currentView.findViewById(R.id.img_personal_ticket);
        pb_current_points = (ProgressBar) currentView.findViewById(R.id.pb_current_points);
        pb_progress_icon = (ImageView) currentView.findViewById(R.id.pb_progress_icon);

        rank_pic1 = (ImageView) currentView.findViewById(R.id.dp_rank_pic1);
        rank_pic2 = (ImageView) currentView.findViewById(R.id.dp_rank_pic2);
        rank_pic3 = (ImageView) currentView.findViewById(R.id.dp_rank_pic3);
        dpRankLayout = (RelativeLayout) currentView.findViewById(R.id.rank_layout);
        dp_activity_bg = (ImageView) currentView.findViewById(R.id.dp_activity_bg);
        pb_bg_img = (ImageView) currentView.findViewById(R.id.pb_bg_img);
        pb_progress_img = (ImageView) currentView.findViewById(R.id.pb_progress_img);
    }

    /**
     * Fetches campaign data for the room and anchor; success stores it and starts the asset check,
     * failure hides the panel and its open button.
     */
    public void getDP_Info(String curAnchorID) {
        RoomInterFaceImpl.getdPcampaign(TTLiveConstants.room.getChannelid(), curAnchorID, new RoomInterFaceImpl.DpCampaignCallback() {
            @Override
            public void requestDpCampaignCallback(DpCampaignBackInfo dpCampaigneBackInfo) {
                try {
                    Logger.i("获取吊牌活动信息dpCampaigneBackInfo" + dpCampaigneBackInfo);
                    barrierName = dpCampaigneBackInfo.getLevel_name();
                    dpBackInfo = dpCampaigneBackInfo;
                    dealDownLoadZipFile(dpBackInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestDpError() {
                try {
                    Logger.i("获取吊牌活动信息error000000000000000000000");
                    if (dPcampaign != null) {
                        dPcampaign.setVisibility(View.GONE);
                    }
                    if (bt_campaign_open != null) {
                        bt_campaign_open.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decides whether the campaign asset zip must be fetched; nothing happens unless both the
     * stored and the new version are non-empty, which includes the case where no version has been
     * stored yet.
     */
    private void dealDownLoadZipFile(DpCampaignBackInfo dpBackInfo) {
        String oldSetVersion = SharedPreferences_storage.getDPSet(getContext());
        String newSetVersion = dpBackInfo.getVersion();
        if (!TextUtils.isEmpty(oldSetVersion) && !TextUtils.isEmpty(newSetVersion)) {
            // Saved before the comparison; the comparison below still uses oldSetVersion read
            // above.
            SharedPreferences_storage.setDPSet(getActivity(), newSetVersion);// 保存最新的版本号
            // Same version: downloads only when the unzip folder is missing or empty, otherwise
            // reuses it; a different version clears the folder and downloads again.
            if (newSetVersion.equals(oldSetVersion)) {// 如果本地版本号与后台相同
                boolean existFile = isExistFile();
                if (!existFile) {
                    downLoadDPPic(dpBackInfo.getActivityPackage());
                } else {
                    File sdLu = ExternalStorage.getSDCacheDir(getActivity(), "unzipdp");
                    String filePath = sdLu.getPath();
                    boolean isExistPicturePath = isExistPicturePath(filePath);
                    if (!isExistPicturePath) {
                        downLoadDPPic(dpBackInfo.getActivityPackage());
                    } else {
                        getDPSetAllBitmap();
                    }
                }
            } else {// 如果本地与后台的版本号不同，则清除之前的文件并重新下载
                ExternalStorage.clearSDCache(getActivity(), "unzipdp");
                downLoadDPPic(dpBackInfo.getActivityPackage());
            }
        }
    }

    /**
     * Fills the panel from a campaign reply: level layout, rank digits, score, level name, ranking
     * URL, then progress.
     */
    private void fillDpDate(DpCampaignBackInfo dpCampaigneBackInfo) {
        setDPBarrierInfo(dpCampaigneBackInfo.getLevel_name());
        {
            setRankDpPic(dpCampaigneBackInfo.getRank(), rank_pic1, rank_pic2, rank_pic3);
        }
        // The server can send the literal text null, which is treated like a missing value.
        if (dpCampaigneBackInfo.getScore() != null && !"null".equals(dpCampaigneBackInfo.getScore())) {
            tv_current_points.setText(dpCampaigneBackInfo.getScore());
        }
        if (dpCampaigneBackInfo.getLevel_name() != null && !"null".equals(dpCampaigneBackInfo.getLevel_name())) {
            tv_current_shut.setText(dpCampaigneBackInfo.getLevel_name());
        } else {
            tv_current_shut.setText("当前第1关");
        }
        if (dpCampaigneBackInfo.getRanking_url() != null) {
            dpWevUrl = dpCampaigneBackInfo.getRanking_url();
        }
        getPbCount(dpCampaigneBackInfo);
        // Drawing progress needs a matched level; with none, pbMax and pbcount are still updated
        // but not drawn.
        if (dpBarrier != null) {
            setProgress(pbMax, pbcount, dpBarrier.getProgressBar().getDpArea());
        }
    }

    /**
     * Positions the progress fill and icon from the level's bar area in design units, each
     * converted as value / 3 × scaleNum and then from dp to px.
     */
    private void setProgress(int pbMax, int pbcount, DPArea progressBar) {
        LayoutParams relLayoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int left = 0;
        try {
            left = Integer.parseInt(progressBar.getLeft());
        } catch (Exception e) {
            left = 0;
        }
        int right = 0;
        try {
            right = Integer.parseInt(progressBar.getRight());
        } catch (Exception e) {
            right = 0;
        }
        int top = 0;
        try {
            top = Integer.parseInt(progressBar.getTop());
        } catch (Exception e) {
            top = 0;
        }
        int bottom = 0;
        try {
            bottom = Integer.parseInt(progressBar.getBottom());
        } catch (Exception e) {
            bottom = 0;
        }
        // Reversed or missing edges give a zero length or height.
        int progressLength = 0;
        if (right > left) {
            progressLength = right - left;// pb进度条的长度
        }
        int iconHeight = 0;
        if (bottom > top) {
            iconHeight = bottom - top;
        }
        // Worked case: left 30, right 330, top 10, bottom 40, pbcount 25, pbMax 100 and icon ratio
        // 1 give length 300, proportion 0.25, fill 75 and an icon 30 wide.
        float proportion = (float) pbcount / pbMax;
        int iconWidth = (int) (iconHeight * pb_icon_scale);
        // The icon is centred on the fill end: 30 + 75 − 15 = 90 design units, 90 / 3 = 30, times
        // scaleNum, then dp2px.
        relLayoutparams.leftMargin = PixelUtil.dp2px((left + progressLength * proportion - iconWidth / 2) / 3
                * scaleNum, getActivity());
        relLayoutparams.topMargin = PixelUtil.dp2px(top / 3 * scaleNum, getActivity());
        relLayoutparams.height = PixelUtil.dp2px(iconHeight / 3 * scaleNum, getActivity());
        relLayoutparams.width = PixelUtil.dp2px(iconWidth / 3 * scaleNum, getActivity());
        pb_progress_icon.setLayoutParams(relLayoutparams);

        // Fill width scales with progress: 75 / 3 = 25 dp at scaleNum 1, starting at the bar's
        // left edge.
        LayoutParams relLayoutparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relLayoutparams1.width = PixelUtil.dp2px((progressLength * proportion) / 3 * scaleNum, getActivity());
        relLayoutparams1.height = PixelUtil.dp2px(iconHeight / 3 * scaleNum, getActivity());
        relLayoutparams1.leftMargin = PixelUtil.dp2px(left / 3 * scaleNum, getActivity());
        relLayoutparams1.topMargin = PixelUtil.dp2px(top / 3 * scaleNum, getActivity());
        pb_progress_img.setLayoutParams(relLayoutparams1);
    }

    /**
     * Fills ticket texts and images and sets pbMax and pbcount from the campaign gift list; ids
     * come from the level's guild and anchor gift configs, unparsable ids become 0, and an empty
     * gift list changes nothing.
     */
    private void getPbCount(DpCampaignBackInfo dpCampaigneBackInfo) {// 得到pb的进度和文本框的值
        int sociatyGiftId = 0;
        try {
            sociatyGiftId = Integer.parseInt(dpBarrier.getGuildGift().getGiftId());
        } catch (Exception e) {
            sociatyGiftId = 0;
        }
        int ticketGiftId = 0;
        try {
            ticketGiftId = Integer.parseInt(dpBarrier.getAnchorGift().getGiftId());
        } catch (Exception e) {
            ticketGiftId = 0;
        }
        if (dpCampaigneBackInfo.getGiftList() == null || dpCampaigneBackInfo.getGiftList().size() == 0) {
            return;
        }
        // With one gift, it must match one of the two configured ids, and only the first visible
        // ticket slot, guild before anchor, is filled.
        if (dpCampaigneBackInfo.getGiftList().size() == 1) {
            g1 = dpCampaigneBackInfo.getGiftList().get(0);
            GiftConf currentGift = LiveRoomActivity.instance.getGiftInfo(g1.getGiftId());
            if (sociatyGiftId == g1.getGiftId() || ticketGiftId == g1.getGiftId()) {
                if (img_sociaty_ticket.getVisibility() == View.VISIBLE) {
                    if (currentGift == null || g1.getDpGiftCount() == -1 || g1.getDptotal() == -1) {
                        tv_sociaty_ticket.setVisibility(View.INVISIBLE);
                        tv_sociaty_ticket_name.setVisibility(View.INVISIBLE);
                        img_sociaty_ticket.setVisibility(View.INVISIBLE);
                    } else {
                        int dpGiftCount = g1.getDpGiftCount();
                        int total = g1.getDptotal();
                        // Counts past the total are clamped for progress but shown raw: 120 of 100
                        // sets pbcount 100 and shows 120/100; a count or total of -1 hides the
                        // slot.
                        int pbcount = dpGiftCount > total ? total : dpGiftCount;
                        pbMax = total;
                        this.pbcount = pbcount;
                        tv_sociaty_ticket.setText(dpGiftCount + "/" + total);
                        tv_sociaty_ticket_name.setText(currentGift.getName() + ":");
                        if (!TextUtils.isEmpty(currentGift.getPic())) {
                            String keyName = "10011000000000000" + currentGift.getPid() + "_ios"
                                    + FileUtil.extensionOf(currentGift.getPic());
                            String realUrl = HttpRequest.getInstance().getPicURL(keyName);
                            GlideUtils.displayImageCircle(this, realUrl, img_sociaty_ticket);
                            img_sociaty_ticket.setBackgroundResource(0);
                        } else {
                            tv_sociaty_ticket.setVisibility(View.INVISIBLE);
                            tv_sociaty_ticket_name.setVisibility(View.INVISIBLE);
                            img_sociaty_ticket.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (img_personal_ticket.getVisibility() == View.VISIBLE) {
                    if (currentGift == null || g1.getDpGiftCount() == -1 || g1.getDptotal() == -1) {
                        tv_personal_ticket.setVisibility(View.INVISIBLE);
                        tv_personal_ticket_name.setVisibility(View.INVISIBLE);
                        img_personal_ticket.setVisibility(View.INVISIBLE);
                    } else {
                        int dpGiftCount1 = g1.getDpGiftCount();
                        int total = g1.getDptotal();
                        int pbcount = dpGiftCount1 > total ? total : dpGiftCount1;
                        pbMax = total;
                        this.pbcount = pbcount;
                        tv_personal_ticket.setText(dpGiftCount1 + "/" + total);
                        tv_personal_ticket_name.setText(currentGift.getName() + ":");
                        if (!TextUtils.isEmpty(currentGift.getPic())) {
                            String keyName = "10011000000000000" + currentGift.getPid() + "_ios"
                                    + FileUtil.extensionOf(currentGift.getPic());
                            String realUrl = HttpRequest.getInstance().getPicURL(keyName);
                            GlideUtils.displayImageCircle(this, realUrl, img_personal_ticket);
                            img_personal_ticket.setBackgroundResource(0);
                        } else {
                            tv_personal_ticket.setVisibility(View.INVISIBLE);
                            tv_personal_ticket_name.setVisibility(View.INVISIBLE);
                            img_personal_ticket.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else if (dpCampaigneBackInfo.getGiftList().size() >= 2) {
            // With two or more gifts, each slot takes the last gift in the list whose id matches
            // its configured id.
            g1 = null;
            g2 = null;
            boolean guildCounted = false;
            for (int i = 0; i < dpCampaigneBackInfo.getGiftList().size(); i++) {
                if (sociatyGiftId == dpCampaigneBackInfo.getGiftList().get(i).getGiftId()) {
                    g1 = dpCampaigneBackInfo.getGiftList().get(i);
                }
                if (ticketGiftId == dpCampaigneBackInfo.getGiftList().get(i).getGiftId()) {
                    g2 = dpCampaigneBackInfo.getGiftList().get(i);
                }
            }
            GiftConf currentGift = null, currentGift1 = null;
            if (g1 != null) {
                currentGift = LiveRoomActivity.instance.getGiftInfo(g1.getGiftId());
            }
            if (g2 != null) {
                currentGift1 = LiveRoomActivity.instance.getGiftInfo(g2.getGiftId());
            }
            if (currentGift == null || g1.getDpGiftCount() == -1 || g1.getDptotal() == -1) {
                tv_sociaty_ticket.setVisibility(View.INVISIBLE);
                tv_sociaty_ticket_name.setVisibility(View.INVISIBLE);
                img_sociaty_ticket.setVisibility(View.INVISIBLE);
            } else {
                int dpGiftCount = g1.getDpGiftCount();
                int total = g1.getDptotal();
                int pbcount = dpGiftCount > total ? total : dpGiftCount;
                pbMax = total;
                this.pbcount = pbcount;
                guildCounted = true;
                tv_sociaty_ticket.setText(dpGiftCount + "/" + total);
                tv_sociaty_ticket_name.setText(currentGift.getName() + ":");
                if (!TextUtils.isEmpty(currentGift.getPic())) {
                    String keyName = "10011000000000000" + currentGift.getPid() + "_ios"
                            + FileUtil.extensionOf(currentGift.getPic());
                    String realUrl = HttpRequest.getInstance().getPicURL(keyName);
                    GlideUtils.displayImage(this, realUrl, img_sociaty_ticket);
                    img_sociaty_ticket.setBackgroundResource(0);
                } else {
                    tv_sociaty_ticket.setVisibility(View.INVISIBLE);
                    tv_sociaty_ticket_name.setVisibility(View.INVISIBLE);
                    img_sociaty_ticket.setVisibility(View.INVISIBLE);
                }
            }
            if (currentGift1 == null || g2.getDpGiftCount() == -1 || g2.getDptotal() == -1) {
                tv_personal_ticket.setVisibility(View.INVISIBLE);
                tv_personal_ticket_name.setVisibility(View.INVISIBLE);
                img_personal_ticket.setVisibility(View.INVISIBLE);
            } else {
                int dpGiftCount1 = g2.getDpGiftCount();
                int total1 = g2.getDptotal();
                int pbcount1 = dpGiftCount1 > total1 ? total1 : dpGiftCount1;
                // When the guild slot counted, progress is combined: guild 30 of 50 plus anchor 80
                // of 60 gives pbcount 30 + 60 = 90 and pbMax 110; otherwise the anchor slot alone
                // sets them.
                pbMax = guildCounted ? pbMax + total1 : total1;
                pbcount = guildCounted ? pbcount + pbcount1 : pbcount1;
                tv_personal_ticket.setText(dpGiftCount1 + "/" + total1);
                tv_personal_ticket_name.setText(currentGift1.getName() + ":");
                if (!TextUtils.isEmpty(currentGift1.getPic())) {
                    String keyName = "10011000000000000" + currentGift1.getPid() + "_ios"
                            + FileUtil.extensionOf(currentGift1.getPic());
                    String realUrl = HttpRequest.getInstance().getPicURL(keyName);
                    GlideUtils.displayImage(this, realUrl, img_personal_ticket);
                    img_personal_ticket.setBackgroundResource(0);
                } else {
                    tv_personal_ticket.setVisibility(View.INVISIBLE);
                    tv_personal_ticket_name.setVisibility(View.INVISIBLE);
                    img_personal_ticket.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shows a rank as one or two digit images from dpRankListNewPic, or the third view alone when
     * the rank is 0 or above 50; a negative rank changes nothing.
     */
    private void setRankPic(String rank, ImageView rank_pic1, ImageView rank_pic2, ImageView rank_pic3) {
        if (rank == null || "null".equals(rank)) {
            return;
        }
        int rankpic = Integer.parseInt(rank);

        if (rankpic > 50 || rankpic == 0) {// 未上榜
            rank_pic1.setVisibility(View.GONE);
            rank_pic2.setVisibility(View.GONE);
            rank_pic3.setVisibility(View.VISIBLE);
        } else if (rankpic > 0) {
            rank_pic3.setVisibility(View.GONE);
            // Digit count follows the string length: "7" shows one image, "37" shows 3 and 7.
            if (rank.length() == 1) {
                rank_pic1.setVisibility(View.VISIBLE);
                rank_pic2.setVisibility(View.INVISIBLE);
                rank_pic1.setBackgroundResource(SwitchUserLevelPicUtil.dpRankListNewPic[rankpic]);
            } else if (rank.length() == 2) {
                rank_pic1.setVisibility(View.VISIBLE);
                rank_pic2.setVisibility(View.VISIBLE);
                rank_pic1.setBackgroundResource(SwitchUserLevelPicUtil.dpRankListNewPic[rankpic / 10]);
                rank_pic2.setBackgroundResource(SwitchUserLevelPicUtil.dpRankListNewPic[rankpic % 10]);
            }
        }
    }

    /**
     * Same digit logic using the drawables unzipped from the campaign package; with none loaded
     * all three views are hidden.
     */
    private void setRankDpPic(String rank, ImageView rank_pic1, ImageView rank_pic2, ImageView rank_pic3) {
        if (rank == null || "null".equals(rank)) {
            return;
        }
        int rankpic = Integer.parseInt(rank);
        if (TTLiveConstants.dpRankListPic == null || TTLiveConstants.dpRankListPic.size() <= 0) {
            rank_pic1.setVisibility(View.GONE);
            rank_pic2.setVisibility(View.GONE);
            rank_pic3.setVisibility(View.GONE);
            return;
        }
        // Rank 0 or above 50 shows drawables 5, 0 and 10 across the three views.
        if (rankpic > 50 || rankpic == 0) {// 未上榜
            rank_pic1.setBackgroundDrawable(TTLiveConstants.dpRankListPic.get(5));
            rank_pic2.setBackgroundDrawable(TTLiveConstants.dpRankListPic.get(0));
            rank_pic3.setBackgroundDrawable(TTLiveConstants.dpRankListPic.get(10));
            rank_pic1.setVisibility(View.VISIBLE);
            rank_pic2.setVisibility(View.VISIBLE);
            rank_pic3.setVisibility(View.VISIBLE);
        } else if (rankpic > 0) {
            rank_pic3.setVisibility(View.GONE);
            // A one-digit rank uses its own image index; two digits split into rank / 10 and rank
            // % 10, so 37 uses 3 and 7.
            if (rank.length() == 1) {
                rank_pic1.setBackgroundDrawable(TTLiveConstants.dpRankListPic.get(rankpic));
                rank_pic1.setVisibility(View.VISIBLE);
                rank_pic2.setVisibility(View.INVISIBLE);
            } else if (rank.length() == 2) {
                rank_pic1.setBackgroundDrawable(TTLiveConstants.dpRankListPic.get(rankpic / 10));
                rank_pic2.setBackgroundDrawable(TTLiveConstants.dpRankListPic.get(rankpic % 10));
                rank_pic1.setVisibility(View.VISIBLE);
                rank_pic2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the campaign panel and its open button; the null checks allow calls before
     * fillDpViews.
     */
    public void resetDPView() {
        try {
            if (dPcampaign != null) {
                dPcampaign.setVisibility(View.GONE);
            }
            if (bt_campaign_open != null) {
                bt_campaign_open.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the panel when either the panel or its open button is visible; when both are visible
     * it fills twice.
     */
    public void refreshDPdatas(DpCampaignBackInfo dpCampaigneBackInfo) {
        try {
            if (dPcampaign != null && dPcampaign.getVisibility() == View.VISIBLE) {
                fillDpDate(dpCampaigneBackInfo);
            }
            if (bt_campaign_open != null && bt_campaign_open.getVisibility() == View.VISIBLE) {
                fillDpDate(dpCampaigneBackInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the audience count; a literal NULL reply is ignored, and counts above 100000 are
     * formatted through CommonUtil.conversion with a 10000 divisor and a w suffix.
     */
    private void getUserCountrand(int type) {// type 2:10S
        DynamicInterFaceImpl.getUserCountrand("" + currentChannelId, "" + type, new DynamicInterFaceImpl.CallBack() {

            @SuppressLint("SetTextI18n")
            @Override
            public void requestSuccess(String dataInfo) throws JSONException {
                if (dataInfo.equals("NULL")) {
                    return;
                }
                if (userCountTV != null) {
                    if (Integer.parseInt(dataInfo) > 100000) {
                        userCountTV.setText("观众：" + CommonUtil
                                .conversion(Integer.parseInt(dataInfo), Integer.valueOf(1), "w", 10000.0).toString());
                    } else {
                        userCountTV.setText("观众：" + dataInfo);
                    }
                }
            }

            @Override
            public void requestError(String msg) {
            }
        });
    }

    /**
     * Download and unzip run as a UIThreadPool task; an empty URL leaves the task with nothing to
     * do.
     */
    private void downLoadDPPic(final String downloadDPZipUrl) {
        UIThreadPool.getInstance().addTask(new UIThreadPool.UIThreadPoolRunable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(downloadDPZipUrl)) {
                    downloadAllAssets(downloadDPZipUrl, "/tempdp.zip", "unzipdp");
                }
            }

            @Override
            public void exception() {
            }
        });
    }

    /**
     * Downloads to tempdp.zip under the cache folder, unzips into extractPath and loads the
     * result; failures are only logged.
     */
    private void downloadAllAssets(String zipFile, String zipFileName, String extractPath) {
        File dirPath = ExternalStorage.getSDCacheDir(getActivity(), "com.lantavan.ttlive_client/");//远程下载文件本地保存的路径初始化
        File zipPath = new File(dirPath.getPath() + zipFileName);//远程下载文件本地保存的路径及文件名
        File extractDir = ExternalStorage.getSDCacheDir(getActivity(), extractPath);//解压到哪里的路径

        try {
            DownloadFile.download(zipFile, zipPath, dirPath);//下载压缩包
            unzipDPFile(zipPath, extractDir);//解压文件
        } catch (Exception e) {
            Logger.i("下载吊牌压缩包异常了" + e);
        } finally {
            // The zip is deleted whether or not download and unzip succeeded, leaving only the
            // extracted files.
            zipPath.delete();
        }
    }


    /**
     * True when the unzip folder exists; any exception counts as missing.
     */
    private boolean isExistFile() {
        boolean blsdSD;
        try {
            File sdLu = ExternalStorage.getSDCacheDir(getActivity(), "unzipdp");
            String filePath = sdLu.getPath();
            blsdSD = new File(filePath).exists();
        } catch (Exception e) {
            return false;
        }
        if (!blsdSD) {
            return false;
        }
        return true;
    }

    /**
     * True only when the folder lists at least one entry; a missing folder lists null and counts
     * as empty.
     */
    private boolean isExistPicturePath(String filePath) {

        File baseFile = new File(filePath);
        ArrayList<File> mPaths = new ArrayList<>();
        File[] files = baseFile.listFiles();

        if (files == null || files.length == 0) {
            return false;
        }
        return true;
    }

    /**
     * Unzips into the folder, then loads pictures and layout from it.
     */
    protected void unzipDPFile(File extractFile, File extractDir) {
        new DecompressZip(extractFile.getPath(), extractDir.getPath() + File.separator).unzip();
        getDPSetAllBitmap();//解压后,获取图片
    }

    /**
     * Reads pictures and the first JSON file from the package into TTLiveConstants, then on the UI
     * thread lays out the panel and shows or hides it by the reply's dp flag.
     */
    private void getDPSetAllBitmap() {
        File sdLu = ExternalStorage.getSDCacheDir(getActivity(), "unzipdp");
        String unzipDirPath = sdLu.getPath();//返回文件所在路径
        // Steps into a single top-level folder when the zip wraps its files in one.
        String directoryPath = isDirectoryPath(unzipDirPath);
        Map<String, Drawable> picMap = getDpPictures(directoryPath);//进入文件,以<图片名字,图片>格式初始化map集合
        List<String> jsonFileList = getJsonFile(directoryPath);
        // Only the first JSON file found is used.
        if (jsonFileList != null && jsonFileList.size() > 0) {
            DPActivityInfo dpActInfo = FileUtil.getInfoFromJson(FileUtil.getFileFromSD(jsonFileList.get(0)).trim());
            TTLiveConstants.dpActivityInfo = dpActInfo;
        }
        TTLiveConstants.dpPicList = picMap;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TTLiveConstants.dpActivityInfo != null) {
                    setDPlayoutInfo(TTLiveConstants.dpActivityInfo);
                }
                if (dpBackInfo != null) {
                    // A dp flag of 1 shows the panel and hides its open button before filling; any
                    // other value hides both.
                    int flag = dpBackInfo.getDp();
                    if (flag == 1) {// 如果服务器端标志是开启吊牌
                        if (dPcampaign != null && dPcampaign.getVisibility() == View.GONE) {
                            dPcampaign.setVisibility(View.VISIBLE);
                        }
                        if (bt_campaign_open != null && bt_campaign_open.getVisibility() == View.VISIBLE) {
                            bt_campaign_open.setVisibility(View.GONE);
                        }
                        fillDpDate(dpBackInfo);
                    } else {
                        if (dPcampaign != null) {
                            dPcampaign.setVisibility(View.GONE);
                        }
                        if (bt_campaign_open != null) {
                            bt_campaign_open.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the folder holding the package files: with exactly one entry, that entry's path, so
     * a lone folder pack gives unzipdp/pack; with several entries, the folder itself; with none,
     * null.
     */
    private String isDirectoryPath(String fileDir) {
        File baseFile = new File(fileDir);
        File[] files = baseFile.listFiles();
        if (files != null) {
            int len = files.length;
        }
        String str = null;
        if (files != null && files.length == 1) {
            str = fileDir + "/" + files[0].getName().toString();
        } else if (files != null && files.length > 1) {
            str = fileDir;
        }
        return str;
    }

    /**
     * Decodes every image file; 0.png to 10.png go into a TreeMap by number and become
     * TTLiveConstants.dpRankListPic in numeric order, others are returned keyed by file name, and
     * an empty folder returns null and leaves dpRankListPic unchanged.
     */
    private Map<String, Drawable> getDpPictures(String unzipDirPath) {
        Map<String, Drawable> drawableList = new HashMap<>();
        List<Drawable> drawableListOrder = new ArrayList<>(11);
        TreeMap<Integer, Drawable> treeMap = new TreeMap<>();
        File baseFile = new File(unzipDirPath);
        File[] listArray = baseFile.listFiles();
        if (listArray == null || listArray.length == 0) {
            return null;
        }
        String fileExt;
        int itemlength = listArray.length;
        for (int i = 0; i < itemlength; i++) {
            File item = listArray[i];
            if (item.isFile()) {
                // 声明文件名和后缀长度
                String filePath;
                int fileExtDot;
                filePath = item.getPath();
                fileExtDot = 0;// 记录后缀名.的位置。
                fileExtDot = filePath.lastIndexOf(".");
                // No dot, or a dot at position 0, means no usable extension, so the file is
                // skipped.
                if (fileExtDot > 0) {
                    // 得到文件后缀名
                    fileExt = filePath.substring(fileExtDot);

                    // 遍历当前图片,得到图片的名字对应图片
                    if (fileExt.toLowerCase().equals(".jpg") || fileExt.toLowerCase().equals(".jpeg")
                            || fileExt.toLowerCase().equals(".bmp") || fileExt.toLowerCase().equals(".png")
                            || fileExt.toLowerCase().equals(".gif")) {
                        BitmapDrawable dra = new BitmapDrawable(BitmapFactory.decodeFile(item.getPath()));
                        switch (item.getName()) {
                            case "0.png":
                                treeMap.put(0, dra);
                                break;
                            case "1.png":
                                treeMap.put(1, dra);
                                break;
                            case "2.png":
                                treeMap.put(2, dra);
                                break;
                            case "3.png":
                                treeMap.put(3, dra);
                                break;
                            case "4.png":
                                treeMap.put(4, dra);
                                break;
                            case "5.png":
                                treeMap.put(5, dra);
                                break;
                            case "6.png":
                                treeMap.put(6, dra);
                                break;
                            case "7.png":
                                treeMap.put(7, dra);
                                break;
                            case "8.png":
                                treeMap.put(8, dra);
                                break;
                            case "9.png":
                                treeMap.put(9, dra);
                                break;
                            case "10.png":
                                treeMap.put(10, dra);
                                break;
                            default:
                                drawableList.put(item.getName(), dra);
                                break;
                        }
                    }
                }
            }
        }

        // List indices equal the file numbers only if every file from 0.png upward is present;
        // with 3.png absent, index 3 holds 4.png.
        for (Integer key : treeMap.keySet()) {// 按数字顺序排列排名图片
            drawableListOrder.add(treeMap.get(key));
        }

        TTLiveConstants.dpRankListPic = drawableListOrder;
        return drawableList;
    }

    /**
     * Collects paths of files ending in .json, case-insensitively; returns null when the folder is
     * empty.
     */
    private List<String> getJsonFile(String unzipDirPath) {
        List<String> jsonList = new ArrayList<>();
        File baseFile = new File(unzipDirPath);
        File[] listArray = baseFile.listFiles();
        if (listArray == null || listArray.length == 0) {
            return null;
        } else {
            int itemlength = listArray.length;
            for (int i = 0; i < itemlength; i++) {
                File item = listArray[i];
                if (item.isFile()) {
                    // 声明文件名和后缀长度
                    String filePath;
                    int fileExtDot;//记录后缀名.的位置。
                    filePath = item.getPath();
                    fileExtDot = 0;
                    fileExtDot = filePath.lastIndexOf(".");

                    if (fileExtDot > 0) {
                        String fileExt = filePath.substring(fileExtDot);//声明后缀名
                        if (fileExt.toLowerCase().equals(".json")) {
                            jsonList.add(item.getPath());
                        }
                    }
                }
            }
        }
        return jsonList;
    }

    /**
     * Sizes the panel from the JSON width and height in design units and sets scaleNum, then
     * places and skins the open and close buttons.
     */
    private void setDPlayoutInfo(DPActivityInfo dpAcInfo) {
        LinearLayout.LayoutParams relLayoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int width = Integer.parseInt(dpAcInfo.getWidth());
        int height = Integer.parseInt(dpAcInfo.getHeight());
        // Wider than the screen: fill the screen width and keep the aspect ratio; 1080 by 540 on a
        // 1080 px screen gives height 540, and if dp2px(360) is 1080, scaleNum is 1.
        if (width >= screenWidth) {
            relLayoutparams.width = screenWidth;
            relLayoutparams.height = screenWidth * height / width;
            scaleNum = (float) screenWidth / PixelUtil.dp2px(width / 3, getActivity());
        } else {
            relLayoutparams.width = PixelUtil.dp2px(width / 3, getActivity());
            relLayoutparams.height = PixelUtil.dp2px(height / 3, getActivity());
            // width / width is integer 1 for any nonzero width, so design units map to dp by
            // dividing by 3 only.
            scaleNum = width / width;
        }
        relLayoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        relLayoutparams.bottomMargin = PixelUtil.dp2px(55, getActivity());
        dPcampaign.setLayoutParams(relLayoutparams);

        // The open button sits at the bottom right, 55 dp up, sized from its area; its image comes
        // from the unzipped pictures when found.
        LayoutParams relLayoutparams1 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpAcInfo.getOpenBtn().getDpArea(), true);
        relLayoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relLayoutparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relLayoutparams1.leftMargin = 0;
        relLayoutparams1.topMargin = 0;
        relLayoutparams1.bottomMargin = PixelUtil.dp2px(55, getActivity());
        bt_campaign_open.setLayoutParams(relLayoutparams1);
        Drawable openBtn = findDrawableByName(dpAcInfo.getOpenBtn().getImage(), TTLiveConstants.dpPicList);
        if (openBtn != null) {
            bt_campaign_open.setBackgroundDrawable(openBtn);
        }

        LayoutParams relLayoutparams2 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpAcInfo.getCloseBtn().getDpArea(), true);
        bt_campaign_close.setLayoutParams(relLayoutparams2);
        Drawable closeBtn = findDrawableByName(dpAcInfo.getCloseBtn().getImage(), TTLiveConstants.dpPicList);
        if (closeBtn != null) {
            bt_campaign_close.setBackgroundDrawable(closeBtn);
        }
    }

    /**
     * Applies the level matching level_name: background, score, rank, name, progress bar and the
     * two ticket slots, each shown only when its show field is the text true.
     */
    private void setDPBarrierInfo(String level_name) {
        int j = -1;
        for (int i = 0; i < TTLiveConstants.dpActivityInfo.getBarriers().size(); i++) {
            if (!TextUtils.isEmpty(level_name) && level_name.equals(TTLiveConstants.dpActivityInfo.getBarriers().get(i).getBarrierId())) {
                j = i;
                break;
            }
        }
        // Without a match the earlier level and layout stay in place.
        if (j < 0) {// 没有匹配的关卡
            return;
        }
        dpBarrier = TTLiveConstants.dpActivityInfo.getBarriers().get(j);
        // Falls back to the built-in background when the named picture is not in the unzipped set.
        Drawable dpBarrierBg = findDrawableByName(dpBarrier.getBackground(), TTLiveConstants.dpPicList);
        if (dpBarrierBg != null) {
            dp_activity_bg.setBackgroundDrawable(dpBarrierBg);
        } else {
            dp_activity_bg.setBackgroundResource(R.drawable.liveroom_dp_bg);
        }

        // 设置吊牌积分
        if ("true".equals(dpBarrier.getScore().getShow())) {
            // Score text uses the area's top and height but wraps its width and is centred
            // horizontally; colour and size come from the config.
            LayoutParams relLayoutparams4 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpBarrier.getScore().getDpArea(), false);
            relLayoutparams4.width = LayoutParams.WRAP_CONTENT;
            relLayoutparams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv_current_points.setLayoutParams(relLayoutparams4);
            tv_current_points.setTextColor(Color.parseColor(dpBarrier.getScore().getColor()));
            tv_current_points.setTextSize(getTextSize(dpBarrier.getScore().getFontsize(), scaleNum));
            tv_current_points.setVisibility(View.VISIBLE);
        } else {
            tv_current_points.setVisibility(View.GONE);
        }

        // 设置排名位置
        if ("true".equals(dpBarrier.getRank().getShow())) {// p排名位置
            // Three rank views share one area; the second and third are shifted right by one and
            // two digit widths through setDPArea1 and setDPArea2.
            LayoutParams relLayoutparams5 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpBarrier.getRank().getDpArea(), false);
            rank_pic1.setLayoutParams(relLayoutparams5);
            LayoutParams relLayoutparams6 = setDPArea1(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpBarrier.getRank().getDpArea());
            rank_pic2.setLayoutParams(relLayoutparams6);
            LayoutParams relLayoutparams7 = setDPArea2(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpBarrier.getRank().getDpArea());
            rank_pic3.setLayoutParams(relLayoutparams7);

            LayoutParams relLayoutparams8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            relLayoutparams8.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dpRankLayout.setLayoutParams(relLayoutparams8);

            rank_pic1.setVisibility(View.VISIBLE);
            rank_pic2.setVisibility(View.VISIBLE);
            rank_pic3.setVisibility(View.VISIBLE);
        } else {
            rank_pic1.setVisibility(View.GONE);
            rank_pic2.setVisibility(View.GONE);
            rank_pic3.setVisibility(View.GONE);
        }

        // 设置吊牌名字
        if ("true".equals(dpBarrier.getName().getShow())) {
            LayoutParams relLayoutparams90 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpBarrier.getName().getDpArea(), false);
            relLayoutparams90.width = LayoutParams.WRAP_CONTENT;
            relLayoutparams90.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv_current_shut.setLayoutParams(relLayoutparams90);
            tv_current_shut.setTextColor(Color.parseColor(dpBarrier.getName().getColor()));
            tv_current_shut.setTextSize(getTextSize(dpBarrier.getName().getFontsize(), scaleNum));
            tv_current_shut.setVisibility(View.VISIBLE);
        } else {
            tv_current_shut.setVisibility(View.GONE);
        }

        // 设置进度条
        if ("true".equals(dpBarrier.getProgressBar().getShow())) {
            // Background and fill share the area's layout params with 3 dp side margins;
            // setProgress later replaces the fill's params.
            LayoutParams relLayoutparams90 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), dpBarrier.getProgressBar().getDpArea(), true);
            pb_bg_img.setBackgroundDrawable(findDrawableByName(dpBarrier.getProgressBar().getProgressBg(), TTLiveConstants.dpPicList));//设置进度条背景图
            pb_progress_img.setBackgroundDrawable(findDrawableByName(dpBarrier.getProgressBar().getProgress(), TTLiveConstants.dpPicList));//设置进度图

            relLayoutparams90.leftMargin = PixelUtil.dp2px(3, getActivity());
            relLayoutparams90.rightMargin = PixelUtil.dp2px(3, getActivity());
            pb_bg_img.setLayoutParams(relLayoutparams90);
            pb_progress_img.setLayoutParams(relLayoutparams90);

            // The bar picture's intrinsic width over height sets pb_icon_scale, which sizes the
            // progress icon.
            Drawable bar = findDrawableByName(dpBarrier.getProgressBar().getBar(), TTLiveConstants.dpPicList);//获取进度图标的宽高
            float height = bar.getIntrinsicHeight();
            pb_icon_scale = bar.getIntrinsicWidth() / height;//进度图标的宽高比
            pb_progress_icon.setBackgroundDrawable(findDrawableByName(dpBarrier.getProgressBar().getBar(), TTLiveConstants.dpPicList));

            pb_bg_img.setVisibility(View.VISIBLE);
            pb_progress_img.setVisibility(View.VISIBLE);
            pb_progress_icon.setVisibility(View.VISIBLE);
        } else {
            pb_bg_img.setVisibility(View.GONE);
            pb_progress_img.setVisibility(View.GONE);
            pb_progress_icon.setVisibility(View.GONE);
        }

        // 设置公会券
        if ("true".equals(dpBarrier.getGuildGift().getShow())) {
            showGiftLayout(dpBarrier.getGuildGift(), 0);
        } else {
            img_sociaty_ticket.setVisibility(View.GONE);
            tv_sociaty_ticket_name.setVisibility(View.GONE);
            tv_sociaty_ticket.setVisibility(View.GONE);
        }

        // 设置个人券
        if ("true".equals(dpBarrier.getAnchorGift().getShow())) {
            showGiftLayout(dpBarrier.getAnchorGift(), 1);
        } else {
            img_personal_ticket.setVisibility(View.GONE);
            tv_personal_ticket_name.setVisibility(View.GONE);
            tv_personal_ticket.setVisibility(View.GONE);
        }
    }

    /**
     * type 0 fills the guild slot and any other value the anchor slot: image area and gift
     * picture, optional name, and score text.
     */
    private void showGiftLayout(DPGiftInfo gift, int type) {
        LayoutParams relLayoutparams8 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), gift.getGiftImg(), true);
        LayoutParams relLayoutparams10 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), gift.getGiftScore().getDpArea(), true);
        if (type == 0) {
            img_sociaty_ticket.setLayoutParams(relLayoutparams8);
            setGiftImg(gift.getGiftId(), img_sociaty_ticket);
            if ("true".equals(gift.getGiftName().getShow())) {
                LayoutParams relLayoutparams9 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), gift.getGiftName().getDpArea(), true);
                tv_sociaty_ticket_name.setLayoutParams(relLayoutparams9);
                tv_sociaty_ticket_name.setTextColor(Color.parseColor(gift.getGiftName().getColor()));
                tv_sociaty_ticket_name.setTextSize(getTextSize(gift.getGiftName().getFontsize(), scaleNum));
                tv_sociaty_ticket_name.setVisibility(View.VISIBLE);
            } else {
                tv_sociaty_ticket_name.setVisibility(View.GONE);
            }
            tv_sociaty_ticket.setLayoutParams(relLayoutparams10);
            tv_sociaty_ticket.setTextColor(Color.parseColor(gift.getGiftScore().getColor()));
            tv_sociaty_ticket.setTextSize(getTextSize(gift.getGiftScore().getFontsize(), scaleNum));

            img_sociaty_ticket.setVisibility(View.VISIBLE);
            tv_sociaty_ticket.setVisibility(View.VISIBLE);
        } else {
            img_personal_ticket.setLayoutParams(relLayoutparams8);
            setGiftImg(gift.getGiftId(), img_personal_ticket);
            if ("true".equals(gift.getGiftName().getShow())) {
                LayoutParams relLayoutparams9 = setDPArea(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), gift.getGiftName().getDpArea(), true);
                tv_personal_ticket_name.setLayoutParams(relLayoutparams9);
                tv_personal_ticket_name.setTextColor(Color.parseColor(gift.getGiftName().getColor()));
                tv_personal_ticket_name.setTextSize(getTextSize(gift.getGiftName().getFontsize(), scaleNum));
                tv_personal_ticket_name.setVisibility(View.VISIBLE);
            } else {
                tv_personal_ticket_name.setVisibility(View.GONE);
            }
            tv_personal_ticket.setLayoutParams(relLayoutparams10);
            tv_personal_ticket.setTextColor(Color.parseColor(gift.getGiftScore().getColor()));
            tv_personal_ticket.setTextSize(getTextSize(gift.getGiftScore().getFontsize(), scaleNum));
            img_personal_ticket.setVisibility(View.VISIBLE);
            tv_personal_ticket.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a design-unit area into layout params: size is (edge difference / 3) × scaleNum in dp,
     * flag adds the left margin, the top margin is set every time; left 10, right 70 at scale 1
     * gives 20 dp wide and a 3 dp left margin after integer division.
     */
    private LayoutParams setDPArea(LayoutParams relLayoutparams, DPArea dpArea, boolean flag) {
        int left = 0;
        try {
            left = Integer.parseInt(dpArea.getLeft());
        } catch (Exception e) {
            left = 0;
        }
        int right = 0;
        try {
            right = Integer.parseInt(dpArea.getRight());
        } catch (Exception e) {
            right = 0;
        }
        int top = 0;
        try {
            top = Integer.parseInt(dpArea.getTop());
        } catch (Exception e) {
            top = 0;
        }
        int bottom = 0;
        try {
            bottom = Integer.parseInt(dpArea.getBottom());
        } catch (Exception e) {
            bottom = 0;
        }
        int width = 0;
        // Equal edges give width 0; a height needs bottom strictly above top.
        if (right >= left) {
            width = PixelUtil.dp2px((right - left) / 3 * scaleNum, getActivity());
        }
        int height = 0;
        if (bottom > top) {
            height = PixelUtil.dp2px((bottom - top) / 3 * scaleNum, getActivity());
        }
        if (flag) {
            relLayoutparams.leftMargin = PixelUtil.dp2px(left / 3 * scaleNum, getActivity());
        }
        relLayoutparams.topMargin = PixelUtil.dp2px(top / 3 * scaleNum, getActivity());
        relLayoutparams.width = width;
        relLayoutparams.height = height;
        return relLayoutparams;
    }

    /**
     * Like setDPArea, with the left margin pushed right by one width for the second rank digit.
     */
    private LayoutParams setDPArea1(LayoutParams relLayoutparams, DPArea dpArea) {
        int left = 0;
        try {
            left = Integer.parseInt(dpArea.getLeft());
        } catch (Exception e) {
            left = 0;
        }
        int right = 0;
        try {
            right = Integer.parseInt(dpArea.getRight());
        } catch (Exception e) {
            right = 0;
        }
        int top = 0;
        try {
            top = Integer.parseInt(dpArea.getTop());
        } catch (Exception e) {
            top = 0;
        }
        int bottom = 0;
        try {
            bottom = Integer.parseInt(dpArea.getBottom());
        } catch (Exception e) {
            bottom = 0;
        }
        int width = 0;
        if (right >= left) {
            width = PixelUtil.dp2px((right - left) / 3 * scaleNum, getActivity());
        }
        int height = 0;
        if (bottom > top) {
            height = PixelUtil.dp2px((bottom - top) / 3 * scaleNum, getActivity());
        }
        relLayoutparams.leftMargin = PixelUtil.dp2px(left / 3 * scaleNum, getActivity()) + width;
        relLayoutparams.topMargin = PixelUtil.dp2px(top / 3 * scaleNum, getActivity());
        relLayoutparams.width = width;
        relLayoutparams.height = height;
        return relLayoutparams;
    }

    /**
     * Like setDPArea, with the left margin pushed right by two widths for the third rank view.
     */
    private LayoutParams setDPArea2(LayoutParams relLayoutparams, DPArea dpArea) {
        int left = 0;
        try {
            left = Integer.parseInt(dpArea.getLeft());
        } catch (Exception e) {
            left = 0;
        }
        int right = 0;
        try {
            right = Integer.parseInt(dpArea.getRight());
        } catch (Exception e) {
            right = 0;
        }
        int top = 0;
        try {
            top = Integer.parseInt(dpArea.getTop());
        } catch (Exception e) {
            top = 0;
        }
        int bottom = 0;
        try {
            bottom = Integer.parseInt(dpArea.getBottom());
        } catch (Exception e) {
            bottom = 0;
        }
        int width = 0;
        if (right >= left) {
            width = PixelUtil.dp2px((right - left) / 3 * scaleNum, getActivity());
        }
        int height = 0;
        if (bottom > top) {
            height = PixelUtil.dp2px((bottom - top) / 3 * scaleNum, getActivity());
        }
        relLayoutparams.leftMargin = PixelUtil.dp2px(left / 3 * scaleNum, getActivity()) + width * 2;
        relLayoutparams.topMargin = PixelUtil.dp2px(top / 3 * scaleNum, getActivity());
        relLayoutparams.width = width;
        relLayoutparams.height = height;
        return relLayoutparams;
    }

    /**
     * Linear lookup by exact file name; returns null when the map is null, empty or has no such
     * name.
     */
    private Drawable findDrawableByName(String picName, Map<String, Drawable> drawableList) {
        Drawable drawable = null;
        if (drawableList != null && drawableList.size() > 0) {
            for (Map.Entry<String, Drawable> m : drawableList.entrySet()) {
                if (picName.equals(m.getKey())) {
                    drawable = m.getValue();
                }
            }
        }
        return drawable;
    }

    /**
     * Converts a design-unit font size to text size: "36" at scaleNum 1 gives 12.
     */
    private float getTextSize(String fontsize, float scaleNum) {
        return Float.parseFloat(fontsize) / 3 * scaleNum;
    }

    /**
     * Loads the picture for the configured gift id into giftImg and clears its background; unknown
     * gifts or gifts without a picture leave the view as it was. The URL key joins a fixed prefix,
     * the gift's pid, "_ios" and the picture's extension.
     */
    private void setGiftImg(String giftId, ImageView giftImg) {
        int id = 0;
        try {
            id = Integer.parseInt(giftId);
        } catch (Exception e) {
            id = 0;
        }
        GiftConf currentGift = LiveRoomActivity.instance.getGiftInfo(id);
        if (currentGift != null && !TextUtils.isEmpty(currentGift.getPic())) {
            String keyName = "10011000000000000" + currentGift.getPid() + "_ios"
                    + FileUtil.extensionOf(currentGift.getPic());
            String realUrl = HttpRequest.getInstance().getPicURL(keyName);
            GlideUtils.displayImage(this, realUrl, giftImg);
            giftImg.setBackgroundResource(0);
        }
    }

    /**
     * Maps noble levels 1 to 7 to badge drawables; any other level returns 0.
     */
    private int getNobleResource(int i) {
        int resource = 0;
        switch (i) {
            case 1:// 勋爵
                resource = R.drawable.pic_lord;
                break;
            case 2:
                resource = R.drawable.pic_baron;// 男爵
                break;
            case 3:
                resource = R.drawable.pic_zijue;// 子爵
                break;
            case 4:
                resource = R.drawable.pic_count;// 伯爵
                break;
            case 5:
                resource = R.drawable.pic_marquis;// 侯爵
                break;
            case 6:
                resource = R.drawable.pic_duke;// 公爵
                break;
            case 7:
                resource = R.drawable.pic_king;// 国王
                break;
            default:
                break;
        }
        return resource;
    }


    public void getGiftInfo() {

    }
}

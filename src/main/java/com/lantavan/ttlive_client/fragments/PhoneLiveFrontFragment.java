/*
 * Runs the anchor's overlay during a phone live broadcast: it binds the overlay views, keeps a
 * one-second live clock, a two-minute heartbeat and a ten-second viewer-count poll, and turns IM
 * replies delivered to its public receiver fields into updates of the online-user strip, public
 * chat, gift animations, contribution total and blacklist data. Chat rows are staged in
 * roomChatListCache and flushed to the adapter by a 200 ms debounced runnable, while online users
 * collect in userList, sorted and capped at 20. The host activity must implement
 * actionToolCallBack, onActivityCreated binds views before they are used, and the first onResume
 * loads the anchor picture, online users and ranking.
 */
package com.lantavan.ttlive_client.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.ReturnShowJson;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.libs.ShowCallBack;
import com.lantavan.show.AnchorHeartBeatRequest;
import com.lantavan.show.ExpendTopUser;
import com.lantavan.show.ExpendTopUserChangeNotify;
import com.lantavan.show.GetExpendTopUserRequest;
import com.lantavan.show.GetExpendTopUserResponse;
import com.lantavan.show.GetGiftRequest;
import com.lantavan.show.GetGiftResponse;
import com.lantavan.show.GetOnlineUserInfoRequest;
import com.lantavan.show.GetOnlineUserInfoResponse;
import com.lantavan.show.SendGiftNotify;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.show.UserInfo;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.FriendVerificationResponse;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.adapter.CommonListAdapter;
import com.lantavan.ttlive_client.adapter.ListRow;
import com.lantavan.ttlive_client.adapter.PhoneLiveChatListAdapter;
import com.lantavan.ttlive_client.adapter.RowContent;
import com.lantavan.ttlive_client.bean.CommodityListBean;
import com.lantavan.ttlive_client.common.BaseFragment;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.GiftConf;
import com.lantavan.ttlive_client.entitys.GiftEffect;
import com.lantavan.ttlive_client.entitys.GiftGroup;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.RoomInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorNotify;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorRequest;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorResponse;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.InsertBuyCarToPhoneLiveActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.PhoneMsgActivity;
import com.lantavan.ttlive_client.ui.RegistActivity;
import com.lantavan.ttlive_client.ui.SendRedPacketsActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMShareQRCodePopWindow;
import com.lantavan.ttlive_client.ui.phoneshow.LiveRoomOnLineUserActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneContributionListActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveGiftAnimActor;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveShowActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveAnim;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveChat;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveGift;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveReport;
import com.lantavan.ttlive_client.ui.phoneshow.PopWindowPhoneLiveShare;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.BubbleImageView;
import com.lantavan.ttlive_client.widget.PeriscopeLayout;
import com.lantavan.ttlive_client.widget.PhoneLivePopWindowBuycar;
import com.lantavan.ttlive_client.widget.PhoneLivePopWindowMore;
import com.lantavan.ttlive_client.widget.PopWindowLinkUserList;
import com.lantavan.ttlive_client.widget.PopWindowLoginToast;
import com.lantavan.ttlive_client.widget.PopWindowUserMainPage;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overlay fragment for the broadcasting anchor; it is itself the click listener for the toolbar
 * views and the item-click listener for the online-user grid, dispatching by view id and by grid
 * position respectively.
 */
public class PhoneLiveFrontFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private View currentView;
    private Button switchCameraBtn;
    private Button more_btn;
    private Button buycar_btn;
    private Button edit_btn;//点击输入
    private Button sharebtn;
    private Button screenShotBtn;
    private Button closeLinkBtn;
    private ImageView showOnlineUserBtn;
    private GridView userOnLineGridView;
    private ImageView userHeadPic;
    private BubbleImageView linkUserLayoutBg;
    private CommonListAdapter userOnLineListAdapter;
    private PhoneLiveChatListAdapter phoneLiveChatListAdapter;
    private List<ListRow> userOnLinelistRows = new ArrayList<ListRow>();
    private HorizontalScrollView horizontalScrollView;
    private PeriscopeLayout songxin_pl;
    private ListView chatListView;
    private LinearLayout bottomToolLayout;
    private LinearLayout linkUserLayout;
    private LinearLayout rankListLayout;
    private RelativeLayout preparePhoneLivelayout;
    private LinearLayout closeConfirmLayout;
    private RelativeLayout closeLinkLayout;
    private RelativeLayout confirmCloseLinkLayout;
    private RelativeLayout cancleCloseLinkLayout;
    private RelativeLayout chatGiftLayout;
    private RelativeLayout attentionLayout;
    private RelativeLayout rlBuycarList;

    private String title;
    /**
     * Screen size in pixels, read in fillviews.
     */
    int screenWidth;
    int screenHeight;

    private Drawable bd;
    private Thread timerThread;
    private int TIMER = 1;

    private RoomChat chatMsg;

    private TextView timeCount;
    private TextView onlineUserCountTx;
    private TextView curChannelIDTV;
    private TextView expandTv;
    private RelativeLayout mainview;
    private PopWindowPhoneLiveChat popChat;
    private PopWindowLinkUserList popWindowLinkUserList;
    private PopWindowUserMainPage popWindowUserMainPage;
    /**
     * Public and static, so it outlives a single fragment instance; onActivityCreated resets it,
     * getBuycarList replaces it after a successful fetch, and MyAdapter reads it on every call.
     */
    public static List<CommodityListBean> buycarList;

    private ListView lvBuycar;

    private int count;
    private ShareUtils share;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; the screenshot branch of onClick
     * checks it for null, so a click after onDetach is ignored rather than throwing.
     */
    private actionToolCallBack callBack;

    /**
     * Channel back to the host activity; in this fragment onClick passes the string
     * "screenShotAction" through it for the screenshot button.
     */
    public interface actionToolCallBack {
        void onResultAction(String action);
    }

    /**
     * Fails fast with IllegalStateException when the host activity does not implement
     * actionToolCallBack, so later uses of callBack can rely on the cast while the fragment is
     * attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof actionToolCallBack)) {
            throw new IllegalStateException(
                    "当前Fragment所在的Activity必须实现actionToolCallBack接口");
        }
        callBack = (actionToolCallBack) activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBack = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.phonelive_front_fragment1, container, false);
        return currentView;
    }

    /**
     * fillviews reads every view through getView() and the camera flag comes from the activity's
     * intent, so this setup waits until the activity exists. Views are bound first, then the gift
     * catalogue request goes out and the gift banners are prepared; the viewer-count poll first
     * fires one second later and then reposts itself every ten seconds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        share = new ShareUtils(getActivity());
        // An extra of 0, which is also the default when the extra is missing, means the front
        // camera; any other value starts with the rear-camera flag. This flag decides whether the
        // switch button and the light option must flip cameras.
        int currentDirection = getActivity().getIntent().getIntExtra("cameraDirection", 0);
        if (currentDirection == 0) {
            cameraBeforeMode = true;
        } else {
            cameraBeforeMode = false;
        }
        // buycarList is static, so it is reset here to drop goods left from an earlier fragment
        // instance before the first fetch in onResume.
        buycarList = new ArrayList<>();
        fillviews();

        loadGiftConfList();
        initGiftAnimActor();
        mHandler.postDelayed(numRunnable, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Request code 1001 is the one used when the cart popup's "add" action starts
     * InsertBuyCarToPhoneLiveActivity; on RESULT_OK the returned RoomChat extra is staged and then
     * flushed into the public chat list by the debounced refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                addChatList((RoomChat) data.getSerializableExtra("roomChat"));
                refreshChatListData();
            }
        }
    }

    /**
     * Binds every overlay view and listener from the inflated layout, attaches the chat adapter
     * and scroll listener, gives the online-user grid a starting width of three columns, and
     * finally starts the live clock and heartbeat through startTimer. It must run after
     * onCreateView because every lookup goes through getView().
     */
    private void fillviews() {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        curChannelIDTV = (TextView) getView().findViewById(R.id.channelIDTV);
        curChannelIDTV.setText("频道ID：" + TTLiveConstants.PHONELIVE_CHANNELID);

        chatListView = (ListView) getView().findViewById(R.id.chat_messagelist);
        chatGiftLayout = (RelativeLayout) getView().findViewById(R.id.chat_gift_layout);
        attentionLayout = (RelativeLayout) getView().findViewById(R.id.attention_layout);

        rankListLayout = (LinearLayout) getView().findViewById(R.id.ranklist_layout);
        rankListLayout.setOnClickListener(this);
        expandTv = (TextView) getView().findViewById(R.id.ranklist_expand_tv);


        mainview = (RelativeLayout) getView().findViewById(R.id.livefront_fragment_layout);
        phoneLiveChatListAdapter = new PhoneLiveChatListAdapter(getActivity(), 2);

        userHeadPic = (ImageView) getView().findViewById(R.id.anchor_headpic);
        userHeadPic.setOnClickListener(this);
        more_btn = (Button) getView().findViewById(R.id.more_btn);
        more_btn.setOnClickListener(this);
        buycar_btn = (Button) getView().findViewById(R.id.phone_live_buycar_image);
        buycar_btn.setOnClickListener(this);
        edit_btn = (Button) getView().findViewById(R.id.edit_btn);
        edit_btn.setOnClickListener(this);
        sharebtn = (Button) getView().findViewById(R.id.phone_live_share_image);
        sharebtn.setOnClickListener(this);
        screenShotBtn = (Button) getView().findViewById(R.id.phone_live_screenshot_image);
        screenShotBtn.setOnClickListener(this);
        switchCameraBtn = (Button) getView().findViewById(R.id.phone_live_camera_image);
        switchCameraBtn.setOnClickListener(this);
        showOnlineUserBtn = (ImageView) getView().findViewById(R.id.showOnlineUserBtn);
        showOnlineUserBtn.setOnClickListener(this);
        userOnLineGridView = (GridView) getView().findViewById(R.id.user_gridlist);
        horizontalScrollView = (HorizontalScrollView) getView().findViewById(R.id.horizontalScrollView);
        songxin_pl = (PeriscopeLayout) getView().findViewById(R.id.songxin_pl_show);
        bottomToolLayout = (LinearLayout) getView().findViewById(R.id.bottom_tool_layout);
        chatListView.setAdapter(phoneLiveChatListAdapter);
        chatListView.setOnScrollListener(onScrollListener);
        timeCount = (TextView) getView().findViewById(R.id.timeCount);

        linkUserLayout = (LinearLayout) getView().findViewById(R.id.link_video_layout);
        linkUserLayoutBg = (BubbleImageView) getView().findViewById(R.id.linkUser_pic_bg);
        preparePhoneLivelayout = (RelativeLayout) getView().findViewById(R.id.prepare_phonelive_layout);
        closeConfirmLayout = (LinearLayout) getView().findViewById(R.id.exit_phonelive_layout);
        closeLinkBtn = (Button) getView().findViewById(R.id.close_linkVideo_btn);
        closeLinkLayout = (RelativeLayout) getView().findViewById(R.id.close_linkVideo_layout);
        closeLinkLayout.setOnClickListener(this);
        confirmCloseLinkLayout = (RelativeLayout) getView().findViewById(R.id.confirm_closeLink_layout);
        cancleCloseLinkLayout = (RelativeLayout) getView().findViewById(R.id.cancle_closeLink_layout);
        confirmCloseLinkLayout.setOnClickListener(this);
        cancleCloseLinkLayout.setOnClickListener(this);
        onlineUserCountTx = (TextView) getView().findViewById(R.id.onlineUserCount);
        rlBuycarList = (RelativeLayout) getView().findViewById(R.id.rl_buycar_list);
        lvBuycar = (ListView) getView().findViewById(R.id.lv_buycar);
        // 是否开通购物车
        String openShop = TTLiveConstants.CONSTANTUSER.getOpenShop();
        // The cart button is shown only when the current user's open-shop flag is exactly the
        // string "1"; null, empty or any other value hides it with GONE so it takes no space in
        // the toolbar.
        if (!TextUtils.isEmpty(openShop) && openShop.equals("1")) {
            buycar_btn.setVisibility(View.VISIBLE);
        } else {
            buycar_btn.setVisibility(View.GONE);
        }

        setUserOnlineWidth(3);

        userOnLineGridView.setOnItemClickListener(this);

        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Viewers who are not logged in get the login/register popup instead of a
                    // profile card. Only rows with content types 0, 1, 2 or 10 open a card; other
                    // row types ignore the tap. Tapping one's own message opens the self card
                    // (type 1), anyone else's the other-user card (type 2). Exceptions thrown
                    // here, for example by an index past the adapter data, are swallowed.
                    if (!(boolean) SpUtil.getBoolean("user_islogin")) {
                        LoginToastAction();
                    } else {
                        RoomChat roomChat = phoneLiveChatListAdapter.data.get(position);
                        if (roomChat.contentType == 0 || roomChat.contentType == 1 ||
                                roomChat.contentType == 2 || roomChat.contentType == 10) {

                            User user = new User();
                            user.setUserID(roomChat.fromId);
                            user.setNickName(roomChat.nickName);
                            user.setLogo(roomChat.chatPersonPic);
                            if (user.getUserID() == TTLiveConstants.CONSTANTUSER
                                    .getUserID()) {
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

        startTimer();
    }

    /**
     * Asks the IM server for the channel's contribution ranking, sending the current user's id
     * both as user and as anchor. Nothing is sent while the channel id is still 0. The reply lands
     * in getExpendTopUserReceiver, which totals it.
     */
    public void getExpendTopAll() {
        try {
            if (TTLiveConstants.PHONELIVE_CHANNELID != 0) {
                GetExpendTopUserRequest request = new GetExpendTopUserRequest();
                request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                request.setChannelId(TTLiveConstants.PHONELIVE_CHANNELID);
                request.setAnchorId(TTLiveConstants.CONSTANTUSER.getUserID());
                IMManager.GetExpendTopUserRequest(request);
                Logger.i("发送请求贡献榜请求+++++++++++++++++++++++++++++++++++++++");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the horizontal online-user grid to exactly num columns of the dp42 dimension each.
     * Counts above 20 are capped, matching the 20-row cap in fillUserImgDatas; for example num 25
     * becomes 20 columns and a width of 20 × dp42. It returns early once the fragment is detached,
     * since getActivity() would then be null, and a num of 0 gives a zero-width layout.
     */
    private void setUserOnlineWidth(int num) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (num > 20) {
                num = 20;
            }
            int columWidth = (int) getActivity().getResources().getDimension(R.dimen.dp42);
            int gridviewWidth = num * columWidth;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            userOnLineGridView.setLayoutParams(params);
            userOnLineGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            userOnLineGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            userOnLineGridView.setNumColumns(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards the one-time loading in onResume, so returning to this fragment from another screen
     * does not reload the anchor picture, online users and contribution ranking.
     */
    private boolean isFirstEnter = true;

    /**
     * On the first resume only, the current user is taken as the anchor and the three initial
     * loads are issued; the cart list, by contrast, is refetched on every resume while the
     * open-shop flag is "1".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstEnter) {
            isFirstEnter = false;
            anchorInfo = TTLiveConstants.CONSTANTUSER;
            loadAnchorData();
            getOnLineUserList();
            getExpendTopAll();
        }

        // 是否开通购物车权限，没打开不进行请求
        if ("1".equals(TTLiveConstants.CONSTANTUSER.getOpenShop())) {
            getBuycarList();
        }
    }

    /**
     * Shows the anchor's avatar as a circle, building the full URL from the stored logo id through
     * HttpRequest; with an empty logo the head view keeps its layout default.
     */
    private void loadAnchorData() {
        if (!TextUtils.isEmpty(anchorInfo.getLogo())) {
            GlideUtils.displayImageCircle(this, HttpRequest.getInstance()
                    .getPicURL(anchorInfo.getLogo()), userHeadPic);
        }
    }

    /*****************************************
     * 礼物
     ********************************************/
    private void initGiftAnimActor() {
        // Both gift banner actors start INVISIBLE and are handed gifts later by showGiftAnim; they
        // are found through currentView, the root returned from onCreateView.
        giftAnimActor1 = (PhoneLiveGiftAnimActor) currentView
                .findViewById(R.id.pl_show_giftLayout1);

        giftAnimActor2 = (PhoneLiveGiftAnimActor) currentView
                .findViewById(R.id.pl_show_giftLayout2);

        giftAnimActor1.setVisibility(View.INVISIBLE);
        giftAnimActor2.setVisibility(View.INVISIBLE);
    }

    private PhoneLiveGiftAnimActor giftAnimActor1;
    private PhoneLiveGiftAnimActor giftAnimActor2;

    /**
     * Splits incoming gift banners between two actors: when actor 1 reports queue index 1 for this
     * chat it takes the chat, otherwise actor 2 does.
     */
    private void showGiftAnim(RoomChat roomChat) {
        if (giftAnimActor1.getChatQueueIndex(roomChat) == 1) {
            giftAnimActor1.addChatList(roomChat);
        } else {
            giftAnimActor2.addChatList(roomChat);
        }
    }


    /**
     * Stages the object returned by copyFrom in roomChatListCache rather than touching the
     * adapter, so the message appears only after refreshChatListData's delayed flush. Names longer
     * than 10 characters are cut to their first six plus "...", e.g. the 12-character
     * "abcdefghijkl" becomes "abcdef..."; a name of exactly 10 characters stays whole. A null chat
     * is ignored.
     */
    public void addChatList(RoomChat roomChat) {
        if (roomChat == null) {
            return;
        }
        RoomChat chat = roomChat.copyFrom(roomChat);
        if (chat.nickName != null && chat.nickName.length() > 10) {
            chat.nickName = chat.nickName.substring(0, 6);
            chat.nickName += "...";
        }
        Logger.i("公屏聊天信息");
        roomChatListCache.add(chat);
    }

    /**
     * Debounces chat flushing: any pending flush is cancelled and a new one posted 200 ms later,
     * so a burst of messages, for example five gifts arriving within 100 ms, results in one
     * adapter update and one scroll.
     */
    public void refreshChatListData() {
        chatHandler.removeCallbacks(runnable);
        chatHandler.postDelayed(runnable, 200);
    }

    /**
     * Asks the IM server to link the given viewer to the anchor in this channel; the answer comes
     * back through getLinkUserResponseReceiver, which shows the link layout on error code 0.
     */
    private void linkUserRequest(long userId) {
        LinkUserOrAnchorRequest request = new LinkUserOrAnchorRequest();
        request.setAnchorId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setUserId(userId);
        request.setChannelId(TTLiveConstants.PHONELIVE_CHANNELID);
        IMManager.LinkUserRequest(request);
    }

    /**
     * The join, robot-join and exit hooks all end here. The request itself is sent by
     * userCntRunnable1 1200 ms later, and only when Utils.isliveNotFastlongClick() returns true;
     * when it returns false the event causes no request at all.
     */
    public void getOnLineUserList() {

        if (Utils.isliveNotFastlongClick()) {
            userCntHandler.postDelayed(userCntRunnable1, 1200);
        }
    }

    /**
     * Requests up to 20 robot viewers from page userRobotPage; it is called from the real-user
     * receiver when fewer than 20 real users came back, and the reply arrives in
     * getOnlineRobotUserInfoReceiver, which appends them to userList.
     */
    public void getOnLineRobotUserList() {
        GetOnlineUserInfoRequest request = new GetOnlineUserInfoRequest();
        request.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannel_id(TTLiveConstants.PHONELIVE_CHANNELID);
        request.setIndex(userRobotPage);
        request.setCount(20);
        IMManager.GetOnlineRobotUserInfoRequest(request);
    }


    /**
     * 获得排完序之后的用户列表
     * <p>
     * 先按贵族等级、再按vip等级从高到低排序
     */
    private List<UserInfo> getSortList(List<UserInfo> users) {
        // Sorts the list in place and returns the same list object. Higher noble levels come
        // first, and on equal noble level higher VIP levels; e.g. users with (noble 3, vip 1),
        // (noble 5, vip 0) and (noble 3, vip 2) end up as (5,0), (3,2), (3,1). Users equal on both
        // keys keep their order because Collections.sort is stable.
        Collections.sort(users, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo o1, UserInfo o2) {
                return o2.getNoble_level() > o1.getNoble_level() ? 1 : o2
                        .getNoble_level() < o1.getNoble_level() ? -1
                        : o2.getVip_level() > o1.getVip_level() ? 1
                        : o2.getVip_level() < o1.getVip_level() ? -1 : 0;
            }
        });
        return users;
    }

    /**
     * Rebuilds userOnLinelistRows from userList, one grid row per user. A longer userList is
     * itself replaced by a subList view of its first 20 entries, so later code sees at most 20
     * users. Each row holds two image contents: the circular avatar, whose URL is set only when a
     * picture id exists while the login_def drawable id is set in every case, and the noble badge
     * from getNobleResource.
     */
    private void fillUserImgDatas() {
        userOnLinelistRows.clear();
        int max = userList.size();

        if (max > 20) {
            userList = userList.subList(0, 20);
            max = 20;
        }

        for (int i = 0; i < max; i++) {
            ListRow row = new ListRow();
            row.setLayout_id(R.layout.phonelive_useronline_item);
            row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);
            List<RowContent> rowContents = new ArrayList<RowContent>();
            UserInfo onlineUser = userList.get(i);

            RowContent rowContent = new RowContent();
            rowContent.setType(2);
            rowContent.setLayout_id(R.id.phonelive_userPic);
            if (!TextUtils.isEmpty(onlineUser.getHeader_pic_id())) {
                rowContent.setImageURL(onlineUser.getHeader_pic_id());
            }
            rowContent.setImage_id(R.drawable.login_def);
            rowContent.setCircleImage(true);

            // 贵族添加
            RowContent rowContentGuizu = new RowContent();
            rowContentGuizu.setType(2);
            rowContentGuizu.setLayout_id(R.id.headNobleImageView);
            rowContentGuizu.setImage_id(getNobleResource(userList.get(i).getNoble_level()));

            rowContents.add(rowContent);
            rowContents.add(rowContentGuizu);

            row.setRowContents(rowContents);

            userOnLinelistRows.add(row);
        }
    }

    /**
     * Handler shared by the delayed grid refresh in runnable1 and by userCuntrunnable, which
     * onDestroy removes from it.
     */
    final Handler userListHandler = new Handler();
    /**
     * Applies the rebuilt rows to the grid on the UI thread: the first run creates the
     * CommonListAdapter over userOnLinelistRows, later runs only notify it, since fillUserImgDatas
     * clears and refills that same list instance. If the fragment has detached, getActivity() is
     * null and the resulting exception is caught and printed.
     */
    Runnable runnable1 = new Runnable() {
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // 处理数据
                            fillUserImgDatas();
                            if (userOnLineListAdapter == null) {
                                userOnLineListAdapter = new CommonListAdapter(
                                        getActivity(), userOnLinelistRows);
                                userOnLineGridView
                                        .setAdapter(userOnLineListAdapter);
                            } else {
                                userOnLineListAdapter.notifyDataSetChanged();
                            }
                            // Uses userList's size, which fillUserImgDatas has just cut to at most
                            // 20, so the grid width matches the number of rows.
                            setUserOnlineWidth(userList.size());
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

    private int userSizeCount = 50;

    /**
     * Posts runnable1 with a one-second delay, so the grid redraw lags the data change by about a
     * second.
     */
    private void setUserImgAdapter() {
        try {
            userListHandler.postDelayed(runnable1, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除在线用户，去掉当前用户
     */
    private void removeMySelf(List<UserInfo> existUsers) {
        // Removes entries whose uid matches the current user and decrements OnlineCount for each
        // removal, so the anchor does not appear among their own viewers.
        for (int i = 0; i < existUsers.size(); i++) {
            if (existUsers.get(i).getUid() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                existUsers.remove(i);
                OnlineCount--;
                continue;
            }
        }
    }

    /**
     * Users shown in the online grid: the real users returned by the server, sorted and without
     * the anchor, followed by robot users appended when the real list was short.
     */
    public List<UserInfo> userList = new ArrayList<>();
    public List<UserInfo> robotUserList = new ArrayList<>();
    /**
     * Handles the real-viewer reply. The body is decoded on the receiving thread; then, on the UI
     * thread, userList is replaced with the returned users and the server's total online count and
     * returned count are stored. A non-empty list is sorted, cleared of the anchor and rendered.
     * When the returned count is below 20, robot users are requested to fill the strip. Nothing
     * happens once the fragment is detached.
     */
    public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineUserInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {

        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {
            Logger.i("live", "获取手机直播在线真人用户响应");

            if (getActivity() == null) {
                return;
            }

            final GetOnlineUserInfoResponse getOnlineUserInfoRes = IMManager
                    .OnGetOnlineUserInfoResponse(cmdid, body, seq, id, tag);

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    userList.clear();
                    userList.addAll(getOnlineUserInfoRes.getUsersList());
                    OnlineCount = getOnlineUserInfoRes.getAll_online_count();
                    count = getOnlineUserInfoRes.getCount();
                    if (userList != null && userList.size() > 0) {
                        // 排序
                        userList = getSortList(userList);
                        // 删除自己
                        removeMySelf(userList);
                        // 添加adapter数据
                        fillUserImgDatas();
                        setUserImgAdapter();
                    }
                    if (count < 20) {
                        getOnLineRobotUserList();
                    }
                }
            });
        }
    };

    /**
     * Handles the robot-viewer reply by appending the returned robots after the real users and
     * re-rendering the grid; count is overwritten with the robot page's count, and
     * fillUserImgDatas caps the combined list at 20.
     */
    public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineRobotUserInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {

        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {
            Logger.i("live", "获取手机直播在线机器人用户响应");
            if (getActivity() == null) {
                return;
            }
            final GetOnlineUserInfoResponse getOnlineRobotUserInfoRes = IMManager
                    .OnGetOnlineUserInfoResponse(cmdid, body, seq, id, tag);
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    robotUserList = getOnlineRobotUserInfoRes.getUsersList();
                    userList.addAll(robotUserList);

                    if (userList != null && userList.size() > 20) {
                        userList.subList(0, 20);
                    }
                    count = getOnlineRobotUserInfoRes.getCount();
                    fillUserImgDatas();
                    setUserImgAdapter();
                }
            });
        }
    };

    /**
     * Join notifications do not insert the new user directly; the whole online list is re-queried
     * through getOnLineUserList.
     */
    public void addUserList(int username, UserInfo newUserJoinEntity) {
        Logger.i("有人进来了=========");
        getOnLineUserList();
    }

    public void addRobotUserList(UserInfo newUserJoinEntity) {
        getOnLineUserList();
    }

    /**
     * Rebuilds the grid from the current userList without a server request: duplicates by uid are
     * dropped, rows regenerated and the adapter refresh posted one second later.
     */
    public void refreshUserList() {
        try {
            userOnLinelistRows.clear();
            removeDuplicate();
            fillUserImgDatas();
            setUserImgAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去掉List集合中自定义类里面重复的数据
     */
    private void removeDuplicate() {
        // Keeps the first occurrence of each uid. The inner loop walks backwards from the end, so
        // removing index j never shifts an element it still has to visit; e.g. uids [5, 7, 5, 5]
        // become [5, 7] after i = 0 removes indices 3 and 2. The cost grows quadratically with the
        // list size.
        for (int i = 0; i < userList.size() - 1; i++) {
            for (int j = userList.size() - 1; j > i; j--) {
                if (userList.get(j).getUid() == userList.get(i).getUid()) {
                    userList.remove(j);
                }
            }
        }
    }

    /**
     * Exit notifications also just re-query the online list; the given user id is not used to
     * remove an entry locally.
     */
    public void removeExitUser(long user_id) {
        getOnLineUserList();
    }

    public void setIsonlyonebool(Boolean bool) {
        this.isonlyone = bool;
    }

    /**
     * Dispatches toolbar clicks by view id. Opening the anchor's own card requires login, the
     * screenshot action is delegated to the host activity, and camera, chat entry, share, cart and
     * menu actions are handled in this fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anchor_headpic: //主播头像
                if (!(boolean) SpUtil.getBoolean("user_islogin")) {
                    LoginToastAction();
                } else {
                    showPopWindowUserMainPage(1, TTLiveConstants.CONSTANTUSER);
                }

                break;
            case R.id.more_btn: //更多
                showMoreMenu();
                break;
            case R.id.phone_live_buycar_image: //购物车
                showBuycarMenu();
                break;
            case R.id.edit_btn: //点击输入
                editAction();
                break;
            case R.id.phone_live_share_image: //分享
                showSharePopWindow();
                break;
            case R.id.phone_live_screenshot_image: //截图
                if (callBack != null) {
                    callBack.onResultAction("screenShotAction");
                }
                break;
            case R.id.phone_live_camera_image:  //换前后摄像头
                // Before switching from the rear camera to the front one, a lit torch is turned
                // off and its flag cleared, so isOpenHighLight does not stay true once the front
                // camera is active. The camera flag is flipped before changeDevice is called.
                if (cameraBeforeMode != true) {
                    if (isOpenHighLight == true) {
                        isOpenHighLight = false;
                        MobileMediaLib.setCameraLight(0);
                    }
                }
                cameraBeforeMode = !cameraBeforeMode;
                MobileMediaLib.changeDevice();
                break;
            case R.id.showOnlineUserBtn: //在线用户列表
                // TTLiveConstants.ROOM is created on demand with the anchor and channel ids; an
                // existing room only has its anchor id overwritten and keeps its channel id. The
                // extras pass showType 2, fromWhere 1 and currentLinkMicId 0 to the online-user
                // screen.
                if (TTLiveConstants.ROOM != null) {
                    TTLiveConstants.ROOM.setAnchorid(""
                            + TTLiveConstants.CONSTANTUSER.getUserID());
                } else {
                    TTLiveConstants.ROOM = new Room();
                    TTLiveConstants.ROOM.setAnchorid(""
                            + TTLiveConstants.CONSTANTUSER.getUserID());
                    TTLiveConstants.ROOM.setChannelid(""
                            + TTLiveConstants.PHONELIVE_CHANNELID);
                }


                Bundle bundleT = new Bundle();
                bundleT.putInt("showType", 2);
                bundleT.putInt("fromWhere", 1);
                bundleT.putLong("currentLinkMicId", 0);
                switchActivity(getActivity(), LiveRoomOnLineUserActivity.class, bundleT);
                break;
            case R.id.link_btn: //连麦
                showLinkUserList();
                break;
            case R.id.close_linkVideo_layout:
                closeConfirmLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm_closeLink_layout:
                dealCloseLinkUser();
                break;
            case R.id.cancle_closeLink_layout:
                closeConfirmLayout.setVisibility(View.GONE);
                break;
            // Opens the contribution ranking for this channel with the current user as anchor; the
            // case has no break and falls through to default, which only breaks.
            case R.id.ranklist_layout:
                Bundle bundle = new Bundle();
                bundle.putInt("fromType", 1);
                bundle.putLong("channelID", TTLiveConstants.PHONELIVE_CHANNELID);
                bundle.putLong("anchorId", TTLiveConstants.CONSTANTUSER.getUserID());
                switchActivity(getActivity(), PhoneContributionListActivity.class, bundle);
            default:
                break;
        }
    }

    /**
     * Maps a grid position back to userList; the bounds check skips a tap on a row whose user is
     * no longer in the list. The anchor's own entry opens the self card (type 1) and everyone else
     * the viewer card (type 3). Gender is passed as its number converted to a string.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!SpUtil.getBoolean("user_islogin")) {
            LoginToastAction();
        } else {
            UserInfo selectedUser;
            if (position < userList.size()) {
                selectedUser = userList.get(position);

                User user = new User();
                user.setNickName(selectedUser.getCalias());
                user.setUserID(selectedUser.getUid());
                user.setLogo(selectedUser.getHeader_pic_id());
                user.setSex("" + selectedUser.getGender());
                // 个性签名

                user.setSign(selectedUser.getCidiograph());

                if (TTLiveConstants.CONSTANTUSER.getUserID() == selectedUser
                        .getUid()) {
                    showPopWindowUserMainPage(1, user);
                } else {
                    showPopWindowUserMainPage(3, user);
                }
            }
        }
    }

    /**
     * Restarts the live clock one second out, cancelling any pending tick first so repeated calls
     * do not run two clocks, and posts the first heartbeat without delay; the heartbeat then
     * reposts itself every two minutes.
     */
    public void startTimer() {
        timerHandler.removeCallbacks(timerRun);
        timerHandler.postDelayed(timerRun, 1000);
        heartHandler.post(heartRunnable);
    }

    /**
     * Formats seconds as HH:MM:SS. Values up to 3599 use a 00 hour, e.g. 125 gives "00:02:05";
     * longer values split into hours, e.g. 3725 gives minute 62, hour 1, minute 2, second 3725 −
     * 3600 − 120 = 5, so "01:02:05". Zero or negative time gives "00:00:00", and from 100 hours
     * (360000 seconds) on the result is clamped to "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Zero-pads single digits to two characters, e.g. 7 becomes "07"; 10 and above, and negative
     * values, are returned unpadded, e.g. -3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Returns the last viewer count stored by getUserCountrand, or 0 before any arrives; the
     * stored string is parsed on each call, so a non-numeric value makes Integer.parseInt throw
     * NumberFormatException here.
     */
    public int getUserCount() {
        if (numb == null || numb.equals(""))
            return 0;
        else
            return Integer.parseInt(numb);
    }

    /**
     * Epoch seconds captured when the fragment object is constructed, sent unchanged with every
     * heartbeat as the broadcast start time.
     */
    private long beginTime = System.currentTimeMillis() / 1000;
    private boolean isShowGiftAnim = true;//是否显示动画
    private boolean isOpenHighLight = false;
    private boolean isStopTimer = false;

    /**
     * 主播心跳包
     */
    final Handler heartHandler = new Handler();
    /**
     * Sends the anchor heartbeat with channel, anchor id, start time and the elapsed seconds
     * counted by timerRun, then reposts itself after 2 × 60 × 1000 = 120000 ms. If building or
     * sending throws, the catch skips the repost, so the heartbeat loop stops until startTimer
     * posts it again.
     */
    Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                AnchorHeartBeatRequest request = new AnchorHeartBeatRequest();
                request.setChannel_id(TTLiveConstants.PHONELIVE_CHANNELID);
                request.setAnchor_id(TTLiveConstants.CONSTANTUSER.getUserID());
                request.setBegin_time(beginTime);
                request.setDuration(liveDuration);
                IMManager.sendPhoneLiveHeartPackageRequest(request);
                heartHandler.postDelayed(this, 2 * 60 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the login/register popup anchored to the fragment's root view; its choice is handled
     * by PopMenuLoginToastListCallBack, which also dismisses it.
     */
    public void LoginToastAction() {
        popLoginToast = new PopWindowLoginToast(currentView, getActivity(), true, new PopMenuLoginToastListCallBack());
    }

    public void addHeart(int heartIndex) {
        if (songxin_pl != null)
            songxin_pl.addHeart(heartIndex);
    }

    /**
     * Stops the live clock and heartbeat; the viewer-count poll keeps running until onDestroy
     * removes it.
     */
    public void stopTimer() {
        isStopTimer = true;
        timerHandler.removeCallbacks(timerRun);
        heartHandler.removeCallbacks(heartRunnable);

    }

    public void getRoomTitle(String title) {
        this.title = title;
    }

    /**
     * Dismisses the gift popup and resets the big-animation popup when each has been created.
     */
    public void hideAllPopWindow() {
        if (popGift != null) {
            popGift.dismiss();
        }
        if (anim != null) {
            anim.reset();
        }
    }

    public void setIfRefresh(boolean ifRefresh) {
        this.isRefresh = ifRefresh;
    }

    /**
     * Turns the torch off if it was left on, removes userCuntrunnable and the viewer-count poll,
     * calls the viewer-count endpoint with type 0, and releases the share helper. The live clock
     * and heartbeat are stopped separately through stopTimer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isOpenHighLight == true) {
            isOpenHighLight = false;
            MobileMediaLib.setCameraLight(0);
        }
        if (userListHandler != null && userCuntrunnable != null) {
            userListHandler.removeCallbacks(userCuntrunnable);
        }
        mHandler.removeCallbacks(numRunnable);
        getUserCountrand(0);

        share.release();
    }

    private Handler timerHandler = new Handler();
    private long liveDuration = 0;

    /**
     * Counts one elapsed second per tick and shows it with secToTime. The next tick is posted from
     * inside the UI-thread runnable, so if getActivity() is null the exception is caught and the
     * chain ends. Because each tick is posted after the previous one runs, the count can fall
     * slightly behind wall-clock time; it is also the duration the heartbeat reports.
     */
    private Runnable timerRun = new Runnable() {

        @Override
        public void run() {// 直播计时器
            try {
                liveDuration++;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        timeCount.setText("直播 "
                                + secToTime((int) liveDuration));
                        timerHandler.postDelayed(timerRun, 1000);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 是否为前置摄像头
    private boolean cameraBeforeMode = true;

    /**
     * Gift catalogue filled by getGifList from the server's gift JSON; getGifConf searches it to
     * attach a name and picture to gift notifications.
     */
    private List<GiftConf> giftconfList = new ArrayList<GiftConf>();
    private List<GiftEffect> giftEffectList = new ArrayList<GiftEffect>();
    private List<GiftGroup> giftGroupList = new ArrayList<GiftGroup>();
    /**
     * Receives show responses once loadGiftConfList registers it. The from argument is used as an
     * index into MsgResponseType values, guarded against indices past the enum's end; only the
     * gift-list response is handled, and its JSON payload refreshes the gift catalogue.
     */
    public ShowCallBack giftCallBack = new ShowCallBack() {

        @Override
        public void onShowResponseCallBack(byte[] body, int cmdid, int from,
                                           int to, int seq, int id, String tag) {
            if (from < MsgResponseType.values().length) {
                MsgResponseType msgType = MsgResponseType.values()[from];

                Logger.i("msgType", "ShowCallBack" + from);

                switch (msgType) {
                    case GetGiftResponseType:
                        GetGiftResponse response = IMManager.OnGetGiftResponse(
                                cmdid, body, seq, id, tag);
                        Logger.i("live", "获取礼物区回应");
                        getGifList(response.getGiftJson());


                        break;

                    default:
                        break;
                }
            }


        }

    };

    /**
     * Turns a gift notification into a public chat row of content type 2 and, when gift effects
     * are enabled, into animations. Notifications with a nonzero seq are ignored. The row carries
     * the sender's profile fields, the noble drawable id and, when the id is in the catalogue, the
     * gift's name and picture. On the UI thread the chat is staged and flushed only while
     * isRefresh is true; a gift id equal to one of the seven configured large gifts also gets a
     * big animation of type 0 to 6.
     */
    public UpdateUiReceiver<SendGiftNotify> sendGiftNotifyReceiver = new UpdateUiReceiver<SendGiftNotify>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {
            Logger.i("通知房间有用户送礼物给主播");
            final SendGiftNotify notify = IMManager.OnNotifySendGift(cmdid, body, seq, id, tag);
            if (seq == 0) {
                final RoomChat roomChat = new RoomChat();
                roomChat.chatPersonPic = notify.getUser_header_pic_id();
                roomChat.giftCount = notify.getCount();
                roomChat.giftID = notify.getGift_id();
                roomChat.fromId = notify.getUid();
                roomChat.nickName = notify.getCalias();
                roomChat.contentType = 2;
                roomChat.continueFlag = notify.getContinus_pay();
                roomChat.curShowContinueNum = notify.getContinue_count();
                // 贵族图标
                roomChat.nobleLevel = TTLiveConstants.getUserNobelLevelDrawableID(notify.getUsr_noble_level());

                roomChat.playLevel = notify.getUser_level();
                roomChat.chatPersonPic = notify.getUser_header_pic_id();
                roomChat.ttNum = notify.getTtid() + "";
                roomChat.vipLevel = notify.getUser_vip_level();
                roomChat.channelManageLevel = notify.getChannel_manage_level();
                roomChat.gender = notify.getGender();
                if (TTLiveConstants.CONSTANTUSER.getUserID() == notify.getUid()) {
                    roomChat.isSelf = true;
                } else {
                    roomChat.isSelf = false;
                }

                GiftConf gifConf = getGifConf(roomChat.giftID);
                if (gifConf != null) {
                    roomChat.giftImageURL = gifConf.getPic();
                    roomChat.giftName = gifConf.getName();
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addChatList(roomChat);
                        if (isRefresh) {
                            refreshChatListData();
                        }
                        if (isShowGiftAnim) {
                            showGiftAnim(roomChat);

                            if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getPurple_car_gift_id()) {// 紫车
                                roomChat.animType = 0;
                                showBigAnim(roomChat);
                            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getRed_car_gift_id()) { // 红车
                                roomChat.animType = 1;
                                showBigAnim(roomChat);
                            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getBoat_gift_id()) {// 游艇
                                roomChat.animType = 2;
                                showBigAnim(roomChat);
                            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getAirplane_gift_id()) {// 飞机
                                roomChat.animType = 3;
                                showBigAnim(roomChat);
                            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getHulu_gift_id()) {// 葫芦
                                roomChat.animType = 4;
                                showBigAnim(roomChat);
                            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getHeart_gift_id()) {
                                roomChat.animType = 5;
                                showBigAnim(roomChat);
                            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getGold_car_gift_id()) { // 金车
                                roomChat.animType = 6;
                                showBigAnim(roomChat);
                            }
                        }
                    }

                });
            }
        }

    };

    /**
     * Parses the gift JSON with Gson and replaces the three catalogue lists with its global gift
     * conf, effect and group arrays; a null parse result leaves the previous lists in place, while
     * malformed JSON makes Gson throw out of this method.
     */
    protected void getGifList(String result) {
        ReturnShowJson returnShowJson = null;
        Gson gson = new Gson();

        returnShowJson = gson.fromJson(result, ReturnShowJson.class);
        if (returnShowJson != null) {
            giftconfList = returnShowJson.getGlobalgiftconf();

            giftEffectList = returnShowJson.getGlobalgifteffect();
            giftGroupList = returnShowJson.getGlobalgiftgroup();

        }

    }

    PopWindowPhoneLiveAnim anim = null;

    /**
     * The first big gift creates the animation popup with that chat; later ones are queued into
     * the same popup through addChatList, and hideAllPopWindow resets it.
     */
    private void showBigAnim(RoomChat roomChat) {
        if (anim == null) {
            anim = new PopWindowPhoneLiveAnim(getActivity(), currentView, roomChat);
        } else {
            anim.addChatList(roomChat, getActivity());
        }
    }



    /**
     * Looks up a gift's catalogue entry by id with a linear scan; a null or empty catalogue
     * returns null, which the gift receiver treats as "no name or picture".
     */
    public GiftConf getGifConf(int giftID) {
        GiftConf gifConf = null;
        if (giftconfList == null || giftconfList.size() == 0) {
            return null;
        }
        for (int i = 0; i < giftconfList.size(); i++) {
            gifConf = giftconfList.get(i);
            if (gifConf.getId() == giftID) {
                break;
            }
        }

        return gifConf;
    }

    /***************************
     *
     * 是否加入黑名单时调用的方法
     *******************************/
    private User currentBlackUser;
    /**
     * Handles the remove-from-blacklist reply only while PhoneLiveShowActivity is the current
     * activity. The body is read in order as an int result code, a 128-byte GBK message string and
     * an int operation type; on success type 0 deletes the friend row and type 1 sets the row's
     * status to 1, then the cached friend list is reloaded from the database. currentBlackUser
     * must have been set by delBlackUser.
     */
    public UpdateUiReceiver<Result> removeFromBlackListReceiver = new UpdateUiReceiver<Result>() {

        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq,
                              int id, String tag) {
            String currentActivityName = MyApplication.curActivity.getClass()
                    .getName();

            if (currentActivityName.equals(PhoneLiveShowActivity.class
                    .getName())) {

                Result result = new Result();
                ParseStruct lis = new ParseStruct(body);
                result.setCode(lis.getInt());
                result.setErrorMsg(lis.getString(128, "GBK"));
                // 0移黑，1加好友
                int type = lis.getInt();

                if (result.getCode() == 0) {
                    if (type == 0) {
                        // 移黑
                        FriendDao.getInstance(MyApplication.getInstance())
                                .deleteFriend(currentBlackUser.getUserID());
                    } else if (type == 1) {
                        FriendDao.getInstance(MyApplication.getInstance())
                                .updateBlackToFriendSta(
                                        TTLiveConstants.CONSTANTUSER.getUserID(),
                                        currentBlackUser.getUserID(), 1);
                    }
                    TTLiveConstants.myFriendList = FriendDao.getInstance(
                            MyApplication.getInstance()).queryFriendList(
                            new String[]{"userId"},
                            new String[]{String
                                    .valueOf(TTLiveConstants.CONSTANTUSER
                                            .getUserID())});

                    ToastUtils.showShort(getActivity(), "已成功将好友从黑名单移除~");
                } else {
                    ToastUtils.showShort(getActivity(), "黑名单移除失败~");
                }
                Logger.i("移除好友黑名单的响应");
            }
        }
    };
    /**
     * Handles the add-to-blacklist reply only while PhoneLiveShowActivity is current. On code 0 a
     * new friend row with branch 0 is inserted when none exists for this pair, otherwise the
     * existing row's status is set to 0; the cached friend list is then reloaded and a live-notify
     * setting with option 0 is sent for that user. A null parse result only logs.
     */
    public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq,
                              int id, String tag) {
            String currentActivityName = MyApplication.curActivity.getClass()
                    .getName();

            if (currentActivityName.equals(PhoneLiveShowActivity.class
                    .getName())) {
                Result result = IMManager.getResult(cmdid, body);
                if (result != null) {
                    if (result.getCode() == 0) {
                        ToastUtils.showShort(getActivity(), "添加黑名单成功");
                        if (FriendDao.getInstance(MyApplication.getInstance())
                                .queryFriend(
                                        new String[]{"friendId", "userId"},
                                        new String[]{
                                                String.valueOf(currentBlackUser
                                                        .getUserID()),
                                                String.valueOf(TTLiveConstants.CONSTANTUSER
                                                        .getUserID())}) == null) {
                            FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
                            friendBaseInfo.setUserId(TTLiveConstants.CONSTANTUSER
                                    .getUserID());
                            friendBaseInfo.setFriendId(currentBlackUser
                                    .getUserID());
                            friendBaseInfo.setFriendNickName(currentBlackUser
                                    .getNickName());
                            friendBaseInfo.setAvatar(currentBlackUser.getLogo());
                            friendBaseInfo.setSignature(currentBlackUser
                                    .getSign());
                            friendBaseInfo.setBranchId(0l);
                            FriendDao.getInstance(MyApplication.getInstance())
                                    .insertFriends(friendBaseInfo);
                        } else {
                            FriendDao
                                    .getInstance(MyApplication.getInstance())
                                    .updateBlackToFriendSta(
                                            TTLiveConstants.CONSTANTUSER
                                                    .getUserID(),
                                            currentBlackUser.getUserID(), 0);
                        }

                        TTLiveConstants.myFriendList = FriendDao.getInstance(
                                MyApplication.getInstance()).queryFriendList(
                                new String[]{"userId"},
                                new String[]{String
                                        .valueOf(TTLiveConstants.CONSTANTUSER
                                                .getUserID())});

                        cancelLiveNotifyUser(currentBlackUser, 0);
                    } else {
                        ToastUtils.showShort(getActivity(), "添加好友黑名单失败");
                    }
                }
                Logger.i("添加好友黑名单的响应");
            }
        }
    };

    /*******************************
     * UI 操作
     ****************************************/


    PopWindowPhoneLiveReport popReport = null;
    private boolean isonlyone = false;

    private PopWindowPhoneLiveShare popShare;

    // 用户资料弹窗，type 1 为自己，2 为其他用户，3 为在线观众（可连麦）
    private void showPopWindowUserMainPage(int type, final User user) {
        // The callback routes popup actions: CHAT_PRIVATE opens ChatActivity using the popup's
        // static userLogo when set and the user's own logo otherwise, MAINPAGE opens the profile
        // screen, and LINK sends a link request for this user. Every onResult call ends by
        // dismissing the popup, whatever the action; onResult2 dismisses first and then reports,
        // blacklists or unblacklists the user.
        boolean notSelf = TTLiveConstants.CONSTANTUSER.getUserID() != user.getUserID();
        popWindowUserMainPage = new PopWindowUserMainPage(mainview, TTLiveConstants.CONSTANTUSER.getUserID(),
                getActivity(), type, user, TTLiveConstants.PHONELIVE_CHANNELID, notSelf,
                new PopWindowUserMainPage.PopWindowUserMainPageCallBack() {
                    @Override
                    public void onResult(String result) {
                        if (result.equals("CHAT_PRIVATE")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("imtype", 1);
                            FriendBaseInfo friendBaseInfo = new FriendBaseInfo();
                            if (PopWindowUserMainPage.userLogo != null) {
                                friendBaseInfo.setAvatar(PopWindowUserMainPage.userLogo);
                            } else {
                                friendBaseInfo.setAvatar(user.getLogo());
                            }
                            friendBaseInfo.setFriendId(user.getUserID());
                            friendBaseInfo.setFriendNickName(user.getNickName());
                            bundle.putSerializable("msg", friendBaseInfo);
                            switchActivity(getActivity(), ChatActivity.class, bundle);
                        }
                        if (result.equals("MAINPAGE")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", user);
                            bundle.putString("TYPE", "Scene");
                            switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
                        }
                        if (result.equals("LINK")) {
                            linkUserRequest(user.getUserID());
                        }
                        if (result.equals("CLOSEDIALOG") && popWindowUserMainPage != null) {
                            popWindowUserMainPage.dismiss();
                        }
                        if (popWindowUserMainPage != null) {
                            popWindowUserMainPage.dismiss();
                        }
                    }

                    @Override
                    public void onResult2(String result, User resultUser) {
                        if (popWindowUserMainPage != null) {
                            popWindowUserMainPage.dismiss();
                        }
                        if (result.equals("REPORT")) {
                            ReportAction(user.getUserID());
                        } else if (result.equals("addBlack")) {
                            addBlackUser(user);
                        } else if (result.equals("removeBlack")) {
                            delBlackUser(user);
                        }
                    }

                    @Override
                    public void onResult1(String result) {
                    }
                });
    }

    /**
     * Sends the blacklist request and remembers the user, because the add receiver reads
     * currentBlackUser when the server answers in order to update the local friend table.
     */
    public void addBlackUser(User currentBlackUser) {
        IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), currentBlackUser.getUserID());
        this.currentBlackUser = currentBlackUser;
    }

    public void delBlackUser(User currentBlackUser) {
        IMManager.removeFromBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), currentBlackUser.getUserID());
        this.currentBlackUser = currentBlackUser;
    }

    /**
     * Opens the report popup; REPORT_1 to REPORT_3 map to report types 1 to 3, and every result,
     * including cancel, ends with the popup dismissed.
     */
    private void ReportAction(final long reportUserID) {
        popReport = new PopWindowPhoneLiveReport(currentView, getActivity(),
                new PopWindowPhoneLiveReport.PopMenuPhoneLiveReportCallBack() {
                    @Override
                    public void onResult(String result) {
                        if (result.equals("REPORT_1")) {
                            reportData1(reportUserID, 1, TTLiveConstants.CONSTANTUSER.getUserID());
                        }
                        if (result.equals("REPORT_2")) {
                            reportData1(reportUserID, 2, TTLiveConstants.CONSTANTUSER.getUserID());
                        }
                        if (result.equals("REPORT_3")) {
                            reportData1(reportUserID, 3, TTLiveConstants.CONSTANTUSER.getUserID());
                        }
                        if (result.equals("REPORT_CANCEL")) {
                            popReport.dismiss();
                        }
                        if (popReport != null) {
                            popReport.dismiss();
                        }
                    }
                });
    }

    public void reportData1(long reportUserId, int reportType, long userId) {
        ToastUtils.show(MyApplication.getInstance(), "举报成功！", 0);
    }

    // 展示麦序列表
    private void showLinkUserList() {
        // Opens the link-user list; whatever result string the popup returns is toasted, the popup
        // dismissed and the link layout shown through dealLinkUser.
        popWindowLinkUserList = new PopWindowLinkUserList(currentView, getActivity(), new PopWindowLinkUserList.PopWindowLinkUserListCallBack() {
            @Override
            public void onResult(String result) {
                ToastUtils.showShort(getActivity(), result);
                if (popWindowLinkUserList != null) {
                    popWindowLinkUserList.dismiss();
                }
                dealLinkUser();
            }

        });
    }

    /**
     * Registers giftCallBack as the show-response callback before sending the gift request, so the
     * reply is routed to this fragment. Any exception is printed and the gift catalogue keeps its
     * previous contents.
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
     * 处理点击连麦动作
     */
    private void dealLinkUser() {
        // Shows the link video layout and its preparation overlay and hides the close
        // confirmation; dealCloseLinkUser hides all three again.
        linkUserLayout.setVisibility(View.VISIBLE);
        preparePhoneLivelayout.setVisibility(View.VISIBLE);
        closeConfirmLayout.setVisibility(View.GONE);
    }

    private void dealCloseLinkUser() {
        linkUserLayout.setVisibility(View.GONE);
        preparePhoneLivelayout.setVisibility(View.GONE);
        closeConfirmLayout.setVisibility(View.GONE);
    }

    /**
     * Sends a live-notify setting for the given anchor id with channel 0 and the given check
     * option; after a successful blacklist it is called with option 0.
     */
    private void cancelLiveNotifyUser(User user, int type) {
        SetLiveNotifyMeRequest request = new SetLiveNotifyMeRequest();
        request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setChannelId(0);
        request.setAncherUId(user.getUserID());
        request.setCheckOpt(type);
        IMManager.SetLiveNotifyMeRequest(request);
    }

    /**************************************** POP 相关的actions方法 ****************************************************/

    private class PopMenuLoginToastListCallBack implements PopWindowLoginToast.PopWindowLoginToastCallBack {
        /**
         * Login goes through UserHelper with request code 0; registration opens RegistActivity
         * with isOpenLivingRoom false. The popup is dismissed for any result.
         */
        @Override
        public void onResult(String result) {
            Intent intent = new Intent();
            if (result.equals("Login")) {
                UserHelper.toLoginActivity(PhoneLiveFrontFragment.this, 0, false);

            } else if (result.equals("Register")) {
                intent.putExtra("isOpenLivingRoom", false);
                intent.setClass(getActivity(), RegistActivity.class);
                startActivity(intent);
            }
            if (popLoginToast != null) {
                popLoginToast.dismiss();
            }
        }
    }

    /**
     * View holder for one cart row, stored as the row view's tag so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        RoundedImageView ivPic;
        TextView tvPrice;
    }

    /**
     * Lists the static buycarList in the cart strip, one row per good with a "¥" price and its
     * picture. It reads the static field on every call, so reassigning buycarList changes the data
     * under an existing adapter; the fetch and refresh paths set a new adapter after each update.
     */
    private class MyAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            return buycarList.size();
        }

        @Override
        public Object getItem(int position) {
            return buycarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.adapter_phonelive_buycar, null);
                holder.ivPic = (RoundedImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvPrice.setText("¥" + buycarList.get(position).getPrice());
            GlideUtils.displayImage(PhoneLiveFrontFragment.this, R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(buycarList.get(position).getImg()), holder.ivPic);
            return convertView;
        }
    }

    private PopWindowLoginToast popLoginToast = null;
    PopWindowPhoneLiveGift popGift = null;

    /**
     * The anchor's profile, set to the current user on the first resume; the share actions read
     * its id, nickname and logo.
     */
    private User anchorInfo;
    /**
     * Bounds of the random step used by userCuntrunnable: min plus random.nextInt(myrandom), which
     * is 0 to 9 with the defaults.
     */
    public int myrandom = 10;
    public int min = 0;
    Random random = new Random();
    /**
     * Target and current values for userCuntrunnable's stepwise count; curnum walks toward sumnum.
     */
    private int sumnum;
    private int curnum;

    private Handler mHandler = new Handler();
    private String numb;
    /**
     * Polls the viewer count every 10000 ms; it reposts itself before calling getUserCountrand(1),
     * so an exception in that call does not end the loop. onDestroy removes it.
     */
    Runnable numRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 10000);
            getUserCountrand(1);
        }
    };
    /**
     * When false, gift notifications are still staged but not flushed; set through setIfRefresh.
     */
    private boolean isRefresh = true;//是否刷新公屏消息


    /**
     * Total online count from the server, reduced by removeMySelf for each entry belonging to the
     * anchor.
     */
    private int OnlineCount;

    /**
     * When scrolling settles, records whether the last chat row is visible; the flush jumps to the
     * bottom only when it is, so reading older messages is not interrupted by new ones. Every
     * scroll state change also sets the refresh flag on LiveRoomActivity's static instance when
     * that instance exists.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (LiveRoomActivity.instance != null)
                LiveRoomActivity.instance.isRefresh = true;
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    int size = phoneLiveChatListAdapter.getCount();
                    if ((size > 0)
                            && (chatListView.getLastVisiblePosition() == (size - 1))) {
                        // 滚动到最后一行
                        isLastRow = true;
                        phoneLiveChatListAdapter.notifyDataSetChanged();
                    } else {
                        isLastRow = false;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Messages waiting for the next debounced flush; filled by addChatList and emptied by
     * runnable.
     */
    private List<RoomChat> roomChatListCache = new ArrayList<RoomChat>();
    /**
     * True while the chat list is scrolled to its last row; it starts true so new messages scroll
     * into view from the start.
     */
    private boolean isLastRow = true;
    public boolean isready = true;

    final Handler chatHandler = new Handler();
    /**
     * Flushes staged messages into the adapter on the UI thread and trims the adapter list from
     * the front to its newest 100 entries; e.g. 95 rows plus 35 staged gives 130, so the 30 oldest
     * are removed. The list scrolls to the end only while isLastRow holds. If the adapter is
     * missing, a new one is created, filled and attached. A detached fragment makes getActivity()
     * null and the exception is caught.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // 处理数据
                        if (phoneLiveChatListAdapter != null) {
                            phoneLiveChatListAdapter.data.addAll(roomChatListCache);
                            roomChatListCache.clear();
                            int currentSize = phoneLiveChatListAdapter.data.size();

                            int max_size = 100;
                            if (currentSize > max_size) {
                                for (int i = 0; i < currentSize - max_size; i++) {
                                    phoneLiveChatListAdapter.data.remove(0);
                                }
                            }
                            phoneLiveChatListAdapter.notifyDataSetChanged();
                            if (isLastRow) {
                                chatListView
                                        .setSelection(phoneLiveChatListAdapter.getCount() - 1);
                            }
                        } else {
                            phoneLiveChatListAdapter = new PhoneLiveChatListAdapter(
                                    getActivity(), 2);

                            phoneLiveChatListAdapter.data.addAll(roomChatListCache);
                            roomChatListCache.clear();
                            chatListView.setAdapter(phoneLiveChatListAdapter);
                        }

                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    final Handler userCntHandler = new Handler();
    /**
     * Sends the real-user list request for page userPage with up to 20 entries; the reply arrives
     * in getOnlineUserInfoReceiver.
     */
    Runnable userCntRunnable1 = new Runnable() {
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            GetOnlineUserInfoRequest request = new GetOnlineUserInfoRequest();
                            request.setUser_id(TTLiveConstants.CONSTANTUSER
                                    .getUserID());
                            request.setChannel_id(TTLiveConstants.PHONELIVE_CHANNELID);
                            request.setIndex(userPage);
                            request.setCount(20);
                            IMManager.GetOnlineUserInfoRequest(request);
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
     * Moves curnum toward sumnum by random steps every 1200 ms: upward while below the target,
     * downward otherwise. It stops and sets isfirst once it passes the target; e.g. with curnum 95
     * and sumnum 100, a step of 7 reaches 102 and ends the loop. A step of 0 just repeats the
     * tick.
     */
    Runnable userCuntrunnable = new Runnable() {

        @Override
        public void run() {
            if (curnum < sumnum) {
                int num = min + random.nextInt(myrandom);
                curnum = curnum + num;

                if (curnum > sumnum) {
                    isfirst = true;
                    userListHandler.removeCallbacks(this);
                    return;
                }
                userListHandler.postDelayed(userCuntrunnable, 1200);
            } else {
                int num = min + random.nextInt(myrandom);

                curnum = curnum - num;

                int lastNum = curnum;

                if (curnum < sumnum) {
                    isfirst = true;
                    userListHandler.removeCallbacks(this);
                    return;
                }
                userListHandler.postDelayed(userCuntrunnable, 1200);
            }

        }
    };

    private boolean isfirst = true;

    /****************************************
     * *********************** 分享相关的方法 ****************************
     ***************************************/

    private void ShareAction() {
        // Opens the PopWindowPhoneLiveShare popup on the application context; its results are
        // handled by PopMenuPhoneLiveShareCallBack.
        popShare = new PopWindowPhoneLiveShare(mainview, MyApplication.getInstance(), new PopMenuPhoneLiveShareCallBack());
    }

    /**
     * The three social targets first fetch a room share URL, falling back to a fixed page when
     * none comes back and to the anchor's nickname and logo when the title or logo is empty. These
     * targets are refused while the anchor id is 0, which returns before the popup is dismissed;
     * all other results, including "hide" and "displayImage", which do nothing else, end with the
     * popup dismissed.
     */
    private class PopMenuPhoneLiveShareCallBack implements PopWindowPhoneLiveShare.PopMenuPhoneLiveShareCallBack {
        @Override
        public void onResult(final String result) {
            if (result.equals("hide")) {
            }

            if (result.equals("displayImage")) {
            }

            // 社交媒体分享
            if (result.equals("SINA") || result.equals("WX") || result.equals("WXCIRCLE")) {
                if (anchorInfo.getUserID() == 0) {
                    ToastUtils.showLong(MyApplication.getInstance(), "主播不在，无法分享直播哦~");
                    return;
                }
                String room_relation_id = "0";
                RoomInterFaceImpl.postRequestRoomShareUrl(TTLiveConstants.PHONELIVE_CHANNELID, anchorInfo.getUserID(),
                        room_relation_id, 1,
                        new RoomInterFaceImpl.RoomShareCallback() {
                            @Override
                            public void requestRoomShareCallback(String url, String logo) {
                                if (url == null) {
                                    url = "http://static.example/live/mobile/index.html";
                                }

                                if (TextUtils.isEmpty(title)) {
                                    title = anchorInfo.getNickName();
                                }

                                if (TextUtils.isEmpty(logo)) {
                                    logo = anchorInfo.getLogo();
                                }
                                String describe = "我正在推手短视频观看“" + title + "”";

                                if (result.equals("SINA")) {
                                    share.authShare(0, "【" + anchorInfo.getNickName() + "】正在推手直播", "有惊喜哦，C位留给你！", logo, url);
                                }
                                if (result.equals("WX")) {
                                    share.authShare(1, "【" + anchorInfo.getNickName() + "】正在推手直播", "有惊喜哦，C位留给你！", logo, url);

                                }
                                if (result.equals("WXCIRCLE")) {
                                    share.authShare(2, title, describe, logo, url);
                                }
                            }

                            @Override
                            public void requestRoomShareError(VolleyError error) {
                                ToastUtils.showLong(MyApplication.getInstance(), "分享链接无效");
                            }
                        });
            }

            if (popShare != null) {
                popShare.dismiss();
            }
        }
    }

    /**
     * Handles the share sheet. Types 1, 2, 4, 5 and 6 fall through to case 7, so every supported
     * target first fetches the room share URL; the inner switch then routes types 1, 2, 4, 5 and 6
     * to authShare with codes 1, 2, 0, 3 and 4, and type 7 opens DynamicShareActivity with the
     * URL, title and logo. Type 3 and any other value do nothing. The URL, title and logo
     * fallbacks match PopMenuPhoneLiveShareCallBack, and the anchor id must be nonzero.
     */
    private void showSharePopWindow() {
        share.showPopup(true, true, mainview, new IMShareQRCodePopWindow.PopQRCodeShareCallBack() {
            @Override
            public void onResult(final int type) {

                switch (type) {
                    case 1:

                    case 2:

                    case 4:

                    case 5:

                    case 6:

                    case 7:
                        if (anchorInfo.getUserID() == 0) {
                            ToastUtils.showLong(MyApplication.getInstance(), "主播不在，无法分享直播哦~");
                            return;
                        }
                        String room_relation_id = "0";
                        RoomInterFaceImpl.postRequestRoomShareUrl(TTLiveConstants.PHONELIVE_CHANNELID, anchorInfo.getUserID(),
                                room_relation_id, 1,
                                new RoomInterFaceImpl.RoomShareCallback() {
                                    @Override
                                    public void requestRoomShareCallback(String url, String logo) {
                                        if (url == null) {
                                            url = "http://static.example/live/mobile/index.html";
                                        }

                                        if (TextUtils.isEmpty(title)) {
                                            title = anchorInfo.getNickName();
                                        }

                                        if (TextUtils.isEmpty(logo)) {
                                            logo = anchorInfo.getLogo();
                                        }
                                        String describe = "我正在推手短视频观看“" + title + "”";
                                        title = "【" + anchorInfo.getNickName() + "】正在推手直播";
                                        describe = "有惊喜哦，C位留给你！";
                                        switch (type) {
                                            case 1:
                                                //微信好友
                                                share.authShare(1, title, describe, logo, url);
                                                break;

                                            case 2:
                                                // 朋友圈
                                                share.authShare(2, title, describe, logo, url);
                                                break;
                                            case 4: {//微博
                                                share.authShare(0, title, describe, logo, url);
                                            }
                                            break;
                                            case 5: {// qq
                                                share.authShare(3, title, describe, logo, url);
                                            }
                                            break;
                                            case 6: {//qq空间
                                                share.authShare(4, title, describe, logo, url);
                                            }
                                            break;
                                            case 7: //动态

                                                Bundle bundle = new Bundle();
                                                bundle.putInt("type", 1);
                                                bundle.putString("shareUrl", url);
                                                bundle.putString("shareNick", title);
                                                bundle.putString("shareResource", logo);
                                                switchActivity(getActivity(), DynamicShareActivity.class, bundle);
                                                break;
                                        }
                                    }

                                    @Override
                                    public void requestRoomShareError(VolleyError error) {
                                        ToastUtils.showLong(MyApplication.getInstance(), "分享链接无效");
                                    }
                                });
                        break;

                }
            }
        });
    }

    private void editAction() {
        popChat = new PopWindowPhoneLiveChat(
                getActivity(), new PopWindowChatCallBack());
    }

    /**
     * Receives a typed chat message: it gets a fresh uuid and a shortened nickname, then on the UI
     * thread it is staged, flushed and sent to the channel group, so the local list shows it
     * through the same path as incoming messages.
     */
    private class PopWindowChatCallBack implements PopWindowPhoneLiveChat.PopWindowChatCallBack {
        @Override
        public void onResult(RoomChat result) {
            chatMsg = result;
            String uuid = Utils.getUUid();
            chatMsg.uuid = uuid;

            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (chatMsg.nickName != null && chatMsg.nickName.length() > 10) {
                        chatMsg.nickName = chatMsg.nickName.substring(0, 6);
                        chatMsg.nickName += "...";
                    }

                    addChatList(chatMsg);
                    refreshChatListData();

                    sendChatMsg(chatMsg);
                }

            });

        }
    }

    /**
     * Sends the chat text to the channel's group, addressed by channel number with
     * COMPERE_GROUP_TYPE, under the uuid assigned when the message was staged locally.
     */
    private void sendChatMsg(RoomChat roomChat) {
        GroupId gId = new GroupId();
        gId.setNumber(TTLiveConstants.PHONELIVE_CHANNELID);
        gId.setType(GroupType.COMPERE_GROUP_TYPE);

        IMManager.sendGroupMsgRequest1(roomChat.uuid,
                TTLiveConstants.CONSTANTUSER.getUserID(), gId, 0, 0,
                8192, roomChat.message,
                8284, null);
    }

    /*********************************************
     * 更多按钮
     ************************************************/

    private void showMoreMenu() {

        // Opens the "more" menu seeded with the current gift-effect and light states. HIGHLIGHT
        // turning the light on first switches to the rear camera if the front one is active, then
        // sets light 1; turning it off sets light 0. GIFTANIM toggles whether gift notifications
        // start animations. The menu is dismissed for every result.
        phoneLivePopWindowMore = new PhoneLivePopWindowMore(mainview, getActivity(),
                isShowGiftAnim, isOpenHighLight, new PhoneLivePopWindowMore.PhoneLivePopWindowMoreCallBack() {
            @Override
            public void onResult(String result, boolean isOpen) {
                if ("MESSAGE".equals(result)) {
                    // 进入消息界面
                    switchActivity(getActivity(), PhoneMsgActivity.class, null);
                }
                if ("SENDREDPACKET".equals(result)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putLong("channel_id", TTLiveConstants.PHONELIVE_CHANNELID);
                    bundle.putBoolean("isFromAnchorLive", true);
                    switchActivity(MyApplication.getInstance(), SendRedPacketsActivity.class, bundle);
                }
                if ("HIGHLIGHT".equals(result)) {
                    // 高亮
                    isOpenHighLight = isOpen;
                    if (isOpen == true) {
                        if (cameraBeforeMode == true) {
                            cameraBeforeMode = !cameraBeforeMode;
                            MobileMediaLib.changeDevice();
                        }
                        MobileMediaLib.setCameraLight(1);
                    } else {
                        MobileMediaLib.setCameraLight(0);
                    }
                }
                if ("GIFTANIM".equals(result)) {
                    // 礼物效果
                    isShowGiftAnim = isOpen;
                }
                if (phoneLivePopWindowMore != null) {
                    phoneLivePopWindowMore.dismiss();
                }

            }
        });
    }

    private PhoneLivePopWindowMore phoneLivePopWindowMore;
    private PhoneLivePopWindowBuycar phoneLivePopWindowBuycar;

    /**
     * Opens the cart popup. "refreshList" updates the cart strip, posts an announcement as the
     * anchor's own chat row and group message, and refetches the goods; "add" closes the popup and
     * starts the insert screen with request code 1001, whose result onActivityResult adds to the
     * chat.
     */
    private void showBuycarMenu() {
        if (buycarList == null) {
            buycarList = new ArrayList<>();
        }
        phoneLivePopWindowBuycar =
                new PhoneLivePopWindowBuycar(mainview, getActivity(), 0, new PhoneLivePopWindowBuycar.PhoneLivePopWindowBuycarCallBack() {
                    @Override
                    public void onResult(String result) {
                        if ("refreshList".equals(result)) {
                            if (buycarList.size() > 0) {
                                rlBuycarList.setVisibility(View.VISIBLE);
                                lvBuycar.setAdapter(new MyAdapter());
                            } else {
                                rlBuycarList.setVisibility(View.GONE);
                            }
                            GroupId gId = new GroupId();
                            gId.setNumber(TTLiveConstants.PHONELIVE_CHANNELID);
                            gId.setType(GroupType.COMPERE_GROUP_TYPE);
                            RoomChat cartSubmit = new RoomChat();
                            cartSubmit.contentType = 0;
                            cartSubmit.message = "1";
                            cartSubmit.nickName = TTLiveConstants.CONSTANTUSER
                                    .getNickName();
                            cartSubmit.ttNum = TTLiveConstants.CONSTANTUSER.getGoodTTnum();
                            // A missing or non-numeric play level falls back to 0.
                            int playLevel = 0;
                            try {
                                playLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER
                                        .getPlayLevel());
                            } catch (Exception e) {

                            }
                            cartSubmit.playLevel = playLevel;

                            cartSubmit.fromId = TTLiveConstants.CONSTANTUSER.getUserID();
                            cartSubmit.isSelf = true;
                            cartSubmit.nobleLevel = Integer
                                    .parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
                            cartSubmit.vipLevel = Integer
                                    .parseInt(TTLiveConstants.CONSTANTUSER.getVipLevel());
                            cartSubmit.channelManageLevel = TTLiveConstants.CONSTANTUSER.getChannelManageLevel();
                            // The sex string "男" maps to gender 1; anything else, including null,
                            // maps to 0.
                            String xingbie = TTLiveConstants.CONSTANTUSER.getSex();
                            if ("男".equals(xingbie)) {
                                cartSubmit.gender = 1;
                            } else {
                                cartSubmit.gender = 0;
                            }
                            String uuid = Utils.getUUid();
                            cartSubmit.uuid = uuid;
                            cartSubmit.message = "主播更新橱窗了，快来看看啊";
                            addChatList(cartSubmit);
                            refreshChatListData();
                            // Unlike sendChatMsg, this passes 13 as the fourth argument and "1" as
                            // the last; the text sent is the announcement assigned above, which
                            // replaced the initial "1".
                            IMManager
                                    .sendGroupMsgRequest1(
                                            cartSubmit.uuid,
                                            TTLiveConstants.CONSTANTUSER
                                                    .getUserID(), gId, 13, 0,
                                            8192,
                                            cartSubmit.message,
                                            8284, "1");

                            getBuycarList();

                        } else if ("add".equals(result)) {
                            if (phoneLivePopWindowBuycar != null) {
                                phoneLivePopWindowBuycar.dismiss();
                            }
                            startActivityForResult(new Intent(getActivity(), InsertBuyCarToPhoneLiveActivity.class), 1001);
                        }
                    }

                    @Override
                    public void onClickItem(int position) {

                    }
                });
    }

    /**
     * 获取购物车商品列表
     */
    private void getBuycarList() {
        // Fetches the cart goods by POST through the shared Volley queue. With resultcode 200 and
        // a non-empty result array, buycarList is replaced by the parsed goods, an empty type
        // defaulting to "1"; any other code toasts the server's errormsg. Afterwards the strip is
        // shown with a new adapter when goods exist, otherwise it is hidden along with the cart
        // popup. A 200 reply with an empty array keeps the previous list, and JSON errors are only
        // printed.
        StringRequest request = new StringRequest(Request.Method.POST, HttpRequest.getInstance().GetCartGoodsList(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        Log.e("获取商品列表", json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("resultcode") == 200) {
                                JSONArray array = jsonObject.optJSONArray("result");
                                if (array != null && array.length() > 0) {
                                    buycarList = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        CommodityListBean bean = new CommodityListBean();
                                        JSONObject object = array.optJSONObject(i);
                                        bean.setGoodsid(object.optString("goodsid"));
                                        bean.setImg(object.optString("img"));
                                        bean.setTitle(object.optString("title"));
                                        bean.setPrice(object.optString("price"));
                                        bean.setStitle(object.optString("stitle"));
                                        bean.setLink(object.optString("link"));
                                        if (object.optString("type").equals("")) {
                                            bean.setType("1");
                                        } else {
                                            bean.setType(object.getString("type"));
                                        }
                                        buycarList.add(bean);
                                    }
                                }
                            } else {
                                String errormsg = jsonObject.getString("errormsg");
                                ToastUtils.showShort(getActivity(), errormsg);
                            }
                            if (buycarList != null && buycarList.size() > 0) {
                                rlBuycarList.setVisibility(View.VISIBLE);
                                lvBuycar.setAdapter(new MyAdapter());
                            } else {
                                rlBuycarList.setVisibility(View.GONE);
                                if (phoneLivePopWindowBuycar != null) {
                                    phoneLivePopWindowBuycar.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(getActivity(), error.getMessage());
            }
        }) {
            // Form parameters are the shared base map plus the channel id, device "2" and the
            // app's version name.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("channelid", TTLiveConstants.PHONELIVE_CHANNELID + "");
                params.put("device", "2");
                params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(request);
    }

    private int userPage = 0;
    private int userRobotPage = 0;
    private boolean isLoadRobotUser = false;

    /**
     * Calls the viewer-count endpoint with the channel id and type as strings (1 from the poll, 0
     * from onDestroy). A result other than "NULL" is stored for getUserCount and shown; above
     * 100000 it is formatted by CommonUtil.conversion with the arguments 1, "w" and 10000.0, e.g.
     * 123456 is passed as (123456, 1, "w", 10000.0). Request errors are ignored.
     */
    private void getUserCountrand(int type) {
        DynamicInterFaceImpl.getUserCountrand(TTLiveConstants.PHONELIVE_CHANNELID
                + "", type + "", new DynamicInterFaceImpl.CallBack() {

            @SuppressLint("SetTextI18n")
            @Override
            public void requestSuccess(String result) throws JSONException {
                if (!result.equals("NULL")) {
                    numb = result;
                    if (onlineUserCountTx != null)
                        if (Integer.parseInt(result) > 100000) {
                            onlineUserCountTx.setText("观众：" + CommonUtil.conversion(Integer.parseInt(result), 1, "w", 10000.0).toString());
                        } else {
                            onlineUserCountTx.setText("观众：" + result);
                        }
                }

            }

            @Override
            public void requestError(String result) {


            }
        });
    }

    private void RefreshSumAllExpand(long sumAllExpand) {
        expandTv.setText("" + sumAllExpand);
    }

    /**
     * Running sum of all contributors' expend_kb_sum shown in expandTv; reset from the full
     * ranking and then adjusted by change notifications.
     */
    private long sumAllExpand = 0;
    /*
     * 贡献榜
     */
    private List<ExpendTopUser> Expendlist = new ArrayList<>();

    /**
     * Replaces the local ranking with the server's list and recomputes the total from scratch;
     * e.g. two entries of 300 and 200 give 500. A null response leaves both unchanged.
     */
    public UpdateUiReceiver<GetExpendTopUserResponse> getExpendTopUserReceiver = new UpdateUiReceiver<GetExpendTopUserResponse>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {
            GetExpendTopUserResponse response = IMManager.OnGetExpendTopUserResponse(cmdid, body, seq, id, tag);
            if (response != null) {
                Expendlist = response.getList();
                sumAllExpand = 0;
                for (int i = 0; i < Expendlist.size(); i++) {
                    long kuSum = Expendlist.get(i).getExpend_kb_sum();
                    sumAllExpand = sumAllExpand + kuSum;
                }
                RefreshSumAllExpand(sumAllExpand);
            }
        }
    };

    /**
     * Applies one contributor's new total incrementally: for a known uid the difference between
     * the new and stored sums is added, e.g. 100 stored and 150 reported adds 50; an unknown uid
     * is appended and its whole sum added, e.g. 80 adds 80. The stored entry is updated, so the
     * next notification's difference is computed from the new value.
     */
    public UpdateUiReceiver<ExpendTopUserChangeNotify> setExpendTopUserChangeNotifyReceiver = new UpdateUiReceiver<ExpendTopUserChangeNotify>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {
            ExpendTopUserChangeNotify response = IMManager.OnExpendTopUserChange(cmdid, body, seq, id, tag);
            if (response != null) {
                boolean isOld = false;
                long record = 0;
                for (int i = 0; i < Expendlist.size(); i++) {
                    if (Expendlist.get(i).getUid() == response.getUid()) {
                        // 之前已经出现过,刷新之前的数据
                        isOld = true;
                        record = response.getExpend_kb_sum() - Expendlist.get(i).getExpend_kb_sum();
                        Expendlist.get(i).setExpend_kb_sum(response.getExpend_kb_sum());

                    }
                }


                if (isOld == false) {
                    // 新用户,添加
                    ExpendTopUser user = new ExpendTopUser();
                    record = response.getExpend_kb_sum();
                    user.setUid(response.getUid());
                    user.setExpend_kb_sum(record);
                    Expendlist.add(user);
                }
                sumAllExpand += record;
                RefreshSumAllExpand(sumAllExpand);
            }
        }
    };

    /**
     * A link reply with error code 0 shows the link layout; other codes only log.
     */
    public UpdateUiReceiver<LinkUserOrAnchorResponse> getLinkUserResponseReceiver = new UpdateUiReceiver<LinkUserOrAnchorResponse>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {
            LinkUserOrAnchorResponse repsonse = IMManager.OnGetLinkUserResponse(cmdid, body, seq, id, tag);
            if (repsonse.getError() == 0) {
                dealLinkUser();
            }
            Logger.i("手机直播 发送连线请求是否成功");

        }
    };


    /**
     * Decodes the link notification and logs it.
     */
    public UpdateUiReceiver<LinkUserOrAnchorNotify> getLinkUserNotifyReceiver = new UpdateUiReceiver<LinkUserOrAnchorNotify>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {
            LinkUserOrAnchorNotify notify = IMManager.OnGetLinkUserNotify(cmdid, body, seq, id, tag);
            Logger.i("通知有人发送连线请求");
        }
    };

    public UpdateUiReceiver<RecvMsgRequest> getMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {


        }
    };

    public UpdateUiReceiver<FriendVerificationResponse> friendVerificationReceiver = new UpdateUiReceiver<FriendVerificationResponse>() {
        @Override
        public void onReceive(byte[] body, int cmdid, int from, int to, int seq, int id, String tag) {


        }
    };

    /**
     * Maps noble levels 1 to 7 to badge drawables; any other level returns 0.
     */
    private int getNobleResource(int nobleLevel) {
        int nobleResource = 0;
        switch (nobleLevel) {
            case 1: {
                nobleResource = R.drawable.pic_lord;
            }
            break;
            case 2: { //男爵
                nobleResource = R.drawable.pic_baron;
            }
            break;
            case 3: {
                nobleResource = R.drawable.pic_zijue;
            }
            break;
            case 4: { //伯爵
                nobleResource = R.drawable.pic_count;
            }
            break;
            case 5: { //侯爵
                nobleResource = R.drawable.pic_marquis;
            }
            break;
            case 6: { //公爵
                nobleResource = R.drawable.pic_duke;
            }
            break;
            case 7: { //王爵
                nobleResource = R.drawable.pic_king;
            }
            break;
        }
        return nobleResource;
    }


}

/*
 * Drives the on-screen layer of a phone live room for a viewer: a chat list, a strip of
 * online-user avatars, an animated audience number, a contribution total, floating hearts, gift
 * and flower sending, sharing, reporting, blacklisting and a shopping-cart list. Outgoing actions
 * are sent as IMManager requests or Volley/HTTP calls. Replies come back through the public
 * UpdateUiReceiver and ShowCallBack fields, which update shared lists and counters and then post
 * Handler runnables that rebuild the views on the UI thread. User, room and balance data are read
 * from static TTLiveConstants fields, and the cart list and the last drawer popup are static
 * fields shared by every instance. onActivityCreated reads the room before binding views; the
 * first onResume loads the user list, contribution total and anchor header, and every resume
 * refreshes follow state and the cart.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import com.lantavan.show.GetExpendTopUserRequest;
import com.lantavan.show.GetExpendTopUserResponse;
import com.lantavan.show.GetOnlineUserInfoRequest;
import com.lantavan.show.GetOnlineUserInfoResponse;
import com.lantavan.show.SendGiftRequest;
import com.lantavan.show.SetAmusementTaskFlowerRequest;
import com.lantavan.show.SetAmusementTaskHeartRequest;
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
import com.lantavan.ttlive_client.PagerDrawerPopup;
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
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorNotify;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorRequest;
import com.lantavan.ttlive_client.phonelive_struct.LinkUserOrAnchorResponse;
import com.lantavan.ttlive_client.ui.Activities;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.HelpActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.PayCenterActivity;
import com.lantavan.ttlive_client.ui.RegistActivity;
import com.lantavan.ttlive_client.ui.SendRedPacketsActivity;
import com.lantavan.ttlive_client.ui.dynamic.DynamicShareActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMShareQRCodePopWindow;
import com.lantavan.ttlive_client.utils.CommonUtil;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.FragmentInterFace;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PeriscopeLayout;
import com.lantavan.ttlive_client.widget.PhoneLivePopWindowBuycar;
import com.lantavan.ttlive_client.widget.PhoneLivePopwindowGiftCount;
import com.lantavan.ttlive_client.widget.PopWindowLoginToast;
import com.lantavan.ttlive_client.widget.PopWindowShortText;
import com.lantavan.ttlive_client.widget.PopWindowUserMainPage;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_im.manager.IMManager;
import com.lantavan.ttmv_client.share.ShareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * The fragment is its own click, item-click and long-click listener. onClick and onLongClick
     * dispatch on the view id, and onItemClick serves only the online-user avatar grid; the chat
     * list and the cart list have their own anonymous listeners.
     */
    public class MainChatFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnLongClickListener {
        /**
         * Root view returned by onCreateView; most later findViewById calls go through it.
         */
        private View currentView;
        /**
         * The mainChatLayout child: tapping it can add a heart, and it is the anchor view for the
         * gift, chat, report, login and cart popups.
         */
        private View mainView;

        private FragmentInterFace fragmentInterface;
        private ImageView showOnLineUserImg;
        private LinearLayout rankLayout;
        private RelativeLayout bottomLayout, bottomToolsLayout;

        private PopWindowPhoneLiveGift popGift;
        private PopWindowPhoneLiveChat popChat;
        private PopWindowPhoneLiveReport popReport;
        private PopWindowPhoneLiveShare popShare;
        private PhoneLivePopwindowGiftCount popCount;
        private PopWindowShortText popWindowShortText;
        /**
         * Room object taken from TTLiveConstants.ROOM in getRoomInfo and switchChannel. It is read
         * for the anchor name, picture and title by the header, the share flow and the anchor
         * card.
         */
        private Room currentRoom;

        private long currentUserId;
        /**
         * Zero means no anchor is on the channel. Sharing, gifts, red packets and flowers are
         * refused in that case, and loadAnchorFansData skips its fetches.
         */
        public long currentAnchorId;
        private long currentChannelId;
        /**
         * Holds whatever setRoomTitle stored until a share runs, which overwrites it with the
         * share title.
         */
        private String title;
        /**
         * Report reason for an anchor report; ReportAction sets it to 1, 2 or 3 only when the
         * reported user is the anchor.
         */
        private int type;
        /**
         * Follow state of the current anchor. It decides whether the follow button sends a cancel
         * or a follow request and which of its two images updateAttentionImage shows.
         */
        private boolean isAttentionAnchor;

        /**
         * Must be set through setOnTouchListener before the first onResume, because it is attached
         * to currentView only on that first resume.
         */
        private View.OnTouchListener onTouchListener;


        private TextView userCountTV;
        private TextView nickNameView;
        private RelativeLayout addNoticeLinearLayout;
        private TextView addNoticeTV;
        private ImageView hasNoticeIV;
        private ImageView headPicView;
        private TextView expandTv;
        private TextView curChannelIDTV;
        private ImageView msgTS;
        /**
         * 购物车列表
         */
        private RelativeLayout rlBuycarList;
        private ListView lvBuycar;
        private View mMoreLiveTv;

        /**
         * Static, so it keeps the last drawer popup opened from the more-live entry across
         * instances.
         */
        public static BasePopupView mPopupView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with attachToRoot false; the returned root is the view later reached
            // through both currentView and getView().
            currentView = inflater.inflate(R.layout.phone_play_back_fragment1, container, false);
            return currentView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // getRoomInfo must run before fillViews, which writes currentChannelId into the
            // channel label.
            getRoomInfo();
            share = new ShareUtils(getActivity());

            // Starts each fragment with an empty static cart list, so cart clicks never index a
            // null list before the first cart fetch answers.
            buycarList = new ArrayList<>();
            fillViews();
            initViews();
            // Starts the audience-number poll after one second; numRunnable then reschedules
            // itself every ten seconds until onDestroy removes it.
            mHandler.postDelayed(numRunnable, 1000);
        }

        @Override
        public void onStart() {
            super.onStart();
            // One-shot flag: it is cleared before the follow state is fetched, so a pending
            // request is served by only one onStart.
            if (TTLiveConstants.isRequestFansTag) {
                TTLiveConstants.isRequestFansTag = false;
                getAnchorFansInfo(currentAnchorId + "");
            }
        }

        private void fillViews() {
            // heart_type becomes an index from 0 to size minus 1 of the heart drawable list. With
            // no list, nextInt(1) can only return 0.
            if (TTLiveConstants.heartdrawablelist != null && TTLiveConstants.heartdrawablelist.size() > 0) {
                heart_type = random.nextInt(TTLiveConstants.heartdrawablelist.size());
            } else {
                heart_type = random.nextInt(1);
            }
            curChannelIDTV = (TextView) getView().findViewById(R.id.channelIDTV);
            curChannelIDTV.setText("频道ID：" + currentChannelId);
            horizontalScrollView = (HorizontalScrollView) getView().findViewById(R.id.user_list_layout);

            headPicView = (ImageView) getView().findViewById(R.id.headPicView);
            headPicView.setOnClickListener(this);
            nickNameView = (TextView) getView().findViewById(R.id.nickNameView);
            userCountTV = (TextView) getView().findViewById(R.id.userCountView);


            // The right-hand layout is the follow toggle: addNoticeTV shows while not following
            // and hasNoticeIV while following, as set by updateAttentionImage.
            addNoticeLinearLayout = (RelativeLayout) getView().findViewById(R.id.rightLayout);
            addNoticeTV = (TextView) addNoticeLinearLayout.findViewById(R.id.rightLayoutTV);
            hasNoticeIV = (ImageView) addNoticeLinearLayout.findViewById(R.id.rightLayoutHasNoticeIV);
            addNoticeLinearLayout.setOnClickListener(this);

            rankLayout = (LinearLayout) currentView.findViewById(R.id.rankLayout);

            rankLayout.setOnClickListener(this);
            showOnLineUserImg = (ImageView) currentView.findViewById(R.id.showOnlineUserBtn);
            showOnLineUserImg.setOnClickListener(this);

            sendMsgQuickBtnLayout = (RelativeLayout) currentView.findViewById(R.id.sendMsg_quickbtn_layout);

            //仅仅用来显示花的数据据总和
            expandTv = (TextView) getView().findViewById(R.id.livelook_expand_tv);
            msgTS = (ImageView) getView().findViewById(R.id.chat_private_msgts);

            // 购物车相关
            rlBuycarList = (RelativeLayout) getView().findViewById(R.id.rl_buycar_list);
            lvBuycar = (ListView) getView().findViewById(R.id.lv_buycar);
            lvBuycar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each cart row click trims the link. An empty link does nothing, not even the
                    // click statistic.
                    CommodityListBean commodityListBean = buycarList.get(position);
                    String s = commodityListBean.getLink().trim();
                    String type = commodityListBean.getType();
                    if (!TextUtils.isEmpty(s)) {
                        // The click statistic is sent before routing, so it is recorded even when
                        // the phone-binding dialog appears instead of a page.
                        getClickstatistics(commodityListBean.getGoodsid());
                        if (type.equals("2")) {
                            UserHelper.launcherMiniProgram(getActivity(),s);
                        } else {
                            if (!s.startsWith("http:") && !s.startsWith("https:")) {
                                s = "https://" + s;
                            }
                            // Type "3" needs a bound phone: without the isBindPhone preference the
                            // binding dialog is shown; otherwise Activities opens with url, title
                            // and type "3". Every other type opens HelpActivity with ad_url and
                            // adv_title.
                            if (type.equals("3")) {
                                if (!SpUtil.getBoolean("isBindPhone")) {
                                    bindPhoneDialogShow(getActivity()); // 去绑定手机号码
                                } else {
                                    Bundle b = new Bundle();
                                    b.putString("url", s);
                                    b.putString("title", buycarList.get(position).getTitle());
                                    b.putString("type", "3");
                                    switchActivity(getActivity(), Activities.class, b);
                                }
                            } else {
                                Bundle b = new Bundle();
                                b.putString("ad_url", s);
                                b.putString("adv_title", buycarList.get(position).getTitle());
                                switchActivity(getActivity(), HelpActivity.class, b);
                            }
                        }
                    }
                }

            });
            mMoreLiveTv = getView().findViewById(R.id.moreLiveTv);
            // The more-live entry is made visible only when the is_show_more_live preference is
            // true; otherwise it keeps its layout visibility.
            if (SpUtil.getBoolean("is_show_more_live")) {
                mMoreLiveTv.setVisibility(View.VISIBLE);
            }
            mMoreLiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = getContext();
                    if (context != null) {
                        // The drawer is built with the channel id held by
                        // LiveRoomActivity.instance. Its callback refreshes that activity and
                        // reloads the cart, so the cart follows a channel picked in the drawer.
                        PagerDrawerPopup popup = new PagerDrawerPopup(context, LiveRoomActivity.instance.currentChannelId, new PagerDrawerPopup.PopupCallback() {
                            @Override
                            public void call() {
                                if (LiveRoomActivity.instance != null) {
                                    LiveRoomActivity.instance.refresh();
                                    getBuycarList();
                                }
                            }
                        });
                        // The drawer height is capped at the screen height minus the status bar.
                        int screenHeight = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(context);
                        mPopupView = new XPopup.Builder(context)
                                .maxHeight(screenHeight)
                                .popupPosition(PopupPosition.Right)
                                .asCustom(popup).show();
                    }
                }
            });
        }

        /**
         * 接口　商品链接点击统计
         **/
        private void getClickstatistics(String goodsid) {
            Log.e("currentChannelId", currentChannelId + "  " + goodsid);
            // Fire-and-forget statistic: both callbacks are empty, so success and failure change
            // nothing on screen.
            DynamicInterFaceImpl.getClickstatistics(currentChannelId + "", goodsid, new DynamicInterFaceImpl.CallBack() {
                @Override
                public void requestSuccess(String result) throws JSONException {
                }

                @Override
                public void requestError(String error) {

                }
            });
        }

        /**
         * 加载数据
         */
        public void loadData() {
            // Both requests answer asynchronously through getOnlineUserInfoReceiver and
            // getExpendTopUserReceiver.
            initOnLineUserList();
            getExpendTopAll();
        }

        public void loadAnchorFansData(long anchorId) {
            // The id is stored even when it is zero, which then blocks gifts and sharing; only a
            // nonzero id fetches follow state and anchor info.
            currentAnchorId = anchorId;
            if (currentAnchorId != 0) {
                getAnchorFansInfo(currentAnchorId + "");
                getAnchorUserInfo(currentAnchorId);
            }
        }

        /**
         * 获取主播信息
         */
        public void getAnchorUserInfo(long anchorId) {
            // The reply arrives in getAnchorInfoReceiver, which copies the anchor picture and name
            // into the room and redraws the header.
            GetAnchorInfoRequest getAnchorInfoRequest = new GetAnchorInfoRequest();
            getAnchorInfoRequest.setUserId(currentUserId);
            getAnchorInfoRequest.setChannelId(currentChannelId);
            getAnchorInfoRequest.setAnchorId(anchorId);
            IMManager.GetAnchorInfoRequest(getAnchorInfoRequest);
        }

        /**
         * 列出在线用户列表
         */
        public void initOnLineUserList() {
            try {
                // Requests a page of 20 online users at index userPage; the reply is handled by
                // getOnlineUserInfoReceiver.
                if (userImglistRows == null) {
                    return;
                }
                GetOnlineUserInfoRequest onUserRequest = new GetOnlineUserInfoRequest();
                onUserRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
                onUserRequest.setChannel_id(currentChannelId);
                onUserRequest.setIndex(userPage);
                onUserRequest.setCount(20);
                IMManager.GetOnlineUserInfoRequest(onUserRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void getOnLineUserList() {
            // When Utils.isliveNotFastlongClick returns false the refresh is dropped, not
            // deferred; when it returns true the request runs 1.2 seconds later on userCntHandler.
            if (Utils.isliveNotFastlongClick()) {
                userCntHandler.postDelayed(userCntRunnable1, 1200);
            }
        }

        private void getExpendTopAll() {
            try {
                // Nothing is sent until a channel id is known; the reply is summed in
                // getExpendTopUserReceiver.
                if (currentChannelId != 0) {
                    GetExpendTopUserRequest getExpendTopUserRequest = new GetExpendTopUserRequest();
                    getExpendTopUserRequest.setUserId(currentUserId);
                    getExpendTopUserRequest.setChannelId(currentChannelId);
                    getExpendTopUserRequest.setAnchorId(currentAnchorId);
                    IMManager.GetExpendTopUserRequest(getExpendTopUserRequest);
                    Logger.i("发送请求贡献榜请求+++++++++++++++++++++++++++++++++++++++");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Work done only on the first resume: initial lists, anchor header, the host's touch
            // listener and emoji text. Later resumes skip it.
            if (isFirstEnter) {
                isFirstEnter = false;
                loadData();
                showAttentionTab();
                if (onTouchListener != null)
                    currentView.setOnTouchListener(onTouchListener);

                initFaceData();
            }
            // Runs on every resume, so a follow change made on another screen shows when the user
            // returns.
            getAnchorFansInfo(currentAnchorId + "");
            // Another screen sets IS_PHONE_EXPEND to have the gift panel open on return. The chat
            // and bottom tools are hidden as with the gift button, and the flag is cleared so this
            // happens once.
            if (TTLiveConstants.IS_PHONE_EXPEND) {
                chatListView.setVisibility(View.INVISIBLE);
                chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                chatListView.setFastScrollEnabled(true);
                bottomToolsLayout.setVisibility(View.INVISIBLE);
                dealGiftBtnClick();
                TTLiveConstants.IS_PHONE_EXPEND = false;
            }
            // Returning to the room clears the private-message dot that the message receivers set.
            msgTS.setVisibility(View.INVISIBLE);
            // 更新购物车
            getBuycarList();
        }

        private void initFaceData() {
            // Loads the emoji conversion text so the chat adapter can render emoji.
            FaceConversionUtil.getInstace().getFileText(getActivity());
        }

        private void linkAnchorRequest() {
            // The reply goes to getLinkAnchorResponseReceiver and the anchor's decision to
            // getLinkAnchorNotifyReceiver; both only parse and log.
            LinkUserOrAnchorRequest lAnchorRequest = new LinkUserOrAnchorRequest();
            lAnchorRequest.setAnchorId(currentAnchorId);
            lAnchorRequest.setChannelId(currentChannelId);
            lAnchorRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
            IMManager.LinkAnchorRequest(lAnchorRequest);
        }

        private void RefreshSumAllExpand(long sumAllExpand) {
            // Guarded because the contribution receivers can fire before fillViews has bound the
            // total text view.
            if (expandTv != null) {
                expandTv.setText(sumAllExpand + "");
            }
        }

        private void editAction() {
            // A new chat input popup is built on every tap of the edit button.
            popChat = new PopWindowPhoneLiveChat(getActivity(), new PopWindowPhoneLiveChat.PopWindowChatCallBack() {

                @Override
                public void onResult(RoomChat roomchat) {
                    // The uuid is set before the local echo and is passed to sendChatMsg, so the
                    // echoed line and the sent message share one id.
                    roomchat.uuid = Utils.getUUid();
                    //如果用户名比较长，进行截取
                    if (roomchat.nickName != null && roomchat.nickName.length() > 10) {
                        roomchat.nickName = roomchat.nickName.substring(0, 6);
                        roomchat.nickName = roomchat.nickName + "...";
                    }

                    // The line is shown locally first and then sent, so the sender sees it even
                    // before any server echo.
                    addChatInfo(roomchat);
                    sendChatMsg(roomchat);
                }
            });
        }

        /**
         * 发送聊天的消息
         */
        private void sendChatMsg(RoomChat roomchat) {
            // Chat goes to the channel's group with the compere group type, carrying the uuid,
            // sender id and message text.
            GroupId groupId = new GroupId();
            groupId.setNumber(currentChannelId);
            groupId.setType(GroupType.COMPERE_GROUP_TYPE);
            IMManager.sendGroupMsgRequest1(roomchat.uuid, currentUserId, groupId, 0, 0, 8192, roomchat.message, 8284, null);
        }

        private void initViews() {
            mainView = currentView.findViewById(R.id.mainChatLayout);
            mainView.setOnClickListener(this);
            usersImageGridView = (GridView) currentView.findViewById(R.id.user_list_gridview);
            // The avatar grid starts one column wide at 40dp; runnable1 later widens it to 40dp
            // per user, up to 20 columns.
            int dp40 = PixelUtil.dp2px(40, getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp40 * 1, ViewGroup.LayoutParams.WRAP_CONTENT);
            usersImageGridView.setLayoutParams(params);

            usersImageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            usersImageGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            usersImageGridView.setNumColumns(1); // 刚开始设为1。
            usersImageGridView.setOnItemClickListener(this);

            chatListView = (ListView) currentView.findViewById(R.id.chatListView);
            // The adapter is created here but attached on the first chat flush, which
            // isInitChatListAdapter tracks.
            phoneLiveChatListAdapter = new PhoneLiveChatListAdapter(getActivity(), 2);
            // 手机直播心动
            songxin_pl = (PeriscopeLayout) currentView.findViewById(R.id.songxin_pl);
            addHeartLayout = currentView.findViewById(R.id.addHeartView);

            bottomLayout = (RelativeLayout) currentView.findViewById(R.id.bottomLayout);
            bottomToolsLayout = (RelativeLayout) currentView.findViewById(R.id.phone_live_bottom_layout);


            // The scroll listener records whether the last chat row is visible, which decides
            // whether new messages auto-scroll.
            chatListView.setOnScrollListener(onChatListScrollListener);

            chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a chat row while logged out only shows the login popup.
                    if (!SpUtil.getBoolean("user_islogin")) {
                        LoginToastAction();

                    } else {
                        RoomChat roomChat = phoneLiveChatListAdapter.data.get(position);
                        // Only rows of content types 0, 1, 2 and 10 open a user card; 10 is the
                        // heart line built in addHeart. Mode 1 is used for the current user and 2
                        // for anyone else.
                        if (roomChat.contentType == 0 || roomChat.contentType == 1 || roomChat.contentType == 2 || roomChat.contentType == 10) {
                            User user = new User();
                            user.setUserID(roomChat.fromId);
                            user.setNickName(roomChat.nickName);
                            user.setLogo(roomChat.chatPersonPic);
                            if (user.getUserID() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                                showPopWindowUserMainPage(1, user);
                            } else {
                                showPopWindowUserMainPage(2, user);
                            }
                        }
                    }
                }
            });
            initBottomView();
        }

        private void initBottomView() {
            editImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_edit_image);
            shareImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_share_image);
            giftImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_gift_image);
            linkLineImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_linkline_image);
            privateChatImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_privatechat_image);
            moreImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_more_image);
            screenShotImageBtn = (ImageButton) currentView.findViewById(R.id.phone_live_screenshot_image);
            // 购物车按钮
            phoneLiveBuycarImage = (ImageButton) currentView.findViewById(R.id.phone_live_buycar_image);

            phoneLiveBuycarImage.setOnClickListener(this);
            editImageBtn.setOnClickListener(this);
            shareImageBtn.setOnClickListener(this);
            giftImageBtn.setOnClickListener(this);
            linkLineImageBtn.setOnClickListener(this);
            privateChatImageBtn.setOnClickListener(this);
            moreImageBtn.setOnClickListener(this);
            screenShotImageBtn.setOnClickListener(this);

            initGiftAnimActor();

            editImageBtn.setOnLongClickListener(this);
        }

        /**
         * 初始化礼物飘动动作
         */
        private void initGiftAnimActor() {
            // Two gift-float lanes, both hidden until gifts are queued into them.
            giftAnimActor1 = (PhoneLiveGiftAnimActor) currentView.findViewById(R.id.giftLayout1);
            giftAnimActor2 = (PhoneLiveGiftAnimActor) currentView.findViewById(R.id.giftLayout2);
            giftAnimActor1.setVisibility(View.INVISIBLE);
            giftAnimActor2.setVisibility(View.INVISIBLE);
        }

        /**
         * 添加礼物飘动
         */
        public void showGiftAnim(RoomChat roomChat) {
            // A gift goes to lane 1 when getChatQueueIndex returns 1 for it, and to lane 2
            // otherwise.
            if (giftAnimActor1.getChatQueueIndex(roomChat) == 1) {
                giftAnimActor1.addChatList(roomChat);
            } else {
                giftAnimActor2.addChatList(roomChat);
            }

            // The seven configured special gifts also get a full-screen animation, with animType 0
            // to 6 in this order; any other gift id only floats in a lane.
            if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getPurple_car_gift_id()) {
                roomChat.animType = 0;
                showBigAnim(roomChat);

            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getRed_car_gift_id()) {
                roomChat.animType = 1;
                showBigAnim(roomChat);

            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getBoat_gift_id()) {
                roomChat.animType = 2;
                showBigAnim(roomChat);

            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getAirplane_gift_id()) {
                roomChat.animType = 3;
                showBigAnim(roomChat);

            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getHulu_gift_id()) {
                roomChat.animType = 4;
                showBigAnim(roomChat);

            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getHeart_gift_id()) {
                roomChat.animType = 5;
                showBigAnim(roomChat);

            } else if (roomChat.giftID == TTLiveConstants.phoneGiftConfig.getGold_car_gift_id()) {
                roomChat.animType = 6;
                showBigAnim(roomChat);
            }

        }

        /**
         * 修改底部内容布局的边距
         */
        private void modifyBottomContentLayout(int bottomHeight) {
            RelativeLayout.LayoutParams relp = (RelativeLayout.LayoutParams) chatListView.getLayoutParams();
            // The chat list's bottom margin is set to the given height.
            relp.bottomMargin = bottomHeight;
            chatListView.setLayoutParams(relp);

            // A height of 0 restores the user list, notice, rank and bottom tools. Any other
            // height removes the first three with GONE but keeps bottom tools INVISIBLE, so they
            // still take their space.
            if (bottomHeight == 0) {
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


        public long getuserCount() {
            // Returns the animated audience number once it has been seeded, and the raw
            // OnlineCount before that.
            if (curnum != 0) {
                return curnum;
            }
            return OnlineCount;
        }

        private void fillInUserListContent() {
            // Rows are rebuilt from scratch, with at most 20 rows even when userList is longer.
            int editNum = userList.size();
            userImglistRows.clear();
            if (editNum > 20) {
                userList.subList(0, 20);
                editNum = 20;
            }
            for (int i = 0; i < editNum; i++) {
                ListRow row = new ListRow();
                row.setLayout_id(R.layout.phone_live_user_photo_item);
                row.setRowType(CommonListAdapter.RowType.ROW_TYPE_NORMAL_ROW0);

                List<RowContent> rowContents = new ArrayList<RowContent>();

                // Avatar cell: circular image from the user's header picture, with login_def as
                // the default image.
                RowContent rowContent = new RowContent();
                rowContent.setType(2);
                rowContent.setLayout_id(R.id.headPicView);
                rowContent.setImage_id(R.drawable.login_def);
                rowContent.setImageURL(userList.get(i).getHeader_pic_id());
                rowContent.setCircleImage(true);//圆形显示

                //贵族图标
                RowContent rowContent1 = new RowContent();
                rowContent1.setType(2);
                rowContent1.setLayout_id(R.id.headNobleImageView);
                rowContent1.setImage_id(getNobleResource(userList.get(i).getNoble_level()));

                rowContents.add(rowContent);
                rowContents.add(rowContent1);
                row.setRowContents(rowContents);
                userImglistRows.add(row);
            }
        }

        private void setUserListAdapter() {
            try {
                // Uses the same Utils.isliveNotFastlongClick gate as getOnLineUserList; when it
                // passes, runnable1 rebuilds the grid 1.2 seconds later.
                if (Utils.isliveNotFastlongClick()) {
                    userListHandler.postDelayed(runnable1, 1200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showChatList() {
            // Debounce: the pending flush is removed and reposted for 200 ms, so messages arriving
            // within 200 ms of each other are added in one flush.
            chatHandler.removeCallbacks(runnable);
            chatHandler.postDelayed(runnable, 200);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.headPicView:
                    // The anchor card is built from currentRoom, with the anchor id parsed from
                    // its string form.
                    User user = new User();
                    user.setNickName(currentRoom.getAnchorname());
                    user.setUserID(Long.parseLong(currentRoom.getAnchorid()));
                    user.setLogo(currentRoom.getAnchorpic());
                    user.setSign("");
                    user.setCityName("");
                    if (!SpUtil.getBoolean("user_islogin")) {
                        LoginToastAction();
                    } else {
                        showPopWindowUserMainPage(2, user);
                    }
                    break;
                case R.id.mainChatLayout:
                    // Background taps add a heart only after the host has called
                    // setClickHeart(true).
                    if (isClickHeart) {
                        addHeart();
                    }
                    break;
                case R.id.rightLayout:
                    if (!SpUtil.getBoolean("user_islogin")) {
                        LoginToastAction();
                    } else {
                        // Following already sends checkOpt 0 to cancel; otherwise the local friend
                        // table is checked first.
                        if (isAttentionAnchor) {
                            SetLiveNotifyMe(0, currentAnchorId, currentChannelId);
                        } else {
                            // 查一下数据库，是否该用户之前被拉黑了，如果拉黑就不允许关注他了
                            FriendBaseInfo info = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId", "userId"}, new String[]{String.valueOf(currentAnchorId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                            // A friend row with branch id 0 is how addToBlackListReceiver marks a
                            // blacklisted user, so following is refused with a toast. The return
                            // also skips setting IS_FOLLOW_CHANGED.
                            if (info != null && info.getBranchId() == 0) {
                                ToastUtils.showShort(MyApplication.getInstance(), "解除拉黑状态后才可以关注");
                                return;
                            }
                            // checkOpt 1 asks to follow; the reply reaches
                            // setLiveNotifyMeCallBack, registered inside SetLiveNotifyMe.
                            SetLiveNotifyMe(1, currentAnchorId, currentChannelId);
                        }
                        // Global flag telling other screens that the follow list may have changed.
                        TTLiveConstants.IS_FOLLOW_CHANGED = true;
                    }
                    break;
                case R.id.rankLayout:
                    // Opens the contribution list for this channel and anchor, with fromType 0.
                    Bundle bundle = new Bundle();
                    bundle.putLong("channelID", currentChannelId);
                    bundle.putInt("fromType", 0);
                    bundle.putLong("anchorId", currentAnchorId);
                    switchActivity(getActivity(), PhoneContributionListActivity.class, bundle);
                    break;
                case R.id.showOnlineUserBtn:
                    // Opens the online-user screen with showType 2, fromWhere 0 and no link-mic
                    // user.
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("showType", 2);
                    bundle1.putInt("fromWhere", 0);
                    bundle1.putLong("currentLinkMicId", 0);
                    switchActivity(getActivity(), LiveRoomOnLineUserActivity.class, bundle1);
                    break;
                case R.id.phone_live_edit_image:
                    if (!SpUtil.getBoolean("user_islogin")) {
                        LoginToastAction();

                    } else {
                        editAction();
                    }
                    break;
                case R.id.phone_live_gift_image:
                    if (!SpUtil.getBoolean("user_islogin")) {
                        LoginToastAction();
                    } else {
                        // The chat and bottom tools are hidden while the gift panel is open; its
                        // "dismiss" result shows them again.
                        chatListView.setVisibility(View.INVISIBLE);
                        bottomToolsLayout.setVisibility(View.INVISIBLE);
                        dealGiftBtnClick();
                    }
                    break;
                case R.id.phone_live_share_image:
                    showSharePopWindow();
                    break;
                case R.id.phone_live_linkline_image:
                    linkAnchorRequest();
                    break;
                case R.id.phone_live_buycar_image:// 购物车点击
                    showBuycarMenu();
                    break;
                case R.id.phone_live_more_image:
                    // More-menu and screenshot taps are passed to the host as the action strings
                    // "POPMENU" and "screenShotAction"; without a host interface they do nothing.
                    if (fragmentInterface != null) {
                        fragmentInterface.onResultAction("POPMENU");
                    }
                    break;
                case R.id.phone_live_privatechat_image:
                    msgTS.setVisibility(View.INVISIBLE);
                    switchActivity(getActivity(), PhoneMsgTSActivity.class, null);
                    break;
                case R.id.phone_live_screenshot_image:
                    if (fragmentInterface != null) {
                        fragmentInterface.onResultAction("screenShotAction");
                    }
                    break;

                default:
                    break;
            }
        }

        private void showBigAnim(RoomChat roomChat) {
            // The first big gift creates the animation popup with that gift, and later gifts are
            // queued into the same popup. hideAllPopWindow resets it.
            if (anim == null) {
                anim = new PopWindowPhoneLiveAnim(getActivity(), currentView, roomChat);
            } else {
                anim.addChatList(roomChat, getActivity());
            }

        }

        /**
         * 添加心动按钮
         */
        public void addHeart() {
            // Plays the floating heart locally at once, echoes a heart line into chat and then
            // reports the heart to the server. An unparsable play, noble or VIP level falls back
            // to 0.
            if (TTLiveConstants.CONSTANTUSER != null) {
                songxin_pl.addHeart(heart_type);

                int playlevel = 0;
                try {
                    playlevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getPlayLevel());
                } catch (Exception e) {

                }

                RoomChat chat = new RoomChat();
                chat.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
                chat.contentType = 10;
                chat.heart_type = heart_type;
                chat.playLevel = playlevel;
                chat.fromId = currentUserId;
                try {
                    chat.nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
                } catch (NumberFormatException e) {
                    chat.nobleLevel = 0;
                }
                try {
                    chat.vipLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getVipLevel());
                } catch (NumberFormatException e) {
                    chat.vipLevel = 0;
                }
                chat.channelManageLevel = TTLiveConstants.CONSTANTUSER.getChannelManageLevel();
                // Gender is 1 only when the sex string equals the value compared here; any other
                // value, or null, gives 0.
                if ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())) {
                    chat.gender = 1;
                } else {
                    chat.gender = 0;
                }
                chat.ttNum = TTLiveConstants.CONSTANTUSER.getGoodTTnum();
                // The local heart line goes through dealClickHeartNotify, so it appears only for
                // the user's first heart.
                dealClickHeartNotify(chat);

                // The server request carries the same heart_type as the heart drawn locally.
                SetAmusementTaskHeartRequest setAmusementTaskHeartRequest = new SetAmusementTaskHeartRequest();
                setAmusementTaskHeartRequest.setFrom_uid(currentUserId);
                setAmusementTaskHeartRequest.setTo_uid(currentAnchorId);
                setAmusementTaskHeartRequest.setChannel_id(currentChannelId);
                setAmusementTaskHeartRequest.setHeart_type(heart_type);
                IMManager.SetAmusementTaskHeartRequest(setAmusementTaskHeartRequest);
            }
        }

        /**
         * 单独添加心动按钮,不发服务器
         */
        public void onlyAddHeart(int heartType) {
            try {
                // Draws a heart without a chat line or a request; it is skipped while the heart
                // layout is not bound yet.
                if (songxin_pl != null) songxin_pl.addHeart(heartType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 处理点击心动事件
         */
        public void dealClickHeartNotify(RoomChat chat) {
            // isSelf marks the current user's own heart line.
            if (chat.fromId == TTLiveConstants.CONSTANTUSER.getUserID()) {
                chat.isSelf = true;
            } else {
                chat.isSelf = false;
            }
            isExist = false;
            // Each sender's nickname is recorded by user id, and a heart line is added only for an
            // id not yet recorded. If user 42 sends three hearts, only the first adds a chat line.
            if (clickHeartUserList == null || clickHeartUserList.size() == 0) {
                clickHeartUserList.put(chat.fromId, chat.nickName);
                addChatInfo(chat);
            } else {
                for (Map.Entry<Long, String> m : clickHeartUserList.entrySet()) {
                    long key = m.getKey();
                    String value = m.getValue();
                    if (key == chat.fromId) {
                        isExist = true;
                    }
                }

                if (!isExist) {
                    clickHeartUserList.put(chat.fromId, chat.nickName);
                    addChatInfo(chat);
                }
            }
        }

        public void showSharePopWindow() {

            // The share popup reports a position. Only 1, 2, 4, 5, 6 and 7 do anything; any other
            // position is ignored.
            share.showPopup(3, mainView, new IMShareQRCodePopWindow.PopQRCodeShareCallBack() {
                @Override
                public void onResult(int position) {
                    switch (position) {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            // With no anchor, sharing stops with a toast before the share URL is
                            // requested.
                            if (currentAnchorId == 0) {
                                ToastUtils.showLong(MyApplication.getInstance(), "主播不在，无法分享直播哦~");
                                return;
                            }
                            RoomInterFaceImpl.postRequestRoomShareUrl(currentChannelId, currentAnchorId, "0", 1, new RoomInterFaceImpl.RoomShareCallback() {

                                @Override
                                public void requestRoomShareCallback(String strUrl, String imgUrl) {
                                    // A null URL falls back to a fixed page, and an empty image
                                    // URL falls back to the anchor picture.
                                    if (strUrl == null) {
                                        strUrl = "http://static.example/live/mobile/index.html";
                                    }
                                    if (TextUtils.isEmpty(imgUrl)) {
                                        imgUrl = currentRoom.getAnchorpic();
                                    }
                                    // The room title, or the anchor name when there is no title,
                                    // goes into the text line.
                                    if (TextUtils.isEmpty(currentRoom.getTitle())) {
                                        title = currentRoom.getAnchorname();
                                    } else {
                                        title = currentRoom.getTitle();
                                    }
                                    String text = "我正在推手短视频观看“" + title + "”";
                                    // title is then overwritten with the share title built from
                                    // the anchor name, so setRoomTitle's value is lost after a
                                    // share.
                                    title = "我正在看【" + currentRoom.getAnchorname() + "】推手直播";
                                    TTLiveConstants.LIVEROOMISHOME = true;
                                    String shareUrl = strUrl;
                                    String shareImgUrl = imgUrl;
                                    String shareTitle = title;
                                    String shareContext = "这个主播超好玩，快来围观！";
                                    // The popup positions map to authShare channels as 1→1, 2→2,
                                    // 4→0, 5→3 and 6→4; position 7 opens DynamicShareActivity with
                                    // the link, title and image.
                                    switch (position) {
                                        case 1:
                                            share.authShare(1, shareTitle, shareContext, shareImgUrl, shareUrl);
                                            break;
                                        case 2:
                                            share.authShare(2, shareTitle, shareContext, shareImgUrl, shareUrl);
                                            break;
                                        case 4:
                                            share.authShare(0, shareTitle, shareContext, shareImgUrl, shareUrl);
                                            break;
                                        case 5:
                                            share.authShare(3, shareTitle, shareContext, shareImgUrl, shareUrl);
                                            break;
                                        case 6:
                                            share.authShare(4, shareTitle, shareContext, shareImgUrl, shareUrl);
                                            break;
                                        case 7:
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("type", 1);
                                            bundle.putString("shareUrl", shareUrl);
                                            bundle.putString("shareNick", shareTitle);
                                            bundle.putString("shareResource", shareImgUrl);
                                            bundle.putBoolean("isfromlive", true);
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

        private void dealGiftBtnClick() {
            // The gift popup is created once and reused on later taps, so its selection state
            // persists until resetData resets it.
            if (popGift == null) {
                popGift = new PopWindowPhoneLiveGift(mainView, getActivity(), new PopWindowPhoneLiveGift.PhoneLiveGiftCallBack() {
                    @Override
                    public void onHeight(int giftCountX, int giftCountY) {
                        // Saves the position reported by the gift panel so the count picker can be
                        // placed there.
                        MainChatFragment.this.giftCountX = giftCountX;
                        MainChatFragment.this.giftCountY = giftCountY;
                    }

                    @Override
                    public void onResult(RoomChat roomChat, String result) {
                        if ("CHOOSECOUNT".equals(result)) {
                            // The count picker opens only when the gift panel has gift groups.
                            List<GiftGroup> giftGroupList = popGift.getGiftGroupList();
                            if (giftGroupList == null || giftGroupList.size() == 0) {
                                return;
                            }
                            popCount = new PhoneLivePopwindowGiftCount(mainView, getActivity(), giftCountX, giftCountY, giftGroupList, new PhoneLivePopwindowGiftCount.PhoneLivePopWindowGiftCountCallBack() {
                                @Override
                                public void onResult(String result) {
                                    // The chosen count string is stored as an Integer in the
                                    // global GIFT_SELECT_COUNT and shown on the panel.
                                    TTLiveConstants.GIFT_SELECT_COUNT = Integer.valueOf(result);
                                    popGift.setTextCount(result);
                                }
                            });
                        } else if ("SENDGIFT".equals(result)) {// 赠送礼物
                            // Only gifts priced above 66 close the panel when sent; cheaper gifts
                            // are sent with the panel still open.
                            if (popGift != null && roomChat.giftPrice > 66) {
                                popGift.dismiss();
                            }
                            if (currentAnchorId == 0) {
                                ToastUtils.showLong(getActivity(), "主播暂时不在，无法赠送礼物哦~");
                                return;
                            }
                            // Cost is count times unit price. The tj balance is stored in
                            // thousandths: 5500 becomes 5.5, and 3 gifts at 2 cost 6, so the tj
                            // balance is not enough and the UB balance is tried.
                            float cur_gift_price = roomChat.giftCount * roomChat.giftPrice;
                            double ub_balance = TTLiveConstants.CONSTANTUSER.getBalance();
                            float tj_balance = (float) TTLiveConstants.CONSTANTUSER.getTj_balance() / 1000;
                            // Each gift is paid from one balance only: currency 3 when the tj
                            // balance covers the whole cost, otherwise currency 1 when the UB
                            // balance does; the two are never combined.
                            if (tj_balance >= cur_gift_price) {// 推荐币优先
                                SendGiftRequest sendGiftRequest = new SendGiftRequest();
                                sendGiftRequest.setFrom_uid(currentUserId);
                                sendGiftRequest.setTo_uid(currentAnchorId);
                                sendGiftRequest.setChannel_id(currentChannelId);
                                sendGiftRequest.setGift_id(roomChat.giftID);
                                sendGiftRequest.setCount(roomChat.giftCount);
                                sendGiftRequest.setCurrency(3);// 推币
                                IMManager.SendGiftRequest(sendGiftRequest);
                            } else {
                                if (((float) ub_balance) >= cur_gift_price) { // 使用ub
                                    SendGiftRequest sendGiftRequest = new SendGiftRequest();
                                    sendGiftRequest.setFrom_uid(currentUserId);
                                    sendGiftRequest.setTo_uid(currentAnchorId);
                                    sendGiftRequest.setChannel_id(currentChannelId);
                                    sendGiftRequest.setGift_id(roomChat.giftID);
                                    sendGiftRequest.setCount(roomChat.giftCount);
                                    sendGiftRequest.setCurrency(1); // UB
                                    IMManager.SendGiftRequest(sendGiftRequest);
                                } else {
                                    // Neither balance covers the cost, so a dialog offers recharge
                                    // or cancel, both handled by btnListener.
                                    mBuilder = new NoticeDialog.Builder(getActivity());
                                    mBuilder.setTitle("余额不足");
                                    mBuilder.setMessage("请充值");
                                    mBuilder.setPositiveButton(R.string.deposit_title, btnListener);
                                    mBuilder.setNegativeButton(com.lxj.xpopup.R.string.cancel, btnListener);

                                    mBuilder.create().show();
                                }
                            }
                        } else if ("RECHARGE".equals(result)) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromLive", true);
                            switchActivity(getActivity(), PayCenterActivity.class, bundle);
                        } else if (result.equals("SEND_REDPACKETS")) { // 发红包
                            if (currentAnchorId == 0) {
                                ToastUtils.showLong(MyApplication.getInstance(), "主播暂时不在，无法赠送礼物哦~");
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("from", 1);
                            bundle.putLong("channel_id", currentChannelId);
                            switchActivity(MyApplication.getInstance(), SendRedPacketsActivity.class, bundle);
                            if (popGift != null) {
                                popGift.dismiss();
                            }
                        } else if (result.equals("SEND_FLOWER")) { // 赠送鲜花
                            // The zero-flower toast is checked only while
                            // LiveRoomActivity.instance exists.
                            if (LiveRoomActivity.instance != null && LiveRoomActivity.instance.flowerNum == 0) {
                                ToastUtils.showShort(getActivity(), "没有花");
                            } else {
                                sendFlowerToServer();
                            }
                            if (popGift != null) {
                                popGift.dismiss();
                            }
                        }
                        // Checked outside the else-if chain; a "dismiss" result restores the chat
                        // list and bottom tools hidden when the panel opened.
                        if ("dismiss".equals(result)) {
                            chatListView.setVisibility(View.VISIBLE);
                            bottomToolsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Both branches show the same panel, dropped down from mainView.
                popGift.showAsDropDown(mainView);
            } else {
                popGift.showAsDropDown(mainView);
            }
        }

        private void sendFlowerToServer() {
            Logger.i("---------------------送花请求111111111kl");
            if (currentAnchorId != 0) {
                SetAmusementTaskFlowerRequest setAmusementTaskFlowerRequest = new SetAmusementTaskFlowerRequest();
                setAmusementTaskFlowerRequest.setFrom_uid(currentUserId);
                // All flowers held by LiveRoomActivity.instance are sent at once. If TTnum does
                // not parse as a long, the exception is caught and no request is sent.
                try {
                    setAmusementTaskFlowerRequest.setChannel_id(currentChannelId);
                    setAmusementTaskFlowerRequest.setFrom_calias(TTLiveConstants.CONSTANTUSER.getNickName());
                    setAmusementTaskFlowerRequest.setFrom_ttid(Long.parseLong(TTLiveConstants.CONSTANTUSER.getTTnum()));
                    setAmusementTaskFlowerRequest.setTo_uid(currentAnchorId);
                    if (LiveRoomActivity.instance != null) {
                        setAmusementTaskFlowerRequest.setFlower_count(LiveRoomActivity.instance.flowerNum);
                    }
                    IMManager.SetAmusementTaskFlowerRequest(setAmusementTaskFlowerRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showLong(getActivity(), "主播暂时不在，无法赠送鲜花哦~");
            }
        }

        private void showPopWindowUserMainPage(int mainPageFrom, User userInfo) {
            boolean isStangerPage = false;
            // isStangerPage is true for anyone but the current user and is passed to the user
            // card.
            if (TTLiveConstants.CONSTANTUSER.getUserID() != userInfo.getUserID())
                isStangerPage = true;

            popWindowUserMainPage = new PopWindowUserMainPage(currentView, currentAnchorId, getActivity(), mainPageFrom, userInfo, currentChannelId, isStangerPage, new PopWindowUserMainPage.PopWindowUserMainPageCallBack() {

                // 返回更多操作
                @Override
                public void onResult(String result) {
                    if (result.equals("CHAT_PRIVATE")) {// 点击发私信进入聊天页面
                        Bundle bundle = new Bundle();
                        // Private chat opens ChatActivity in single-chat mode from the live room.
                        // PopWindowUserMainPage.userLogo is preferred as the avatar over the logo
                        // in the User.
                        bundle.putInt("imtype", 1); // 此处跳转到聊天界面的会话类型为1，
                        bundle.putInt("isFromLive", 1); // 1为从直播间进入
                        // 单聊
                        FriendBaseInfo chatObj = new FriendBaseInfo();
                        // 设置用户图片
                        if (null != PopWindowUserMainPage.userLogo) {
                            chatObj.setAvatar(PopWindowUserMainPage.userLogo);
                        } else {
                            chatObj.setAvatar(userInfo.getLogo());
                        }

                        chatObj.setFriendId(userInfo.getUserID());
                        chatObj.setFriendNickName(userInfo.getNickName());
                        bundle.putSerializable("msg", chatObj);
                        switchActivity(getActivity(), ChatActivity.class, bundle);

                    }
                    if (result.equals("MAINPAGE")) {// 个人主页
                        Bundle bundle = new Bundle();
                        bundle.putLong("currentChannelId", currentChannelId);
                        bundle.putSerializable("user", userInfo);
                        bundle.putString("TYPE", "Scene");
                        switchActivity(getActivity(), IMNewUserInfoActivity.class, bundle);
                    }
                    if (result.equals("LINK")) {// 连麦
                        ToastUtils.showShort(getActivity(), "该功能暂未实现~");
                    }

                    if (result.equals("CLOSEDIALOG")) {// 关闭
                        if (null != popWindowUserMainPage) {
                            popWindowUserMainPage.dismiss();
                        }
                    }
                    // The card is dismissed after any result, including the cases above.
                    if (null != popWindowUserMainPage) {
                        popWindowUserMainPage.dismiss();
                    }

                }

                // 关注
                @Override
                public void onResult1(String result) {
                    // Follow results from the card update the same follow flag and button as the
                    // header toggle.
                    if (result.equals("CANCLEATTENTION")) {
                        isAttentionAnchor = false;
                    } else if (result.equals("ATTENTION")) {
                        isAttentionAnchor = true;
                    }
                    updateAttentionImage();
                }

                // 举报或黑名单
                @Override
                public void onResult2(String result, User user) {
                    // Report and blacklist results close the card first; addBlack and removeBlack
                    // go to the IM blacklist requests.
                    if (null != popWindowUserMainPage) {
                        popWindowUserMainPage.dismiss();
                    }
                    if (result.equals("REPORT")) {// 举报
                        ReportAction(user.getUserID());
                    } else if (result.equals("addBlack")) // 添加到黑名单
                        addBlackUser(user);
                    else if (result.equals("removeBlack")) // 移除黑名单
                        delBlackUser(user);
                }
            });
        }

        // 举报
        private void ReportAction(final long reportUserID) {
            popReport = new PopWindowPhoneLiveReport(mainView, getActivity(), new PopWindowPhoneLiveReport.PopMenuPhoneLiveReportCallBack() {
                @Override
                public void onResult(String result) {
                    // For the anchor, REPORT_1 to REPORT_3 set type 1 to 3 and post the HTTP
                    // report. For any other user, reportData1 is called with type as last set,
                    // which is 0 before any anchor report.
                    if (result.equals("REPORT_1")) {
                        if (currentAnchorId == reportUserID) {// 主播本身
                            type = 1;
                            reportData(String.valueOf(currentAnchorId), String.valueOf(currentChannelId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), type);
                        } else {// 其他用户
                            reportData1(reportUserID, type, TTLiveConstants.CONSTANTUSER.getUserID());
                        }
                    }
                    if (result.equals("REPORT_2")) {
                        if (currentAnchorId == reportUserID) {// 主播本身
                            type = 2;
                            reportData(String.valueOf(currentAnchorId), String.valueOf(currentChannelId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), type);
                        } else {// 其他用户

                            reportData1(reportUserID, type, TTLiveConstants.CONSTANTUSER.getUserID());
                        }
                    }
                    if (result.equals("REPORT_3")) {
                        if (currentAnchorId == reportUserID) {// 主播本身
                            type = 3;
                            reportData(String.valueOf(currentAnchorId), String.valueOf(currentChannelId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), type);
                        } else {// 其他用户
                            reportData1(reportUserID, type, TTLiveConstants.CONSTANTUSER.getUserID());
                        }
                    }
                    if (result.equals("REPORT_CANCEL")) {// 取消举报
                        popReport.dismiss();
                    }
                    // The report popup is closed after any result.
                    if (null != popReport) {
                        popReport.dismiss();
                    }
                }
            });
        }

        /**
         * 举报接口
         */
        private void reportData(String anchorid, String channelid, String userid, int type) {
            RoomInterFaceImpl.reportAction(anchorid, channelid, userid, type, new RoomInterFaceImpl.reportActionCallback() {

                @Override
                public void requestReportCallback(RequestStaBean m) {

                    // Result code "200" is success and "300" is a duplicate report; any other code
                    // shows the failure toast.
                    if ("200".equals(m.getResultcode())) {
                        ToastUtils.showShort(getActivity(), "举报成功！");

                    } else if ("300".equals(m.getResultcode())) {
                        ToastUtils.showShort(getActivity(), "请勿重复举报，工作人员正在努力处理！");

                    } else {
                        ToastUtils.showShort(getActivity(), "举报失败！");

                    }
                }
            });
        }

        public void reportData1(long reportUserId, int type, long currentUserId) {
            // Reports on users other than the anchor end here with the success toast.
            ToastUtils.show(MyApplication.getInstance(), "举报成功！", Toast.LENGTH_SHORT);

        }

        public void addBlackUser(User user) {
            IMManager.addToBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), user.getUserID());
            // Remembers the target so the blacklist receivers can update the friend table. A
            // second call before the reply replaces it, and the reply then applies to the newer
            // user.
            currentBlackUser = user;

        }

        public void delBlackUser(User user) {
            IMManager.removeFromBlackListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), user.getUserID());
            currentBlackUser = user;
        }


        /**
         * 取消主播提醒
         */
        private void cancelLiveNotifyUser(User user, int checkOpt) {
            // checkOpt 0 removes the live notification for this user; it is sent after a
            // successful blacklist add.
            SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
            setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
            setLiveNotifyMeRequest.setChannelId(currentChannelId);
            setLiveNotifyMeRequest.setAncherUId(user.getUserID());
            setLiveNotifyMeRequest.setCheckOpt(checkOpt);
            IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
        }


        public void setOnTouchListener(View.OnTouchListener onTouchListener) {
            this.onTouchListener = onTouchListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Tapping an avatar while logged out only shows the login popup.
                if (!SpUtil.getBoolean("user_islogin")) {
                    LoginToastAction();
                    return;

                }

                // Positions beyond userList are ignored, and any exception while building the card
                // is swallowed.
                if (position < userList.size()) {
                    UserInfo userInfo = userList.get(position);
                    User user = new User();
                    user.setNickName(userInfo.getCalias());
                    user.setUserID(userInfo.getUid());
                    user.setLogo(userInfo.getHeader_pic_id());
                    // The numeric gender is stored as its string form in the User.
                    user.setSex(userInfo.getGender() + "");
                    user.setSign(userInfo.getCidiograph());
                    if (user.getUserID() == TTLiveConstants.CONSTANTUSER.getUserID()) {
                        showPopWindowUserMainPage(1, user);
                    } else {
                        showPopWindowUserMainPage(2, user);
                    }
                }
            } catch (Exception e) {
            }
        }

        public void addUserList(int flagType, UserInfo userInfo) {
            // Joins, robot joins and leaves all ignore their arguments and trigger the same gated
            // full reload of the online list.
            getOnLineUserList();
        }

        public void addRobotUserList(UserInfo userinfo) {
            getOnLineUserList();
        }

        public void removeUser(long id) {
            getOnLineUserList();
        }

        private void removeDuplicate() {
            // Keeps the first copy of each uid and lowers OnlineCount once per removed duplicate.
            // The inner loop runs from the end, so a removal never shifts an index still to be
            // checked. [A,B,A,C,B] becomes [A,B,C] with OnlineCount lowered by 2.
            for (int i = 0; i < userList.size() - 1; i++) {
                for (int j = userList.size() - 1; j > i; j--) {
                    if (userList.get(j).getUid() == userList.get(i).getUid()) {
                        userList.remove(j);
                        OnlineCount--;
                    }
                }
            }
        }

        public void addChatInfo(RoomChat chat) {
            if (chat == null) {
                return;
            }

            // Nickname truncation and the cache hold the object returned by copyFrom.
            RoomChat chatCp = chat.copyFrom(chat);
            // Same rule as the input popups: more than 10 characters becomes the first 6 plus
            // "...".
            if (chatCp.nickName != null && chatCp.nickName.length() > 10) {
                chatCp.nickName = chatCp.nickName.substring(0, 6);
                chatCp.nickName = chatCp.nickName + "...";

                Logger.e(chatCp.message + "______runnable______");
            }
            // Messages wait in roomChatListCache until the debounced flush moves them into the
            // adapter.
            roomChatListCache.add(chatCp);

            showChatList();
        }

        private void getAnchorFansInfo(String anchorId) {
            // HTTP lookup of the anchor's fans info, with type 3, for the current user.
            UserInterFaceImpl.getTagUserFansInfo(TTLiveConstants.CONSTANTUSER.getUserID() + "", anchorId, 3, new UserInterFaceImpl.getTagUserFansINfoCallback() {
                @Override
                public void getUserFansNumCallback(User user) {
                    // Only "1" and "0" change the follow flag; any other value keeps the old flag,
                    // but the button is still redrawn. Errors are ignored.
                    if (user.getIsAttention().equals("1")) {
                        isAttentionAnchor = true;
                    } else if (user.getIsAttention().equals("0")) {
                        isAttentionAnchor = false;
                    }
                    updateAttentionImage();
                }

                @Override
                public void getUserFansErrorCallback() {
                }

                @Override
                public void getUserFansListCallback(ArrayList<MyFansInfo> arrayList) {
                }

            });
        }

        private void SetLiveNotifyMe(int type, long ancherId, long channelId) {
            // The callback is registered on the service before sending, so the follow reply
            // reaches setLiveNotifyMeCallBack.
            IMServiceProxy.getService().setShowResponseCallBack(setLiveNotifyMeCallBack);
            SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
            setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
            setLiveNotifyMeRequest.setChannelId(channelId);
            setLiveNotifyMeRequest.setAncherUId(ancherId);
            setLiveNotifyMeRequest.setCheckOpt(type);
            IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
        }

        private void dealLiveNotifyResponse(Cmd_resp cmd_resp) {
            // Replies for another anchor are ignored. On success the real follow state is fetched
            // again instead of being flipped locally; any error code shows a failure toast.
            if (cmd_resp.getAncherUId() == currentAnchorId) {
                if (cmd_resp.getErrorCode() == 0) {
                    getAnchorFansInfo(currentAnchorId + "");
                } else {
                    ToastUtils.showShort(getActivity(), "关注失败");
                }
            }
        }

        private List<UserInfo> getSortList(List<UserInfo> roomUserList) {
            List<UserInfo> list = roomUserList;
            // Sorts the passed list in place, highest noble level first and then highest VIP
            // level, and returns the same list. (noble 2, vip 1), (noble 2, vip 5), (noble 3, vip
            // 0) become noble 3, then noble 2 vip 5, then noble 2 vip 1.
            Collections.sort(list, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo o1, UserInfo o2) {
                    int noble_level_1 = o2.getNoble_level();
                    int noble_level_2 = o1.getNoble_level();
                    if (noble_level_1 > noble_level_2) {
                        return 1;
                    } else if (o2.getNoble_level() < o1.getNoble_level()) {
                        return -1;
                    } else {
                        if (o2.getVip_level() > o1.getVip_level()) {
                            return 1;
                        }
                        if (o2.getVip_level() < o1.getVip_level()) {
                            return -1;
                        }
                        return 0;
                    }
                }
            });
            return roomUserList;
        }

        public void getOnLineRobotUserList() {
            // Robot users are paged by userRobotPage, 20 at a time, and answered in
            // getOnlineRobotUserInfoReceiver.
            GetOnlineUserInfoRequest onUserRequest = new GetOnlineUserInfoRequest();
            onUserRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
            onUserRequest.setChannel_id(currentChannelId);
            onUserRequest.setIndex(userRobotPage);
            onUserRequest.setCount(20);
            IMManager.GetOnlineRobotUserInfoRequest(onUserRequest);
        }

        private void removeAnchorInfo(List<UserInfo> unSortList) {
            // Drops the anchor's entry from the avatar list and lowers OnlineCount for each entry
            // removed.
            for (int i = 0; i < unSortList.size(); i++) {
                if (currentAnchorId == (unSortList.get(i).getUid())) {
                    unSortList.remove(i);
                    OnlineCount--;
                }
            }

        }

        private void addMySelf() {
            // Only a logged-in user is prepended, at index 0, and counted in OnlineCount.
            if (SpUtil.getBoolean("user_islogin") && TTLiveConstants.CONSTANTUSER != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setCalias(TTLiveConstants.CONSTANTUSER.getNickName());
                userInfo.setHeader_pic_id(TTLiveConstants.CONSTANTUSER.getLogo());
                userInfo.setUid(TTLiveConstants.CONSTANTUSER.getUserID());
                userInfo.setTtid(Long.parseLong(TTLiveConstants.CONSTANTUSER.getTTnum()));
                // A null or empty anchor type gives 0; a value that does not parse as an int also
                // leaves 0.
                if (null == TTLiveConstants.CONSTANTUSER.getAnchorType() || "".equals(TTLiveConstants.CONSTANTUSER.getAnchorType())) {
                    userInfo.setAnchor_type(0);
                } else {
                    int anchorType = 0;
                    try {
                        anchorType = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getAnchorType());
                    } catch (Exception e) {
                    }
                    userInfo.setAnchor_type(anchorType);
                }
                if (TTLiveConstants.CONSTANTUSER.getNobleLevel() != null)
                    userInfo.setNoble_level(Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel()));
                userList.add(0, userInfo);
                OnlineCount++;
            }
        }

        private void getRoomInfo() {
            // Requires TTLiveConstants.CONSTANTUSER and ROOM to be set before onActivityCreated;
            // the channel id is parsed from the room's string.
            currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
            currentRoom = TTLiveConstants.ROOM;
            currentChannelId = Long.parseLong(currentRoom.getChannelid());
        }

        public void showAttentionTab() {
            try {
                // The default image is set first, so an empty anchor picture never leaves the
                // previous anchor's face.
                headPicView.setImageResource(R.drawable.login_def);
                if (!TextUtils.isEmpty(currentRoom.getAnchorpic())) {
                    GlideUtils.displayImageCircle(this, HttpRequest.getInstance().getPicURL(currentRoom.getAnchorpic()), headPicView);
                }
                // Falls back to the room title when the anchor name is null or empty.
                if (currentRoom.getAnchorname() != null && !currentRoom.getAnchorname().equals("")) {
                    nickNameView.setText(currentRoom.getAnchorname());
                } else {
                    nickNameView.setText(currentRoom.getTitle());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void updateAttentionImage() {
            if (isAttentionAnchor) {
                addNoticeTV.setVisibility(View.GONE);
                hasNoticeIV.setVisibility(View.VISIBLE);
            } else {
                addNoticeTV.setVisibility(View.VISIBLE);
                hasNoticeIV.setVisibility(View.GONE);
            }
        }

        private int userSizeCount = 9;

        public void showOnLineUserCount(long onLineCount) {
            if (onLineCount > 1) {
                // A count above 1 is shown as one less; 0 or 1 is kept as is.
                OnlineCount = onLineCount - 1;
            } else {
                OnlineCount = onLineCount;
            }
            if (userCountTV != null) {
                // Target sumnum depends on the band: 1–9 gives n×111+100, 10–80 gives n×111+1000,
                // above 80 gives n×111+10000. curnum is seeded once, a little below. OnlineCount
                // 20 gives sumnum 3220 and a first curnum of 19×111+1000=3109. OnlineCount 0
                // leaves both unchanged.
                if (OnlineCount > 0 && OnlineCount < 10) {
                    sumnum = OnlineCount * 111 + 100;
                    if (curnum == 0) {
                        curnum = OnlineCount * 111 + 100;
                    }
                } else if (OnlineCount >= 10 && OnlineCount <= 80) {
                    sumnum = OnlineCount * 111 + 1000;
                    if (curnum == 0) {
                        curnum = (OnlineCount - 1) * 111 + 1000;
                    }
                } else if (OnlineCount > 80) {
                    sumnum = OnlineCount * 111 + 10000;
                    if (curnum == 0) {
                        curnum = (OnlineCount - 3) * 111 + 8000;
                    }
                }

                // The gap picks the step range of the animation. A gap under 500 steps by 0–31. A
                // gap from 1000 to under 5000 steps by 100–299. A gap from 5000 to under 10000
                // steps by 500–999. A gap above 10000 steps by 1000–1999. Gaps of 0, 500–999 or
                // exactly 10000 keep the previous min and myrandom.
                long differ = Math.abs(sumnum - curnum);

                if (differ > 0 && differ < 500) {
                    min = 0;
                    myrandom = 32;

                } else if (differ >= 1000 && differ < 5000) {
                    min = 100;
                    myrandom = 200;
                } else if (differ >= 5000 && differ < 10000) {
                    min = 500;
                    myrandom = 500;
                } else if (differ > 10000) {
                    min = 1000;
                    myrandom = 1000;
                }

                // The animation is started only when none is running; userCuntrunnable sets
                // isfirst back to true when it reaches the target.
                if (isfirst) {
                    isfirst = false;
                    userListHandler.postDelayed(userCuntrunnable, 1500);
                }
            }

        }

        public void setRoomTitle(String title) {
            // Kept only until a share overwrites title.
            this.title = title;
        }

        public void setClickHeart(boolean c) {
            isClickHeart = c;
        }


        public void LoginToastAction() {
            // A new login popup is built each time. "Login" goes through UserHelper and "Register"
            // opens RegistActivity with isOpenLivingRoom false; the popup is dismissed after any
            // result.
            popLoginToast = new PopWindowLoginToast(mainView, getActivity(), true, new PopWindowLoginToast.PopWindowLoginToastCallBack() {

                @Override
                public void onResult(String result) {
                    Intent intent = new Intent();
                    if (result.equals("Login")) {
                        UserHelper.toLoginActivity(MainChatFragment.this, 0, false);
                    } else if (result.equals("Register")) {
                        intent.putExtra("isOpenLivingRoom", false);
                        intent.setClass(getActivity(), RegistActivity.class);
                        startActivity(intent);
                    }
                    if (null != popLoginToast) {
                        popLoginToast.dismiss();
                    }
                }
            });
        }

        /**
         * True while no audience animation is scheduled.
         */
        private boolean isfirst = true;

        public void resetData() {
            // Clears avatars, chat, gift lanes and the gift selection for a new channel. The
            // adapters are notified so the cleared lists are drawn.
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
        }

        public void switchChannel() {
            // Re-reads the user and room globals, relabels the channel id, redraws the header and
            // reloads the user and contribution lists. Anchor info and the cart are not refreshed
            // here.
            currentUserId = TTLiveConstants.CONSTANTUSER.getUserID();
            currentRoom = TTLiveConstants.ROOM;
            currentChannelId = Long.parseLong(currentRoom.getChannelid());
            curChannelIDTV.setText("频道ID：" + currentChannelId);
            showAttentionTab();
            loadData();
        }

        public void resetHeartType() {
            // Clears the hearts on screen and picks a new heart type; with no drawable list the
            // type is 0–2.
            songxin_pl.removeAllViews();
            songxin_pl.clearAnimation();
            if (TTLiveConstants.heartdrawablelist != null && TTLiveConstants.heartdrawablelist.size() > 0) {
                heart_type = random.nextInt(TTLiveConstants.heartdrawablelist.size());
            } else {
                heart_type = random.nextInt(3);
            }

        }

        public void hideAllPopWindow() {
            // Closes every popup this fragment may hold and resets the big-gift animation; popups
            // that were never created are skipped.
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
            if (null != popWindowUserMainPage) {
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
         * 快捷短语
         */
        private void showPopWindowShortText() {
            // Quick-phrase popup, opened by a long press on the edit button. It follows the same
            // uuid, truncation, local echo and send steps as typed chat, then closes itself.
            popWindowShortText = new PopWindowShortText(mainView, getActivity(), new PopWindowShortText.PopWindowShortTextCallBack() {

                @Override
                public void onResult(RoomChat roomchat) {
                    roomchat.uuid = Utils.getUUid();
                    //如果用户名比较长，进行截取
                    if (roomchat.nickName != null && roomchat.nickName.length() > 10) {
                        roomchat.nickName = roomchat.nickName.substring(0, 6);
                        roomchat.nickName = roomchat.nickName + "...";
                    }

                    addChatInfo(roomchat);
                    sendChatMsg(roomchat);
                    if (null != popWindowShortText) {
                        popWindowShortText.dismiss();
                    }
                }
            });
        }

        private GridView usersImageGridView;

        private HorizontalScrollView horizontalScrollView;

        private CommonListAdapter usersImageListAdapter;
        private PhoneLiveChatListAdapter phoneLiveChatListAdapter;
        private ListView chatListView;
        private RelativeLayout sendMsgQuickBtnLayout;
        private ImageButton editImageBtn;
        private ImageButton shareImageBtn;
        private ImageButton giftImageBtn;
        private ImageButton linkLineImageBtn;
        private ImageButton privateChatImageBtn;
        private ImageButton moreImageBtn;
        private ImageButton screenShotImageBtn;
        /**
         * Rows rebuilt in place by fillInUserListContent for the avatar grid.
         */
        private List<ListRow> userImglistRows = new ArrayList<ListRow>();

        private PhoneLiveGiftAnimActor giftAnimActor1;

        private PhoneLiveGiftAnimActor giftAnimActor2;
        /**
         * 购物车，按钮
         */
        private ImageButton phoneLiveBuycarImage;

        /**
         * Guards the one-time loading in onResume.
         */
        private boolean isFirstEnter = true; // 是否首次进入
        private long currentLinkMicId = 0; // 接收端的link in id

        public UpdateUiReceiver<LinkUserOrAnchorResponse> getLinkAnchorResponseReceiver = new UpdateUiReceiver<LinkUserOrAnchorResponse>() {

            @Override
            public void onReceive(byte[] rev, int packSize, int nFlag, int n2, int nSeq, int codeType, String strJson) {
                // The link reply is parsed and only logged.
                LinkUserOrAnchorResponse lAnchorResponse = IMManager.OnGetLinkAnchorResponse(packSize, rev, nSeq, codeType, strJson);
                int errCode = lAnchorResponse.getError();

                Logger.i("手机直播 发送连线请求是否成功");
            }
        };

        public UpdateUiReceiver<LinkUserOrAnchorNotify> getLinkAnchorNotifyReceiver = new UpdateUiReceiver<LinkUserOrAnchorNotify>() {

            @Override
            public void onReceive(byte[] rev, int packSize, int nFlag, int n2, int nSeq, int codeType, String strJson) {
                // The anchor's accept or reject notice is parsed and only logged.
                IMManager.OnGetLinkAnchorNotify(packSize, rev, nSeq, codeType, strJson);
                Logger.i("通知主播同意连线请求或是拒绝连线请求");
            }
        };


        /**
         * 获取贡献榜单列表
         **/
        public UpdateUiReceiver<GetExpendTopUserResponse> getExpendTopUserReceiver = new UpdateUiReceiver<GetExpendTopUserResponse>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                GetExpendTopUserResponse response = IMManager.OnGetExpendTopUserResponse(len, data, seq, ver, extra);
                // The total is recomputed from the whole list each time: sums 120, 30 and 50 give
                // 200. A null reply keeps the old list and total.
                if (response != null) {
                    Expendlist = response.getList();
                    sumAllExpand = 0;
                    for (int i = 0; i < Expendlist.size(); i++) {
                        long expend_kb_sum = Expendlist.get(i).getExpend_kb_sum();
                        sumAllExpand = (expend_kb_sum + sumAllExpand);
                    }
                    RefreshSumAllExpand(sumAllExpand);
                }

            }

        };
        private int userPage = 0;
        private int userRobotPage = 0;
        private boolean isLoadRobotUser = false;
        private Handler mHandler = new Handler();
        Runnable numRunnable = new Runnable() {

            @Override
            public void run() {
                // Reschedules itself before querying, so the ten-second poll continues even if the
                // query fails. rankType 2 selects the count sent to the server.
                mHandler.postDelayed(this, 10000);
                getUserCountrand(2);
            }
        };

        final Handler userCntHandler = new Handler();
        Runnable userCntRunnable1 = new Runnable() {
            @Override
            public void run() {
                try {
                    // The hop to the UI thread goes through getActivity(); when the fragment is
                    // detached that is null and the resulting exception is caught, so the request
                    // is skipped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (userImglistRows == null) {
                                    return;
                                }
                                GetOnlineUserInfoRequest onUserRequest = new GetOnlineUserInfoRequest();
                                onUserRequest.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
                                onUserRequest.setChannel_id(currentChannelId);
                                onUserRequest.setIndex(userPage);
                                onUserRequest.setCount(20);
                                IMManager.GetOnlineUserInfoRequest(onUserRequest);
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
         * 贡献榜用户消费变化通知
         **/
        public UpdateUiReceiver<ExpendTopUserChangeNotify> setExpendTopUserChangeNotifyReceiver = new UpdateUiReceiver<ExpendTopUserChangeNotify>() {
            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                ExpendTopUserChangeNotify response = IMManager.OnExpendTopUserChange(len, data, seq, ver, extra);
                long ltotal = 0;
                boolean isExit = false;
                if (response != null) {
                    // Applies one user's new running sum as a delta against the list from the last
                    // full fetch. uid 7 stored at 100 with a notice of 160 adds 60 to the total;
                    // an unknown uid with 40 is appended and adds 40.
                    for (int i = 0; i < Expendlist.size(); i++) {
                        if (Expendlist.get(i).getUid() == response.getUid()) {
                            ltotal = response.getExpend_kb_sum() - Expendlist.get(i).getExpend_kb_sum();
                            Expendlist.get(i).setExpend_kb_sum(response.getExpend_kb_sum());
                            isExit = true;
                        }
                    }
                    if (!isExit) {
                        ExpendTopUser model = new ExpendTopUser();
                        ltotal = response.getExpend_kb_sum();
                        model.setUid(response.getUid());
                        model.setExpend_kb_sum(ltotal);
                        Expendlist.add(model);
                    }
                    sumAllExpand = ltotal + sumAllExpand;
                    RefreshSumAllExpand(sumAllExpand);
                }

            }
        };

        public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineUserInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                Logger.i("接收秀场在线用户响应");
                // Replies arriving while the fragment is detached are dropped.
                if (getActivity() == null) {
                    return;
                }
                GetOnlineUserInfoResponse response = IMManager.OnGetOnlineUserInfoResponse(len, data, seq, ver, extra);
                // Each reply replaces the list and takes the server's total online count.
                userList.clear();
                userList.addAll(response.getUsersList());
                OnlineCount = response.getAll_online_count();
                count = response.getCount();
                // Order matters: sort by noble and VIP, then prepend the current user so they stay
                // first, then drop duplicates keeping that first copy, then remove the anchor,
                // then rebuild the grid.
                if (userList != null && userList.size() > 0) {
                    userList = getSortList(userList);
                    addMySelf();
                    removeDuplicate();
                    removeAnchorInfo(userList);
                    setUserListAdapter();
                }

                // A page with fewer than 20 users is topped up with robot users.
                if (count < 20) {
                    getOnLineRobotUserList();
                }
            }

        };
        public UpdateUiReceiver<GetAnchorInfoResponse> getAnchorInfoReceiver = new UpdateUiReceiver<GetAnchorInfoResponse>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                final GetAnchorInfoResponse getAnchorInfoRes = IMManager.OnGetAnchorInfoResponse(len, data, seq, ver, extra);
                if (getAnchorInfoRes == null) {
                    return;
                }
                Logger.i(getAnchorInfoRes.getAnchorId() + "--------->getAnchorInfoRes.getAnchorId()");
                // An anchor id of 0 leaves the header as it is. Otherwise the picture and name are
                // written to both currentRoom and the global room before the header is redrawn.
                if (getAnchorInfoRes.getAnchorId() != 0) {
                    if (currentRoom != null) {
                        currentRoom.setAnchorpic(getAnchorInfoRes.getHeader_pic_id());
                        currentRoom.setAnchorname(getAnchorInfoRes.getAnchor_calias());

                        TTLiveConstants.ROOM.setAnchorpic(getAnchorInfoRes.getHeader_pic_id());
                        TTLiveConstants.ROOM.setAnchorname(getAnchorInfoRes.getAnchor_calias());
                    }
                    showAttentionTab();
                }
            }
        };
        /**
         * Audience animation state: myrandom bounds each random step, min is added to upward
         * steps, curnum is the shown number and sumnum the target.
         */
        public int myrandom = 10;
        public long curnum = 0;
        public long sumnum = 10;
        public int min = 0;
        public Random randoma = new Random();

        public UpdateUiReceiver<GetOnlineUserInfoResponse> getOnlineRobotUserInfoReceiver = new UpdateUiReceiver<GetOnlineUserInfoResponse>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                Logger.i("获取手机直播在线机器人用户响应");
                if (getActivity() == null) {
                    return;
                }
                GetOnlineUserInfoResponse response = IMManager.OnGetOnlineUserInfoResponse(len, data, seq, ver, extra);
                robotUserList = response.getUsersList();
                // Robot users are appended after the real users, and the grid is rebuilt;
                // fillInUserListContent still makes rows for only the first 20.
                userList.addAll(robotUserList);
                if (userList != null && userList.size() > 20) {
                    userList.subList(0, 20);
                }
                count = response.getCount();
                setUserListAdapter();
            }

        };

        public UpdateUiReceiver<RecvMsgRequest> mainChatGetMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {

                // Any incoming private message, and any friend verification below, shows the
                // unread dot on the private chat button.
                msgTS.setVisibility(View.VISIBLE);
            }
        };
        public UpdateUiReceiver<FriendVerificationResponse> friendVerificationReceiver = new UpdateUiReceiver<FriendVerificationResponse>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                msgTS.setVisibility(View.VISIBLE);
            }
        };
        public UpdateUiReceiver<Result> removeFromBlackListReceiver = new UpdateUiReceiver<Result>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                // 仅在直播间页面时处理
                if (MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                    Result result = new Result();
                    // The reply is read field by field: an int code, a 128-byte GBK message and an
                    // int operation type.
                    ParseStruct parseStruct = new ParseStruct(data);
                    result.setCode(parseStruct.getInt());
                    result.setErrorMsg(parseStruct.getString(128, "GBK"));
                    int operatetype = parseStruct.getInt();
                    if (result.getCode() == 0) {
                        // On success, type 0 deletes the friend row and type 1 sets the row back
                        // to branch 1. The global friend list is then reloaded from the table.
                        if (operatetype == 0) {// 移除好友
                            FriendDao.getInstance(MyApplication.getInstance()).deleteFriend(currentBlackUser.getUserID());
                        } else if (operatetype == 1) {// 移除黑名单
                            FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(), currentBlackUser.getUserID(), 1);
                        }
                        TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                        ToastUtils.showShort(getActivity(), "已成功将好友从黑名单移除~");
                    } else {
                        ToastUtils.showShort(getActivity(), "黑名单移除失败~");
                    }
                    Logger.i("移除好友黑名单的响应");
                }
            }
        };
        public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {

            @Override
            public void onReceive(byte[] data, int len, int msgType, int flags, int seq, int ver, String extra) {
                if (MyApplication.curActivity.getClass().equals(LiveRoomActivity.class)) {
                    Result m = IMManager.getResult(len, data);
                    if (m != null) {
                        // On success the user is marked in the friend table with branch id 0: a
                        // new row for a stranger, an updated row for a friend. The header follow
                        // toggle checks this mark. Live notifications for the user are then
                        // cancelled.
                        if (m.getCode() == 0) {
                            ToastUtils.showShort(getActivity(), "添加黑名单成功");
                            // 先查找好友列表，如果已经在好友列表中，则将其branch_id置0，如果是陌生人则插入一条branchid为0的数据
                            FriendBaseInfo info = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId", "userId"}, new String[]{String.valueOf(currentBlackUser.getUserID()), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                            if (info == null) {// 好友不在数据库中
                                info = new FriendBaseInfo();
                                info.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
                                info.setFriendId(currentBlackUser.getUserID());
                                info.setFriendNickName(currentBlackUser.getNickName());
                                info.setAvatar(currentBlackUser.getLogo());
                                info.setSignature(currentBlackUser.getSign());
                                info.setBranchId(0L);
                                FriendDao.getInstance(MyApplication.getInstance()).insertFriends(info);
                            } else {// 是好友
                                FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(), currentBlackUser.getUserID(), 0);
                            }
                            TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
                            // 提醒中去掉
                            cancelLiveNotifyUser(currentBlackUser, 0);
                        } else {
                            ToastUtils.showShort(getActivity(), "添加好友黑名单失败");
                        }
                    }
                    Logger.i("添加好友黑名单的响应");
                }
            }
        };
        private boolean isInitChatListAdapter = false;
        private boolean isClickHeart = false;
        private PeriscopeLayout songxin_pl;
        private View addHeartLayout;

        /**
         * 贡献榜用户列表
         */
        private List<ExpendTopUser> Expendlist = new ArrayList<>();
        private long sumAllExpand = 0;

        public ShowCallBack setLiveNotifyMeCallBack = new ShowCallBack() {
            @Override
            public void onShowResponseCallBack(byte[] byteBuf, int byteBufSize, int msgType, int flags, int seq, int codeType, String decodedJsonContent) {
                // msgType indexes MsgResponseType; values past the end are ignored, and only the
                // follow reply is handled, on the UI thread.
                if (msgType < MsgResponseType.values().length) {
                    MsgResponseType type = MsgResponseType.values()[msgType];
                    Logger.i("ShowCallBack" + msgType);
                    switch (type) {
                        case SetLiveNotifyMeResponseType:
                            Logger.i(msgType + ":start");
                            final Cmd_resp cmd_resp = IMManager.OnSetLiveNotifyMeResponse(byteBufSize, byteBuf, seq, codeType, decodedJsonContent);
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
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

        private User currentBlackUser;

        private NoticeDialog.Builder mBuilder;

        private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface p1, int p2) {
                // -2 and -1 are the dialog's negative and positive buttons. Positive opens the pay
                // center with the UB balance, sent as "0.00" when it is zero. Both buttons close
                // the gift panel.
                if (p2 == -2) {
                    mBuilder.Cancel();// 取消
                } else if (p2 == -1) {
                    mBuilder.Cancel();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromLive", true);
                    double ub_balance;
                    if (TTLiveConstants.CONSTANTUSER != null) {
                        ub_balance = TTLiveConstants.CONSTANTUSER.getBalance();
                    } else {
                        ub_balance = 0;
                    }
                    bundle.putString("tb", ub_balance == 0 ? "0.00" : ub_balance + "");
                    switchActivity(getActivity(), PayCenterActivity.class, bundle);
                }
                if (popGift != null) {
                    popGift.dismiss();
                }
            }
        };
        private AbsListView.OnScrollListener onChatListScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change sets isRefresh on the live room activity.
                if (null != LiveRoomActivity.instance) {
                    LiveRoomActivity.instance.isRefresh = true;
                }
                // At rest, auto-scroll is on only when the last row is visible: with 30 messages,
                // last visible position 29 sets isLastRow.
                if (scrollState == SCROLL_STATE_IDLE) {
                    int lastPosition = phoneLiveChatListAdapter.getCount();
                    if (lastPosition > 0 && chatListView.getLastVisiblePosition() == lastPosition - 1) {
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
        PopWindowPhoneLiveAnim anim = null;
        final Handler chatHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新ui
                            if (null != phoneLiveChatListAdapter) {
                                // Moves all cached messages into the adapter, then drops the
                                // oldest rows beyond 100: 95 shown plus 10 new gives 105, so 5 are
                                // removed from the front.
                                phoneLiveChatListAdapter.data.addAll(roomChatListCache);
                                roomChatListCache.clear();
                                int messageCount = phoneLiveChatListAdapter.data.size();
                                if (messageCount > 100) {
                                    for (int i = 0; i < messageCount - 100; i++) {
                                        phoneLiveChatListAdapter.data.remove(0);
                                    }
                                }
                                // The first flush attaches the adapter; later flushes only notify
                                // it.
                                if (!isInitChatListAdapter) {
                                    isInitChatListAdapter = true;
                                    chatListView.setAdapter(phoneLiveChatListAdapter);
                                } else {
                                    phoneLiveChatListAdapter.notifyDataSetChanged();
                                }
                                // Jumps to the newest message only when the user was at the
                                // bottom, so reading older messages is not interrupted.
                                if (isLastRow) {
                                    chatListView.setSelection(phoneLiveChatListAdapter.getCount() - 1);
                                }
                            } else {
                                phoneLiveChatListAdapter = new PhoneLiveChatListAdapter(getActivity(), 2);
                                phoneLiveChatListAdapter.data.addAll(roomChatListCache);
                                roomChatListCache.clear();
                                chatListView.setAdapter(phoneLiveChatListAdapter);
                            }
                            System.gc();
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        final Handler userListHandler = new Handler();
        Runnable runnable1 = new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Rebuilds the rows, creates the grid adapter on first use, then
                                // sizes the grid to one 40dp column per user, at most 20. Seven
                                // users give seven columns, seven times 40dp wide.
                                fillInUserListContent();
                                if (usersImageListAdapter == null) {
                                    usersImageListAdapter = new CommonListAdapter(getActivity(), userImglistRows);
                                    usersImageGridView.setAdapter(usersImageListAdapter);
                                } else {
                                    usersImageListAdapter.notifyDataSetChanged();
                                }
                                int editNum = userList.size();
                                if (editNum > 20) {
                                    editNum = 20;
                                }
                                int dp40 = PixelUtil.dp2px(40, getActivity());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp40 * editNum, ViewGroup.LayoutParams.WRAP_CONTENT);
                                usersImageGridView.setLayoutParams(params);
                                usersImageGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                                usersImageGridView.setNumColumns(editNum);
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
         * Starts true so the first messages scroll into view.
         */
        private boolean isLastRow = true;

        private boolean isExist = false;
        /**
         * Ids of users whose first heart has already produced a chat line.
         */
        public Map<Long, String> clickHeartUserList = new HashMap<Long, String>();

        public List<UserInfo> userList = new ArrayList<UserInfo>();
        public List<UserInfo> robotUserList = new ArrayList<UserInfo>();
        /**
         * Messages waiting for the next debounced chat flush.
         */
        private List<RoomChat> roomChatListCache = new ArrayList<RoomChat>();
        private int heart_type = 0;
        private int count;
        private long OnlineCount;
        /**
         * Position reported by the gift panel, used to place the count picker.
         */
        int giftCountX = 0, giftCountY = 0;
        // 显示的观众数逐步向目标值变化
        Runnable userCuntrunnable = new Runnable() {

            @Override
            public void run() {
                // Below the target, each 1.2-second tick adds min plus 0 to myrandom−1. Once
                // curnum passes sumnum the animation stops and isfirst lets the next count update
                // restart it.
                if (curnum < sumnum) {
                    int random1 = min + randoma.nextInt(myrandom);
                    curnum = curnum + random1;

                    if (curnum > sumnum) {
                        isfirst = true;
                        userListHandler.removeCallbacks(this);
                    } else
                        userListHandler.postDelayed(userCuntrunnable, 1200);
                } else {

                    // At or above the target, each tick subtracts 0 to myrandom−1, without min,
                    // until curnum drops below sumnum. A step of 0 at exactly the target keeps the
                    // animation going.
                    int random1 = random.nextInt(myrandom);
                    curnum = curnum - random1;
                    long x = curnum;
                    if (curnum < sumnum) {
                        isfirst = true;
                        userListHandler.removeCallbacks(this);
                    } else
                        userListHandler.postDelayed(userCuntrunnable, 1200);
                }

            }
        };
        private PopWindowLoginToast popLoginToast;

        private PopWindowUserMainPage popWindowUserMainPage;

        //手机直播心动
        private Random random = new Random();


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Closes open popups, releases the share helper and stops the audience-number poll.
            if (popChat != null) {
                popChat.dismiss();
            }
            if (popGift != null) {
                popGift.dismiss();
            }

            if (null != popWindowUserMainPage) {
                popWindowUserMainPage.dismiss();
            }
            if (popCount != null) {
                popCount.dismiss();
            }
            share.release();
            if (null != mHandler) {
                mHandler.removeCallbacks(numRunnable);
            }
        }

        public void setFragmentInterface(FragmentInterFace fragmentInterface) {
            this.fragmentInterface = fragmentInterface;
        }

        @Override
        public boolean onLongClick(View v) {
            // Only the edit button has a long-press action, which opens the quick-phrase popup.
            switch (v.getId()) {
                case R.id.phone_live_edit_image:
                    showPopWindowShortText();
                    break;

                default:
                    break;
            }
            return false;
        }

        /**
         * 购物车商品集合
         */
        public static List<CommodityListBean> buycarList;
        private PhoneLivePopWindowBuycar phoneLivePopWindowBuycar;
        private ShareUtils share;

        public void getBuycarList() {
            if (TTLiveConstants.ROOM != null) {
                // The channel id is re-read from the global room first, so the cart request
                // targets the current channel.
                currentChannelId = Long.valueOf(TTLiveConstants.ROOM.getChannelid());
                StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().GetCartGoodsList(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int resultcode = jsonObject.getInt("resultcode");
                            // Result code 200 rebuilds the list, and an item with an empty type
                            // gets type "1". Any other code shows the server's errormsg and keeps
                            // the previous list.
                            if (resultcode == 200) {
                                buycarList = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CommodityListBean commodityListBean = new CommodityListBean();
                                        JSONObject jsonObjectCart = jsonArray.optJSONObject(i);
                                        commodityListBean.setGoodsid(jsonObjectCart.optString("goodsid"));
                                        commodityListBean.setImg(jsonObjectCart.optString("img"));
                                        commodityListBean.setTitle(jsonObjectCart.optString("title"));
                                        commodityListBean.setPrice(jsonObjectCart.optString("price"));
                                        commodityListBean.setStitle(jsonObjectCart.optString("stitle"));
                                        commodityListBean.setLink(jsonObjectCart.optString("link"));
                                        if (jsonObjectCart.optString("type").equals("")) {
                                            commodityListBean.setType("1");
                                        } else {
                                            commodityListBean.setType(jsonObjectCart.getString("type"));
                                        }
                                        buycarList.add(commodityListBean);
                                    }
                                }
                            } else {
                                String resultMsg = jsonObject.getString("errormsg");
                                ToastUtils.showShort(getActivity(), resultMsg);
                            }
                            // The inline cart list and the cart button are shown only when items
                            // exist; with none, both are hidden and an open cart popup is closed.
                            if (buycarList != null && buycarList.size() > 0) {
                                rlBuycarList.setVisibility(View.VISIBLE);
                                lvBuycar.setAdapter(new MyAdapter());
                                phoneLiveBuycarImage.setVisibility(View.VISIBLE);
                            } else {
                                rlBuycarList.setVisibility(View.GONE);
                                phoneLiveBuycarImage.setVisibility(View.GONE);
                                if (null != phoneLivePopWindowBuycar) {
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
                    @Override
                    protected Map<String, String> getParams() {
                        // Base parameters plus the channel id, device "2" and the app version
                        // name.
                        Map<String, String> map = HttpRequest.getBaseHashMapParams();
                        map.put("channelid", currentChannelId + "");
                        map.put("device", "2");
                        map.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                        return map;
                    }
                };
                NetworkManager.getInstance().addToRequestQueue(stringRequest);
            }

        }

        private void showBuycarMenu() {
            // A new cart popup is built on each click.
            if (null == buycarList) {
                buycarList = new ArrayList<>();
            }
            phoneLivePopWindowBuycar = new PhoneLivePopWindowBuycar(mainView, getActivity(), 1, new PhoneLivePopWindowBuycar.PhoneLivePopWindowBuycarCallBack() {
                @Override
                public void onResult(String result) {

                    // "refreshList" rebinds the inline list to the current items, and the popup
                    // closes after any result.
                    if ("refreshList".equals(result)) {
                        if (buycarList.size() > 0) {
                            rlBuycarList.setVisibility(View.VISIBLE);
                            lvBuycar.setAdapter(new MyAdapter());
                        } else {
                            rlBuycarList.setVisibility(View.GONE);

                        }
                    }
                    if (null != phoneLivePopWindowBuycar) {
                        phoneLivePopWindowBuycar.dismiss();
                    }
                }

                @Override
                public void onClickItem(int position) {
                    String s = buycarList.get(position).getLink().trim();
                    String type = buycarList.get(position).getType();
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    if (type.equals("2")) {
                        UserHelper.launcherMiniProgram(getActivity(),s);
                    } else {
                        if (!s.startsWith("http:") && !s.startsWith("https:")) {
                            s = "https://" + s;
                        }
                        if (type.equals("3")) {
                            if (!SpUtil.getBoolean("isBindPhone")) {
                                bindPhoneDialogShow(getActivity()); // 去绑定手机号码
                            } else {
                                Bundle b = new Bundle();
                                b.putString("url", s);
                                b.putString("title", buycarList.get(position).getTitle());
                                b.putString("type", "3");
                                switchActivity(getActivity(), Activities.class, b);
                            }
                        } else {
                            Bundle b = new Bundle();
                            b.putString("ad_url", s);
                            b.putString("adv_title", buycarList.get(position).getTitle());
                            switchActivity(getActivity(), HelpActivity.class, b);
                        }
                    }
                }
            });
        }
        /*************************
         * 获取用户在线人数*************************
         */
        private void getUserCountrand(final int rankType) {
            DynamicInterFaceImpl.getUserCountrand(currentChannelId + "", rankType + "", new DynamicInterFaceImpl.CallBack() {
                @SuppressLint("SetTextI18n")
                @Override
                public void requestSuccess(String result) throws JSONException {
                    // "NULL" leaves the label unchanged. Counts above 100000 go through
                    // CommonUtil.conversion with a divisor of 10000 and the "w" suffix; smaller
                    // counts are shown as received.
                    if (!result.equals("NULL")) {
                        if (null != userCountTV) {
                            if (Integer.parseInt(result) > 100000) {
                                userCountTV.setText("观众：" + CommonUtil.conversion(Integer.parseInt(result), 1, "w", 10000.0).toString());
                            } else {
                                userCountTV.setText("观众：" + result);
                            }
                        }
                    }
                }

                @Override
                public void requestError(String error) {

                }
            });
        }

        /*************************
         * 购物车数据*************************
         */
        class ViewHolder {
            RoundedImageView ivPic;
            TextView tvPrice;
        }

        private class MyAdapter extends BaseAdapter {
            /**
             * One holder field is reused for every row: it is set to a new holder or to the
             * recycled view's tag before it is used.
             */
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
                // A recycled row keeps its holder in the view tag, so inflation and lookups happen
                // only for new rows.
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
                // The item image is loaded through the picture URL helper, with im_search_bg shown
                // as the placeholder.
                GlideUtils.displayImage(MainChatFragment.this, R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(buycarList.get(position).getImg()), holder.ivPic);
                return convertView;
            }
        }

        /**************** 贵族  ****************/
        //获取贵族勋章
        private int getNobleResource(int nobleType) {
            // Levels 1 to 7 map to their badge drawables; any other level returns 0.
            int resource = 0;
            switch (nobleType) {
                case 1:
                    resource = R.drawable.pic_lord;
                    break;
                case 2:
                    resource = R.drawable.pic_baron;
                    break;
                case 3:
                    resource = R.drawable.pic_zijue;
                    break;
                case 4:
                    resource = R.drawable.pic_count;
                    break;
                case 5:
                    resource = R.drawable.pic_marquis;
                    break;
                case 6:
                    resource = R.drawable.pic_duke;
                    break;
                case 7:
                    resource = R.drawable.pic_king;
                    break;
                default:
                    // 未开通贵族
                    break;
            }
            return resource;
        }
    }

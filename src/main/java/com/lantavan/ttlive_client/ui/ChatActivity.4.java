package com.lantavan.ttlive_client.ui;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.MediaUtils;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.struct.AddFriendNotify;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.ModifyGroupMemberCardNotify;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.struct.Result;
import com.lantavan.struct.SetGroupAdminRequest;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.MyChatSettingDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.ui.im.IMGroupForbidTalkActivity;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.RecordVoiceBtnController;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;
import java.util.List;

/**
 * 
 * 聊天界面窗口
 *
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, EventListener, ChatListAdapter.AddButtonCallback {
    public static boolean isShouldInitOrRefresh;
    private SharedPreferences sharedPreferences; // 本地数据
    private LinearLayout mainView; // 聊天窗口
    private ChatMsgDao chatMsgDao = null;
    private ChatInterFacce chatInterFace = null;

    private XListView mListView;
    private ChatListAdapter chatAdapter;
    private List<ChatMsg> chatList = new ArrayList<ChatMsg>();

    private ImageView showBackgroundView;// 显示背景

    private LinearLayout forbidLayout;

    private View parentView;

    private TextView addBlackBtn;

    private TextView addFriendBtn;

    private RelativeLayout strangerMenu;

    private RelativeLayout atMeHintLayOut;

    private RelativeLayout unReadHintLayout;

    private TextView atMeTx;

    private TextView unReadTv;

    private TextView textLeft;

    private boolean isBottom;

    private RelativeLayout shareLocationRl;

    private View halfTransView;

    public static FriendBaseInfo friendBaseInfo;// 本人的好友信息
    private int sourceType = 1; // 聊天源类型，1 = 单聊     2 = 群聊

    private GroupBaseInfo group = null;
    private ImageButton voiceBtn, // 语音按钮
            keyboardBtn; // 键盘模式按钮

    private TextView tv_audio, tv_video, tv_location, tv_redPocket;
    private EditText editComment; // 个人输入内容
    private Button sendBtn; // 发送按钮
    private RecordVoiceBtnController speakBtn; // 语音录制按钮
    private LinearLayout layout_more, // 更多按钮布局
            layout_add, ll_location;

    private RelativeLayout layout_record;
    private TextView tv_voice_tips;
    private ImageView iv_record;
    private TextView unread_count;

    private static int ChatPagerNum;

    private int imtype = 0;
    private GroupId groupId;

    private long unionId = 0;
    private boolean isFriend = true;

    private int isTop = 0;
    private int role = 2;// 1群主/管理员 2群成员

    private int forbid_end_time = 0;

    private boolean isAutoScrollBottom = true;

    private boolean isFirstEnter = true;
    private boolean isServerUser = false;

    String lastBgUrl = "";

    private int x = 0;
    boolean isShowKeyBoard = false;

    private UpdateUiReceiver<SetGroupAdminRequest> setGroupAdminNotifyReceiver = new UpdateUiReceiver<SetGroupAdminRequest>() {
        public void onReceive(byte[] data, int msgType, int telMode, int localParam, int mode, int mcuId, String UU_ID) {
            SetGroupAdminRequest sga = IMManager.onSetGroupAdminNotify(msgType, data);
            // Role changes only apply in a group chat, for the group shown here, and only when the
            // notice is about the current user.
            if (sourceType == 2) {
                if (sga != null && unionId == sga.group_id) { // 当前群
                    if (TTLiveConstants.CONSTANTUSER.getUserID() == sga.member_id) { // 自己是通知对象
                        // Losing admin means the ban bar must be worked out again. A member-wide
                        // ban takes precedence; otherwise this member's own timed ban is shown.
                        if (sga.is_admin == 0) {
                            role = 2;
                            if (TTLiveConstants.GROUP_INFO.talk_mode == 0) {// 解除全员禁言
                                if (group.getIs_forbid() == 1) {
                                    // forbid_end_time is in epoch seconds, so the difference is
                                    // the remaining ban in seconds. For example, an end time 3600
                                    // s after now passes 3600 to getTimeText.
                                    String message = "禁言中," + getTimeText(forbid_end_time - (int) (new Date().getTime() / 1000)) + "后解除禁言";
                                    setForbidLayout(message);
                                } else {
                                    forbidLayout.setVisibility(View.GONE);
                                }
                            } else if (TTLiveConstants.GROUP_INFO.talk_mode == 1) {// 全员禁言
                                setForbidLayout("全员禁言中");
                            }
                        } else if (sga.is_admin == 1) {
                            // Admins are never shown the ban bar, whatever the talk mode.
                            role = 1;
                            forbidLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };

    private UpdateUiReceiver<Result> getForbidAllMemberTalkResponseReceiver = new UpdateUiReceiver<Result>() {
        public void onReceive(byte[] data, int msgType, int telMode, int localParam, int mode, int mcuId, String UU_ID) {
            Result result = new Result();
            ParseStruct ps = new ParseStruct(data);
            result.setCode(ps.getInt());
            result.setErrorMsg(ps.getString(128));
            // The time value must still be read and dropped: the struct is read in a fixed order
            // (int code, 128-byte string, long, long), so skipping this read would make the group
            // id come from the wrong bytes.
            ps.getLong();// time
            long targetGroupId = ps.getLong();// 群Id

            String msg = "";
            // This runs only while the ban-all settings screen is in front, not this chat screen.
            // The confirmation line is still added to this chat's list when the group matches.
            if (IMGroupForbidTalkActivity.class.equals(MyApplication.curActivity.getClass())) {
                if (targetGroupId == unionId) {
                    if (result.getCode() == 0) {
                        if (TTLiveConstants.GROUP_INFO.talk_mode == 0) {
                            msg = "你关闭了全体禁言";
                        } else if (TTLiveConstants.GROUP_INFO.talk_mode == 1) {
                            msg = "你开启了全体禁言";
                        }

                        // Source type 2 marks this as a group message, matching the sourceType
                        // field (1 = single chat, 2 = group).
                        ChatMsg chatMsg = ChatMsg.createSendChatMsg(Utils.getUUid(), msg, targetGroupId, TTLiveConstants.CONSTANTUSER.getUserID(), "" + groupId, 2, 11, 1);
                        reciverChatMsgToList1(11, chatMsg);
                    } else {
                        ToastUtils.showShort(mContext, "修改失败");
                    }
                }

            }

        }
    };

    private UpdateUiReceiver<ModifyGroupMemberCardNotify> modifyGroupMemberCardNotifyReceiver = new UpdateUiReceiver<ModifyGroupMemberCardNotify>() {
        public void onReceive(byte[] data, int msgType, int telMode, int localParam, int mode, int mcuId, String UU_ID) {
            ModifyGroupMemberCardNotify mgmc = IMManager.onModifyGroupMemberCardNotify(msgType, data);
            if (mgmc == null) {
                return;
            }
            if (sourceType == 2) {
                if (unionId == mgmc.getGroup_id()) {
                    if (TTLiveConstants.groupMemberList != null) {
                        // Only the current user's own card is mirrored into the shared member
                        // list. An empty card name falls back to the user's nickname, with
                        // exist_name set to 0.
                        if (TTLiveConstants.CONSTANTUSER.getUserID() == mgmc.getMember_id()) {
                            for (int i = 0; i < TTLiveConstants.groupMemberList.size(); i++) {
                                if (TTLiveConstants.CONSTANTUSER.getUserID() == TTLiveConstants.groupMemberList.get(i).getUserId()) {
                                    if (TextUtils.isEmpty(mgmc.getMember_name())) {
                                        TTLiveConstants.groupMemberList.get(i).setExist_name(0);
                                        TTLiveConstants.groupMemberList.get(i).setUserName(TTLiveConstants.CONSTANTUSER.getNickName());
                                    } else {
                                        TTLiveConstants.groupMemberList.get(i).setExist_name(1);
                                        TTLiveConstants.groupMemberList.get(i).setUserName(mgmc.getMember_name());
                                    }
                                    // User ids are unique in the member list, so the search stops
                                    // at the first match.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    private UpdateUiReceiver<RecvMsgRequest> getAddFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {
        public void onReceive(byte[] data, int msgType, int telMode, int localParam, int mode, int mcuId, String UU_ID) {
            AddFriendNotify af = IMManager.addFriendNotify(msgType, data);
            if (ChatActivity.class.equals(MyApplication.curActivity.getClass())) {
                if (af.getUserId() == unionId) { // 是当前的好友
                    if (af.getResult() == 1) {

                        ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), "你们已经是好友了，赶快打个招呼吧！",
                                TTLiveConstants.searchFriendInfo.getFriendId(), TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.searchFriendInfo.getFriendNickName(), 1, 11, 1);
                        msg.setIsRead(1);
                        msg.setIsTop(isTop);
                        // Resets the pending add-friend flag once the server confirms the
                        // friendship.
                        TTLiveConstants.isAddFriend = false;
                        isFriend = true; // 加为好友成功
                        ToastUtils.showShort(mContext, "你们已经是好友了，开始聊天吧");
                        strangerMenu.setVisibility(View.GONE);
                        chatList.add(msg);
                        chatAdapter.data.add(msg);
                        chatAdapter.notifyDataSetChanged();
                        // Selecting position getCount() scrolls to the newest row. ALWAYS_SCROLL
                        // keeps rows added later pinned to the bottom.
                        mListView.setSelection(chatAdapter.getCount());
                        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        updateStrangerview();
                    }
                }
            }

        }

    };
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        sharedPreferences = getSharedPreferences("chat", Context.MODE_PRIVATE);

        // ChatPagerNum is static and shared by every chat screen, so each new chat starts again
        // from page 1.
        ChatPagerNum = 1;
        isShouldInitOrRefresh = false;
        try {
            // If registration fails, the error is only logged and the screen still opens, but
            // server callbacks will not reach it.
            IMServiceProxy.getService().addResponseCallBack(messageCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fillViews creates chatMsgDao and the views; the draft lookup below needs both, so this
        // order must stay.
        fillViews();

        fillData();
        Logger.e(unionId + "_____________" + TTLiveConstants.CONSTANTUSER.getUserID());
        initNewMessageBroadCast();
        // imtype 2 means a group chat, which needs the member list and group info fetched from the
        // server.
        if (imtype == 2) {
            getGroupMemberList();
        }

        // Restores an unsent draft for this chat into the input box, turning emoticon codes back
        // into images.
        ChatMsg priviewMsg = chatMsgDao.getPriviewMsg(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType);
        if (priviewMsg != null) {
            editComment.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, priviewMsg.getMessage()));
        }

        // 通话
        MobileMediaLib.setMediaConfig(
                TTLiveConstants.videoSetting[1][0],
                TTLiveConstants.videoSetting[1][1],
                TTLiveConstants.videoSetting[1][4],
                TTLiveConstants.videoSetting[1][2], 1, 1, 1
                );
        // Calling status is kept so an ongoing call is not reset by opening a chat; any other
        // status returns to initialization.
        if(MediaUtils.currMediaStatus !=  MediaUtils.Media_Calling_Status) { // 当前不在通话中
            MediaUtils.currMediaStatus =  MediaUtils.Media_Initialization_Status;
        }
    }

    /**
     * 获取当前聊天界面的背景
     */
    private void getCurChatBackground() {
        try {
            MyChatSettingDao cs = MyChatSettingDao.getInstance(mContext);
            long target_id = 0;
            if (sourceType == 1) {
                target_id = friendBaseInfo.getFriendId();
            } else if (sourceType == 2) {
                target_id = group.getGroupId();
            }

            int bckTemp = cs.queryUserBackGroundAllSTA();
            String imgUrl = cs.queryTargetUrl(target_id, sourceType);
            // Skips decoding the same file again. lastBgUrl changes only when an image is set, so
            // the plain colour is repainted on every call while no image is stored.
            if (lastBgUrl != null && lastBgUrl.equals(imgUrl)) {
                return;
            }
            if (null == imgUrl) {
                showBackgroundView.setBackgroundColor(Color.parseColor("#0e0f1a"));
            } else {
                // bckTemp 0 sets the file as the view background and 1 sets it as the image
                // content. Any other value leaves the view as it was.
                if (bckTemp == 0) {
                    showBackgroundView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(imgUrl)));
                } else if (bckTemp == 1) {
                    showBackgroundView.setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(imgUrl)));
                }
                lastBgUrl = imgUrl;
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    private void getGroupMemberList() {
        IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
        IMManager.getGroupInfoRequest(TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
        showGroupNoticeFirstEnter();
    }

    @Override
    protected void fillViews() {
        // @-mention targets from a previous chat must not carry over into this one.
        TTLiveConstants.atSomeBodylist.clear();
        unread_count = (TextView) this.findViewById(R.id.unread_count);
        mListView = (XListView) this.findViewById(R.id.chat_mListView);
        showBackgroundView = (ImageView) this.findViewById(R.id.show_background_view);

        mainView = (LinearLayout) this.findViewById(R.id.chat_mainView);
        parentView = findViewById(R.id.parent_view);
        parentView.setVisibility(View.GONE);
        halfTransView=findViewById(R.id.half_trans_view);
        parentView.setOnClickListener(this);

        chatMsgDao = new ChatMsgDao(this);
        chatInterFace = new ChatInterFacceImpl();
        atMeHintLayOut = (RelativeLayout) findViewById(R.id.atMeHintLayout);
        unReadHintLayout = (RelativeLayout) findViewById(R.id.unReadHintLayout);
        atMeTx = (TextView) findViewById(R.id.atMeTx);
        unReadTv = (TextView) findViewById(R.id.unReadTv);
        textLeft = (TextView) findViewById(R.id.textLeft);
        atMeHintLayOut.setOnClickListener(this);
        unReadHintLayout.setOnClickListener(this);
        unread_count.setOnClickListener(this);

        initBottomView();
        initXListView();
        initVoiceView();// 语音录制
        initStrangerView();// 陌生人
        initShareLocationView();// 分享位置
    }

    private void initStrangerView() {
        strangerMenu = (RelativeLayout) this.findViewById(R.id.stangerMenuLayout);
        addBlackBtn = (TextView) strangerMenu.findViewById(R.id.addBlackBtn);
        addFriendBtn = (TextView) strangerMenu.findViewById(R.id.addFriendBtn);
        ImageView img_mo_close = (ImageView) strangerMenu.findViewById(R.id.img_mo_close);
        img_mo_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                strangerMenu.setVisibility(View.GONE);
            }
        });

        addBlackBtn.setOnClickListener(this);
        addFriendBtn.setOnClickListener(this);
        // Clears any pending add-friend state left by an earlier chat.
        TTLiveConstants.isAddFriend = false;
        addBlackBtn.setEnabled(true);
    }

    private void initShareLocationView() {
        shareLocationRl = (RelativeLayout) this.findViewById(R.id.shareLocationLayout);
        shareLocationRl.setOnClickListener(this);
    }

    private void updateStrangerview() {

        // Only single chats (imtype 1) change these menus. Strangers get the stranger bar and no
        // call or location entries.
        if (imtype == 1) {
            if (!loopFriengId()) {// 不是好友
                strangerMenu.setVisibility(View.VISIBLE);

                tv_redPocket.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the space of the call buttons, so the layout of
                // the bottom panel does not shift.
                tv_audio.setVisibility(View.INVISIBLE);
                tv_video.setVisibility(View.INVISIBLE);
                ll_location.setVisibility(View.GONE);
            } else {
                strangerMenu.setVisibility(View.GONE);
                tv_redPocket.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
                ll_location.setVisibility(View.VISIBLE);
                tv_audio.setVisibility(View.VISIBLE);
                tv_video.setVisibility(View.VISIBLE);
            }

            // A service account always wins over the friend check: no stranger bar and no call or
            // location entries, even if it is a friend.
            if (isServerUser) { // 是服务号
                strangerMenu.setVisibility(View.GONE);
                tv_redPocket.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
                tv_audio.setVisibility(View.INVISIBLE);
                tv_video.setVisibility(View.INVISIBLE);
                ll_location.setVisibility(View.GONE);
            }
        }

    }

    // 语音录制
    private void initVoiceView() {
        layout_record = (RelativeLayout) findViewById(R.id.layout_record);
        tv_voice_tips = (TextView) findViewById(R.id.tv_voice_tips);
        iv_record = (ImageView) findViewById(R.id.iv_record);
    }

    private void initXListView() {
        mListView.setPullLoadEnable(false);
        // Pulling down loads older history; pulling up is turned off because the newest messages
        // are already at the bottom.
        mListView.setPullRefreshEnable(true);// 是否打开下拉加载聊天记录
        mListView.setXListViewListener(this);
        mListView.setDividerHeight(0);
        mListView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last visible position is compared against the adapter count, not count - 1.
                // Reaching the bottom hides the unread marker and resets x to 0.
                if (mListView.getLastVisiblePosition() == chatAdapter.getCount())// 在底部
                {
                    isBottom = true;
                    unread_count.setVisibility(View.GONE);
                    x = 0;
                } else {
                    isBottom = false;
                    // The jump to the last row is forced only once: either on first entry or after
                    // initOrRefresh sets isAutoScrollBottom. Both flags are then cleared so later
                    // manual scrolling is not pulled back down.
                    if (isAutoScrollBottom || isFirstEnter) {
                        mListView.requestFocusFromTouch();
                        mListView.setSelection(chatAdapter.getCount());
                        isAutoScrollBottom = false;
                        isFirstEnter = false;
                    }
                }
            }
        });
    }

    private void initOrRefresh() {
        if (chatAdapter != null) {
            chatAdapter.data.clear();
            // Page ChatPagerNum of stored messages for this user and chat is loaded, replacing
            // what the adapter held.
            chatList = chatMsgDao.getListByPage(ChatPagerNum, TTLiveConstants.CONSTANTUSER.getUserID(), unionId);

            if (chatAdapter.data.size() % 13 != 0) {
                chatAdapter.data = chatAdapter.data.subList(chatAdapter.data.size() % 13, chatAdapter.data.size());
            }
            chatAdapter.data.addAll(chatList);

            chatAdapter.notifyDataSetChanged();
        } else {

            // The adapter is created once, on the first call. Later calls reuse it and only swap
            // its data.
            chatAdapter = new ChatListAdapter(this, isServerUser, this);
            chatList = chatMsgDao.getListByPage(ChatPagerNum, TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
            chatAdapter.data.addAll(chatList);
            mListView.setAdapter(chatAdapter);
        }
        // Re-arms the one-time jump to the bottom in the scroll listener for the reloaded list.
        isAutoScrollBottom = true;
        mListView.requestFocusFromTouch();
        mListView.setSelection(chatAdapter.getCount());
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list closes the keyboard and the extra panels. With empty text the
                // voice button returns in place of send.
                TTLiveUtils.hideSoftInputView(ChatActivity.this);
                isShowKeyBoard = false;
                layout_more.setVisibility(View.GONE);
                layout_add.setVisibility(View.GONE);
                if (TextUtils.isEmpty(editComment.getText())) {
                    voiceBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.VISIBLE);
                }
                // Only one of the voice and keyboard buttons is shown, depending on whether
                // hold-to-talk mode is active.
                if (speakBtn.getVisibility() != View.VISIBLE) {
                    keyboardBtn.setVisibility(View.GONE);
                } else {
                    voiceBtn.setVisibility(View.GONE);
                    keyboardBtn.setVisibility(View.VISIBLE);
                }

                // Returning false lets the list still handle the touch, so scrolling and
                // pull-to-refresh keep working.
                return false;
            }
        });

    }

}

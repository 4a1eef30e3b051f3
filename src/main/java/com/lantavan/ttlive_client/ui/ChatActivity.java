/*
 * Runs one chat screen, either a private chat with a friend (imtype and sourceType 1) or a group
 * chat (imtype and sourceType 2), chosen from the launching intent's extras. Messages flow from
 * the local ChatMsgDao store into chatList and the adapter's data list. New ones arrive through
 * the UpdateUiReceiver instances registered in initNewMessageBroadCast and an IMCallBack added in
 * onCreate, and all of these are removed in onDestroy. Outgoing messages go through IMManager
 * requests; pictures and map snapshots are uploaded over HTTP first and finished in the
 * main-looper Handler. Much state is shared with other screens through static fields of
 * TTLiveConstants.
 */
package com.lantavan.ttlive_client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.libs.IMCallBack;
import com.lantavan.show.SendMsgResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GetGroupAfficheListResponse;
import com.lantavan.struct.GetGroupInfoResponse;
import com.lantavan.struct.GetGroupManagerIdListResponse;
import com.lantavan.struct.GetGroupOptionResponse;
import com.lantavan.struct.GroupAfficheListItem;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.HistoryGroupMessageResponse;
import com.lantavan.struct.HistoryMessageResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.adapter.FaceAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.BaseActivityImpl;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.common.UpdateUiReceiver;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.GroupNoticeFirstHintDao;
import com.lantavan.ttlive_client.entitys.ChatEmoji;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.HistoryFriendTimeBean;
import com.lantavan.ttlive_client.entitys.HistoryGroupTimeBean;
import com.lantavan.ttlive_client.iservice.ChatInterFacce;
import com.lantavan.ttlive_client.utils.AudioChatManager;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.FaceRelativeLayout;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowGroupAnnounce;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.PopWindowSendLocation;
import com.lantavan.ttlive_client.widget.RecordVoiceBtnController;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;
import java.util.List;
import java.util.Timer;
import android.os.Bundle;
import com.lantavan.show.FortuneInfo;
import com.lantavan.show.GetRulesConfigResponse;
import com.lantavan.show.GrabRedPackResponse;
import com.lantavan.show.OpenRedPackNotify;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.ParseStruct;
import com.lantavan.struct.Result;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.MyRedPacketsAllocationInfo;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.ui.im.IMRedPocketDetailActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.Editable;
import android.text.TextWatcher;
import com.lantavan.struct.AddGroupAfficheNotify;
import com.lantavan.struct.ForbidMemberTalkRequest;
import com.lantavan.struct.ForbidMemberTalkResponse;
import com.lantavan.struct.GetFriendStaListBaseInfo;
import com.lantavan.struct.GroupMemberListResponse;
import com.lantavan.struct.KickoutGroupMemberInfoNotify;
import com.lantavan.struct.ModifyGroupNoticeNotify;
import com.lantavan.ttlive_client.ui.im.GroupSetMoreActivity;
import com.lantavan.ttlive_client.ui.im.IMAtFunctionMemberListActivity;
import com.lantavan.ttlive_client.ui.im.NoSpeakActivity;
import java.io.File;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.AbsListView;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.libs.MediaUtils;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.struct.AddFriendNotify;
import com.lantavan.struct.ModifyGroupMemberCardNotify;
import com.lantavan.struct.SetGroupAdminRequest;
import com.lantavan.ttlive_client.db.MyChatSettingDao;
import com.lantavan.ttlive_client.iservice.impl.ChatInterFacceImpl;
import com.lantavan.ttlive_client.ui.im.IMGroupForbidTalkActivity;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import android.os.Looper;
import android.os.Message;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView.OnItemClickListener;
import com.lantavan.ttlive_client.adapter.ChatListAdapter.AddButtonCallback;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.GroupNoticeFirstHintBean;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.ChatMsgCache;
import com.lantavan.ttlive_client.widget.xlist.XListView.IXListViewListener;
import android.Manifest;
import android.widget.Toast;
import com.lantavan.ttlive_client.ui.im.IMSendRedPocketActivity;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil.PermissionCallback;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.SendRedPackResponse;
import com.lantavan.ttlive_client.ui.im.IMNewGroupInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PicToSmillPicUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.ttlive_client.adapter.ViewPagerAdapter;
import com.lantavan.ttlive_client.exception.ServerException;
import com.lantavan.ttlive_client.exception.ValidateException;
import com.lantavan.ttlive_client.utils.DataLoader;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.TimerTask;
import android.os.Environment;
import android.text.SpannableString;
import com.lantavan.ttlive_client.http.TwitterRestClient;
import com.lantavan.ttlive_client.ui.im.IMGroupMemberInfoActivity;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

//========================>>  聊天
public class ChatActivity
		extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, EventListener,
		ChatListAdapter.AddButtonCallback {

	// 拦截有序广播，不再向下传递
	private class NewBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
		}
	}

	private ImageButton addBtn;// 加号发送其他多媒体信息
	private EditText editComment;
	private ImageButton voiceBtn;// 切换到语音输入模式按钮
	private ImageButton keyboardBtn;// 切换到键盘输入模式按钮
	private RelativeLayout layout_emo;// 表情面板总布局
	private LinearLayout layout_add;// 工具面板总布局
	private LinearLayout layout_more;


	private ImageButton emoBtn;

	private View halfTransView;
	private View parentView;

	private LinearLayout layout_advertisement;
	private TextView adtext;
	private ImageView adcloseimage;
	private TextView commercetext;

	public AudioChatManager audioManager;
	private Button sendBtn;
	// 表情页面
	private LinearLayout layout_point;// 小点
	/**
	 * Static history page count. The screen's arithmetic treats a page as 13 messages. onCreate
	 * resets it to 1, reFreshData increments it after showing the page that onRefresh loaded at
	 * ChatPagerNum+1, and the jump-to-message methods set it directly.
	 */
	private static int ChatPagerNum;// 页数
	private ViewPager pager_emo;// 表情pager
	private ArrayList<View> pageViews;// 表情页面
	private ArrayList<ImageView> pointViews;// 小点dot
	private List<List<ChatEmoji>> emojis = null;// 表情列表
	private List<FaceAdapter> faceAdapters;// 表情对应的适配器
	private ViewPager vp_face;// 表情对应的viewpager
	private FaceRelativeLayout.OnCorpusSelectedListener mListener;
	// 语音
	private RelativeLayout layout_record;// 语音弹窗

	private TextView tv_voice_tips;// 语音作用
	private ImageView iv_record;
	private RecordVoiceBtnController speakBtn; // 按住说话按钮

	private TextView tv_camera;
	private TextView tv_picture;
	private TextView tv_video;
	private TextView tv_audio;
	private TextView tv_redPocket;
	private TextView tv_location;
	private LinearLayout ll_location;
	private LinearLayout ll_et_chat_comment;

	private LinearLayout mainView;
	/**
	 * Kept by the list's scroll listener. While it is false, every incoming message raises the x
	 * counter shown in unread_count.
	 */
	private boolean isBottom; // 判断消息界面是否拉到底部
	/**
	 * 1 for a private chat and 2 for a group chat, read from the intent extra "imtype". fillData
	 * sets sourceType to the same value, and branches test either one.
	 */
	private int imtype;

	public static final int REQUESTCODE_TAKE_LOCAL = 0;// 发图片，本地选取
	public static final int REQUESTCODE_TAKE_CAMERA = 1;// 发图片时，跳转系统相机

	/**
	 * Handler message codes. The upload callbacks in toUploadImageFile and toUploadFile post these
	 * to the Handler built in fillData, which then finishes the send, updates progress, or marks
	 * the message failed.
	 */
	private final static int UPLOAD_FILE_DONE = 9;
	private final static int UPLOAD_IMAGE_PROGRESS = 10;
	private static final int UPLOAD_FAIL = 8;

	/**
	 * In a private chat this is the friend's id, and in a group chat the group id. Incoming
	 * messages and notifies are matched against it.
	 */
	private long unionId = 0; //群id 聊天对象ID
	private String unionName = null;    //群名称  聊天对象名称
	private XListView mListView;

	private ChatListAdapter chatAdapter;
	/**
	 * Holds the page or batch most recently loaded. initOrRefresh and onRefresh replace it with a
	 * DAO page, while the add and receive methods append to it as well as to chatAdapter.data,
	 * which holds every row shown.
	 */
	private List<ChatMsg> chatList = new ArrayList<>();
	/**
	 * Shared by many paths. The send, receive and notice handlers overwrite it, and the upload
	 * Handler reads its content type and uuid when an upload finishes.
	 */
	private ChatMsg sendChat = new ChatMsg();
	/**
	 * Helper through which initNewMessageBroadCast registers each UpdateUiReceiver under an action
	 * name and onDestroy unregisters it. realseContext is the last call on it in onDestroy.
	 */
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Static switch that other screens can set. onResume reloads the list from the store and
	 * clears the switch when it is true. onCreate starts it at false.
	 */
	public static boolean isShouldInitOrRefresh = false;

	/**
	 * Set by isShowUnReadLayout from the shared unread list. The unread hint bar jumps to it
	 * through switchTofirstUnReadMsg.
	 */
	private ChatMsg firstUnReadMsg;
	private RelativeLayout unReadHintLayout;
	private TextView unread_count;
	private TextView unReadTv;
	private RelativeLayout atMeHintLayOut; // 新消息提示
	private TextView atMeTx;
	/**
	 * Set by isShowAtMeLayout to the first @ message among the unread ones. The @ hint jumps to it
	 * through switchToLines, and reFreshData hides the hint once it is loaded.
	 */
	private ChatMsg firstAtMeMsg;

	/**
	 * Fallback timer from startTimer. It refreshes 5 seconds after a pull finds no older stored
	 * page. A history response with a matching request number cancels it.
	 */
	private Timer timer;
	private Thread faceThread;

	private RelativeLayout strangerMenu;// 加黑名单，加好友外的布局
	private TextView addBlackBtn;
	private TextView addFriendBtn;

	private static final int BAIDU_READ_PHONE_STATE = 100;

	/**
	 * Static and public, set from the intent in a private chat. Receivers, the stranger bar and
	 * the call buttons read it. Because it is static, it keeps the last private chat's friend
	 * after that screen is gone.
	 */
	public static FriendBaseInfo friendBaseInfo;

	private Bitmap bitmap;
	/**
	 * Compared in sendPicture with the name of a picture's parent folder. A match skips making the
	 * small copy before upload.
	 */
	private String CHAT_IMAGE_FILE = "sdcard/com.lantavan.ttlive_client.chat.image";
	private GroupBaseInfo group = null;
	private int sourceType = 1; // 消息来源 1为好友  2为群组
	private TextView textLeft;
	/**
	 * Compared with the requestNum of the history responses in messageCallBack. A match cancels
	 * the fallback timer.
	 */
	private int REQUEST_FRIEND_NUM;
	private int REQUEST_GROUP_NUM;
	private int fBeginTime;
	/**
	 * Start time in seconds of the last history request. onRefresh sets it to the oldest local
	 * message time minus 72 hours.
	 */
	private int gBeginTime;
	/**
	 * Token saved with this chat's history info, read in fillData. The history handlers insert a
	 * new row when it is null and update the row when it differs from the current user's token.
	 */
	private String token;
	private ChatMsgDao chatMsgDao;
	private NoticeDialog.Builder builder;
	private ChatInterFacce chatInterFace = null;
	/**
	 * Cleared by the delete-friend notify and set again by the two add-friend receivers.
	 * sendRedPocketMsg sends nothing while it is false, and the user card screen is given its
	 * value.
	 */
	private boolean isFriend = true;
	/**
	 * Set to true once onRefresh asks the server for history. While it is set, the history-arrival
	 * receivers skip their own reload. onDestroy clears it.
	 */
	private boolean IS_ONREFRESH = false;
	/**
	 * Filled from the GetGroupOption response. When it is 2 and isgroupManager is false, onClick
	 * rejects every click it handles.
	 */
	private int talkModle = 1;    //群禁言模式  2为仅群管理员可发言
	/**
	 * Set when the manager id list holds the current user's id. It is only checked while talkModle
	 * is 2.
	 */
	private boolean isgroupManager = false;
	/**
	 * Passed to every message this screen creates or receives, through setIsTop.
	 */
	private int isTop = 0;
	/**
	 * The packet of the last grab request. The grab response drops replies for any other pack id,
	 * and the open response reuses this packet to announce or show it.
	 */
	private SendRedPackNotify curSendRedPackNotify;
	private PopWindowGroupAnnounce popWindowGroupAnnounce;
	private PopWindowRedPocket popWindowRedPocket;
	private PopWindowSendLocation popWindowSendLocation;
	private NewBroadcastReceiver receiver;
	/**
	 * mtype values that dealOpenRedPocket tells apart: the first for a packet the user sent, the
	 * second for one the user received.
	 */
	private int TYPE_SEND_REDPOCKET = 8;
	private int TYPE_RECEIVER_REDPOCKET = 9;
	/**
	 * True while a map location chosen elsewhere is being uploaded. It is set in onResume and
	 * cleared by the Handler after the location is sent, so UPLOAD_FILE_DONE knows which kind of
	 * upload finished.
	 */
	private Boolean isSendBaiduMap = false;
	private Handler handler;
	private Runnable runnable;
	/**
	 * Group-wide mute state from the last all-member mute notify: 0 means off and 1 means on. The
	 * single-member mute notify consults it to pick the banner.
	 */
	private int talkMode = 0;
	private RelativeLayout shareLocationRl;
	private List<ChatMsg> chatAtList = new ArrayList<>();
	/**
	 * The user's role in the group, from the member list or the admin notify. The mute banner code
	 * treats 2 as an ordinary member, and a promotion notify sets it to 1.
	 */
	private int role = 2;
	private LinearLayout forbidLayout;
	/**
	 * Unix time in seconds at which the user's own mute ends, taken from the member list. The
	 * banners subtract the current second count from it and format the remainder with getTimeText.
	 */
	private int forbid_end_time = 0;
	private Button forbidTx;
	/**
	 * Group id object from the intent. Group message requests take this object rather than
	 * unionId.
	 */
	private GroupId groupId;
	private GetGroupInfoResponse groupInfoResponse;
	/**
	 * Launch flags. isFromContact 100 makes leaving return straight to MainActivity. isFromLive 1
	 * reopens the live room before this screen finishes.
	 */
	private int isFromContact = 0;
	private int isFromLive = 0;
	/**
	 * Either flag makes the scroll listener jump to the bottom on its next off-bottom callback,
	 * after which both are cleared. Sends and clicks set isAutoScrollBottom again.
	 */
	private boolean isAutoScrollBottom = true;
	private boolean isFirstEnter = true;
	private SharedPreferences sharedPreferences;
	/**
	 * Toggle for the advertisement row. Its close icon flips it and shows or hides the two ad
	 * texts.
	 */
	private boolean openad = true;
	private ImageView showBackgroundView;
	private LinearLayout chatBottomLayout;
	/**
	 * True for the private chat whose nick name equals the fixed service account name checked in
	 * fillData. It hides the card button, the stranger bar and most tools.
	 */
	private boolean isServerUser = false;
	/**
	 * Path of the background image last applied. getCurChatBackground skips decoding while the
	 * stored path is unchanged.
	 */
	String lastBgUrl = "";

	private UpdateUiReceiver<GetGroupAfficheListResponse> getGroupAfficheListResponseReceiver = new UpdateUiReceiver<GetGroupAfficheListResponse>() {
		@Override
		public void onReceive(byte[] data,
								 int len,
								 int typeId, int requestNum, int sequence, int flag, String mobileType) {

			// Acts only while the app's current activity is a ChatActivity. Otherwise the response
			// is only logged.
			if (MyApplication.curActivity.getClass().equals(ChatActivity.class)) {
				GetGroupAfficheListResponse response = IMManager.getGroupAfficheListResponse(len, data, sequence, flag,
						mobileType);

				// An empty notice shows nothing and leaves the hint flag unset, so the notice is
				// requested again on the next entry.
				if (!TextUtils.isEmpty(response.getNotice())) {
					GroupAfficheListItem item = new GroupAfficheListItem();
					item.setContent(response.getNotice());
					item.setPicture(response.getPicture());
					item.setPub_time(response.getPub_time());
					item.setTitle("本群须知");
					item.setUser_id(response.getUser_id());
					item.setUser_name(response.getNotice_editor());

					showGroupAffichePopWindow(item);
					// Marks the notice as shown for this user and group, so
					// showGroupNoticeFirstEnter stops requesting it.
					GroupNoticeFirstHintDao dao = new GroupNoticeFirstHintDao(mContext);
					dao.updateIsHintSta(unionId, TTLiveConstants.CONSTANTUSER.getUserID());
				}
			}
			Logger.i("获取群公告列表响应");
		}
	};

	/**
	 * Raw-response callback, added to the IM service in onCreate and removed in onDestroy. typeId
	 * indexes MsgResponseType.values(), and ids beyond that range are dropped. Any exception
	 * inside is caught and printed, so one bad packet does not stop later ones. View changes are
	 * posted through runOnUiThread.
	 */
	IMCallBack messageCallBack = new IMCallBack() {
		@Override
		public void onResponseCallBack(byte[] data, int len, int typeId, int requestNum) {

			Logger.i("进入消息回调..........");

			try {
				if (typeId < MsgResponseType.values().length) {
					final MsgResponseType ty = MsgResponseType.values()[typeId];
					Logger.i("下标==============" + typeId);
					Logger.i("对象==============" + ty);
					switch (ty) {
						// A send acknowledgement marks the message with that uuid as sent (status
						// 1) for chat type 1. The group case below does the same with chat type 2.
						case SendMsgResponseType:
							final SendMsgResponse sMsg = IMManager.getSendMsgResponse(len, data);

							if (sMsg != null) {
								runOnUiThread(new Runnable() {
									public void run() {
										ChatActivity.this.updateChatMsgSta(sMsg.getUuid(), 1, 1);
										chatAdapter.notifyDataSetChanged();
									}
								});
							}
							break;
						case SendGroupMsgResponseType:
							Logger.i("进入群组发消息响应...........");
							final SendMsgResponse gMsg = IMManager.getSendMsgResponse(len, data);
							if (gMsg != null) {
								runOnUiThread(new Runnable() {
									public void run() {
										ChatActivity.this.updateChatMsgSta(gMsg.getUuid(), 2, 1);
										chatAdapter.notifyDataSetChanged();
									}
								});
							}
							break;
						case GetGroupOptionResponseType:
							GetGroupOptionResponse groupOptionResponse = IMManager.getGroupOptionResponse(data, len);
							// Kept for onClick and for the manager-id case below. The mute check
							// can only apply after this response has arrived.
							talkModle = groupOptionResponse.getTalkMode();
							break;

						case GetGroupManagerIdListResponseType:
							Logger.i("获取群管理员ID列表响应=======================");
							GetGroupManagerIdListResponse grouManagereIdListResponse = IMManager.getGetGroupManagerIdListResponse(len, data);

							// Only mode 2 needs the manager test. Ids arrive as strings and are
							// parsed with Long.valueOf before they are compared; a null entry is
							// skipped. A non-manager gets a toast.
							if (talkModle == 2) {
								for (int i = 0; i < grouManagereIdListResponse.getList().size(); i++) {
									String id = grouManagereIdListResponse.getList().get(i);
									if (id != null) {
										if (Long.valueOf(id) == TTLiveConstants.CONSTANTUSER.getUserID()) {
											isgroupManager = true;  //普通用户本人是群管理员
											break;
										}
									}
								}
								if (!isgroupManager) {
									runOnUiThread(new Runnable() {
										public void run() {
											ToastUtils.showShort(mContext, "当前群禁止普通成员发言...");
										}
									});
								}
							}
							break;
						case GetGroupInfoResponseType:
							groupInfoResponse = IMManager.getGroupInfoResponse(len, data);


							// Info for any group other than the open one is ignored. The info is
							// copied to TTLiveConstants.GROUP_INFO. Only an ordinary member (role
							// 2) gets a banner: talk_mode 0 shows the personal countdown when
							// is_forbid is 1, and talk_mode 1 shows the all-member banner.
							if (sourceType == 2 && groupInfoResponse.group_id == unionId) {
								TTLiveConstants.GROUP_INFO = groupInfoResponse;
								if (groupInfoResponse.result.getCode() == 0) {
									runOnUiThread(new Runnable() {
										public void run() {
											if (role == 2) {
												if (groupInfoResponse.talk_mode == 0) {
													if (group.getIs_forbid() == 1) {
														// Example: forbid_end_time 1,000,600 with the
														// current time at 1,000,000 leaves 600 seconds,
														// which getTimeText formats as 10 minutes.
														setForbidLayout("禁言中，" + getTimeText(forbid_end_time - (int) (new Date().getTime() / 1000)) + "后解除禁言");
													} else {
														forbidLayout.setVisibility(View.GONE);
													}
												} else if (groupInfoResponse.talk_mode == 1) {

													setForbidLayout("全员禁言中");
												}
											}
										}
									});
								}
							}
							break;
						case historyMessageResponseType:
							Logger.i("好友离线消息长度(ChatActivity)===========" + len);
							// The request number is checked before parsing, and a match stops the
							// pull-refresh fallback timer.
							if (requestNum == REQUEST_FRIEND_NUM) {
								timer.cancel();
							}
							HistoryMessageResponse historyMessageResponse = IMManager.getHistoryMessageResponse(len, data);

							// The condition holds when the total is exactly 100, or when it is
							// above 100 and differs from the count returned. For example, total
							// 150 with count 100 passes, while total 150 with count 150, or total
							// 80, fails. The friend's time bean is then re-added with the end time
							// in seconds and the row id of the stored copy of the last message
							// received.
							for (HistoryFriendTimeBean timeBean : TTLiveConstants.myHistoryFriendTimeBeans) {
								if (unionId == timeBean.getFriendId()
										&& (historyMessageResponse.getTotalCount() <= 100 || historyMessageResponse.getTotalCount() != historyMessageResponse.getCount())
										&& historyMessageResponse.getTotalCount() >= 100) {
									ChatMsg chatMsg = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId", "time", "message"}, new String[]{String.valueOf(1), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(historyMessageResponse.getMessageList().get(historyMessageResponse.getCount() - 1).getMessagePts()), String.valueOf(historyMessageResponse.getMessageList().get(historyMessageResponse.getCount() - 1).getMessageContent())});
									if (chatMsg != null) {
										TTLiveConstants.myHistoryFriendTimeBeans.remove(timeBean);
										timeBean.setfEndTime(Long.valueOf(chatMsg.getTime() / 1000).intValue());
										timeBean.setId(chatMsg.getId());
										TTLiveConstants.myHistoryFriendTimeBeans.add(timeBean);
									}
								}
							}
							// Records the session token with the history info. It inserts a row
							// when none was stored and updates it when the token changed.
							if (token == null) {
								chatMsgDao.insertHistoryFriendInfo(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, TTLiveConstants.CONSTANTUSER.getToken());
							} else if (!token.equals(TTLiveConstants.CONSTANTUSER.getToken())) {
								chatMsgDao.updateHistoryFriendInfo(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, TTLiveConstants.CONSTANTUSER.getToken());
							}

							// Each message is inserted into the store, and a full reload from the
							// store is posted to the UI thread for each one.
							for (int i = 0; i < historyMessageResponse.getCount(); i++) {
								RecvMsgRequest chatMsgTemp = historyMessageResponse.getMessageList().get(i);
								ChatMsg chatMsg = ChatMsg.createOfflineReceiveChatMsg(chatMsgTemp.getMessageContent().trim(),
										chatMsgTemp.getFromId(), chatMsgTemp.getFromId(),
										unionName, chatMsgTemp.getMessagePts(), sourceType, chatMsgTemp.getMessageType());
								long result = new ChatMsgDao(getApplicationContext()).insert(chatMsg);
								Logger.i("插入结果==============" + result);
								runOnUiThread(new Runnable() {
									public void run() {
										initOrRefresh();
									}
								});
							}
							break;
						case historyGroupMessageResponseType:
							Logger.i("离线群消息长度(ChatActivity)===========" + len);
							if (requestNum == REQUEST_GROUP_NUM) {
								timer.cancel();
							}
							HistoryGroupMessageResponse historyGroupMessageResponse = IMManager.getHistoryGroupMessageResponse(len, data);
							// For this group, the time bean is dropped when the history is
							// complete: the total is above 100 and equal to the count, or below
							// 100. Otherwise, including a total of exactly 100, the bean takes the
							// end time and id of the stored copy of the last message received.
							for (HistoryGroupTimeBean myHistoryTimeBean : TTLiveConstants.myHistoryGroupTimeBeans) {
								if (unionId == myHistoryTimeBean.getGroupId()) {
									if (historyGroupMessageResponse.getTotalCount() > 100 && (historyGroupMessageResponse.getTotalCount() == historyGroupMessageResponse.getCount())
											|| historyGroupMessageResponse.getTotalCount() < 100) {
										TTLiveConstants.myHistoryGroupTimeBeans.remove(myHistoryTimeBean);
										continue;
									}
									ChatMsg chatMsg = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId", "time", "message"}, new String[]{String.valueOf(2), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(historyGroupMessageResponse.getMessageList().get(historyGroupMessageResponse.getCount() - 1).getMessagePts()), String.valueOf(historyGroupMessageResponse.getMessageList().get(historyGroupMessageResponse.getCount() - 1).getMessageContent())});
									if (chatMsg != null) {
										TTLiveConstants.myHistoryGroupTimeBeans.remove(myHistoryTimeBean);
										myHistoryTimeBean.setgEndTime(Long.valueOf(chatMsg.getTime() / 1000).intValue());
										myHistoryTimeBean.setId(chatMsg.getId());
										TTLiveConstants.myHistoryGroupTimeBeans.add(myHistoryTimeBean);
									}
								}
							}
							if (token == null) {
								chatMsgDao.insertHistoryGroupInfo(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, TTLiveConstants.CONSTANTUSER.getToken());
							} else if (!token.equals(TTLiveConstants.CONSTANTUSER.getToken())) {
								chatMsgDao.updateHistoryGroupInfo(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, TTLiveConstants.CONSTANTUSER.getToken());
							}

							for (int i = 0; i < historyGroupMessageResponse.getCount(); i++) {
								RecvGroupMsgRequest chatMsgTemp = historyGroupMessageResponse.getMessageList().get(i);
								// Group messages are stored with the group id as the chat id and
								// the sender id as the from id.
								ChatMsg chatMsg = ChatMsg.createOfflineReceiveChatMsg(chatMsgTemp.getMessageContent().trim(),
										chatMsgTemp.getGroupId(), chatMsgTemp.getFromId(),
										unionName, chatMsgTemp.getMessagePts(), sourceType, chatMsgTemp.getMessageType());
								long result = new ChatMsgDao(getApplicationContext()).insert(chatMsg);
								Logger.i("插入结果==============" + result);
								runOnUiThread(new Runnable() {
									public void run() {
										initOrRefresh();
									}
								});
							}
							break;
						default:
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 软件盘是否显示
	 */
	boolean isShowKeyBoard = false;

	/**
	 * Posts scrollRunnable. setListviewScrollToBottom removes any pending post first, so several
	 * calls within 200 ms scroll only once.
	 */
	private Handler scrollHandler = new Handler();

	/**
	 * 滚动到列表底部
	 */
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mListView.requestFocus();
					// Selecting the adapter count moves to the last row. Focus goes back to the
					// input when the soft keyboard was showing.
					mListView.setSelection(chatAdapter.getCount());
					if (isShowKeyBoard) {
						editComment.requestFocus();
					}
				}
			});
		}
	};

	/**
	 * 增加@次数的响应
	 */
	private UpdateUiReceiver<Result> addAtTimesResponseReceiver = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Reads the reply in wire order: an int code, a 128-byte GBK text, then two longs that
			// are skipped. Nothing here acts on the result.
			ParseStruct parse = new ParseStruct(byte1);
			Result result = new Result();
			result.setCode(parse.getInt());
			result.setErrorMsg(parse.getString(128, "GBK"));
			parse.getLong();
			parse.getLong();
			result.getCode();
			Logger.i("增加@次数响应");
		}
	};

	/**
	 * 红包规则
	 */
	private UpdateUiReceiver<RecvMsgRequest> getRedRulesConfigResponse = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// The rules JSON sits in the red_packets string under the key "rules", and each entry
			// becomes a MyRedPacketsAllocationInfo.
			GetRulesConfigResponse msg = IMManager.getRedPacketRuleConfig(arg0, byte1, arg3, arg4, arg5);
			String red_packets = msg.getRed_packets();
			try {
				JSONObject jsonObject = new JSONObject(red_packets);
				JSONArray aj = jsonObject.getJSONArray("rules");
				aj.length();
				if (aj != null && aj.length() > 0) {
					List<MyRedPacketsAllocationInfo> list = new ArrayList<MyRedPacketsAllocationInfo>();
					for (int i = 0; i < aj.length(); i++) {
						JSONObject ob = aj.getJSONObject(i);
						MyRedPacketsAllocationInfo info = new MyRedPacketsAllocationInfo();
						info.setFallcount(ob.getInt("fallcount"));
						info.setRedId(ob.getInt("id"));
						info.setImvalidity(ob.getInt("imvalidity"));
						info.setMobilevalidity(ob.getInt("mobilevalidity"));
						info.setMaxTotal(ob.getDouble("moneymax"));
						info.setMinTotal(ob.getDouble("moneymin"));
						info.setName(ob.getString("name"));
						info.setNoticeTb(ob.getDouble("noticemoney"));
						info.setMaxPacketNum(ob.getInt("numbermax"));
						info.setMinPacketNum(ob.getInt("numbermin"));
						info.setPcvalidity(ob.getInt("pcvalidity"));
						info.setMaxPacketPrice(ob.getDouble("permoneymax"));
						info.setRedType(ob.getInt("type"));
						info.setBenediction(ob.getString("wishes"));
						info.setHasData(true);
						list.add(info);
						// Both branches assign the same field, so after the loop
						// TTLiveConstants.curRedPacketInfo holds the last rule in the array.
						if (sourceType == 1) {
							TTLiveConstants.curRedPacketInfo = info;
						} else if (sourceType == 2) {
							TTLiveConstants.curRedPacketInfo = info;
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 发红包的信息
	 */
	private UpdateUiReceiver<SendRedPackNotify> sendRedPackNotifyReceiver = new UpdateUiReceiver<SendRedPackNotify>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Only a packet for the open chat is shown, which means the chat must match
			// TTLiveConstants.UNIONId. The entry is not built from the notify itself: the newest
			// stored message of this chat is reloaded and appended as content type 6.
			SendRedPackNotify sendRedPackNotify = IMManager.onSendRedPackNotify(arg0, byte1, arg3, arg4, arg5);
			if (sendRedPackNotify != null) {
				if (sourceType == 1) {
					if (unionId == TTLiveConstants.UNIONId) {
						chatMsgDao.updateIsReadSta(unionId, 1);
						sendChat = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId"}, new String[]{String.valueOf(1), String.valueOf(unionId),
								String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
						reciverChatMsgToList(6, sendChat);
					}
				} else if (sourceType == 2) {
					if (unionId == TTLiveConstants.UNIONId) {
						chatMsgDao.updateIsReadSta(unionId, 2);
						sendChat = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId"}, new String[]{String.valueOf(2), String.valueOf(unionId),
								String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
						reciverChatMsgToList(6, sendChat);
					}
				}
			}
			Logger.i("发红包通知");
		}
	};

	/**
	 * 抢红包的响应
	 */

	private UpdateUiReceiver<GrabRedPackResponse> grabRedPackResponseReceiver = new UpdateUiReceiver<GrabRedPackResponse>() {

		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Acts only while this instance is in front. It first closes the loading dialog opened
			// by sendGrabRedPocketRequest.
			if (MyApplication.curActivity == ChatActivity.this) {
				DialogUtils.dismiss();
				GrabRedPackResponse res = IMManager.onGrabRedPacketResponse(arg0, byte1, arg3, arg4, arg5);

				int code = res.getResult().getCode();
				// A reply for any packet other than the last one grabbed is dropped.
				if (!res.getPack_id().equals(curSendRedPackNotify.getRed_pack().getPack_id())) {
					return;
				}
				if (code == 0) {// 还有红包,显示红包
					showRedPocket(curSendRedPackNotify);
					popWindowRedPocket.prepareOpenRedPocket();
					popWindowRedPocket.hindLuckRankBtn();
					popWindowRedPocket.hindShareBtn();
				} else if (code == 603) {// 过期
					showRedPocket(curSendRedPackNotify);
					popWindowRedPocket.openRedPocketButOverDate("该红包已超过24小时，无法进行领取");
					popWindowRedPocket.hindLuckRankBtn();
					popWindowRedPocket.hindShareBtn();
				} else if (code == 604 || code == 605) {

					// For codes 604 and 605, a private chat shows the packet as opened with its
					// total amount, and a group chat opens the packet detail screen.
					if (imtype == 1) {
						showRedPocket(curSendRedPackNotify);
						OpenRedPackResponse openRedPackResponse = new OpenRedPackResponse();
						openRedPackResponse.setMoney(curSendRedPackNotify.getTotal_money());
						popWindowRedPocket.openRedPocket(openRedPackResponse);
						popWindowRedPocket.hindLuckRankBtn();
						popWindowRedPocket.hindShareBtn();

					} else if (imtype == 2) {

						Bundle bundle = new Bundle();
						bundle.putSerializable("redpocket", curSendRedPackNotify);
						switchActivity(ChatActivity.this, IMRedPocketDetailActivity.class, bundle);
					}
				}
			}
			Logger.i("抢红包的响应");
		}
	};

	/**
	 * 接收到服务器的打开红包响应
	 */
	private UpdateUiReceiver<OpenRedPackResponse> openRedPackResponseReceiver = new UpdateUiReceiver<OpenRedPackResponse>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Code 0 announces the opening with sendRedPocketMsg and shows the amount. Code 2
			// shows the expiry text, and 3 or 4 open the detail screen. Nothing happens when no
			// popup has been created yet.
			if (MyApplication.curActivity == ChatActivity.this) {
				DialogUtils.dismiss();
				OpenRedPackResponse res = IMManager.onOpenRedPackResponse(arg0, byte1, arg3, arg4, arg5);
				int code = res.getResult().getCode();
				if (popWindowRedPocket != null) {
					if (code == 0) {
						// 成功打开
						sendRedPocketMsg(curSendRedPackNotify, res);
						popWindowRedPocket.openRedPocket(res);
						popWindowRedPocket.hindLuckRankBtn();
						popWindowRedPocket.hindShareBtn();
					} else if (code == 2) {
						// 过期
						popWindowRedPocket.openRedPocketButOverDate("该红包已超过24小时，无法进行领取");
						popWindowRedPocket.hindLuckRankBtn();
						popWindowRedPocket.hindShareBtn();
					} else if (code == 3 || code == 4) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("redpocket", curSendRedPackNotify);
						switchActivity(ChatActivity.this, IMRedPocketDetailActivity.class, bundle);
					}
				}
			}
			Logger.i("打开红包的响应");
		}
	};

	/**
	 * 接收到服务器打开红包通知（最佳手气）
	 */

	private UpdateUiReceiver<OpenRedPackNotify> openRedPackNotifyReceiver = new UpdateUiReceiver<OpenRedPackNotify>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Group chats only. Notifies with more than three best-fortune entries, or for another
			// group, are ignored. Each entry becomes a local type 89 line stored as read, with the
			// notify's message_pts plus 1000 as its time; for example, pts 5,000 gives 6,000.
			if (MyApplication.curActivity == ChatActivity.this) {

				if (sourceType != 1) {
					{
						OpenRedPackNotify notify = IMManager.openRedPackNotify(arg0, byte1, arg3, arg4, arg5);
						//最佳手气
						if (notify.getCount() > 3) {
							return;
						}

						if (unionId != notify.getGroup_id()) {
							return;
						}

						for (int i = 0; i < notify.getCount(); i++) {
							FortuneInfo fortuneInfo = notify.getBest_fortunes().get(i);
							if (fortuneInfo != null) {
								String best = "恭喜" + fortuneInfo.getReceiver().getNick_name() + "成为手气最佳";
								String uuid = Utils.getUUid();
								sendChat = ChatMsg.createReceiveChatMsg(uuid, best, unionId, TTLiveConstants.CONSTANTUSER.getUserID(), unionName, notify.getMessage_pts() + 1000L, sourceType, 89, isTop);
								sendChat.setIsRead(1);// 1，已读。
								reciverChatMsgToList(89, sendChat);
								TTLiveConstants.Msg_Content = best;
							}
						}
					}
				}
			}
			Logger.i("红包被抢完或过期后会发送通知");
		}
	};

	// 添加好友黑名单的响应

	public UpdateUiReceiver<Result> addToBlackListReceiver = new UpdateUiReceiver<Result>() {
		@Override
		public void onReceive(byte[] result, int payloadType, int msgId, int msgType, int encryptType, int toId, String list) {
			// On code 0, the blocked user gets a row in this user's friend table: a new row with
			// branch 0 when none exists, otherwise updateBlackToFriendSta writes 0 for the pair.
			// Then the friend list is reloaded, live-start notices for that user are cancelled
			// with op 0, and the stranger bar hides. friendBaseInfo here is the static one.
			Result resultParse = IMManager.getResult(payloadType, result);
			if (resultParse != null) {
				int code = resultParse.getCode();
				if (code == 0) {
					User user = new User();
					user.setUserID(friendBaseInfo.getFriendId());
					user.setNickName(friendBaseInfo.getFriendNickName());
					FriendBaseInfo friendBaseInfo1 = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId", "userId"}, new String[]{String.valueOf(friendBaseInfo.getFriendId()), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
					if (friendBaseInfo1 == null) {
						friendBaseInfo.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
						friendBaseInfo.setFriendId(user.getUserID());
						friendBaseInfo.setFriendNickName(user.getNickName());
						friendBaseInfo.setBranchId(0L);
						/**保存到好友表**/
						FriendDao.getInstance(MyApplication.getInstance()).insertFriends(friendBaseInfo);
					} else {
						FriendDao.getInstance(MyApplication.getInstance()).updateBlackToFriendSta(TTLiveConstants.CONSTANTUSER.getUserID(),
								friendBaseInfo.getFriendId(), 0);
					}
					TTLiveConstants.myFriendList = FriendDao.getInstance(MyApplication.getInstance()).queryFriendList(new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
					cancelLiveNotifyUser(user, 0);
					strangerMenu.setVisibility(View.GONE);
				} else {
					ToastUtils.showShort(mContext, "添加好友黑名单失败");
				}
			}
			Logger.i("添加好友黑名单的响应");
		}
	};
	/**
	 * Path of the file the camera is asked to write. onActivityResult sends this file when the
	 * camera returns RESULT_OK.
	 */
	private String localCameraPath = null;

	/**
	 * Count of messages received while the list is not at the bottom. It is shown in unread_count,
	 * displayed as "99+" above 99, and reset when the list reaches the bottom.
	 */
	private int x = 0;

	/**
	 * 收消息
	 */
	private UpdateUiReceiver<RecvMsgRequest> getMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// The counting runs before parsing, for every private message received. Example: at
			// the 100th such message x is 100 and the badge reads "99+".
			if (isBottom == false) {
				x++;
				unread_count.setVisibility(View.VISIBLE);
				if (x > 99) {
					unread_count.setText("99+");
				} else {
					unread_count.setText(x + "");
				}
			} else {
				unread_count.setVisibility(View.GONE);
				x = 0;
			}
			RecvMsgRequest recvMessage = IMManager.getRecvMessage(arg0, byte1);
			if (sourceType == 1) {
				if (unionId == TTLiveConstants.UNIONId) {// 一对一的聊天

					/**
					 * 获取新消息，并将消息标志为已读
					 */
					chatMsgDao.updateIsReadSta(unionId, 1);
					// For the chat named by TTLiveConstants.UNIONId, the chat is marked read and
					// the message is built with the sender as both the chat id and the from id.
					// The raw content then goes through the DAO's two filter methods.
					sendChat = ChatMsg.createReceiveChatMsg(recvMessage.getUuid(), recvMessage.getMessageContent(), recvMessage.getFromId(), recvMessage.getFromId(), "", recvMessage.getMessagePts(), 1, recvMessage.getMessageType(), isTop);
					new ChatMsgDao(getApplicationContext()).filterGroupUserNickNameText(recvMessage.getMessageContent(), sendChat);
					new ChatMsgDao(getApplicationContext()).filterGroupUserSelfAvatarImage(recvMessage.getMessageContent(), sendChat);

					Logger.i("获取到的内容===========" + sendChat.getMessage());
					// Content type 12 replaces an earlier message with the same uuid. The old
					// entry is removed at that index from both chatList and the adapter data
					// before the new one is appended.
					if (sendChat.getContentType() == 12) {
						for (int i = 0; i < chatList.size(); i++) {
							if (sendChat.getUuid().equals(chatList.get(i).getUuid())) {
								chatList.remove(i);
								chatAdapter.data.remove(i);
								break;
							}
						}
					}
					// Type 90 (the packet-opened announcement sent by sendRedPocketMsg) is shown
					// without being stored. Everything else is stored through
					// reciverChatMsgToList.
					if (sendChat.getContentType() == 90) {

						reciverChatMsgToList1(0, sendChat);
					} else {
						reciverChatMsgToList(0, sendChat);
					}
				}
			}
		}
	};

	/**
	 * 群消息监听器
	 */
	private UpdateUiReceiver<RecvMsgRequest> getGroupReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			if (isBottom == false) {
				x++;
				unread_count.setVisibility(View.VISIBLE);
				if (x > 99) {
					unread_count.setText("99+");
				} else {
					unread_count.setText(x + "");
				}
			} else {
				unread_count.setVisibility(View.GONE);
				x = 0;
			}
			RecvGroupMsgRequest groupMessage = IMManager.getGroupMessage(arg0, byte1);
			// Only generic groups are handled here; other group types are ignored after the
			// counter has been updated.
			if (groupMessage.getGroupType() != GroupType.GENERIC_GROUP_TYPE) {
				return;
			}
			// Group messages are stored with the group as the chat id and the sender as the from
			// id.
			if (unionId == TTLiveConstants.UNIONId) {// 群组内消息标志位已读
				chatMsgDao.updateIsReadSta(unionId, 2);
				sendChat = ChatMsg.createReceiveChatMsg(groupMessage.getUuid(), groupMessage.getMessageContent(), unionId, groupMessage.getFromId(), "", groupMessage.getMessagePts(), 2, groupMessage.getMessageType(), isTop);
				new ChatMsgDao(getApplicationContext()).filterGroupUserNickNameText(groupMessage.getMessageContent(), sendChat);
				new ChatMsgDao(getApplicationContext()).filterGroupUserSelfAvatarImage(groupMessage.getMessageContent(), sendChat);
				if (sendChat.getContentType() == 12) {
					for (int i = 0; i < chatList.size(); i++) {
						if (sendChat.getUuid().equals(chatList.get(i).getUuid())) {
							chatList.remove(i);
							chatAdapter.data.remove(i);
							break;
						}
					}
				}
				reciverChatMsgToList(0, sendChat);
			}
		}
	};

	/**
	 * 收到后关闭此页面
	 */
	private UpdateUiReceiver<RecvMsgRequest> getGroupMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {
		@Override
		public void onReceive(byte[] byte1, int arg0, int arg1, int arg2, int arg3, int arg4, String arg5) {
			// Closes the screen on any drop-group notify; the payload is not read.
			finishActivity();
		}
	};
    
    private UpdateUiReceiver<RecvMsgRequest> updateUI = new UpdateUiReceiver<RecvMsgRequest>() {
		
		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId, int fromBusiId,
				int toId, int toBusiId, String fromIp) {
			// Redraws the list when another component broadcasts UPDATE_UI.
			chatAdapter.notifyDataSetChanged();
		}
	};
	private UpdateUiReceiver<RecvMsgRequest> transmitChatImage = new UpdateUiReceiver<RecvMsgRequest>() {

		// For TRANSMIT_CHAT_IMAGE, TTLiveConstants.MSGFROM and UNIONId name the chat the picture
		// went to. After status 1 is written through updateChatMsgsta, the newest stored message
		// of that chat is reloaded and appended only if it is this chat. Both globals are then
		// reset to 0.
		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// 刷新视图
			updateChatMsgsta(imtype, 1);
			sendChat = chatMsgDao.getLastChatMsgById(
					new String[] { "sourceType", "unionid", "toId" },
					new String[] { String.valueOf(TTLiveConstants.MSGFROM), String.valueOf(TTLiveConstants.UNIONId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
			if (TTLiveConstants.UNIONId == unionId) {
				addChatMsgToList(1, sendChat);
			}
			TTLiveConstants.UNIONId = 0;
			TTLiveConstants.MSGFROM = 0;
		}
	};
    
	private UpdateUiReceiver<RecvMsgRequest> getDeleteFrientNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// A deleted friendship turns this back into a stranger chat. updateStrangerview shows
			// the bar, and initStrangerView re-binds it and resets the add flag.
			isFriend = false;
			updateStrangerview();
			initStrangerView();
		}
	};
	
	private UpdateUiReceiver<RecvMsgRequest> getGroupHistoryMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Marks the group read and reloads the list, unless a pull refresh has set
			// IS_ONREFRESH.
			if(null != groupId)
			{
				chatMsgDao.updateIsReadSta(groupId.getNumber(),
						2);
			}
			if (IS_ONREFRESH == false) {
				initOrRefresh();
			}
		}
	};
	
	private UpdateUiReceiver<RecvMsgRequest> getFriendHistoryMsgReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Uses the static friendBaseInfo id to mark the chat read. When it is null, marking is
			// skipped but the reload still runs.
			if(null != friendBaseInfo)
			{
				chatMsgDao.updateIsReadSta(friendBaseInfo.getFriendId(), 1);
			}
			if (IS_ONREFRESH == false) {
				initOrRefresh();
			}
		}
	};
	
	private UpdateUiReceiver<RecvMsgRequest> KickoutGroupNotifyType = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Finishes only in a group chat, and only when both the group and the removed member
			// match this group and the current user.
			KickoutGroupMemberInfoNotify notify = IMManager.kickoutGroupMemberInfoNotify(cmd, bytes);
			if(sourceType == 2 && groupId.getNumber() == notify.getGroup_id() && TTLiveConstants.CONSTANTUSER.getUserID() == notify.getMember_id()) {
				finish();
			}
		}
	};
    
    private int lastTextLength = 0;
    private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Blank or whitespace-only input shows the plus button; any other text swaps it for
			// the send button.
			if (TextUtils.isEmpty(s.toString().trim())) {
				addBtn.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.GONE);
			} else {
				addBtn.setVisibility(View.GONE);
				sendBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Shows send while the text before the change is non-empty. onTextChanged then settles
			// the final state.
			if (!TextUtils.isEmpty(s)) {
				sendBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(final Editable s) {
			if(sourceType == 2)
			{
				String ss = s.toString().trim();
				// lastTextLength holds the previous trimmed length, so the @ picker opens only while
				// text grows. For example, typing "hi@" (3 > 2) opens it, but deleting "hi@x" back
				// to "hi@" (3 < 4) does not.
				if(!TextUtils.isEmpty(ss) && ss.length() > lastTextLength)
				{
					if('@' == ss.charAt(ss.length() - 1))
					{
						Bundle bb = new Bundle();
						bb.putLong("groupid", unionId);
						switchActivity(mContext, IMAtFunctionMemberListActivity.class, bb);
					}
				}
				lastTextLength = ss.length();
				if(TextUtils.isEmpty(ss))
				{
					TTLiveConstants.atSomeBodylist.clear();
				}
			}
		}
	};
	/**
	 * Index into faceAdapters of the emoji page shown. It is the pager's page number minus one,
	 * because page 0 is a blank spacer.
	 */
	private int current = 0;
    
	private UpdateUiReceiver<GetFriendStaListBaseInfo> closeOtherLocationShare = new UpdateUiReceiver<GetFriendStaListBaseInfo>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Another side ended location sharing. State 0 hides the share bar on the next
			// setShareLocationLayout, and the list is reloaded.
			TTLiveConstants.shareLocationSta = 0;
			initOrRefresh();
		}
	};
    // 接收添加好友通知
 	private UpdateUiReceiver<RecvMsgRequest> getAddFriendNotifyReceiver = new UpdateUiReceiver<RecvMsgRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Acts only when the pending add request (SEARCH_ID, set by dealAddFriend) targets
			// this chat's friend. Only verification type 3 is handled: the chat becomes a friend
			// chat at once, and a local greeting line is appended without being stored.
			if(friendBaseInfo == null) return;
			if(TTLiveConstants.SEARCH_ID == friendBaseInfo.getFriendId())
			{
				if(IMManager.addFriendResponse(cmd, bytes).getVerificationType() == 3)
				{
					ChatMsg chat = ChatMsg.createSendChatMsg(
							Utils.getUUid(),
							"你们已经是好友了，赶快打个招呼吧！",
							TTLiveConstants.searchFriendInfo.getFriendId(), TTLiveConstants.CONSTANTUSER.getUserID(),
								TTLiveConstants.searchFriendInfo.getFriendNickName(), 1,
								11, 1);
						chat.setIsRead(1);
						chat.setIsTop(isTop);
		            	TTLiveConstants.isAddFriend = false;
		            	isFriend = true;
		            	ToastUtils.showShort(mContext, "你们已经是好友了，开始聊天吧");
		            	strangerMenu.setVisibility(View.GONE);
		            	chatList.add(chat);
		            	chatAdapter.data.add(chat);
		            	chatAdapter.notifyDataSetChanged();
		            	mListView.setSelection(chatAdapter.getCount());
		            	mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		            	updateStrangerview();
				}
			}
		}
	};
	/**
	 * The last picture file passed to sendPicture.
	 */
	private File mFile = null;
	
	private UpdateUiReceiver<GroupMemberListResponse> getGroupMemberListResponse = new UpdateUiReceiver<GroupMemberListResponse>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
				  int fromBusiId, int toId, int toBusiId, String fromIp) {
			// On code 0, the list becomes the shared TTLiveConstants.groupMemberList and the title
			// shows the count, for example "Fans(12)" for 12 members. getMyRoleInGroup then reads
			// the user's role and mute end time from the list.
			GroupMemberListResponse groupMemberListResponse = IMManager.getGroupMemberListResponse(cmd, bytes, toId, toBusiId, fromIp);
			if(groupMemberListResponse.getResult().getCode() == 0)
			{
				TTLiveConstants.groupMemberList = groupMemberListResponse.getGroupMemberListItem();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mTextViewTitle.setText(unionName +"(" + TTLiveConstants.groupMemberList.size() + ")");
					}
				});
				getMyRoleInGroup();
			}
			
		}
	};
private UpdateUiReceiver<AddGroupAfficheNotify> addGroupAfficheNotifyReceiver = new UpdateUiReceiver<AddGroupAfficheNotify>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Group chats only, and only for this group. The publisher's name is looked up in the
			// shared member list, where a later match overwrites an earlier one. When no list is
			// loaded, a placeholder name is used.
			if(imtype == 2)
			{
				AddGroupAfficheNotify ng = IMManager.getAddGroupAfficheNotify(cmd, bytes, toId, toBusiId, fromIp);
				if(unionId == ng.getGroup_id())
				{
					GroupAfficheListItem g = new GroupAfficheListItem();
					g.setAffiche_id(ng.getAffiche_id());
					g.setContent(ng.getContent());
					g.setPicture(ng.getPicture());
					g.setPub_time(ng.getPub_time());
					g.setTitle(ng.getTitle());
					g.setUser_id(ng.getUser_id());
					if(TTLiveConstants.groupMemberList != null && TTLiveConstants.groupMemberList.size() > 0)
					{
						for(int i = 0; i < TTLiveConstants.groupMemberList.size(); i++)
						{
							if(ng.getUser_id() == TTLiveConstants.groupMemberList.get(i).getUserId())
							{
								g.setUser_name(TTLiveConstants.groupMemberList.get(i).getUserName());
							}
						}
					}
					else
					{
						g.setUser_name("fakeName");
					}
					showGroupAffichePopWindow(g);
				}
			}
		}
	};
	
private UpdateUiReceiver<ModifyGroupNoticeNotify> modifyGroupNoticeNotifyReceiver = new UpdateUiReceiver<ModifyGroupNoticeNotify>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			if(imtype == 2)
			{
				// A changed group notice is shown at once in the notice popup with a fixed title,
				// using the editor's name carried by the notify.
				ModifyGroupNoticeNotify map = IMManager.getModifyGroupNoticeNotify(cmd, bytes, toId, toBusiId, fromIp);
				if(unionId == map.getGroup_id())
				{
					GroupAfficheListItem g = new GroupAfficheListItem();
					g.setContent(map.getNotice());
					g.setPicture(map.getPicture());
					g.setPub_time(map.getPub_time());
					g.setTitle("本群须知");
					g.setUser_id(map.getUser_id());
					g.setUser_name(map.getUser_name());
					showGroupAffichePopWindow(g);
				}
			}
		}
	};
/**
 * 接收设置全体禁言通知
 */
private UpdateUiReceiver<Result> getForbidAllMemberTalkNotifyReceiver = new UpdateUiReceiver<Result>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			if(sourceType == 2)
			{
				// Reads the payload in order: a skipped long, a 64-byte admin name, the group id,
				// a 64-byte group name, then the talk mode. For a different group it stops before
				// reading the mode.
				ParseStruct ps = new ParseStruct(bytes);
				ps.getLong();
				String admin_name = ps.getString(64);
				long group_id = ps.getLong();
				String group_name = ps.getString(64);
				if(group_id != unionId)
				{
					return;
				}
				String str = "";
				talkMode = ps.getInt();
				// Ordinary members (role 2) get a line without the admin's name; other roles see
				// who made the change.
				if(talkMode == 0)
				{
					if(role == 2)
					{
						str = "管理员关闭了全体禁言";
					}
					else
					{
						str = admin_name + "关闭了全体禁言";
					}
				}
				else
				{
					if(role == 2)
					{
						str = "管理员开启了全体禁言";
					}
					else
					{
						str = admin_name + "开启了全体禁言";
					}
				}
				// Only ordinary members get banner changes. Turning the mode off brings back the
				// personal countdown when is_forbid is 1, and otherwise hides the banner.
				if(role == 2)
				{
					if(talkMode == 0)//关闭了全体禁言
					{
						if(MyApplication.curActivity == ChatActivity.this)
						{
							ToastUtils.showShort(mContext, admin_name + "关闭了全体禁言");
						}
						if(group.getIs_forbid() == 1)//对单个成员的禁言未仲裁
						{
							int nowSeconds = (int)(new Date().getTime() / 1000);
							setForbidLayout("禁言中," + getTimeText(forbid_end_time - nowSeconds)  + "后解除禁言");
						}
						else
						{
							forbidLayout.setVisibility(View.GONE);
						}
					}
					else if(talkMode == 1)//开启了全体禁言
					{
						if(MyApplication.curActivity == ChatActivity.this)
						{
							ToastUtils.showShort(mContext, admin_name + "开启了全体禁言");
						}
						setForbidLayout("全员禁言中");
					}
				}
				// The new mode is copied into the shared group info and the group object, where
				// the admin notify reads it. The notice is stored as type 11, the chat is marked
				// read, and the newest stored message is re-read and appended.
				TTLiveConstants.GROUP_INFO.talk_mode = talkMode;
				group.setIs_all_forbid(talkMode);
				ChatMsg chat = ChatMsg.createSendChatMsg(
						Utils.getUUid(),
							str,
					unionId, TTLiveConstants.CONSTANTUSER.getUserID(),
							group_name, 2,
						11, 1);
				ChatMsgDao ch = new ChatMsgDao(MyApplication.getInstance());
				ch.insert(chat);
				chatMsgDao.updateIsReadSta(unionId , 2);
				sendChat = chatMsgDao.getLastChatMsgById(
						new String[] { "sourceType", "unionid", "toId" },
						new String[] { String.valueOf(2), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
				reciverChatMsgToList(11, sendChat);
			}
		}
	};
	
	private UpdateUiReceiver<ForbidMemberTalkRequest> forbidMemberTalkNotifyReceiver = new UpdateUiReceiver<ForbidMemberTalkRequest>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			// For this group, a stored type 11 notice comes first. With the group unmuted
			// (talkMode 0), muting the current user shows a countdown to forbid_end_time, muting
			// someone else changes nothing, and any unmute hides the banner. With the group muted,
			// the all-member banner shows. is_forbid is updated last.
			ForbidMemberTalkRequest forbidMemberTalkRequest = IMManager.onGetForbidMemberTalkNotify(cmd, bytes);
			if(forbidMemberTalkRequest != null)
			{
				if(unionId == forbidMemberTalkRequest.getGroup_id())//同一个群组
				{
					String str = getForbideTalkText(forbidMemberTalkRequest);
					ChatMsg chat = ChatMsg.createSendChatMsg(
							Utils.getUUid(),
								str,
						forbidMemberTalkRequest.getGroup_id(), TTLiveConstants.CONSTANTUSER.getUserID(),
								forbidMemberTalkRequest.getGroup_name(), 2,
							11, 1);
					ChatMsgDao ch = new ChatMsgDao(MyApplication.getInstance());
					ch.insert(chat);
					chatMsgDao.updateIsReadSta(unionId , 2);
					sendChat = chatMsgDao.getLastChatMsgById(
							new String[] { "sourceType", "unionid", "toId" },
							new String[] { String.valueOf(2), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()) });
					reciverChatMsgToList(11, sendChat);
					if(talkMode == 0) //当前全员禁言模式为不禁言
					{
						if(forbidMemberTalkRequest.getTalk_mode() == 1)//禁言
						{
							if(TTLiveConstants.CONSTANTUSER.getUserID() == forbidMemberTalkRequest.getMember_id())//禁言目标是自己
							{
								int nowSeconds = (int)(new Date().getTime() / 1000);
								setForbidLayout("禁言中," + getTimeText(forbid_end_time - nowSeconds)  + "后解除禁言");
							}
						}
						else
						{
							forbidLayout.setVisibility(View.GONE);
						}
					}
					else if(talkMode == 1)//全员禁言模式开启中
					{
						setForbidLayout("全员禁言中");
					}
					group.setIs_forbid(forbidMemberTalkRequest.getTalk_mode());
				}
				
			}
		}
	};
	
	private UpdateUiReceiver<ForbidMemberTalkResponse> forbidMemberTalkResponseReceiver = new UpdateUiReceiver<ForbidMemberTalkResponse>() {

		@Override
		public void onReceive(byte[] bytes, int cmd, int fromId,
			  int fromBusiId, int toId, int toBusiId, String fromIp) {
			// Parses the code, a 128-byte GBK text, a skipped long, then the group and member ids.
			// A line is made only while GroupSetMoreActivity (unmute) or NoSpeakActivity (mute,
			// using TTLiveConstants.forbidTime as the duration) is in front, for this group and
			// code 0. The line is shown but not stored.
			ParseStruct ps = new ParseStruct(bytes);
			Result result = new Result();
			result.setCode(ps.getInt());
			result.setErrorMsg(ps.getString(128, "GBK"));
			ps.getLong();
            long group_id = ps.getLong();
            long member_id = ps.getLong();
            if(GroupSetMoreActivity.class.equals(MyApplication.curActivity.getClass()))
            {
	            if(group_id == unionId)
	            {
	            	if(result.getCode() == 0)
	            	{
				    	String str = getUserNameById(member_id) + "被你解除禁言";
				    	ChatMsg chat = ChatMsg.createSendChatMsg(
								Utils.getUUid(),
								str,
								group_id, TTLiveConstants.CONSTANTUSER.getUserID(),
								group_id + "", 2,
								11, 1);
						reciverChatMsgToList1(11,
								chat);
	            	}
				}
            }
            else if(NoSpeakActivity.class.equals(MyApplication.curActivity.getClass()))
            {
            	if(group_id == unionId)
	            {
	            	if(result.getCode() == 0)
	            	{
				    	String str = getUserNameById(member_id) + "被你禁言了" + getTimeText(TTLiveConstants.forbidTime);
				    	ChatMsg chat = ChatMsg.createSendChatMsg(
								Utils.getUUid(),
								str,
								group_id, TTLiveConstants.CONSTANTUSER.getUserID(),
								group_id + "", 2,
								11, 1);
						reciverChatMsgToList1(11,
								chat);
	            	}
				}
            }
			
		}
	};


    private UpdateUiReceiver<SetGroupAdminRequest> setGroupAdminNotifyReceiver = new UpdateUiReceiver<SetGroupAdminRequest>() {
        public void onReceive(byte[] data, int msgType, int telMode, int localParam, int mode, int mcuId, String UU_ID) {
            // Applies only to the current user in this group chat. A demotion (is_admin 0) sets
            // role 2 and restores the banner from the shared talk mode. A promotion (is_admin 1)
            // sets role 1 and hides the banner.
            SetGroupAdminRequest sga = IMManager.onSetGroupAdminNotify(msgType, data);
            if (sourceType == 2) {
                if (sga != null && unionId == sga.group_id) { // 当前群
                    if (TTLiveConstants.CONSTANTUSER.getUserID() == sga.member_id) { // 自己是通知对象
                        if (sga.is_admin == 0) {
                            role = 2;
                            if (TTLiveConstants.GROUP_INFO.talk_mode == 0) {// 解除全员禁言
                                if (group.getIs_forbid() == 1) {
                                    String message = "禁言中," + getTimeText(forbid_end_time - (int) (new Date().getTime() / 1000)) + "后解除禁言";
                                    setForbidLayout(message);
                                } else {
                                    forbidLayout.setVisibility(View.GONE);
                                }
                            } else if (TTLiveConstants.GROUP_INFO.talk_mode == 1) {// 全员禁言
                                setForbidLayout("全员禁言中");
                            }
                        } else if (sga.is_admin == 1) {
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
            // Fields are the code, a 128-byte text, a time long, then the group id. It acts only
            // while IMGroupForbidTalkActivity is in front and the group matches. The wording comes
            // from the shared talk mode rather than from this reply, and the line is shown without
            // being stored. A non-zero code only shows a toast.
            Result result = new Result();
            ParseStruct ps = new ParseStruct(data);
            result.setCode(ps.getInt());
            result.setErrorMsg(ps.getString(128));
            ps.getLong();// time
            long targetGroupId = ps.getLong();// 群Id

            String msg = "";
            if (IMGroupForbidTalkActivity.class.equals(MyApplication.curActivity.getClass())) {
                if (targetGroupId == unionId) {
                    if (result.getCode() == 0) {
                        if (TTLiveConstants.GROUP_INFO.talk_mode == 0) {
                            msg = "你关闭了全体禁言";
                        } else if (TTLiveConstants.GROUP_INFO.talk_mode == 1) {
                            msg = "你开启了全体禁言";
                        }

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
            // Only the user's own card in this group is updated in the shared member list. An
            // empty new name falls back to the user's nick name with exist_name 0; otherwise the
            // card name is used with exist_name 1.
            ModifyGroupMemberCardNotify mgmc = IMManager.onModifyGroupMemberCardNotify(msgType, data);
            if (mgmc == null) {
                return;
            }
            if (sourceType == 2) {
                if (unionId == mgmc.getGroup_id()) {
                    if (TTLiveConstants.groupMemberList != null) {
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
            // Result 1 for this chat's user, while this screen is in front, turns it into a friend
            // chat with an unstored greeting. The greeting uses searchFriendInfo, which
            // dealAddFriend filled.
            AddFriendNotify af = IMManager.addFriendNotify(msgType, data);
            if (ChatActivity.class.equals(MyApplication.curActivity.getClass())) {
                if (af.getUserId() == unionId) { // 是当前的好友
                    if (af.getResult() == 1) {

                        ChatMsg msg = ChatMsg.createSendChatMsg(Utils.getUUid(), "你们已经是好友了，赶快打个招呼吧！",
                                TTLiveConstants.searchFriendInfo.getFriendId(), TTLiveConstants.CONSTANTUSER.getUserID(), TTLiveConstants.searchFriendInfo.getFriendNickName(), 1, 11, 1);
                        msg.setIsRead(1);
                        msg.setIsTop(isTop);
                        TTLiveConstants.isAddFriend = false;
                        isFriend = true; // 加为好友成功
                        ToastUtils.showShort(mContext, "你们已经是好友了，开始聊天吧");
                        strangerMenu.setVisibility(View.GONE);
                        chatList.add(msg);
                        chatAdapter.data.add(msg);
                        chatAdapter.notifyDataSetChanged();
                        mListView.setSelection(chatAdapter.getCount());
                        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        updateStrangerview();
                    }
                }
            }

        }

    };
 
    /**
     * The order in onCreate matters. The IM callback is added first, fillViews creates the views
     * and the DAO, fillData reads the intent and loads the list, and only then are the receivers
     * registered. Group chats then request the member list, the group info and the notice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        sharedPreferences = getSharedPreferences("chat", Context.MODE_PRIVATE);

        // Each chat opens at page 1 of its history.
        ChatPagerNum = 1;
        isShouldInitOrRefresh = false;
        try {
            // A failure to reach the service is only printed; the screen still opens without the
            // raw callback.
            IMServiceProxy.getService().addResponseCallBack(messageCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillViews();

        fillData();
        Logger.e(unionId + "_____________" + TTLiveConstants.CONSTANTUSER.getUserID());
        initNewMessageBroadCast();
        if (imtype == 2) {
            getGroupMemberList();
        }

        // Restores the draft saved by onPause, with emoji codes turned back into images.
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
        // The media setup above uses the second row of TTLiveConstants.videoSetting. The call
        // status goes back to initialization unless a call is already in progress.
        if(MediaUtils.currMediaStatus !=  MediaUtils.Media_Calling_Status) { // 当前不在通话中
            MediaUtils.currMediaStatus =  MediaUtils.Media_Initialization_Status;
        }
    }

    /**
     * 获取当前聊天界面的背景
     */
    private void getCurChatBackground() {
        // Reads the chosen background for this friend or group from MyChatSettingDao. An unchanged
        // path returns early, and no stored path paints a fixed dark colour. Otherwise mode 0 sets
        // the decoded file as the view's background and mode 1 as its image. Running out of memory
        // while decoding is caught, and a garbage collection is requested.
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
            if (lastBgUrl != null && lastBgUrl.equals(imgUrl)) {
                return;
            }
            if (null == imgUrl) {
                showBackgroundView.setBackgroundColor(Color.parseColor("#0e0f1a"));
            } else {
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
        // Requests the member list and the group info. The replies arrive in
        // getGroupMemberListResponse and messageCallBack.
        IMManager.getGroupMemberListRequest(TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
        IMManager.getGroupInfoRequest(TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
        showGroupNoticeFirstEnter();
    }

    @Override
    protected void fillViews() {
        // Clears @ picks left from an earlier chat, because the list is static and shared.
        TTLiveConstants.atSomeBodylist.clear();
        unread_count = (TextView) this.findViewById(R.id.unread_count);
        mListView = (XListView) this.findViewById(R.id.chat_mListView);
        showBackgroundView = (ImageView) this.findViewById(R.id.show_background_view);

        mainView = (LinearLayout) this.findViewById(R.id.chat_mainView);
        parentView = findViewById(R.id.parent_view);
        // The overlay that closes the location popup starts hidden. Its clicks reach onClick as
        // parent_view.
        parentView.setVisibility(View.GONE);
        halfTransView=findViewById(R.id.half_trans_view);
        parentView.setOnClickListener(this);

        // The DAO is created here, before fillData uses it.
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
        // Binds the stranger bar; its close icon only hides the bar. Resetting the shared
        // isAddFriend flag lets the add button send again.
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
        TTLiveConstants.isAddFriend = false;
        addBlackBtn.setEnabled(true);
    }

    private void initShareLocationView() {
        shareLocationRl = (RelativeLayout) this.findViewById(R.id.shareLocationLayout);
        shareLocationRl.setOnClickListener(this);
    }

    private void updateStrangerview() {

        // Private chats only. A non-friend sees the stranger bar, and the call buttons stay in
        // place but invisible. A friend gets the location row and both call buttons. The red
        // packet and location tools stay hidden in both cases, and a service account gets the
        // non-friend tool set without the bar.
        if (imtype == 1) {
            if (!loopFriengId()) {// 不是好友
                strangerMenu.setVisibility(View.VISIBLE);

                tv_redPocket.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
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
        mListView.setPullRefreshEnable(true);// 是否打开下拉加载聊天记录
        mListView.setXListViewListener(this);
        mListView.setDividerHeight(0);
        mListView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list is at the bottom when the last visible position equals the adapter
                // count. At the bottom, the counter and the badge are cleared.
                if (mListView.getLastVisiblePosition() == chatAdapter.getCount())// 在底部
                {
                    isBottom = true;
                    unread_count.setVisibility(View.GONE);
                    x = 0;
                } else {
                    isBottom = false;
                    // Makes one forced jump to the bottom after entering, sending or clicking. The
                    // flags are then cleared so the user can scroll up freely.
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

    /**
     * Rebuilds the shown list from page ChatPagerNum of the store, creating and attaching the
     * adapter on first use, then scrolls to the bottom. It also re-installs the touch listener
     * that hides the keyboard and panels on any touch on the list.
     */
    private void initOrRefresh() {
        if (chatAdapter != null) {
            chatAdapter.data.clear();
            chatList = chatMsgDao.getListByPage(ChatPagerNum, TTLiveConstants.CONSTANTUSER.getUserID(), unionId);

            if (chatAdapter.data.size() % 13 != 0) {
                chatAdapter.data = chatAdapter.data.subList(chatAdapter.data.size() % 13, chatAdapter.data.size());
            }
            chatAdapter.data.addAll(chatList);

            chatAdapter.notifyDataSetChanged();
        } else {

            chatAdapter = new ChatListAdapter(this, isServerUser, this);
            chatList = chatMsgDao.getListByPage(ChatPagerNum, TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
            chatAdapter.data.addAll(chatList);
            mListView.setAdapter(chatAdapter);
        }
        isAutoScrollBottom = true;
        mListView.requestFocusFromTouch();
        mListView.setSelection(chatAdapter.getCount());
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TTLiveUtils.hideSoftInputView(ChatActivity.this);
                isShowKeyBoard = false;
                layout_more.setVisibility(View.GONE);
                layout_add.setVisibility(View.GONE);
                // Restores the input bar to match the text and the mode. Empty text shows voice
                // instead of send, and voice mode shows the keyboard toggle.
                if (TextUtils.isEmpty(editComment.getText())) {
                    voiceBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                } else {
                    sendBtn.setVisibility(View.VISIBLE);
                }
                if (speakBtn.getVisibility() != View.VISIBLE) {
                    keyboardBtn.setVisibility(View.GONE);
                } else {
                    voiceBtn.setVisibility(View.GONE);
                    keyboardBtn.setVisibility(View.VISIBLE);
                }

                // Returning false lets the list still scroll on the same touch.
                return false;
            }
        });

    }


	/**
	 * Same rebuild as initOrRefresh, but from getListByPage1 and selecting the last row. The jump
	 * methods null the adapter first, so this builds a new adapter for the larger page count.
	 */
	private void initOrRefresh1() {
		if (chatAdapter != null) {
			chatAdapter.data.clear();
			chatList = chatMsgDao.getListByPage1(ChatPagerNum,
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
			if (chatAdapter.data.size() % 13 != 0) {
				chatAdapter.data = chatAdapter.data.subList(chatAdapter.data
						.size() % 13, chatAdapter.data.size());
			}
			chatAdapter.data.addAll(chatList);
			chatAdapter.notifyDataSetChanged();
		} else {
			chatAdapter = new ChatListAdapter(this, isServerUser, this);
			chatList = chatMsgDao.getListByPage1(ChatPagerNum,
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
			chatAdapter.data.addAll(chatList);
			mListView.setAdapter(chatAdapter);
		}
		mListView.setSelection(chatAdapter.getCount() - 1);
		mListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
				if (speakBtn.getVisibility() == View.VISIBLE) {
					voiceBtn.setVisibility(View.GONE);
					keyboardBtn.setVisibility(View.VISIBLE);
				} else {
					keyboardBtn.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}


	private void initBottomView() {
		ll_et_chat_comment = (LinearLayout) findViewById(R.id.ll_et_chat_comment);
		addBtn = (ImageButton) findViewById(R.id.btn_chat_add);
		addBtn.setOnClickListener(this);
		emoBtn = (ImageButton) findViewById(R.id.btn_chat_emo);
		emoBtn.setOnClickListener(this);
		voiceBtn = (ImageButton) findViewById(R.id.btn_chat_voice);
		voiceBtn.setOnClickListener(this);
		keyboardBtn = (ImageButton) findViewById(R.id.btn_chat_keyboard);
		keyboardBtn.setOnClickListener(this);
		sendBtn = (Button) findViewById(R.id.btn_chat_send);
		sendBtn.setOnClickListener(this);
		layout_more = (LinearLayout) findViewById(R.id.layout_more);
		layout_emo = (RelativeLayout) findViewById(R.id.ll_facechoose);
		layout_add = (LinearLayout) findViewById(R.id.layout_add);
		forbidLayout = (LinearLayout) findViewById(R.id.forbide_layout);
		forbidTx = (Button) findViewById(R.id.forbide_text);
		
		chatBottomLayout = (LinearLayout) findViewById(R.id.chat_bottom_layout);
		
		layout_advertisement=(LinearLayout) findViewById(R.id.layout_advertisement);

		adcloseimage=(ImageView) findViewById(R.id.adcloseimage);
		
		adtext=(TextView) findViewById(R.id.adtext);
		
		commercetext=(TextView) findViewById(R.id.commercetext);
		

		

		
		adcloseimage.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(openad){
					openad=false;
					adcloseimage.setImageResource(R.drawable.advertisenmentopen);
					adtext.setVisibility(View.GONE);
					commercetext.setVisibility(View.GONE);
				}else{
					openad=true;
					adcloseimage.setImageResource(R.drawable.advertisenmentclose);
					adtext.setVisibility(View.VISIBLE);
					commercetext.setVisibility(View.VISIBLE);
				}
			}
			
		});
		
		adtext.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				// The ad text goes out as an ordinary type 0 message whose uuid starts with
				// "ADVERT;". In a group chat the method ends after the group send.
				String msguuid="ADVERT"+";"+Utils.getUUid();
				String msgtext=adtext.getText().toString();

				sendChat = ChatMsg.createSendChatMsg(msguuid, msgtext, 
						unionId, TTLiveConstants.CONSTANTUSER.getUserID(), 
						unionName, sourceType, 0, 0);


				// When offline, the message is listed as failed and nothing is sent.
				if(dealNetBrokenSendChat()){
					return;
				}

				if(imtype == 2){
					addChatMsgToList(0, sendChat);
					IMManager.sendGroupMsgRequest(msguuid, TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 0, 0, 8192, msgtext, 8284);
					return;
				}

				// A private send first copies the stranger's server address and online state into
				// friendBaseInfo when they are known, and records a non-friend in the stranger
				// store.
				if(TTLiveConstants.strangerUser.getMtsIp()!=null){
					friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
					friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
					friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
				}

				if(!loopFriengId()){
					PrivateChatMsgDao chatMsgDao = PrivateChatMsgDao.getInstance(mContext);
					chatMsgDao.insertStranger(friendBaseInfo);
				}

				addChatMsgToList(0, sendChat);
				IMManager.sendMessageRequest(msguuid,TTLiveConstants.CONSTANTUSER.getUserID(), unionId, 0, 8192, msgtext, 8280);



			}

		});
		
		commercetext.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				// Same flow as the ad text, with a uuid that starts with "BUSINESS;".
				String msguuid="BUSINESS"+";"+Utils.getUUid();
				String msgtext=commercetext.getText().toString();

				sendChat = ChatMsg.createSendChatMsg(msguuid, msgtext, 
						unionId, TTLiveConstants.CONSTANTUSER.getUserID(), 
						unionName, sourceType, 0, 0);


				if(dealNetBrokenSendChat()){
					return;
				}

				if(imtype == 2){
					addChatMsgToList(0, sendChat);
					IMManager.sendGroupMsgRequest(msguuid, TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 0, 0, 8192, msgtext, 8284);
					return;
				}

				if(TTLiveConstants.strangerUser.getMtsIp()!=null){
					friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
					friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
					friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
				}

				if(!loopFriengId()){
					PrivateChatMsgDao chatMsgDao = PrivateChatMsgDao.getInstance(mContext);
					chatMsgDao.insertStranger(friendBaseInfo);
				}

				addChatMsgToList(0, sendChat);
				IMManager.sendMessageRequest(msguuid,TTLiveConstants.CONSTANTUSER.getUserID(), unionId, 0, 8192, msgtext, 8280);



			}

		});
		
		

		initAddView();
		initFaceData();
		speakBtn = (RecordVoiceBtnController) findViewById(R.id.btn_chat_speak);
		editComment = (EditText) findViewById(R.id.edit_chat_comment);
		editComment.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 滚动到列表底部，并收起更多、添加和表情面板
				mListView.requestFocusFromTouch();
				mListView.setSelection(chatAdapter.getCount());
				if (layout_more.getVisibility() == View.VISIBLE
						|| layout_add.getVisibility() == View.VISIBLE) {
					layout_add.setVisibility(View.GONE);
					layout_emo.setVisibility(View.GONE);
					layout_more.setVisibility(View.GONE);
				}
				return false;
			}
		});
		// mTextWatcher switches between the add and send buttons and, in groups, opens the @
		// member picker.
		editComment.addTextChangedListener(mTextWatcher);

	}

	private void initFaceData() {
		// Loads the emoji table before initEmoLayout builds one pager page per emoji list.
		FaceConversionUtil.getInstace().getFileText(getApplication());
		emojis = FaceConversionUtil.getInstace().emojiLists;
		initEmoLayout();
	}

	private void fillData() {
		// The extras decide the chat. imtype 1 reads a FriendBaseInfo under "msg"; imtype 2 reads
		// a GroupBaseInfo under "msg" and a GroupId under "imgroup".
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		imtype = data.getInt("imtype");
		isTop = data.getInt("isTop");
		isFromContact = data.getInt("isFromContact", 0);
		isFromLive = data.getInt("isFromLive", 0);
		if (imtype == 1) {
			textLeft.setVisibility(View.GONE);
			isFriend = true;
			TTLiveConstants.IS_FIRST_OPENCHAT = true;
			friendBaseInfo = (FriendBaseInfo) data.getSerializable("msg");

			if(friendBaseInfo.getAvatar()!=null){
				Cache.ChatFriendHeadPhotoCache
				.setHeadPhotoId(friendBaseInfo.getAvatar());
			}
			unionId = friendBaseInfo.getFriendId();
			unionName = friendBaseInfo.getFriendNickName();
			// A friend with this exact nick name is treated as the service account.
			if(unionName.equals("推手助手")){
				isServerUser = true;
				friendBaseInfo.setFriendNickName("推手助手");
			}
			if(isServerUser){
				mRightImgBtn.setVisibility(View.GONE);
				mRightImgBtn.setEnabled(false);
				strangerMenu.setVisibility(View.GONE);

			}else{
				mRightImgBtn.setImageResource(R.drawable.chat_contacts_icon);
				mRightImgBtn.setVisibility(View.VISIBLE);
			}
			sourceType = 1;
			// Asks for the friend's online state and resets the shared strangerUser, whose address
			// fields later sends copy when they are set.
			List<Long> fdIdList = new ArrayList<Long>();
			fdIdList.add(unionId);
			TTLiveConstants.strangerUser = new User();
			IMManager.getFriendOnlineStaRequest(1, fdIdList, 12);
			mTextViewTitle.setText(unionName);
			// The saved history token decides in messageCallBack whether the history info is
			// inserted or updated.
			token = chatMsgDao.getHistoryFriendInfo(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId)
					.getToken();

		} else if (imtype == 2) {
			textLeft.setVisibility(View.GONE);
			TTLiveConstants.IS_FIRST_OPENCHAT = true;
			group = (GroupBaseInfo) data.getSerializable("msg");
			groupId = (GroupId) data.getSerializable("imgroup");
			unionId = group.getGroupId();

			// The group option and manager list requests feed talkModle and isgroupManager through
			// messageCallBack.
			IMManager.sendGetGroupOptionRequest(
					TTLiveConstants.CONSTANTUSER.getUserID(), group.getGroupId(), 16);
			IMManager.sendGetGroupManagerIdListRequest(16, unionId,
					TTLiveConstants.CONSTANTUSER.getUserID());
			unionName = group.getGroupName();
			sourceType = 2;
			mTextViewTitle.setText(unionName);
			mRightImgBtn.setImageResource(R.drawable.chat_group_icon);
			mRightImgBtn.setVisibility(View.VISIBLE);
			token = chatMsgDao.getHistoryGroupInfo(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId)
					.getToken();
		}

		// Marks which chat is open in the shared cache and drops its unread entry, then loads the
		// list and scrolls it.
		ChatMsgCache chatMsgCache = new ChatMsgCache();
		chatMsgCache.setUnionid(unionId);
		chatMsgCache.setMsgType(imtype);
		TTLiveConstants.chatMsgCache = chatMsgCache;
		TTLiveConstants.msgUndreadList.remove(unionId);
		initOrRefresh();
		setListviewScrollToBottom();

		audioManager = new AudioChatManager(mContext);

		// Runs on the main looper. The upload callbacks and onLeftClick post to it.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				// Leaves the screen: to MainActivity when opened with isFromContact 100; otherwise
				// it reopens the live room if isFromLive is 1, then finishes.
				case 0:
					if(isFromContact==100){
						MyApplication.ExitToActivity(MainActivity.class);
					}else{
						if(isFromLive==1){
							switchActivity(mContext,LiveRoomActivity.class,null);
						}

						finishActivity();
					}

					break;

				case UPLOAD_FILE_DONE: {
					Bundle bundle = (Bundle) msg.obj;
					String imgurl = bundle.getString("imgUrl");
					String uuid = bundle.getString("uuid");
					// For a picture upload, the stored image row gets the server URL when the
					// pending message is a picture. The picture is then sent under its uuid with
					// content type 1.
					if (!isSendBaiduMap) {
						if(sendChat.getContentType()==1){
							String fullUrl = chatMsgDao.updateImageUrl(uuid, imgurl,1);
							if (uuid != null && uuid.equals(sendChat.getUuid())) {
								sendChat.setMessage(fullUrl);
							}

						}
						updateChatMsgsta(imtype, 1);

						if (imtype == 1) {
							if (dealNetBrokenSendChat())
								return;

							if(!loopFriengId()){
								PrivateChatMsgDao chatMsgDao = PrivateChatMsgDao.getInstance(mContext);
								chatMsgDao.insertStranger(friendBaseInfo);
							}

							if(TTLiveConstants.strangerUser.getMtsIp()!=null){
								friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
								friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
								friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
							}

							IMManager.sendMessageRequest(uuid,
									TTLiveConstants.CONSTANTUSER.getUserID(), unionId,
									1, 8192, imgurl, 8280);

						} else if (imtype == 2) {

							IMManager.sendGroupMsgRequest(uuid,
									TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 1,
									1, 8192, imgurl, 8284);

						}
					} else {// 发送百度地图位置
						// For a map upload, the URL goes into a JSON object with the place name,
						// address, coordinates and file name, which is sent as type 5.
						JSONObject jsonObject = new JSONObject();

						try {
							jsonObject.put("geolocationName",
									TTLiveConstants.sendBaiduMapUrls.getLocName());
							jsonObject.put("geolocations",
									TTLiveConstants.sendBaiduMapUrls.getAddStr());
							jsonObject.put("lattitude",
									TTLiveConstants.sendBaiduMapUrls.getLatitude());
							jsonObject.put("longtitude",
									TTLiveConstants.sendBaiduMapUrls.getLongitude());
							jsonObject.put("fileName", imgurl);
							imgurl = jsonObject.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (sourceType != 2) {

							IMManager.sendLocationMessageRequest(Utils.getUUid(),
									TTLiveConstants.CONSTANTUSER.getUserID(), unionId,
									5, 8192, imgurl,
									TTLiveConstants.sendBaiduMapUrls.getMapUrl(), 8280);
						} else {
							IMManager.sendGroupMsgRequest(uuid,
									TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 5,
									1, 8192, imgurl, 8284);
						}
						// The flag and the pending location are cleared, so the next upload is
						// treated as a picture.
						updateChatMsgSta(uuid, imtype, 1);
						isSendBaiduMap = false;
						TTLiveConstants.sendBaiduMapUrls = null;
					}
					break;
				}
				// A failed upload marks the message failed (status 2) and drops any pending map
				// location.
				case UPLOAD_FAIL: {
					String uuid = (String) msg.obj;
					updateChatMsgSta(uuid, imtype, 2);
					TTLiveConstants.sendBaiduMapUrls = null;
					break;
				}

				case UPLOAD_IMAGE_PROGRESS: {
					Bundle bundle = (Bundle) msg.obj;
					int sendImgProgress = bundle.getInt("progress");
					String uuid = bundle.getString("uuid");
					updateSendImageProgress(uuid, sourceType, sendImgProgress);
					break;
				}
				}

				super.handleMessage(msg);

			}
		};
	}

	/**
	 * 群聊中尚未提示过群公告时，请求群公告列表
	 */
	private void showGroupNoticeFirstEnter() {
		// Group chats only. The notice list is requested when no hint row exists or its flag is
		// still 0. The response shows the notice and sets the flag.
		if (imtype == 2) {
			GroupNoticeFirstHintDao hintDao = new GroupNoticeFirstHintDao(mContext);
			GroupNoticeFirstHintBean groupNoticeFirstHintBean = hintDao.getTypeChatMsgById(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId);
			if (groupNoticeFirstHintBean == null) {
				IMManager.getGroupAfficheListRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
						unionId, 1, 20);
			} else if (groupNoticeFirstHintBean.getIsHint() == 0) {
				IMManager.getGroupAfficheListRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
						unionId, 1, 20);
			}

		}
	}

	private void updateChatMsgsta(int msgType, int status) {
		// Writes the status for this user and chat type in the store, sets it on sendChat and
		// redraws. Unlike updateChatMsgSta, it does not select a row by uuid.
		chatMsgDao.updateChatMsgSta(TTLiveConstants.CONSTANTUSER.getUserID(),
				msgType, status);
		sendChat.setStatus(status);
		chatAdapter.notifyDataSetChanged();
	}

	public void updateChatMsgSta(String uuid, int msgType, int status) {
		// Updates the stored row with this uuid and, when one is found, the matching shown row. A
		// uuid that is not in the store changes nothing.
		ChatMsg temp = chatMsgDao.updateChatMsgStaByUuid(uuid,
				TTLiveConstants.CONSTANTUSER.getUserID(), msgType, status);
		if (temp != null) {
			for (int i = 0; i < chatAdapter.data.size(); i++) {
				if (temp.getUuid().equals(chatAdapter.data.get(i).getUuid())) {
					chatAdapter.data.get(i).setStatus(status);
					chatAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 更新发送图片的进度
	 * 
	 * @param msgType
	 * @param sendProgress
	 */
	public void updateSendImageProgress(String uuid, int msgType,
			int sendProgress) {
		// Writes status 1 for the row while the upload runs, and sets the progress on the shown
		// copy.
		ChatMsg temp = chatMsgDao.updateChatMsgStaByUuid(uuid,
				TTLiveConstants.CONSTANTUSER.getUserID(), msgType, 1);
		if (temp != null) {
			for (int i = 0; i < chatAdapter.data.size(); i++) {
				if (temp.getUuid().equals(chatAdapter.data.get(i).getUuid())) {
					chatAdapter.data.get(i).setImageProgress(sendProgress);
					chatAdapter.notifyDataSetChanged();
				}
			}
		}
	}
    
    // addView
    
    private void initAddView() {
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        tv_audio = (TextView) findViewById(R.id.tv_audio);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_redPocket = (TextView) findViewById(R.id.tv_redPocket);
        tv_location = (TextView) findViewById(R.id.tv_location);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        // Every tool panel entry is handled in onClick.
        tv_picture.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_redPocket.setOnClickListener(this);
        tv_audio.setOnClickListener(this);
        tv_video.setOnClickListener(this);
    }
    
    private void setListviewScrollToBottom() {
        // 滚动到最底端
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.postDelayed(scrollRunnable, 200L);
    }
    
    private void initNewMessageBroadCast() {
        // Each receiver is keyed by its MsgResponseType name, and three use custom action strings
        // sent by other screens. onDestroy unregisters the same set.
        aImpl.registReceiver(getGroupMemberListResponse, String.valueOf(MsgResponseType.GetGroupMemberListResponse));
        aImpl.registReceiver(getMsgReceiver, String.valueOf(MsgResponseType.RecvMsgRequestNotifyType));
        aImpl.registReceiver(getGroupReceiver, String.valueOf(MsgResponseType.RecvGroupMsgRequestNotifyType));
        aImpl.registReceiver(getGroupMsgReceiver, String.valueOf(MsgResponseType.DropGroupRequestNotifyType));
        aImpl.registReceiver(updateUI, "UPDATE_UI");
        aImpl.registReceiver(transmitChatImage, "TRANSMIT_CHAT_IMAGE");
        aImpl.registReceiver(getDeleteFrientNotifyType, String.valueOf(MsgResponseType.DeleteFrientNotifyType));
        aImpl.registReceiver(getGroupHistoryMsgReceiver,
                String.valueOf(MsgResponseType.historyGroupMessageResponseType));
        aImpl.registReceiver(getFriendHistoryMsgReceiver, String.valueOf(MsgResponseType.historyMessageResponseType));
        aImpl.registReceiver(KickoutGroupNotifyType, String.valueOf(MsgResponseType.KickoutGroupMemberInfoNotifyType));
        aImpl.registReceiver(getRedRulesConfigResponse, String.valueOf(MsgResponseType.OnGetRulesConfigResponseType));
        aImpl.registReceiver(grabRedPackResponseReceiver, String.valueOf(MsgResponseType.OnGrabRedPackResponseType));
        aImpl.registReceiver(openRedPackResponseReceiver, String.valueOf(MsgResponseType.OnOpenRedPackResponseType));
        aImpl.registReceiver(sendRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifySendRedPackType));
        aImpl.registReceiver(getAddFriendNotifyReceiver, String.valueOf(MsgResponseType.AddFriendResponseType));
        aImpl.registReceiver(addToBlackListReceiver, String.valueOf(MsgResponseType.AddToBlackListResponse));
        aImpl.registReceiver(closeOtherLocationShare, "TTLiveConstants.closeLocationSta");
        
        aImpl.registReceiver(modifyGroupNoticeNotifyReceiver, String.valueOf(MsgResponseType.ModifyGroupNoticeNotify));
        aImpl.registReceiver(addGroupAfficheNotifyReceiver, String.valueOf(MsgResponseType.AddGroupAfficheNotify));
        aImpl.registReceiver(addAtTimesResponseReceiver, String.valueOf(MsgResponseType.AddAtTimesResponse));
        aImpl.registReceiver(getForbidAllMemberTalkNotifyReceiver,
                String.valueOf(MsgResponseType.ForbidAllMemberTalkNotify));
        aImpl.registReceiver(getGroupAfficheListResponseReceiver,
                String.valueOf(MsgResponseType.GetGroupAfficheListResponse));
        aImpl.registReceiver(forbidMemberTalkNotifyReceiver, String.valueOf(MsgResponseType.ForbidMemberTalkNotify));
        aImpl.registReceiver(forbidMemberTalkResponseReceiver,
                String.valueOf(MsgResponseType.ForbidMemberTalkResponse));
        aImpl.registReceiver(setGroupAdminNotifyReceiver, String.valueOf(MsgResponseType.SetGroupAdminNotify));
        aImpl.registReceiver(getForbidAllMemberTalkResponseReceiver,
                String.valueOf(MsgResponseType.ForbidAllMemberTalkResponse));
        aImpl.registReceiver(openRedPackNotifyReceiver, String.valueOf(MsgResponseType.OnNotifyOpenRedPackType));
        aImpl.registReceiver(modifyGroupMemberCardNotifyReceiver,
                String.valueOf(MsgResponseType.ModifyGroupMemberCardNotify));
        aImpl.registReceiver(getAddFrientNotifyType,String.valueOf(MsgResponseType.AddFrientNotifyType));
        
    }
    
    @Override
    public void onDestroy() {
        // Unregisters each receiver and the IM callback, so later responses are not delivered to
        // this finished screen.
        super.onDestroy();
        aImpl.unRegistReceiver(getMsgReceiver);
        aImpl.unRegistReceiver(getGroupReceiver);
        aImpl.unRegistReceiver(getGroupMsgReceiver);
        aImpl.unRegistReceiver(transmitChatImage);
        aImpl.unRegistReceiver(updateUI);
        aImpl.unRegistReceiver(getDeleteFrientNotifyType);
        aImpl.unRegistReceiver(getAddFriendNotifyReceiver);
        aImpl.unRegistReceiver(getGroupHistoryMsgReceiver);
        aImpl.unRegistReceiver(getFriendHistoryMsgReceiver);
        aImpl.unRegistReceiver(KickoutGroupNotifyType);
        aImpl.unRegistReceiver(getRedRulesConfigResponse);
        aImpl.unRegistReceiver(grabRedPackResponseReceiver);
        aImpl.unRegistReceiver(openRedPackResponseReceiver);
        aImpl.unRegistReceiver(sendRedPackNotifyReceiver);
        aImpl.unRegistReceiver(closeOtherLocationShare);
        aImpl.unRegistReceiver(addToBlackListReceiver);
        
        aImpl.unRegistReceiver(modifyGroupNoticeNotifyReceiver);
        aImpl.unRegistReceiver(addGroupAfficheNotifyReceiver);
        aImpl.unRegistReceiver(addAtTimesResponseReceiver);
        
        aImpl.unRegistReceiver(getGroupMemberListResponse);
        aImpl.unRegistReceiver(getForbidAllMemberTalkNotifyReceiver);
        aImpl.unRegistReceiver(getGroupAfficheListResponseReceiver);
        aImpl.unRegistReceiver(forbidMemberTalkNotifyReceiver);
        aImpl.unRegistReceiver(forbidMemberTalkResponseReceiver);
        aImpl.unRegistReceiver(setGroupAdminNotifyReceiver);
        aImpl.unRegistReceiver(getForbidAllMemberTalkResponseReceiver);
        aImpl.unRegistReceiver(openRedPackNotifyReceiver);
        aImpl.unRegistReceiver(modifyGroupMemberCardNotifyReceiver);
        aImpl.unRegistReceiver(getAddFrientNotifyType);
        
        aImpl.realseContext();
        try {
            IMServiceProxy.mIMService.removeResponseCallBack(messageCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IS_ONREFRESH = false;
        // If the user is still sharing location (state 2), sharing ends. A private chat sends
        // "close" as type 9, and a close line is stored either way. The open-chat cache is
        // cleared.
        if (TTLiveConstants.shareLocationSta == 2) {
            TTLiveConstants.shareLocationSta = 0;
            String uuid = Utils.getUUid();
            if (sourceType == 1) {
                IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), unionId,
                        9, 8192, "close", 8280);
            } else {
                int sourceType = this.sourceType;
            }
            sendChat = ChatMsg.createSendChatMsg(uuid, "close",
                    unionId, TTLiveConstants.CONSTANTUSER.getUserID(),
                    unionName, sourceType, 9, 1);
            sendChat.setIsRead(1);
            
            TTLiveConstants.openShareLocationUserId = 0l;
            chatMsgDao.insert(sendChat);
            TTLiveConstants.msgUndreadList.remove(Long.valueOf(unionId));
            TTLiveConstants.chatMsgCache = null;
            
        }
        
    }

    @Override
    public void onClick(View v) {
        // Each click handled here first scrolls the list to the bottom.
        isAutoScrollBottom = true;
        long callerUserIds = TTLiveConstants.CONSTANTUSER.getUserID();
        int callerIds = (int)callerUserIds;
        // Call parameters: the ids are cut to int, and the room id is the caller id plus 1111, so
        // user 20000 gets room 21111.
        int roomids = callerIds + 1111;
        // Only a private chat sets friendBaseInfo; a group chat opened first has none to call.
        long calledUserIds = friendBaseInfo == null ? 0 : friendBaseInfo.getFriendId();
        mListView.requestFocus();
        mListView.setSelection(chatAdapter.getCount());
        // In a group where only admins may speak, a non-manager's click on any of these views
        // stops here with a toast.
        if (talkModle == 2 && !isgroupManager) {
            ToastUtils.show(mContext, "当前群禁止普通成员发言...", Toast.LENGTH_LONG);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_picture:

                // The stored flag records a refusal: it is true by default and false after the
                // user refuses. With permissions granted, the picker opens; after a refusal, only
                // a toast shows; otherwise permission is requested, and a grant opens the picker.
                Boolean ResultPicture = (Boolean) SPUtils.get(ChatActivity.this, "FileWriteAndReadPermission", true);
                if (ResultPicture != null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(ChatActivity.this, SendImagesActivity.class);
                        bundle.putInt("sourceType", sourceType);
                        if (sourceType == 1) {
                            bundle.putSerializable("friendInfo", friendBaseInfo);
                        } else if (sourceType == 2) {
                            bundle.putSerializable("groupInfo", group);
                        }
                        intent.putExtras(bundle);
                        // Request code 98. onActivityResult then sends the files listed in
                        // TTLiveConstants.sendImagesUrls.
                        startActivityForResult(intent, 98);
                    } else {
                        if (!ResultPicture) {
                            showToast("您已拒绝授权文件存储权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.FileWriteAndReadPermission(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(ChatActivity.this, SendImagesActivity.class);
                                bundle.putInt("sourceType", sourceType);
                                if (sourceType == 1) {
                                    bundle.putSerializable("friendInfo", friendBaseInfo);
                                } else if (sourceType == 2) {
                                    bundle.putSerializable("groupInfo", group);
                                }
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 98);
                            }

                            @Override
                            public void Fail() {
                                DialogUtils.dismissPermissionDialog();
                                SPUtils.put(ChatActivity.this,"FileWriteAndReadPermission",false);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_video: {
                // Same refusal-flag pattern, for camera and microphone; the call screen opens as a
                // video call.
                Boolean ResultVideo= (Boolean) SPUtils.get(ChatActivity.this, "cameraAudio", true);
                if (ResultVideo!= null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.CAMERA) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        Bundle videoCallOutbound = new Bundle();
                        videoCallOutbound.putSerializable("msg", friendBaseInfo);
                        videoCallOutbound.putBoolean("isOnlyVoice", false);
                        MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, videoCallOutbound, false, (int)callerUserIds, (int)calledUserIds, roomids);
                    } else {
                        if (!ResultVideo) {
                            showToast("您已拒绝授权打开相机和录音权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.cameraAudio(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                Bundle videoCallOutbounds = new Bundle();
                                videoCallOutbounds.putSerializable("msg", friendBaseInfo);
                                videoCallOutbounds.putBoolean("isOnlyVoice", false);
                                MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, videoCallOutbounds, false, (int)callerUserIds, (int)calledUserIds, roomids);
                            }

                            @Override
                            public void Fail() {
                            DialogUtils.dismissPermissionDialog();
                            SPUtils.put(ChatActivity.this,"cameraAudio",false);
                            }
                        });
                    }
                }
            }
            break;
            case R.id.tv_audio: {
                // A voice call is placed through MobileMediaLib before its screen opens, and the
                // shared status is set to calling out. The same refusal-flag pattern applies.
                Boolean resultAudio= (Boolean) SPUtils.get(ChatActivity.this, "reqAudio", true);
                if (resultAudio!= null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.RECORD_AUDIO)&&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        MobileMediaLib.makeCall(callerIds,(int) calledUserIds, roomids, 1);
                        MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Out_Status;
                        MediaUtils.onlyVoice = true;
                        Bundle audioCallOutbound = new Bundle();
                        audioCallOutbound.putSerializable("msg", friendBaseInfo);
                        audioCallOutbound.putBoolean("isOnlyVoice", true);
                        MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, audioCallOutbound, true, callerIds, (int) calledUserIds, roomids);
                    } else {
                        if (!resultAudio) {
                            showToast("您已拒绝授权录音权限和文件存储权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.reqAudio(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                               DialogUtils.dismissPermissionDialog();
                                MobileMediaLib.makeCall((int)callerUserIds, (int)calledUserIds, roomids, 1);
                                MediaUtils.currMediaStatus = MediaUtils.Media_Calling_Out_Status;
                                MediaUtils.onlyVoice = true;
                                Bundle audioCallOutbounds = new Bundle();
                                audioCallOutbounds.putSerializable("msg", friendBaseInfo);
                                audioCallOutbounds.putBoolean("isOnlyVoice", true);
                                MediaUtils.startIMReceiveVideoActivity(ChatActivity.this, audioCallOutbounds, true, (int)callerUserIds, (int)calledUserIds, roomids);
                            }

                            @Override
                            public void Fail() {
                              DialogUtils.dismissPermissionDialog();
                              SPUtils.put(ChatActivity.this, "reqAudio", false);
                            }
                        });
                    }
                }
            }
            break;
            case R.id.tv_location:
                // Only refuses non-friends; nothing more is done here for location.
                if (imtype == 1 && !loopFriengId()) {
                    ToastUtils.showShort(mContext, "非好友状态下，无法使用位置功能~");
                    return;
                }
                break;
            case R.id.tv_camera:

                if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
                    //如果有语音视频通话
                    Toast.makeText(ChatActivity.this,"语音/视频聊天中，暂不能使用此功能",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same refusal-flag pattern, for the camera alone.
                Boolean ResultCamera = (Boolean) SPUtils.get(ChatActivity.this, "CAMERA", true);
                if (ResultCamera != null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.CAMERA)) {
                        selectImageFromCamera();
                    } else {
                        if (!ResultCamera) {//已经拒绝过
                            showToast("您已拒绝授权打开相机权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.camera(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                selectImageFromCamera();
                            }
                            @Override
                            public void Fail() {
                               DialogUtils.dismissPermissionDialog();
                               SPUtils.put(ChatActivity.this, "CAMERA", false);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_redPocket:
                // A private chat needs a friendship and opens IMSendRedPocketActivity with request
                // code 99. A group chat opens SendRedPacketsActivity for the group.
                Bundle bundle = new Bundle();
                if (sourceType == 1) {
                    if (!loopFriengId()) {
                        ToastUtils.showShort(mContext, "非好友状态下，无法使用红包功能~");
                        return;
                    }
                    bundle.putSerializable("friendInfo", friendBaseInfo);
                    Intent intent1 = new Intent(this, IMSendRedPocketActivity.class);
                    intent1.putExtras(bundle);
                    startActivityForResult(intent1, 99);
                } else if (sourceType == 2) {
                    bundle.putInt("from", 2);
                    bundle.putLong("groupId", group.getGroupId());
                    switchActivity(mContext, SendRedPacketsActivity.class, bundle);
                }
                break;
            case R.id.parent_view:
                // Tapping the overlay closes the location popup.
                if (popWindowSendLocation != null) {
                    popWindowSendLocation.dismiss();
                    parentView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_chat_add:

                // Opening the tool panel clears the input. showEditState(true) shows the emoji
                // panel, which is then hidden so that only the tool panel stays open.
                if (layout_more.getVisibility() == View.GONE) {
                    editComment.setText("");
                    showEditState(true);
                    emoBtn.setVisibility(View.VISIBLE);
                    layout_emo.setVisibility(View.GONE);
                    voiceBtn.setVisibility(View.VISIBLE);
                    keyboardBtn.setVisibility(View.GONE);
                    layout_more.setVisibility(View.VISIBLE);
                    layout_add.setVisibility(View.VISIBLE);
                } else {
                    emoBtn.setImageResource(R.drawable.chat_bottom_emo);
                    layout_more.setVisibility(View.GONE);
                    layout_add.setVisibility(View.GONE);
                    TTLiveUtils.hideSoftInputView(ChatActivity.this);
                    isShowKeyBoard = false;
                }
                setListviewScrollToBottom();
                break;
            case R.id.btn_chat_emo:

                // With the panels closed, this opens the emoji panel. With them open, it toggles
                // between the emoji panel and the soft keyboard, closing the tool panel if it is
                // up. The icon shows the mode the next tap switches to.
                if (layout_more.getVisibility() == View.GONE) {
                    showEditState(true);
                } else {
                    if (layout_add.getVisibility() == View.VISIBLE) {
                        layout_add.setVisibility(View.GONE);
                        if (layout_emo.getVisibility() == View.VISIBLE) {
                            layout_emo.setVisibility(View.GONE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_emo);
                            TTLiveUtils.showSoftInputView(ChatActivity.this, editComment);
                            isShowKeyBoard = true;
                        } else {
                            layout_emo.setVisibility(View.VISIBLE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_keyboard);
                            TTLiveUtils.hideSoftInputView(ChatActivity.this);
                            isShowKeyBoard = false;
                        }
                    } else {
                        if (layout_emo.getVisibility() == View.VISIBLE) {
                            layout_emo.setVisibility(View.GONE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_emo);
                            TTLiveUtils.showSoftInputView(ChatActivity.this, editComment);
                            isShowKeyBoard = true;
                        } else {
                            layout_emo.setVisibility(View.VISIBLE);
                            emoBtn.setImageResource(R.drawable.chat_bottom_keyboard);
                            TTLiveUtils.hideSoftInputView(ChatActivity.this);
                            isShowKeyBoard = false;
                        }
                    }
                }
                setListviewScrollToBottom();
                break;
            case R.id.btn_chat_voice:

                // Voice mode hides the text input and the panels and shows the hold-to-speak
                // button. The same refusal-flag pattern applies.
                Boolean resVoice = (Boolean) SPUtils.get(ChatActivity.this, "reqAudio", true);
                if (resVoice != null) {
                    if (XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            XXPermissionsUtil.getPhonePermissionsState(ChatActivity.this, Manifest.permission.RECORD_AUDIO)) {

                        ll_et_chat_comment.setVisibility(View.GONE);
                        editComment.setVisibility(View.GONE);
                        layout_more.setVisibility(View.GONE);
                        layout_add.setVisibility(View.GONE);

                        voiceBtn.setVisibility(View.GONE);
                        keyboardBtn.setVisibility(View.VISIBLE);
                        speakBtn.setVisibility(View.VISIBLE);
                        emoBtn.setVisibility(View.GONE);
                        sendBtn.setVisibility(View.GONE);
                        addBtn.setVisibility(View.VISIBLE);
                        TTLiveUtils.hideSoftInputView(ChatActivity.this);
                        isShowKeyBoard = false;

                    } else {
                        if (!resVoice) {
                            showToast("您已拒绝授权文件存储权限，请手动授予权限");
                            return;
                        }
                        XXPermissionsUtil.reqAudio(ChatActivity.this, new PermissionCallback() {
                            @Override
                            public void Call() {
                                DialogUtils.dismissPermissionDialog();
                                ll_et_chat_comment.setVisibility(View.GONE);
                                editComment.setVisibility(View.GONE);
                                layout_more.setVisibility(View.GONE);
                                layout_add.setVisibility(View.GONE);

                                voiceBtn.setVisibility(View.GONE);
                                keyboardBtn.setVisibility(View.VISIBLE);
                                speakBtn.setVisibility(View.VISIBLE);
                                emoBtn.setVisibility(View.GONE);
                                sendBtn.setVisibility(View.GONE);
                                addBtn.setVisibility(View.VISIBLE);
                                TTLiveUtils.hideSoftInputView(ChatActivity.this);
                                isShowKeyBoard = false;

                            }

                            @Override
                            public void Fail() {
                                  DialogUtils.dismissPermissionDialog();
                                  SPUtils.put(ChatActivity.this, "reqAudio", false);
                            }
                        });
                    }
                }
                break;
            case R.id.btn_chat_keyboard:

                // Returns to text mode with the keyboard. The plus button shows only while the
                // input is empty.
                voiceBtn.setVisibility(View.VISIBLE);
                showEditState(false);

                emoBtn.setVisibility(View.VISIBLE);
                layout_emo.setVisibility(View.GONE);
                voiceBtn.setVisibility(View.VISIBLE);
                keyboardBtn.setVisibility(View.GONE);
                if (TextUtils.isEmpty(editComment.getText().toString())) {
                    addBtn.setVisibility(View.VISIBLE);
                } else {
                    addBtn.setVisibility(View.GONE);
                }
                setListviewScrollToBottom();
                break;
            case R.id.btn_chat_send:

                // The text is trimmed before sending.
                addBtn.setVisibility(View.VISIBLE);
                String mEditContent = editComment.getText().toString().trim();
                TTLiveConstants.IS_SEND_SUCCESS = false;
                String uuid = Utils.getUUid();
                Logger.e(mEditContent + "_______________");
                // A private message is built as type 0. Offline, a failed entry is left and
                // nothing is sent. Otherwise the message is listed and stored before the IM
                // request.
                if (imtype == 1) {

                    sendChat = ChatMsg.createSendChatMsg(uuid, mEditContent, unionId, TTLiveConstants.CONSTANTUSER.getUserID(), unionName,
                            sourceType, 0, 0);

                    //断网处理
                    if(dealNetBrokenSendChat()){
                        break;
                    }
                    if (TTLiveConstants.strangerUser.getMtsIp() != null) {
                        friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
                        friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
                        friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
                    }

                    if (!loopFriengId()) {
                        PrivateChatMsgDao.getInstance(mContext).insertStranger(friendBaseInfo);
                    }

                    addChatMsgToList(0, sendChat);
                    IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), unionId, 0,
                            8192, mEditContent, 8280);

                } else if (imtype == 2) {


                    int groupType = 0;
                    boolean isAtSMs = false;
                    // When members were picked through @, the content becomes JSON, for example
                    // {"at_userids":[{"senderName":"me","senderId":"5","receiverName":"Ann","receiverId":"7"}],"message":"hi"},
                    // and the content type becomes 91. A pick with user id -1 stands for all
                    // members and also triggers addAtTimesRequest.
                    if (TTLiveConstants.atSomeBodylist != null && TTLiveConstants.atSomeBodylist.size() > 0) {
                        groupType = 91;

                        JSONObject object = new JSONObject();
                        try {
                            JSONArray jArray = new JSONArray();
                            for (int i = 0; i < TTLiveConstants.atSomeBodylist.size(); i++) {
                                JSONObject object2 = new JSONObject();
                                object2.put("senderName", TTLiveConstants.CONSTANTUSER.getNickName());
                                object2.put("senderId", TTLiveConstants.CONSTANTUSER.getUserID() + "");
                                if (TTLiveConstants.atSomeBodylist.get(i).getUserId() == -1) {
                                    object2.put("receiverName", "全体成员");
                                    object2.put("receiverId", "-1");
                                    isAtSMs = true;
                                } else {
                                    object2.put("receiverName", TTLiveConstants.atSomeBodylist.get(i).getUserName());
                                    object2.put("receiverId", TTLiveConstants.atSomeBodylist.get(i).getUserId()+"");
                                }
                                jArray.put(object2);
                            }
                            object.put("at_userids", jArray);
                            object.put("message", mEditContent);


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        mEditContent = object.toString();
                    }

                    sendChat = ChatMsg.createSendChatMsg(uuid, mEditContent, unionId, TTLiveConstants.CONSTANTUSER.getUserID(), unionName,
                            sourceType, groupType, 0);
                    //断网处理
                    if(dealNetBrokenSendChat()){
                        break;
                    }
                    // The @-all counter request goes out only after the network check has passed.
                    if (isAtSMs) {
                        getAddAtTimesRequest();
                    }
                    addChatMsgToList(groupType, sendChat);
                    IMManager.sendGroupMsgRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), groupId, groupType, 0,
                            8192, mEditContent, 8284);
                }
                break;
            case R.id.atMeHintLayout:
                atMeHintLayOut.setVisibility(View.GONE);
                switchToLines();
                break;
            case R.id.unread_count:

                // Tapping the badge scrolls to the last row.
                mListView.setSelection(chatAdapter.getCount() - 1);

                break;
            case R.id.unReadHintLayout:

                unReadHintLayout.setVisibility(View.GONE);
                switchTofirstUnReadMsg();
                break;
            case R.id.addFriendBtn:
                // isAddFriend stops a second request until initStrangerView or a reply resets the
                // flag.
                if (!TTLiveConstants.isAddFriend) {
                    dealAddFriend();
                    TTLiveConstants.isAddFriend = true;
                }
                break;
            case R.id.addBlackBtn:

                // Confirming the dialog sends the blacklist request, which addToBlackListReceiver
                // answers.
                DialogUtils.initCommonDialog(mContext, "加入黑名单后，将不再收到对方发来的消息，且会取消你们的关注关系", "取消", "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        User user = new User();
                        user.setUserID(friendBaseInfo.getFriendId());
                        user.setNickName(friendBaseInfo.getFriendNickName());
                        addBlackUser(user);
                    }
                });

                break;

            default:
                break;
        }
    }

	private void switchToLines() {
		// Loads enough pages to include the first @ message, then selects it. totalId is how many
		// ids it lies behind the message that getChatMsgById returns; below 13 nothing changes.
		// Example: ids 100 and 60 give 40, and 60/13 is not 0, so pages = 41/13+1 = 4 and the
		// selection is 4*13-40 = 12.
		if (firstAtMeMsg != null) {
			ChatMsg chatMsg = chatMsgDao.getChatMsgById(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType);
			int sourceId = chatMsg.getId();
			int firstAtMeId = firstAtMeMsg.getId();
			int totalId = sourceId - firstAtMeId;
			if (totalId >= 13) {
				chatAdapter = null;
				if (firstAtMeId / 13 == 0) {
					ChatPagerNum = (totalId + 1) / 13;
					initOrRefresh1();
					mListView.setSelection(0);
				} else {
					ChatPagerNum = (totalId + 1) / 13 + 1;
					initOrRefresh1();
					int s = (ChatPagerNum * 13) - totalId;
					mListView.setSelection(s);
				}
			}
		}
	}

	private void switchTofirstUnReadMsg() {
		// Same arithmetic as switchToLines, aimed at the first unread message. Example: ids 40 and
		// 5 give 35, and 5/13 is 0, so pages = 36/13 = 2 and the selection is 0.
		if (firstUnReadMsg != null) {
			ChatMsg chatMsg = chatMsgDao.getChatMsgById(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType);
			int sourceId = chatMsg.getId();
			int firstAtMeId = firstUnReadMsg.getId();
			int totalId = sourceId - firstAtMeId;
			if (totalId >= 13) {
				chatAdapter = null;
				if (firstAtMeId / 13 == 0) {
					ChatPagerNum = (totalId + 1) / 13;
					initOrRefresh1();
					mListView.setSelection(0);
				} else {
					ChatPagerNum = (totalId + 1) / 13 + 1;
					initOrRefresh1();
					int s = (ChatPagerNum * 13) - totalId;
					mListView.setSelection(s);
				}
			}
		}
	}

	private void getAddAtTimesRequest() {
		// Tells the server an @-all was sent in this group. addAtTimesResponseReceiver only logs
		// the reply.
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		IMManager.addAtTimesRequest(userId, unionId);
	}

	/**
	 * 发红包转化成json格式，再发送给好友或群组
	 *
	 * **/
	private void sendRedPocketInfoToFriend(SendRedPackResponse sendPackMsg) {
		// Only private chats send here. The JSON carries the wish, pack id, sender avatar, nick
		// name and id, the receivers, the receiver type and the total. A failed put is ignored and
		// leaves that key out. The message is sent as content type 6 and then listed.
		TTLiveConstants.IS_SEND_SUCCESS = false;
		JSONObject sendRedPackMsgJson = new JSONObject();
		try {
			sendRedPackMsgJson.put("send_wish", sendPackMsg.getWishing());// 祝福语
			sendRedPackMsgJson.put("pack_id", sendPackMsg.getPack_id());// 红包ID
			sendRedPackMsgJson.put("send_headurl", TTLiveConstants.CONSTANTUSER.getLogo());// 本人头像
			sendRedPackMsgJson.put("send_nickname", TTLiveConstants.CONSTANTUSER.getNickName());// 本人昵称
			sendRedPackMsgJson.put("send_userid", TTLiveConstants.CONSTANTUSER.getUserID() + "");// 本人id
			sendRedPackMsgJson.put("receivers", sendPackMsg.getReceivers());// 红包接收者列表
			sendRedPackMsgJson.put("receiver_type",
					sendPackMsg.getReceiver_type() + "");// 红包接收者类型
			sendRedPackMsgJson.put("total_money",
					sendPackMsg.getTotal_money() + "");// 红包总金额
		} catch (Exception e) {
		}

		String content = sendRedPackMsgJson.toString();
		if (imtype == 1) {
			sendChat = ChatMsg.createSendChatMsg(Utils.getUUid(), content,
					unionId, TTLiveConstants.CONSTANTUSER.getUserID(), unionName, sourceType,
					6, 1);
			if (dealNetBrokenSendChat()) {
				return;
			}
			IMManager.sendMessageRequest(Utils.getUUid(),
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId,
					6, 8192, content, 8280);
			addChatMsgToList(6, sendChat);
		}
	}

	/**
	 * 发送或接受好友或群组红包的时候需要处理的相关操作
	 *
	 * */
	@Override
	public void dealOpenRedPocket(SendRedPackNotify mredpackage, int mtype) {
		// 单聊中发红包的时候需要跳转到红包详情
		if (mtype == TYPE_SEND_REDPOCKET) {
			// Tapping one's own packet opens its detail in a private chat and grabs it in a group
			// chat. Tapping a received packet always grabs it.
			if (imtype == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("redpocket", mredpackage);
				switchActivity(this, IMRedPocketDetailActivity.class, bundle);
			} else if (imtype == 2) {
				sendGrabRedPocketRequest(mredpackage);
			}
		} else if (mtype == TYPE_RECEIVER_REDPOCKET) {
			sendGrabRedPocketRequest(mredpackage);
		}
	}

	/**
	 * 获取红包时候的请求
	 *
	 * */
	public void sendGrabRedPocketRequest(SendRedPackNotify mredpackage) {
		// Shows a loading dialog and remembers the packet. The grab and open receivers close the
		// dialog and act on this packet.
		DialogUtils.initLoadDialog(this);
		curSendRedPackNotify = mredpackage;
		GrabRedPackRequest req = new GrabRedPackRequest();
		req.setUser_id(TTLiveConstants.CONSTANTUSER.getUserID());
		req.setPack_id(mredpackage.getRed_pack().getPack_id());
		IMManager.grabRedPacketRequest(req);
	}

	/**
	 * 显示红包
	 *
	 * */
	private void showRedPocket(SendRedPackNotify mRedPackage) {
		// A pack id that is empty or "0" shows nothing. The popup's CLOSE result dismisses it.
		if (!TextUtils.isEmpty(mRedPackage.getRed_pack().getPack_id())
				&& !"0".equals(mRedPackage.getRed_pack().getPack_id())) {
			popWindowRedPocket = new PopWindowRedPocket(mainView, mContext,
					mRedPackage, 6, new PopWindowRedPocket.PopWindowRedPocketCallBack() {
				@Override
				public void onResult(String mStrTag) {
					if (mStrTag.equals("CLOSE")) {
						popWindowRedPocket.dismiss();
					}
				}
			});
		}
	}

	/**
	 * 拆开红包后，发送说说至好友或群组的具体细节
	 *
	 * */
	private void sendRedPocketMsg(SendRedPackNotify mRedPackNotify,
			OpenRedPackResponse mOpenRedPackResponse) {
		// Runs only while the chat counts as a friend chat. The announcement is type 90 JSON
		// holding the sender's and the receiver's names and ids; it is sent first and then listed.
		if (isFriend) {
			String content = null;
			JSONObject contentJson = new JSONObject();
			try {
				contentJson.put("sendername", mRedPackNotify.getRed_pack()
						.getSender().getNick_name());// 发红包的人的昵称
				contentJson.put("senderid", mRedPackNotify.getFrom_id() + "");// 发红包的人的ID
				contentJson.put("receiverid", mOpenRedPackResponse.getUser_id()
						+ "");// 本人id
				contentJson.put("receivername", TTLiveConstants.CONSTANTUSER.getNickName());// 本人昵称
			} catch (Exception e) {
			}
			content = contentJson.toString();
			TTLiveConstants.IS_SEND_SUCCESS = false;
			String myuuid = Utils.getUUid();
			if (imtype == 1) {
				sendChat = ChatMsg.createSendChatMsg(myuuid, content, unionId,
						TTLiveConstants.CONSTANTUSER.getUserID(), unionName, sourceType,
						90, 1);
				if (dealNetBrokenSendChat()) {
					return;
				}
				if (TTLiveConstants.strangerUser.getMtsIp() != null) {
					friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
					friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
					friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
				}
				if (!loopFriengId()) {
					PrivateChatMsgDao.getInstance(mContext).insertStranger(
							friendBaseInfo);
				}
				IMManager.sendMessageRequest(myuuid, TTLiveConstants.CONSTANTUSER.getUserID(),
						unionId, 90, 8192,
						content, 8280);
				addChatMsgToList(90, sendChat);
			} else if (imtype == 2) {
				sendChat = ChatMsg.createSendChatMsg(myuuid, content, unionId,
						TTLiveConstants.CONSTANTUSER.getUserID(), unionName, sourceType,
						90, 1);
				if (dealNetBrokenSendChat()) {
					return;
				}
				IMManager.sendGroupMsgRequest(myuuid, TTLiveConstants.CONSTANTUSER.getUserID(),
						groupId, 90, 0, 8192,
						content, 8284);
				addChatMsgToList(90, sendChat);
			}
		}
	}

	/***
	 * 加为好友请求
	 */
	private void dealAddFriend() {
		// SEARCH_ID and searchFriendInfo let the add-friend receivers match the reply to this
		// chat.
		TTLiveConstants.SEARCH_ID = friendBaseInfo.getFriendId();
		TTLiveConstants.searchFriendInfo = friendBaseInfo;
		IMManager.addFriendRequest(TTLiveConstants.CONSTANTUSER.getUserID(),
				friendBaseInfo.getFriendId(), 16);
		Cache.ChatFriendHeadPhotoCache
				.setHeadPhotoId(friendBaseInfo.getAvatar());
	}

	/***
	 * 加入黑名单
	 */
	public void addBlackUser(User user) {
		long now = TTLiveConstants.CONSTANTUSER.getUserID();
		long oth = user.getUserID();
		IMManager.addToBlackListRequest(now, oth);
	}

	/**
	 * 取消开播通知
	 *
	 * **/
	private void cancelLiveNotifyUser(User user, int opType) {
		// Uses channel 0 and the given op; the blacklist path passes 0.
		SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
		setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		setLiveNotifyMeRequest.setChannelId(0L);
		setLiveNotifyMeRequest.setAncherUId(user.getUserID());
		setLiveNotifyMeRequest.setCheckOpt(opType);
		IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
	}

	/*** 判断网络是否可用，不可用时将消息标记为发送失败 **/
	private boolean dealNetBrokenSendChat() {
		// When offline, the pending sendChat is listed and stored with status 2 and a toast is
		// shown. Callers return on true without sending.
		if (!NetUtils.isConnected(getApplicationContext())) {
			sendChat.setStatus(2);
			addChatMsgToList(0, sendChat);
			Toast.makeText(getApplicationContext(), "发送失败，点击重新发送",
					Toast.LENGTH_SHORT).show();

			return true;
		} else {
			return false;
		}
	}

	/***
	 * 选择图片
	 */
	public void selectImageFromLocal() {
		Intent intent;
		// Before KitKat a generic image intent is used, and from KitKat on a media store pick. The
		// result comes back under REQUESTCODE_TAKE_LOCAL.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUESTCODE_TAKE_LOCAL);
	}

	/**
	 * 选择照相
	 *
	 * **/
	public void selectImageFromCamera() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// The photo goes to a new file named after the current time in milliseconds, for example
		// 1234567890123.jpg.
		File path = new File(TTLiveConstants.TTLIVE_PICTURE_PATH);//存放照片的文件夹
		if (!path.exists()) {
			path.mkdirs();
		}
		File tempFile = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");//照片的名字

		localCameraPath = tempFile.getPath();
		Uri uri;
		// 适配android 7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android 7.0 a file URI may not be handed to another app, so a FileProvider
			// content URI is used instead. The authority, the package name plus ".provider", must
			// match a provider the app declares.
			uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", tempFile);

		} else {
			uri = Uri.fromFile(tempFile);

		}
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intentFromCapture, REQUESTCODE_TAKE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled: 0 is a local pick, 1 the camera, 99 a red packet,
		// 98 the picture picker and 22 a reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUESTCODE_TAKE_LOCAL:
					if (data != null) {
						Uri selectedImage = data.getData();

						if (selectedImage != null) {
							sendPicByUri(selectedImage);
						}
					}
					break;
				case REQUESTCODE_TAKE_CAMERA:
					if (localCameraPath != null) {
						sendPicture(localCameraPath);
						setListviewScrollToBottom();
					}
					break;
				case 99:// 发红包
					// The red packet screen returns the SendRedPackResponse under "sendpack".
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						SendRedPackResponse response = (SendRedPackResponse) bundle
								.getSerializable("sendpack");
						sendRedPocketInfoToFriend(response);
					}
					break;
				case 98:
					isSendBaiduMap = false;
					// Each picked path is sent in turn, and then the shared list is emptied.
					if (TTLiveConstants.sendImagesUrls != null && TTLiveConstants.sendImagesUrls.size() > 0) {
						for (int i = 0; i < TTLiveConstants.sendImagesUrls.size(); i++) {
							sendPicture(TTLiveConstants.sendImagesUrls.get(i));
							setListviewScrollToBottom();
						}
					}
					TTLiveConstants.sendImagesUrls.clear();

					setListviewScrollToBottom();
					break;
				case 22:
					initOrRefresh();
					break;
				default:
					break;
			}
		}
	}

	private void sendPicByUri(Uri selectedImage) {
		// Resolves a content URI to a file path through the DATA column; a missing or "null" path
		// shows a not-found toast. A URI the resolver returns no cursor for is treated as a file
		// path.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (cursor != null) {
			String picturePath = null;
			try {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
			} finally {
				// The cursor is closed even if reading it throws.
				cursor.close();
			}

			if (picturePath == null || picturePath.equals("null")) {
				ToastUtils.show(mContext, "图片未找到", Toast.LENGTH_LONG);
				return;
			}
			sendPicture(picturePath);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				ToastUtils.show(mContext, "图片未找到", Toast.LENGTH_LONG);
				return;
			}
			sendPicture(file.getAbsolutePath());
		}
	}

	private void sendPicture(String filePath) {
		// The parent folder name decides whether to shrink. For other folders, a small copy is
		// made under the name with "sm" prepended and CJK characters removed, so "图片1.jpg" becomes
		// "sm1.jpg", and that copy is uploaded. The message is listed as type 1 only when online,
		// because offline dealNetBrokenSendChat has already listed it as failed.
		mFile = new File(filePath);
		// 按路径拆分
		String[] fileNames = filePath.split("/");
		// 获取上级File的名称
		String parentFileName = fileNames[fileNames.length - 2];

		String myuuid = Utils.getUUid();
		if (!parentFileName.equals(CHAT_IMAGE_FILE)) {
			String fileSource = filePath;
			// 获取图片名称
			String imgName = fileNames[fileNames.length - 1];
			// 在图片名前加一个前缀，并去掉其中的中文字符
			String smsImgName = "sm" + imgName;
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher m = p.matcher(smsImgName);
			smsImgName = m.replaceAll("");
			// 将图片转换为小图
			PicToSmillPicUtils picToSmilUtils = new PicToSmillPicUtils();
			byte[] bitmap = picToSmilUtils.getBitmap(fileSource);
			filePath = picToSmilUtils.getFile(bitmap, smsImgName);

			sendChat = ChatMsg.createSendChatMsg(myuuid, filePath, unionId,
					TTLiveConstants.CONSTANTUSER.getUserID(), unionName, sourceType,
					1, 0);
			sendChat.setIsRead(1);
			sendChat.setIsTop(isTop);
			if (dealNetBrokenSendChat()) {
				return;
			}
			// The upload result comes back through the Handler, which sends the IM message.
			toUploadImageFile(filePath,unionId, sourceType, myuuid);
		} else {
			sendChat = ChatMsg.createSendChatMsg(myuuid, filePath, unionId,
					TTLiveConstants.CONSTANTUSER.getUserID(), unionName, sourceType,
					1, 0);
			sendChat.setIsRead(1);
			sendChat.setIsTop(isTop);
			if (dealNetBrokenSendChat()) {
				return;
			}
			toUploadImageFile(filePath,unionId, sourceType, myuuid);
		}
		addChatMsgToList(1, sendChat);
	}

	/**
	 * 自己发送聊天消息添加到消息队列中
	 * 
	 * **/
	public void addChatMsgToList(int imtype, ChatMsg c) {
		// Appends to chatList and the shown data, scrolls to the bottom, and stores the message as
		// read with this chat's isTop. Text (0) and @ messages (91) also clear and refocus the
		// input. The imtype parameter here is a content type, not the chat kind.
		chatList.add(c);
		chatAdapter.data.add(c);
		chatAdapter.notifyDataSetChanged();
		isAutoScrollBottom = true;
		mListView.requestFocusFromTouch();
		mListView.setSelection(chatAdapter.getCount());
		if ((imtype == 0) || imtype == 91) {
			editComment.setText("");
			editComment.requestFocus();
		}

		c.setIsRead(1);
		c.setIsTop(isTop);
		chatMsgDao.insert(c);
	}

	/**
	 * 接受聊天消息添加到消息队列
	 * 
	 * **/
	public void reciverChatMsgToList(int imtype, ChatMsg c) {
		// Appends the message, selects the last row and keeps the list pinned to new rows through
		// transcript mode, then stores the message as read.
		chatList.add(c);
		chatAdapter.data.add(c);
		chatAdapter.notifyDataSetChanged();
		mListView.setSelection(chatAdapter.getCount() - 1);
		mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		c.setIsRead(1);
		c.setIsTop(isTop);
		chatMsgDao.insert(c);
	}

	/**
	 * 接受聊天消息添加到消息队列,不入库版本
	 * 
	 * **/
	public void reciverChatMsgToList1(int imtype, ChatMsg c) {
		chatList.add(c);
		chatAdapter.data.add(c);
		chatAdapter.notifyDataSetChanged();
		mListView.setSelection(chatAdapter.getCount() - 1);
		c.setIsRead(1);
		c.setIsTop(isTop);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same exit rules as Handler message 0, and the key event still goes to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFromContact == 100) {
				MyApplication.ExitToActivity(MainActivity.class);
			} else {
				if (isFromLive == 1) {
					switchActivity(mContext, LiveRoomActivity.class, null);
				}
				finishActivity();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void getLeftBtnStyle(Button btn_left_des, ImageButton btn_left_pic,
			TextView tv_title_name) {
		btn_left_pic.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		// The exit is posted as message 0, 100 ms after the keyboard is hidden.
		TTLiveUtils.hideSoftInputView(this);
		isShowKeyBoard = false;
		handler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	protected void onRightClick(View v) {
		Bundle b = new Bundle();
		// A group chat opens the group info screen. A private chat opens the user's card, except
		// for the service account.
		switch (imtype) {
			case 2:
				b.putBoolean("isFriend", false);
				b.putSerializable("group", group);
				b.putInt("fromWhere", 1);
				switchActivity(this, IMNewGroupInfoActivity.class, b);
				break;
			case 1:
				if (isServerUser) {
					return;
				}
				// 显示用户名片
				b.putBoolean("isFriend", isFriend);
				b.putSerializable("user", friendBaseInfo);
				b.putString("TYPE", "USER");
				Cache.ChatFriendHeadPhotoCache.setHeadPhotoId(friendBaseInfo
						.getAvatar());
				switchActivity(this, IMNewUserInfoActivity.class, b);
				break;
		}
	}

	private void showEditState(boolean isWord) {
		// Switches to text input. With isWord true, the more container and the emoji panel show
		// and the keyboard hides; with false, the panels hide and the keyboard shows. The send
		// button follows whether the trimmed text is empty.
		String commentContent = editComment.getText().toString().trim();

		editComment.setVisibility(View.VISIBLE);
		ll_et_chat_comment.setVisibility(View.VISIBLE);
		speakBtn.setVisibility(View.GONE);
		editComment.requestFocus();
		if (isWord) {
			layout_more.setVisibility(View.VISIBLE);
			layout_emo.setVisibility(View.VISIBLE);
			emoBtn.setImageResource(R.drawable.chat_bottom_keyboard);
			layout_add.setVisibility(View.GONE);

			TTLiveUtils.hideSoftInputView(this);
			isShowKeyBoard = false;
		} else {
			addBtn.setVisibility(View.VISIBLE);
			layout_more.setVisibility(View.GONE);
			layout_emo.setVisibility(View.GONE);
			emoBtn.setImageResource(R.drawable.chat_bottom_emo);

			TTLiveUtils.showSoftInputView(this, editComment);
			isShowKeyBoard = true;
		}

		if (!commentContent.equals("")) {
			sendBtn.setVisibility(View.VISIBLE);
		} else {
			sendBtn.setVisibility(View.GONE);
		}
	}

	

	@Override
	public void onRefresh() {	
		// Pull-to-refresh runs 5 seconds after the pull and reads the next older page. When that
		// page's first row is the chat's oldest stored message, the server is also asked for the
		// 72 hours before it. Example: an oldest time of 1,000,000,000,000 ms gives 1,000,000,000
		// s and a begin time of 999,740,800. An empty page starts the fallback timer.
		if (mListView.mEnablePullRefresh) {	
			mListView.postDelayed(new Runnable() {				
				@Override
				public void run() {
					if(sourceType == 2) {
						// Groups whose msg_mode is neither 0 nor 1 only stop the refresh.
						if(group.getMsg_mode()==0||group.getMsg_mode()==1) {
							chatList=chatMsgDao.getListByPage(ChatPagerNum+1, TTLiveConstants.CONSTANTUSER.getUserID(),unionId);
							ChatMsg chg=chatMsgDao.getFirstChatMsgById(new String[]{"sourceType","unionid","toId"}, 
									new String[]{String.valueOf(2),String.valueOf(unionId),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
							Iterator<ChatMsg> iterator=chatList.iterator();
							if(iterator.hasNext()){
								ChatMsg cg=iterator.next();
								// oldest local message reached: ask the server for the previous three days
								if (unionId==chg.getUnionid()&&cg.getId()==chg.getId()) {
									int time=Long.valueOf(cg.getTime()/1000).intValue();
									gBeginTime=time-(72*3600);
									IMManager.sendGetHistoryGroupMessageRequest(groupId,gBeginTime, 72*3600, 100, 24);
									IS_ONREFRESH=true;
									reFreshData();
								}else {
									reFreshData();
								}
							}
							if (chatList.size()==0) {
								startTimer();
							}
							
						}else {
							mListView.stopRefresh();
						}
							
					}else if(sourceType == 1) {
						chatList=chatMsgDao.getListByPage(ChatPagerNum+1, TTLiveConstants.CONSTANTUSER.getUserID(),unionId);
						ChatMsg chg=chatMsgDao.getFirstChatMsgById(new String[]{"sourceType","unionid","toId"}, 
								new String[]{String.valueOf(1),String.valueOf(unionId),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
						Iterator<ChatMsg> iterator=chatList.iterator();
						if(iterator.hasNext()){
							ChatMsg cg=iterator.next();
							// oldest local message reached: ask the server for the previous three days
							if (unionId==chg.getUnionid()&&cg.getId()==chg.getId()) {
								int time=Long.valueOf(cg.getTime()/1000).intValue();
								gBeginTime=time-(72*3600);
								IMManager.sendGetHistoryMessageRequest(unionId, TTLiveConstants.CONSTANTUSER.getUserID(),gBeginTime, 72*3600, 100, 28);
								IS_ONREFRESH=true;
								reFreshData();
							}else {
								reFreshData();
							}
						}
						if (chatList.size()==0) {
							startTimer();
						}
						
					}
					
				}
			}, 5*1000);
		}
	}

	private void reFreshData() {
		// Prepends the page loaded by onRefresh while keeping the view in place. Example: with 26
		// rows shown and 13 loaded, the old first row lands at 39-26 = 13 and is selected at its
		// old top offset. Data whose size is not a multiple of 13 first loses its oldest rows; for
		// example, 30 rows lose 4 and leave 26.
		if (chatList.size() > 0) {
			ChatPagerNum++;
			int size = chatAdapter.getCount();
			View v = mListView.getChildAt(1);
			int top = (v == null) ? 0 : v.getTop();
			// drop the partial page so the shown data stays aligned to whole pages of 13
			if (chatAdapter.data.size() % 13 != 0) {
				chatAdapter.data = chatAdapter.data.subList(
						chatAdapter.data.size() % 13,
						chatAdapter.data.size());
			}
			chatAdapter.data.addAll(0, chatList);
			chatAdapter.notifyDataSetChanged();
			mListView.setSelectionFromTop(chatAdapter.getCount() - size, top);
		} else {
			ToastUtils.showShort(mContext, "已全部加载完毕");	
		}
		
		// Hides the @ hint once the @ message lies within the rows now loaded.
		if (firstAtMeMsg!=null&&chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType)!=null) {
			long tx=chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType).getId()-firstAtMeMsg.getId();
			if(tx<=chatAdapter.getCount()){
				atMeHintLayOut.setVisibility(View.GONE);
			}
		}
				
		// Always ends the pull animation, whether or not rows were loaded.
		mListView.stopRefresh();
	}
	
	private void startTimer(){
		// A new Timer runs reFreshData on the UI thread once, after 5 seconds.
		TimerTask task = new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
	                public void run() {	    	
	                	reFreshData();
	                }
	            });
			}
		};
		
		timer =new Timer();
		timer.schedule(task, 5*1000);
	}

	private List<ChatMsg> getRefreshChatMsgList() {
		// Starts an asynchronous load and returns chatList at once. The loader replaces chatList
		// later, and only with a non-empty result.
		new DataLoader<List<ChatMsg>>(this) {
			@Override
			protected List<ChatMsg> load() throws IOException, ServerException,
					ValidateException {
				return chatInterFace.getChatMsgRecordList();
			}

			@Override
			protected void onResultNotEmpty() {
				chatList = result;
			}
		}.execute();
		return chatList;
	}

	@Override
	public void onResume() {
		// The order matters. getUnReadList points chatAtList at the shared unread list,
		// isShowAtMeLayout reverses it and finds the @ message, and isShowUnReadLayout reads it
		// and then clears it.
		super.onResume();
		getCurChatBackground();
		getUnReadList();
		isShowAtMeLayout();
		isShowUnReadLayout();
		ChatListAdapter.COMPAREDATE = null;
		// Marks this chat read in the store.
		chatMsgDao.updateIsReadSta(unionId, sourceType);
		// Coming back from the @ picker appends the picked member's name.
		if(TTLiveConstants.isFromAtPage){
			setAtSomeBodyText();
			TTLiveConstants.isFromAtPage = false;
		}
		updataMsgMode();
		
		// A map location chosen elsewhere: the map image is uploaded, and a type 5 message with
		// the location JSON is listed at once. The Handler sends the message when the upload ends.
		if (TTLiveConstants.sendBaiduMapUrls!=null) {
			isSendBaiduMap = true;
			String geolocationFileName=TTLiveConstants.sendBaiduMapUrls.getMapUrl();
			String id=Utils.getUUid();
			toUploadFile(geolocationFileName, unionId,imtype,id);
			JSONObject obj = new JSONObject();
			String message=geolocationFileName;
			 try {
				obj.put("geolocationName", TTLiveConstants.sendBaiduMapUrls.getLocName());
				obj.put("geolocations", TTLiveConstants.sendBaiduMapUrls.getAddStr());
				obj.put("lattitude", TTLiveConstants.sendBaiduMapUrls.getLatitude());
				obj.put("longtitude", TTLiveConstants.sendBaiduMapUrls.getLongitude());
				obj.put("fileName", geolocationFileName);
				message=obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendChat = ChatMsg.createSendChatMsg(id, message, unionId,
					TTLiveConstants.CONSTANTUSER.getUserID()
					, unionName, sourceType, 5,0);
			sendChat.setIsRead(1);
			addChatMsgToList(5, sendChat);
					
		}
		
		// Location sharing was closed from another screen. The state resets and a type 9 "close"
		// line is listed; it is not sent from here.
		if (TTLiveConstants.shareLocationSta==2&&TTLiveConstants.closeLocationSta) {
			TTLiveConstants.closeLocationSta=false;
			TTLiveConstants.shareLocationSta=0;
			String id=Utils.getUUid();
			sendChat = ChatMsg.createSendChatMsg(id, "close", unionId,
					TTLiveConstants.CONSTANTUSER.getUserID()
					, unionName, sourceType, 9,1);
			sendChat.setIsRead(1);
			addChatMsgToList(9,sendChat);
		}
		setShareLocationLayout();
		
		updateStrangerview();
		if (imtype==1) {
			// A friend remark, when set, replaces the nick name in the title.
			String ing= TTLiveUtils.getFrindRemark(unionId);
			if (!TextUtils.isEmpty(ing)) {
				mTextViewTitle.setText(ing);			
			}
		}

		dealUserSendingPicture();	
		
		if(isShouldInitOrRefresh){
			initOrRefresh();
			isShouldInitOrRefresh=false;
		}
		
	}
	

	private void dealUserSendingPicture() {
		// Pictures chosen on another screen are sent once. The flag is cleared before sending, so
		// a second resume sends nothing.
		if(TTLiveConstants.isSendPicture)
		{
			TTLiveConstants.isSendPicture=false;
			if(TTLiveConstants.sendImagesUrls!=null&&TTLiveConstants.sendImagesUrls.size()>0)
			{
				for(int i=0;i<TTLiveConstants.sendImagesUrls.size();i++)
				{
					sendPicture(TTLiveConstants.sendImagesUrls.get(i));
				}
			}
			TTLiveConstants.sendImagesUrls.clear();
			setListviewScrollToBottom();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Deletes the old draft first, so only the current input is kept, and empty input leaves
		// no draft. The draft is stored as a type 0 message addressed to the user.
		chatMsgDao.deletePriviewMsg(new String[]{"sourceType","unionid","toId"}, 
				new String[]{String.valueOf(sourceType),String.valueOf(unionId),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
		String message =editComment.getText().toString();
		String[] temp=message.split(" ");
		if(TextUtils.isEmpty(message)||temp==null||temp.length<=0)
		  return;
		// keep the unsent input as a draft message
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setUnionid(unionId);
		chatMsg.setFromId(TTLiveConstants.CONSTANTUSER.getUserID());
		chatMsg.setToId(TTLiveConstants.CONSTANTUSER.getUserID());
		chatMsg.setMessage(message);
		chatMsg.setTime(System.currentTimeMillis());
		chatMsg.setSourceType(sourceType);
		chatMsg.setContentType(0);
		chatMsgDao.insertPreviewMsg(chatMsg);
		
		// A stranger chat left with its bar showing is recorded in the stranger store.
		if (strangerMenu.getVisibility() == View.VISIBLE) {
			PrivateChatMsgDao.getInstance(mContext).insertStranger(friendBaseInfo);
		}
	}
	

	private void updataMsgMode() {
		// Copies the group's message mode from the shared group list. onRefresh loads older
		// messages only for modes 0 and 1.
		if (imtype==2) {
			for (int j = 0; j < TTLiveConstants.myGroupList.size(); j++) {
				if (TTLiveConstants.myGroupList.get(j).getGroupId()==unionId) {
					group.setMsg_mode(TTLiveConstants.myGroupList.get(j).getMsg_mode());
				}
			}		
		}		
	}

	private void setAtSomeBodyText() {
		// Appends the last picked member's name and a space; the '@' was typed before the picker
		// opened. The cursor moves to the end.
		if(sourceType == 2 &&
				TTLiveConstants.atSomeBodylist != null
				&& TTLiveConstants.atSomeBodylist.size()>0){
			int i = TTLiveConstants.atSomeBodylist.size()-1;
			String temp=editComment.getText().toString()+TTLiveConstants.atSomeBodylist.get(i).getUserName()+" ";
			editComment.setText(temp);
			editComment.setSelection(temp.length());
		}
				
	}
	
	@Override
	public void onLongClickHeadPic(GroupMemberListItem member){
		// A long press on a head picture adds that member and appends "@name " with the cursor at
		// the end. A null member appends the last pick again.
		if(member!=null) TTLiveConstants.atSomeBodylist.add(member);
		if(sourceType == 2 &&
				TTLiveConstants.atSomeBodylist != null
				&& TTLiveConstants.atSomeBodylist.size()>0){
			int i = TTLiveConstants.atSomeBodylist.size()-1;
			String temp=editComment.getText().toString()+"@"+TTLiveConstants.atSomeBodylist.get(i).getUserName()+" ";
			editComment.setText(temp);
			editComment.setSelection(temp.length());
		}
	}
	private void getUnReadList() {
		// chatAtList becomes the same list object as TTLiveConstants.unReadMsglist, not a copy.
		chatAtList=TTLiveConstants.unReadMsglist;
	}
	
	private void isShowAtMeLayout() {
		if (sourceType == 2) {
			// Reverses the list in place, which also reverses the shared list that
			// isShowUnReadLayout reads next. The first type 91 message found is kept. When it lies
			// more than 5 ids behind the message that getChatMsgById returns, the hint shows,
			// labelled for all members if its @ info mentions them.
			Collections.reverse(chatAtList);
			if (chatAtList != null && chatAtList.size() > 0) {
				for (int i = 0; i < chatAtList.size(); i++) {
					if (chatAtList.get(i).getContentType()==91) {
						firstAtMeMsg=chatAtList.get(i);
						long tx=chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType).getId()-firstAtMeMsg.getId();
						if(tx>5){
							String ing=Utils.getAtMessageUserInfo(chatAtList.get(i).getMessage());
							if (!TextUtils.isEmpty(ing)) {
								if (ing.contains("全体成员")) {
									atMeTx.setText("@全体成员");
									atMeHintLayOut.setVisibility(View.VISIBLE);
								} else {
									atMeTx.setText("有人@你");
									atMeHintLayOut.setVisibility(View.VISIBLE);
								}
							}	
						}else {
							atMeHintLayOut.setVisibility(View.GONE);
						}
						
						break;
					}
				}
			} else {
				atMeHintLayOut.setVisibility(View.GONE);
			}

		} else {
			atMeHintLayOut.setVisibility(View.GONE);
		}
	}
	
	private void isShowUnReadLayout() {
		// Group chats only. The first element of the reversed list is the first unread message.
		// When it is more than 5 ids behind, the @ hint wins if any unread message carries @ info;
		// otherwise the count shows, so 8 messages give "8条未读消息". Both lists are cleared at the
		// end.
		if (sourceType == 2) {
			if (chatAtList != null && chatAtList.size() > 0) {
				firstUnReadMsg=chatAtList.get(0);
				long tx=chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType).getId()-firstUnReadMsg.getId();
				if(tx>5){
					String ing = "";
					for (int i = 0; i < chatAtList.size(); i++) {
						if (chatAtList.get(i).getContentType()==91) {
							ing=Utils.getAtMessageUserInfo(chatAtList.get(i).getMessage());
							break;
						}
					}
					if (ing != ""&&ing!=null) {
						atMeHintLayOut.setVisibility(View.VISIBLE);
						unReadHintLayout.setVisibility(View.GONE);
					}else { 
						unReadHintLayout.setVisibility(View.VISIBLE);
						unReadTv.setText(chatAtList.size()+"条未读消息");
					}
				}else {
					unReadHintLayout.setVisibility(View.GONE);	
				}		
			}else {
				unReadHintLayout.setVisibility(View.GONE);	
			}
		} else {		
			unReadHintLayout.setVisibility(View.GONE);	
		}
		TTLiveConstants.unReadMsglist.clear();
		chatAtList.clear();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops a pending map location, so a later resume does not send it.
		TTLiveConstants.sendBaiduMapUrls=null;
	}

	private void initEmoLayout() {
		// Pages are built before the dots, and both before the pager adapter is set.
		Init_View(); 
		Init_viewPager();
		Init_Point();
		Init_Data();
	}

	private void Init_View() {
		vp_face = (ViewPager) findViewById(R.id.vp_contains);
		layout_point = (LinearLayout) findViewById(R.id.iv_image);
	}

	private void Init_viewPager() {
		pageViews = new ArrayList<View>();
		// empty first and last pages let the pager bounce back to the emoji pages
		View v = new View(mContext);
		v.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(v);
		faceAdapters = new ArrayList<FaceAdapter>();
		Logger.i("emojis.size()", emojis.size() + "");
		// One 7-column grid per emoji list, each with its own FaceAdapter, stored in faceAdapters
		// at the page index minus one.
		for (int i = 0; i < emojis.size(); i++) {
			GridView view = new GridView(mContext);
			FaceAdapter adapter = new FaceAdapter(mContext, emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}
		View view2 = new View(mContext);
		view2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(view2);
	}

	private void Init_Point() {
		pointViews = new ArrayList<ImageView>();
		ImageView imageView;
		// One dot per page. The dots of the two spacer pages are hidden, and page 1 starts
		// selected.
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			} else if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			} else {
				imageView.setBackgroundResource(R.drawable.d1);
			}
			pointViews.add(imageView);

		}
	}

	private void Init_Data() {
		vp_face.setAdapter(new ViewPagerAdapter(pageViews));

		// Starts on page 1, the first real emoji page.
		vp_face.setCurrentItem(1);
		current = 0;
		vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Landing on a spacer page jumps back to its neighbour, so the pager never rests
				// on a blank page.
				current = arg0 - 1;
				Logger.i("arg0---", "" + arg0);
				if (arg0 == pointViews.size() - 1 || arg0 == 0) {
					if (arg0 == 0) {
						vp_face.setCurrentItem(arg0 + 1);
						draw_Point(arg0 + 1);
					} else {
						vp_face.setCurrentItem(arg0 - 1);
						draw_Point(arg0 - 1);
					}
				} else {
					draw_Point(arg0);

				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	public void draw_Point(int index) {
		// Starts at 1 because dot 0 belongs to the hidden spacer page.
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The delete icon removes a whole emoji code when the text before the cursor ends in "]"
		// and nothing follows the cursor: "abc[smile]" with the cursor at 10 loses "[smile]".
		// Otherwise it removes one character before the cursor. An emoji with a character is
		// appended as an image span.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
		if (emoji.getId() == R.drawable.face_del_icon) {
			int selection = editComment.getSelectionStart();
			String text = editComment.getText().toString();
			if (selection > 0) {
				String text2 = text.substring(selection - 1);
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[");
					if (start >= 0) {
						int end = selection;
						editComment.getText().delete(start, end);
						return;
					}
				}
				editComment.getText().delete(selection - 1, selection);
			}
		}
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (mListener != null)
				mListener.onCorpusSelected(emoji);
			SpannableString spannableString = FaceConversionUtil.getInstace().addFace(mContext, emoji.getId(), emoji.getCharacter());
			editComment.append(spannableString);
		}
	}
	@Override
	public void addButtonClickCallback(String id, int type) {
		// Type 1 opens a user card and type 2 a group member card. An id that does not parse
		// becomes 0.
		if(type == 1){
			User user = new User();
			try {
				user.setUserID(Long.parseLong(id));
			} catch (Exception e) {
				user.setUserID(0L);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			switchActivity(mContext, IMNewUserInfoActivity.class, bundle);
		}else if(type == 2){
			Bundle bundle = new Bundle();
			try {
				bundle.putLong("targetUserId", Long.parseLong(id));
			} catch (Exception e) {
				bundle.putLong("targetUserId", 0L);
			}
			bundle.putSerializable("group", group);
			switchActivity(mContext, IMGroupMemberInfoActivity.class, bundle);
		}
	}
	private void toUploadImageFile(final String filePath,long tagerId,int type,final String uuid) {
		// Multipart upload with source (the user id), target and type fields. Progress, completion
		// and failure are posted to the Handler as UPLOAD_IMAGE_PROGRESS, UPLOAD_FILE_DONE and
		// UPLOAD_FAIL carrying the uuid, so each result reaches the right row. A missing file
		// marks the message failed at once.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("source", TTLiveConstants.CONSTANTUSER.getUserID() + "");
		params.put("target", tagerId+"");
		params.put("type", type);
		File f = new File(filePath);
		Map<String, String> files = new HashMap<String, String>();
		files.put(f.getName(), f.getAbsolutePath());
		try {
			TwitterRestClient.postImageFile("http://fileserver.example:8080/upload/", params,files, new TwitterRestClient.upLoadImageListener(){	
				@Override
				public void upLoadProgress(int progress) {
					Message msgImgUrl = Message.obtain();
					msgImgUrl.what = UPLOAD_IMAGE_PROGRESS;
					Bundle mBundle2 = new Bundle();
					mBundle2.putInt("progress", progress);
					mBundle2.putString("uuid", uuid);
					msgImgUrl.obj = mBundle2;
					handler.sendMessage(msgImgUrl);
				}
				@Override
				public void upLoadFinish(String imgUrl) {	
					Message msgImgUrl = Message.obtain();
					msgImgUrl.what = UPLOAD_FILE_DONE;
					
					Bundle mBundle1 = new Bundle();
					mBundle1.putString("imgUrl", imgUrl);
					mBundle1.putString("uuid", uuid);
					
					msgImgUrl.obj = mBundle1;
					handler.sendMessage(msgImgUrl);
				}		
				@Override
				public void upLoadFail() {
					Message msgFail = Message.obtain();
					msgFail.what = UPLOAD_FAIL;
					msgFail.obj = uuid;
					handler.sendMessage(msgFail);	
				}
			});
		} catch (FileNotFoundException e) {
			Logger.i("图片上传失败");
			updateChatMsgSta(uuid, type, 2);
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same message codes as the image upload, UPLOAD_FILE_DONE and UPLOAD_FAIL, but sends
	 * no progress.
	 */
	private void toUploadFile(final String filePath,long tagerId,int type,final String uuid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("source", TTLiveConstants.CONSTANTUSER.getUserID() + "");
		params.put("target", tagerId+"");
		params.put("type", type);
		
		File f = new File(filePath);
		Map<String, String> files = new HashMap<String, String>();
		files.put(f.getName(), f.getAbsolutePath());
		try {
			// A missing file is only logged here.
			TwitterRestClient.postFile("http://fileserver.example:8080/upload/", params, files, new TwitterRestClient.upLoadListener() {

				@Override
				public void upLoadFinish(String imgUrl) {
					Message msgImgUrl = new Message();
					msgImgUrl.what = UPLOAD_FILE_DONE;
					
					Bundle mBundle1 = new Bundle();
					mBundle1.putString("imgUrl", imgUrl);
					mBundle1.putString("uuid", uuid);
					
					msgImgUrl.obj = mBundle1;
					handler.sendMessage(msgImgUrl);
				}

				@Override
				public void upLoadFail() {
					Message msgImgUrl = new Message();
					msgImgUrl.what = UPLOAD_FAIL;
					msgImgUrl.obj = uuid;
					handler.sendMessage(msgImgUrl);			
				}
			});
		} catch (FileNotFoundException e) {
			Logger.i("图片上传失败");
			
			e.printStackTrace();
		}
	}
	@Override
	public void dealResendImage(ChatMsg chatMsg) {
		// A resend uploads the stored path again under the same uuid, so the Handler updates the
		// existing row.
		toUploadFile(chatMsg.getMessage(), unionId, sourceType, chatMsg.getUuid());
	}	
	private Boolean loopFriengId(){
		// Linear scan of the shared friend list for unionId; true means the chat partner is a
		// friend.
		for(FriendBaseInfo friendBaseInfo:TTLiveConstants.myFriendList){
			if(friendBaseInfo.getFriendId()==unionId){
				return true;
			}
		}
		return false;
	}
	public void showContacts() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void RefreshImagePosition() {
		mListView.setSelection(130);
	}
	/**
	 * A recorded voice (RecordVoiceBtnController): listed as one's own, then uploaded and sent by IM as
	 * "seconds;address" the way ChatListAdapter resends a failed voice.
	 */
	public void sendVoiceMessage(String filePath,int length) {
		ChatMsg voice = ChatMsg.createSendChatMsg(Utils.getUUid(), filePath, unionId,
				TTLiveConstants.CONSTANTUSER.getUserID(), unionName, sourceType, 2, 0, length);
		addChatMsgToList(2, voice);
		chatAdapter.reSendVoiceMsg(voice);
	}
	@Override
	public String getTitleName() {
		return null;
	}
	private void opneShareLocationMsg(){
		// Sends "open" as content type 7 to the friend or group and lists it. Passing 5 to
		// addChatMsgToList leaves the input untouched.
		String uuid = Utils.getUUid();
		sendChat = ChatMsg.createSendChatMsg(uuid, "open", unionId,TTLiveConstants.CONSTANTUSER.getUserID(),unionName, sourceType, 7, 1);
		sendChat.setIsRead(1);
		if(sourceType == 1)
			IMManager.sendMessageRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), unionId, 7, 8192, "open", 8280);
		else if(sourceType == 2)
			IMManager.sendGroupMsgRequest(uuid, TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 7, 0, 8192, "open", 8284);
		
		addChatMsgToList(5,sendChat);
	}
	private void setShareLocationLayout() {
		// State 0 hides the share bar, 1 shows it only in private chats, and 2 always shows it.
		if(TTLiveConstants.shareLocationSta == 0){
			shareLocationRl.setVisibility(View.GONE);
		}else if(TTLiveConstants.shareLocationSta == 1){
			if(imtype == 1){
				shareLocationRl.setVisibility(View.VISIBLE);
			}else{
				shareLocationRl.setVisibility(View.GONE);
			}
		}else if(TTLiveConstants.shareLocationSta == 2){
			shareLocationRl.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void initShareLocationActivity(int action) {
		toShareLocationActivity(action);
	}
	private void toShareLocationActivity(int action) {
		// action 为 0 时准备位置共享参数，否则提示位置共享已结束
		if(popWindowSendLocation!=null){
			popWindowSendLocation.dismiss();
		}
		if(action==0){
			Bundle mBundle = new Bundle();
			switch (imtype) {
			case 1:
				mBundle.putBoolean("isFriend", true);
				mBundle.putSerializable("user", friendBaseInfo);
				break;
			case 2:
				mBundle.putBoolean("isFriend", false);
				mBundle.putSerializable("group", group);
				break;
			}
		}else{
			ToastUtils.showShort(mContext, "位置共享已结束");
		}		
	}
	private String getSDPath() {
		// Returns null when external storage is not mounted.
		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().toString();
		}
		return sdDir;
	}
	private void showGroupAffichePopWindow(final GroupAfficheListItem affiche) {
		// Only one notice popup at a time: an open one is dismissed first. "hide" and
		// "displayImage" toggle the dimming view, and "CANCLE" closes the popup.
		if(popWindowGroupAnnounce!=null){
			popWindowGroupAnnounce.dismiss();
		}
		popWindowGroupAnnounce = new PopWindowGroupAnnounce(mainView, mContext, affiche, new PopWindowGroupAnnounce.PopWindowGroupAnnpunceCallBack() {	
			@Override
			public void onResult(String message) {
				if(message.equals("hide")){
					halfTransView.setVisibility(View.GONE);
				}if(message.equals("displayImage")){
					halfTransView.setVisibility(View.VISIBLE);
				}
				if(("CANCLE").equals(message) && popWindowGroupAnnounce != null){
					popWindowGroupAnnounce.dismiss();
				}
			}
		});
	}
	private void getMyRoleInGroup(){
		// Scans the whole list; the last entry with the user's id sets the role and the mute end
		// time.
		if(TTLiveConstants.groupMemberList != null  && TTLiveConstants.groupMemberList.size() >0){
			for(int i = 0;i < TTLiveConstants.groupMemberList.size();i++){
				if(TTLiveConstants.CONSTANTUSER.getUserID() == TTLiveConstants.groupMemberList.get(i).getUserId()){
					role = TTLiveConstants.groupMemberList.get(i).getRole();
					forbid_end_time = TTLiveConstants.groupMemberList.get(i).getForbid_end_time();
				}
			}
		}
	}
	private void setForbidLayout(String text){
		// Resets the input bar to text mode, cancels a voice recording in progress, closes the
		// panels and shows the banner with the given text.
		addBtn.setVisibility(View.VISIBLE);
		emoBtn.setVisibility(View.VISIBLE);
		voiceBtn.setVisibility(View.VISIBLE);
		keyboardBtn.setVisibility(View.GONE);
		sendBtn.setVisibility(View.GONE);
		editComment.setVisibility(View.VISIBLE);
		ll_et_chat_comment.setVisibility(View.VISIBLE);
		if(speakBtn.getVisibility() == View.VISIBLE){
			speakBtn.cancelRecord();
			speakBtn.setVisibility(View.GONE);
		}
		layout_more.setVisibility(View.GONE);
		layout_emo.setVisibility(View.GONE);
		forbidLayout.setVisibility(View.VISIBLE);
		forbidTx.setText(text);
	}
	private String getForbideTalkText(ForbidMemberTalkRequest request){
		// The wording depends on whether the target is the current user and whether talk_mode 0
		// lifts the mute or another value imposes it, with its duration.
		if(request.getMember_id()==TTLiveConstants.CONSTANTUSER.getUserID()){
			if(request.getTalk_mode()==0){
				return "管理员解除了你的禁言";
			}else{
				return "你被管理员禁言" + getTimeText(request.getDuration());
			}
		}else{
			if(request.getTalk_mode()==0){
				return request.getMember_name() + "被管理员解除禁言";
			}else{
				return request.getMember_name() + "被管理员禁言" + getTimeText(request.getDuration());
			}
		}
	}
	private String getTimeText(int tm) {
		// Formats seconds in the largest units: seconds below 60, minutes below an hour, hours and
		// minutes below a day, and days, hours and minutes below 30 days, dropping zero parts.
		// Example: 90 gives "1分钟", 3660 gives "1时1分钟" and 90000 gives "1天1时". Any value below 60,
		// negatives included, takes the seconds branch, and 2,592,000 or more returns an empty
		// string.
		String timeText = "";
		if (tm < 60)
			timeText = tm + "秒钟";
		else if (tm >= 60 && tm < 3600)
			timeText = tm / 60 + "分钟";
		else if (tm >= 3600 && tm < 86400) {
			if (tm % 3600 / 60 == 0)
				timeText = tm / 3600 + "时";
			else
				timeText = tm / 3600 + "时" + (tm % 3600) / 60 + "分钟";
		} else if (tm >= 86400 && tm < 2592000) {
			if ((tm % 86400) % 3600 / 60 == 0) {
				if ((tm % 86400) / 3600 == 0)
					timeText = tm / 86400 + "天";
				else
					timeText = tm / 86400 + "天" + (tm % 86400) / 3600 + "时";
			} else {
				if ((tm % 86400) / 3600 == 0) {
					if ((tm % 86400) % 3600 / 60 == 0)
						timeText = tm / 86400 + "天";
					else
						timeText = tm / 86400 + "天" + (tm % 86400) % 3600 / 60 + "分钟";
				} else
					timeText = tm / 86400 + "天" + (tm % 86400) / 3600 + "时" + (tm % 86400) % 3600 / 60 + "分钟";
			}
		}
		return timeText;
	}
	private String getUserNameById(long uId){
		// Returns an empty string when the member is not in the shared list.
		String name = "";
		if(TTLiveConstants.groupMemberList != null && TTLiveConstants.groupMemberList.size() >0){
			for(int i=0; i<TTLiveConstants.groupMemberList.size(); i++){
				long _uid = TTLiveConstants.groupMemberList.get(i).getUserId();
				if(uId == _uid){
					name = TTLiveConstants.groupMemberList.get(i).getUserName();
					return name;
				}
			}
		}
		return name;
	}
	@Override
	public void getRightBtnStyle(Button commentBtn, ImageButton shareBtn) {
		
	}
	@Override
	public String getName() {
		return null;
	}
	private void onCorpusDeleted() {
		
	}
	private void onCorpusSelected(ChatEmoji emoji){
		
	}
}

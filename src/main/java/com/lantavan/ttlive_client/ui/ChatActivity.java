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

//========================>>  聊天
public class ChatActivity
		extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, EventListener,
		ChatListAdapter.AddButtonCallback {

	// 拦截有序广播，不再向下传递
	private class NewBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// abortBroadcast only has effect on ordered broadcasts; receivers ranked below this
			// one never get the intent.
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
	 * Static, so the page count is shared by every ChatActivity instance.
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
	private boolean isBottom; // 判断消息界面是否拉到底部
	private int imtype;

	public static final int REQUESTCODE_TAKE_LOCAL = 0;// 发图片，本地选取
	public static final int REQUESTCODE_TAKE_CAMERA = 1;// 发图片时，跳转系统相机

	private final static int UPLOAD_FILE_DONE = 9;
	private final static int UPLOAD_IMAGE_PROGRESS = 10;
	private static final int UPLOAD_FAIL = 8;

	private long unionId = 0; //群id 聊天对象ID
	private String unionName = null;    //群名称  聊天对象名称
	private XListView mListView;

	private ChatListAdapter chatAdapter;
	private List<ChatMsg> chatList = new ArrayList<>();
	private ChatMsg sendChat = new ChatMsg();
	private BaseActivityImpl aImpl = new BaseActivityImpl(this);
	/**
	 * Static flag shared across instances and readable from other classes.
	 */
	public static boolean isShouldInitOrRefresh = false;

	private ChatMsg firstUnReadMsg;
	private RelativeLayout unReadHintLayout;
	private TextView unread_count;
	private TextView unReadTv;
	private RelativeLayout atMeHintLayOut; // 新消息提示
	private TextView atMeTx;
	private ChatMsg firstAtMeMsg;

	private Timer timer;
	private Thread faceThread;

	private RelativeLayout strangerMenu;// 加黑名单，加好友外的布局
	private TextView addBlackBtn;
	private TextView addFriendBtn;

	private static final int BAIDU_READ_PHONE_STATE = 100;

	/**
	 * Static, so it outlives any single ChatActivity instance.
	 */
	public static FriendBaseInfo friendBaseInfo;

	private Bitmap bitmap;
	private String CHAT_IMAGE_FILE = "sdcard/com.lantavan.ttlive_client.chat.image";
	private GroupBaseInfo group = null;
	private int sourceType = 1; // 消息来源 1为好友  2为群组
	private TextView textLeft;
	private int REQUEST_FRIEND_NUM;
	private int REQUEST_GROUP_NUM;
	private int fBeginTime;
	private int gBeginTime;
	private String token;
	private ChatMsgDao chatMsgDao;
	private NoticeDialog.Builder builder;
	private ChatInterFacce chatInterFace = null;
	private boolean isFriend = true;
	private boolean IS_ONREFRESH = false;
	private int talkModle = 1;    //群禁言模式  2为仅群管理员可发言
	private boolean isgroupManager = false;
	private int isTop = 0;
	private SendRedPackNotify curSendRedPackNotify;
	private PopWindowGroupAnnounce popWindowGroupAnnounce;
	private PopWindowRedPocket popWindowRedPocket;
	private PopWindowSendLocation popWindowSendLocation;
	private NewBroadcastReceiver receiver;
	private int TYPE_SEND_REDPOCKET = 8;
	private int TYPE_RECEIVER_REDPOCKET = 9;
	private Boolean isSendBaiduMap = false;
	private Handler handler;
	private Runnable runnable;
	private int talkMode = 0;
	private RelativeLayout shareLocationRl;
	private List<ChatMsg> chatAtList = new ArrayList<>();
	private int role = 2;
	private LinearLayout forbidLayout;
	private int forbid_end_time = 0;
	private Button forbidTx;
	private GroupId groupId;
	private GetGroupInfoResponse groupInfoResponse;
	private int isFromContact = 0;
	private int isFromLive = 0;
	private boolean isAutoScrollBottom = true;
	private boolean isFirstEnter = true;
	private SharedPreferences sharedPreferences;
	private boolean openad = true;
	private ImageView showBackgroundView;
	private LinearLayout chatBottomLayout;
	private boolean isServerUser = false;
	String lastBgUrl = "";

	private UpdateUiReceiver<GetGroupAfficheListResponse> getGroupAfficheListResponseReceiver = new UpdateUiReceiver<GetGroupAfficheListResponse>() {
		@Override
		public void onReceive(byte[] data,
								 int len,
								 int typeId, int requestNum, int sequence, int flag, String mobileType) {

			// Replies that arrive while another activity is in front are dropped but still logged
			// below.
			if (MyApplication.curActivity.getClass().equals(ChatActivity.class)) {
				GetGroupAfficheListResponse response = IMManager.getGroupAfficheListResponse(len, data, sequence, flag,
						mobileType);

				// The first-hint flag is only updated when a notice is actually shown; an empty
				// notice writes nothing.
				if (!TextUtils.isEmpty(response.getNotice())) {
					GroupAfficheListItem item = new GroupAfficheListItem();
					item.setContent(response.getNotice());
					item.setPicture(response.getPicture());
					item.setPub_time(response.getPub_time());
					item.setTitle("本群须知");
					item.setUser_id(response.getUser_id());
					item.setUser_name(response.getNotice_editor());

					showGroupAffichePopWindow(item);
					GroupNoticeFirstHintDao dao = new GroupNoticeFirstHintDao(mContext);
					// Records that the group notice was shown for this group and the current user.
					dao.updateIsHintSta(unionId, TTLiveConstants.CONSTANTUSER.getUserID());
				}
			}
			Logger.i("获取群公告列表响应");
		}
	};

	IMCallBack messageCallBack = new IMCallBack() {
		@Override
		public void onResponseCallBack(byte[] data, int len, int typeId, int requestNum) {

			Logger.i("进入消息回调..........");

			try {
				// typeId is used as an ordinal of MsgResponseType, so the enum order must match
				// the type ids sent by the IM layer; ids past the last constant are ignored
				// without logging.
				if (typeId < MsgResponseType.values().length) {
					final MsgResponseType ty = MsgResponseType.values()[typeId];
					Logger.i("下标==============" + typeId);
					Logger.i("对象==============" + ty);
					switch (ty) {
						case SendMsgResponseType:
							final SendMsgResponse sMsg = IMManager.getSendMsgResponse(len, data);

							if (sMsg != null) {
								runOnUiThread(new Runnable() {
									public void run() {
										// The second argument follows sourceType (1 friend, 2
										// group), and status 1 marks the message as delivered once
										// a response was parsed.
										ChatActivity.this.updateChatMsgSta(sMsg.getUuid(), 1, 1);
										chatAdapter.notifyDataSetChanged();
									}
								});
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										ChatActivity.this.updateChatMsgSta(sMsg.getUuid(), 1, 2);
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
							} else {
								runOnUiThread(new Runnable() {
									public void run() {
										ChatActivity.this.updateChatMsgSta(gMsg.getUuid(), 2, 2);
									}
								});
							}
							break;
						case GetGroupOptionResponseType:
							GetGroupOptionResponse groupOptionResponse = IMManager.getGroupOptionResponse(data, len);
							// The manager-list handler below only checks membership when talkModle
							// is 2, so this option response has to arrive before the manager list
							// for the check to run.
							talkModle = groupOptionResponse.getTalkMode();
							break;

						case GetGroupManagerIdListResponseType:
							Logger.i("获取群管理员ID列表响应=======================");
							GetGroupManagerIdListResponse grouManagereIdListResponse = IMManager.getGetGroupManagerIdListResponse(len, data);

							// isgroupManager is only ever set to true here, never back to false,
							// so once the user is found in the list it stays true for this
							// activity.
							if (talkModle == 2) {
								for (int i = 0; i < grouManagereIdListResponse.getList().size(); i++) {
									String id = (String) grouManagereIdListResponse.getList().get(i);
									if (id != null) {
										// Ids arrive as strings; a non-numeric id makes
										// Long.valueOf throw, the outer catch takes it, and the
										// rest of the list is not checked.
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


							// Responses for other groups, or any response while in a friend chat,
							// are ignored, so the global GROUP_INFO is only replaced for the group
							// on screen.
							if (sourceType == 2 && groupInfoResponse.group_id == unionId) {
								TTLiveConstants.GROUP_INFO = groupInfoResponse;
								if (groupInfoResponse.result.getCode() == 0) {
									runOnUiThread(new Runnable() {
										public void run() {
											// The mute banner logic only runs for role 2; other
											// roles keep the bottom bar as it is.
											if (role == 2) {
												// talk_mode 0 means only this member's own forbid
												// flag counts, 1 means the whole group is muted; any
												// other value leaves forbidLayout unchanged.
												if (groupInfoResponse.talk_mode == 0) {
													if (group.getIs_forbid() == 1) {
														// Remaining mute time is forbid_end_time minus now
														// in seconds; if forbid_end_time is 3600 s ahead,
														// getTimeText receives 3600.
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
							// The timer is only cancelled when this response answers the request
							// number this activity sent; replies to other requests leave it
							// running.
							if (requestNum == REQUEST_FRIEND_NUM) {
								timer.cancel();
							}
							HistoryMessageResponse historyMessageResponse = IMManager.getHistoryMessageResponse(len, data);

							for (HistoryFriendTimeBean timeBean : TTLiveConstants.myHistoryFriendTimeBeans) {
								// Passes when totalCount is exactly 100, or above 100 while count
								// differs from totalCount; the bean's end time is then moved to
								// the stored copy of the last received message.
								if (unionId == timeBean.getFriendId()
										&& (historyMessageResponse.getTotalCount() <= 100 || historyMessageResponse.getTotalCount() != historyMessageResponse.getCount())
										&& historyMessageResponse.getTotalCount() >= 100) {
									ChatMsg chatMsg = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId", "time", "message"}, new String[]{String.valueOf(1), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(((RecvMsgRequest) historyMessageResponse.getMessageList().get(historyMessageResponse.getCount() - 1)).getMessagePts()), String.valueOf(((RecvMsgRequest) historyMessageResponse.getMessageList().get(historyMessageResponse.getCount() - 1)).getMessageContent())});
									if (chatMsg != null) {
										TTLiveConstants.myHistoryFriendTimeBeans.remove(timeBean);
										// Stored message time is in milliseconds and the bean
										// holds seconds: 1500000000123 becomes 1500000000.
										timeBean.setfEndTime(Long.valueOf(chatMsg.getTime() / 1000).intValue());
										timeBean.setId(chatMsg.getId());
										TTLiveConstants.myHistoryFriendTimeBeans.add(timeBean);
									}
								}
							}
							// A null token writes a new history record for this user and friend, a
							// different token updates it, and an unchanged token writes nothing.
							if (token == null) {
								chatMsgDao.insertHistoryFriendInfo(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, TTLiveConstants.CONSTANTUSER.getToken());
							} else if (!token.equals(TTLiveConstants.CONSTANTUSER.getToken())) {
								chatMsgDao.updateHistoryFriendInfo(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, TTLiveConstants.CONSTANTUSER.getToken());
							}

							// Each message is inserted before its refresh is posted, so the
							// refresh can read it; n messages post n refreshes to the UI thread.
							for (int i = 0; i < historyMessageResponse.getCount(); i++) {
								RecvMsgRequest chatMsgTemp = (RecvMsgRequest) historyMessageResponse.getMessageList().get(i);
								// For a friend chat the sender id is also used as the conversation
								// id; the group branch uses the group id instead.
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
							for (HistoryGroupTimeBean myHistoryTimeBean : TTLiveConstants.myHistoryGroupTimeBeans) {
								if (unionId == myHistoryTimeBean.getGroupId()) {
									// The bean is dropped when everything fits in one reply:
									// totalCount below 100, or above 100 with count equal to
									// totalCount. A totalCount of exactly 100 goes on to the
									// lookup.
									if (historyGroupMessageResponse.getTotalCount() > 100 && (historyGroupMessageResponse.getTotalCount() == historyGroupMessageResponse.getCount())
											|| historyGroupMessageResponse.getTotalCount() < 100) {
										TTLiveConstants.myHistoryGroupTimeBeans.remove(myHistoryTimeBean);
										continue;
									}
									// The lookup key is the last message in the reply, its pts and
									// content, with sourceType 2 for group history.
									ChatMsg chatMsg = chatMsgDao.getLastChatMsgById(new String[]{"sourceType", "unionid", "toId", "time", "message"}, new String[]{String.valueOf(2), String.valueOf(unionId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(((RecvGroupMsgRequest) historyGroupMessageResponse.getMessageList().get(historyGroupMessageResponse.getCount() - 1)).getMessagePts()), String.valueOf(((RecvGroupMsgRequest) historyGroupMessageResponse.getMessageList().get(historyGroupMessageResponse.getCount() - 1)).getMessageContent())});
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
								RecvGroupMsgRequest chatMsgTemp = (RecvGroupMsgRequest) historyGroupMessageResponse.getMessageList().get(i);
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
}

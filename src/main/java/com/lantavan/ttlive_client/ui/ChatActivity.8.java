package com.lantavan.ttlive_client.ui;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.lantavan.bobo_client.R;
import com.lantavan.show.GrabRedPackRequest;
import com.lantavan.show.OpenRedPackResponse;
import com.lantavan.show.SendRedPackNotify;
import com.lantavan.show.SetLiveNotifyMeRequest;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.struct.SendRedPackResponse;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.ui.im.IMNewGroupInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMNewUserInfoActivity;
import com.lantavan.ttlive_client.ui.im.IMRedPocketDetailActivity;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.PicToSmillPicUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.PopWindowRedPocket;
import com.lantavan.ttlive_client.widget.RecordVoiceBtnController;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.io.File;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

/***
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener,
		EventListener, ChatListAdapter.AddButtonCallback {
	
	private Handler handler;
	private XListView mListView;
	private ImageButton emoBtn;// 表情按钮
	private ImageButton addBtn;
	private Button sendBtn;// 发送按钮
	private RelativeLayout layout_emo;
	private LinearLayout layout_more;
	private LinearLayout layout_add;
	private RecordVoiceBtnController speakBtn;
	private EditText editComment;
	private PopWindowRedPocket popWindowRedPocket;

	private GroupId groupId;
	private LinearLayout mainView;
	private LinearLayout ll_et_chat_comment;

	private GroupBaseInfo group = null;
	private int sourceType = 1;
	private List<ChatMsg> chatList = new ArrayList<ChatMsg>();
	private ChatListAdapter chatAdapter;
	private ChatMsg sendChat = new ChatMsg();

	private ChatMsgDao chatMsgDao = null;
	private int imtype = 0;// 保持im聊天类型
	private long unionId = 0;
	private String unionName = null;
	private boolean isFriend = true;
	private int isTop = 0;// 该条消息是否置顶

	/**
	 * Compared with the mtype passed to dealOpenRedPocket.
	 */
	private int TYPE_SEND_REDPOCKET = 8;
	private int TYPE_RECEIVER_REDPOCKET = 9;
	// 跳转到指定消息时重新加载消息队列使用的页数
	private static int ChatPagerNum = 0;
	private Boolean isSendBaiduMap = false;// 是否是发送地图信息
	public static FriendBaseInfo friendBaseInfo;
	private int isFromContact = 0;
	private int isFromLive = 0;

	private boolean isAutoScrollBottom = true;

	private boolean isServerUser = false;

	private ChatMsg firstAtMeMsg;// 被@的第一条消息
	private ChatMsg firstUnReadMsg;// 未读的第一条消息

	boolean isShowKeyBoard = false;

	private void switchToLines() {
		if (firstAtMeMsg != null) {
			ChatMsg chatMsg = chatMsgDao.getChatMsgById(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType);
			int sourceId = chatMsg.getId();
			int firstAtMeId = firstAtMeMsg.getId();
			int totalId = sourceId - firstAtMeId;
			// History is paged 13 messages at a time. totalId counts the messages newer than the @
			// message; below 13 it is already on the first page, so nothing reloads. Example:
			// latest id 100 and @ id 60 give totalId 40; 60/13 is 4, so 41/13+1 = 4 pages load and
			// row 4*13-40 = 12 is selected.
			if (totalId >= 13) {
				chatAdapter = null;
				// A target id below 13 lies in the oldest page, so (totalId+1)/13 pages are enough
				// and the list starts at row 0. For latest id 30 and target 5 that is 26/13 = 2
				// pages.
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
		if (firstUnReadMsg != null) {
			ChatMsg chatMsg = chatMsgDao.getChatMsgById(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType);
			int sourceId = chatMsg.getId();
			int firstAtMeId = firstUnReadMsg.getId();
			int totalId = sourceId - firstAtMeId;
			// Same paging arithmetic as switchToLines, applied to the first unread message.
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
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		IMManager.addAtTimesRequest(userId, unionId);
	}

	/**
	 * 发红包转化成json格式，再发送给好友或群组
	 *
	 * **/
	private void sendRedPocketInfoToFriend(SendRedPackResponse sendPackMsg) {
		// The shared send flag is reset to false before each outgoing message, as in
		// sendRedPocketMsg.
		TTLiveConstants.IS_SEND_SUCCESS = false;
		JSONObject sendRedPackMsgJson = new JSONObject();
		try {
			sendRedPackMsgJson.put("send_wish", sendPackMsg.getWishing());// 祝福语
			sendRedPackMsgJson.put("pack_id", sendPackMsg.getPack_id());// 红包ID
			sendRedPackMsgJson.put("send_headurl", TTLiveConstants.CONSTANTUSER.getLogo());// 本人头像
			sendRedPackMsgJson.put("send_nickname", TTLiveConstants.CONSTANTUSER.getNickName());// 本人昵称
			// Ids and amounts are written as strings, so readers of this JSON must parse them.
			sendRedPackMsgJson.put("send_userid", TTLiveConstants.CONSTANTUSER.getUserID() + "");// 本人id
			sendRedPackMsgJson.put("receivers", sendPackMsg.getReceivers());// 红包接收者列表
			sendRedPackMsgJson.put("receiver_type",
					sendPackMsg.getReceiver_type() + "");// 红包接收者类型
			sendRedPackMsgJson.put("total_money",
					sendPackMsg.getTotal_money() + "");// 红包总金额
		} catch (Exception e) {
		}

		String content = sendRedPackMsgJson.toString();
		// Only private chats (imtype 1) send the red packet card; for any other imtype the JSON is
		// built and dropped.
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
			// In a private chat the sender's own packet opens its detail page; in a group chat the
			// sender grabs it like any member. Other imtype values do nothing.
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

	private SendRedPackNotify curSendRedPackNotify;

	/**
	 * 获取红包时候的请求
	 *
	 * */
	public void sendGrabRedPocketRequest(SendRedPackNotify mredpackage) {
		DialogUtils.initLoadDialog(this);
		// The request carries only user and pack id, so the whole notify is kept here.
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
		// A missing pack id or "0" means no usable packet, so no popup is shown.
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
		// Only sent when chatting with a friend.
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
				// Copies the MTS address and online state held for the stranger into
				// friendBaseInfo before it may be stored.
				if (TTLiveConstants.strangerUser.getMtsIp() != null) {
					friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
					friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
					friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
				}
				// Inserted only when loopFriengId returns false.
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
				// Group messages go through the group request with groupId and a different final
				// code than private ones.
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
		SetLiveNotifyMeRequest setLiveNotifyMeRequest = new SetLiveNotifyMeRequest();
		setLiveNotifyMeRequest.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		setLiveNotifyMeRequest.setChannelId(0L);
		setLiveNotifyMeRequest.setAncherUId(user.getUserID());
		setLiveNotifyMeRequest.setCheckOpt(opType);
		IMManager.SetLiveNotifyMeRequest(setLiveNotifyMeRequest);
	}

	/*** 判断网络是否可用，不可用时将消息标记为发送失败 **/
	private boolean dealNetBrokenSendChat() {
		if (!NetUtils.isConnected(getApplicationContext())) {
			sendChat.setStatus(2);
			// Type 0 also clears and refocuses the text box, whatever kind of message failed.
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
		// Below API 19 a generic content picker is used; from 19 on the gallery is picked through
		// MediaStore. Request code 0 is handled in onActivityResult.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 0);
	}

	private String localCameraPath = null;

	/**
	 * 选择照相
	 *
	 * **/
	public void selectImageFromCamera() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		File path = new File(TTLiveConstants.TTLIVE_PICTURE_PATH);//存放照片的文件夹
		if (!path.exists()) {
			path.mkdirs();
		}
		// Millisecond timestamp names give each capture its own file.
		File tempFile = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");//照片的名字

		// Kept in a field because with EXTRA_OUTPUT the camera writes to this file, and the result
		// Intent need not carry the image.
		localCameraPath = tempFile.getPath();
		Uri uri;
		// 适配android 7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", tempFile);

		} else {
			uri = Uri.fromFile(tempFile);

		}
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intentFromCapture, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, so cancelled pickers send nothing. Codes: 0 gallery, 1
		// camera, 99 red packet, 98 several images, 22 reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					if (data != null) {
						Uri selectedImage = data.getData();

						if (selectedImage != null) {
							sendPicByUri(selectedImage);
						}
					}
					break;
				case 1:
					if (localCameraPath != null) {
						sendPicture(localCameraPath);
						setListviewScrollToBottom();
					}
					break;
				case 99:// 发红包
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						SendRedPackResponse response = (SendRedPackResponse) bundle
								.getSerializable("sendpack");
						sendRedPocketInfoToFriend(response);
					}
					break;
				case 98:
					isSendBaiduMap = false;
					// Each selected image becomes its own message, then the shared list is
					// emptied.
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
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();

			// The DATA column may be empty or hold the text "null" when no local file backs the
			// item.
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

	private String CHAT_IMAGE_FILE = "sdcard/com.lantavan.ttlive_client.chat.image";
	private File mFile = null;

	private void sendPicture(String filePath) {
		mFile = new File(filePath);
		// 按路径拆分
		String[] fileNames = filePath.split("/");
		// 获取上级File的名称
		String parentFileName = fileNames[fileNames.length - 2];

		// filePath must contain at least one "/", since the parent name is read from the
		// second-to-last segment.
		String myuuid = Utils.getUUid();
		if (!parentFileName.equals(CHAT_IMAGE_FILE)) {
			String fileSource = filePath;
			// 获取图片名称
			String imgName = fileNames[fileNames.length - 1];
			// 在图片名前加一个前缀，并去掉其中的中文字符
			String smsImgName = "sm" + imgName;
			// Strips characters in the CJK range U+4E00 to U+9FA5: "/x/照片1.jpg" gives "sm照片1.jpg",
			// then "sm1.jpg".
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			Matcher m = p.matcher(smsImgName);
			smsImgName = m.replaceAll("");
			// 将图片转换为小图
			PicToSmillPicUtils picToSmilUtils = new PicToSmillPicUtils();
			// Images outside the chat image folder are re-encoded as a small copy, and the copy's
			// path is uploaded and shown.
			Bitmap bitmap = picToSmilUtils.getBitmap(fileSource);
			filePath = picToSmilUtils.getFile(bitmap, smsImgName);

			// sendChat must exist before dealNetBrokenSendChat, which marks and lists this same
			// object.
			sendChat = ChatMsg.createSendChatMsg(myuuid, filePath, unionId,
					TTLiveConstants.CONSTANTUSER.getUserID(), unionName, sourceType,
					1, 0);
			sendChat.setIsRead(1);
			sendChat.setIsTop(isTop);
			if (dealNetBrokenSendChat()) {
				return;
			}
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
		// Reached only after the upload has started; on a broken network the message was already
		// listed as failed.
		addChatMsgToList(1, sendChat);
	}

	/**
	 * 自己发送聊天消息添加到消息队列中
	 * 
	 * **/
	public void addChatMsgToList(int imtype, ChatMsg c) {
		// The message goes into both chatList and the adapter's own data, which must stay in step.
		chatList.add(c);
		chatAdapter.data.add(c);
		chatAdapter.notifyDataSetChanged();
		isAutoScrollBottom = true;
		mListView.requestFocusFromTouch();
		// Selecting the count, one past the last row, scrolls to the end.
		mListView.setSelection(chatAdapter.getCount());
		// The parameter imtype hides the field; only types 0 and 91 clear and refocus the input.
		if ((imtype == 0) || imtype == 91) {
			editComment.setText("");
			editComment.requestFocus();
		}

		// Read and top flags are set before insert so the stored row carries them.
		c.setIsRead(1);
		c.setIsTop(isTop);
		chatMsgDao.insert(c);
	}

	/**
	 * 接受聊天消息添加到消息队列
	 * 
	 * **/
	public void reciverChatMsgToList(int imtype, ChatMsg c) {
		chatList.add(c);
		chatAdapter.data.add(c);
		chatAdapter.notifyDataSetChanged();
		mListView.setSelection(chatAdapter.getCount() - 1);
		// Keeps the list pinned to the bottom as more messages arrive.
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
		// Like reciverChatMsgToList, but nothing is written to the database and the transcript
		// mode is left as it is.
		chatList.add(c);
		chatAdapter.data.add(c);
		chatAdapter.notifyDataSetChanged();
		mListView.setSelection(chatAdapter.getCount() - 1);
		c.setIsRead(1);
		c.setIsTop(isTop);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 100 marks entry from the contact list and returns to MainActivity; entry from a live
			// room reopens LiveRoomActivity before this screen finishes. The event still goes to
			// super.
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
		TTLiveUtils.hideSoftInputView(this);
		isShowKeyBoard = false;
		// Message 0 is posted 100 ms after the keyboard is hidden.
		handler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	protected void onRightClick(View v) {
		Bundle b = new Bundle();
		switch (imtype) {
			case 2:
				b.putBoolean("isFriend", false);
				b.putSerializable("group", group);
				b.putInt("fromWhere", 1);
				switchActivity(this, IMNewGroupInfoActivity.class, b);
				break;
			case 1:
				// Server accounts have no user card.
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
		String commentContent = editComment.getText().toString().trim();

		editComment.setVisibility(View.VISIBLE);
		ll_et_chat_comment.setVisibility(View.VISIBLE);
		speakBtn.setVisibility(View.GONE);
		editComment.requestFocus();
		// true opens the emoji panel and hides the keyboard; false shows the keyboard and closes
		// the panels.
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

		// Whitespace-only text counts as empty, so the send button stays hidden.
		if (!commentContent.equals("")) {
			sendBtn.setVisibility(View.VISIBLE);
		} else {
			sendBtn.setVisibility(View.GONE);
		}
	}

}

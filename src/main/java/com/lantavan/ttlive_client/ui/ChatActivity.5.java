package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupId;
import com.lantavan.ttlive_client.adapter.ChatListAdapter;
import com.lantavan.ttlive_client.adapter.ChatListAdapter.AddButtonCallback;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.GroupNoticeFirstHintDao;
import com.lantavan.ttlive_client.db.PrivateChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatEmoji;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.GroupNoticeFirstHintBean;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.utils.AudioChatManager;
import com.lantavan.ttlive_client.utils.Cache;
import com.lantavan.ttlive_client.utils.ChatMsgCache;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.FaceConversionUtil;
import com.lantavan.ttlive_client.widget.RecordVoiceBtnController;
import com.lantavan.ttlive_client.widget.xlist.XListView;
import com.lantavan.ttlive_client.widget.xlist.XListView.IXListViewListener;
import com.lantavan.ttlive_im.manager.IMManager;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, IXListViewListener,
		EventListener, AddButtonCallback {

	// 聊天内容
	private XListView mListView;
	private RelativeLayout strangerMenu;
	private static int ChatPagerNum = 0;

	public static FriendBaseInfo friendBaseInfo;

	private TextView textLeft;

	private LinearLayout layout_advertisement;
	private ImageView adcloseimage;
	private TextView adtext;
	private TextView commercetext;

	private String token;

	public AudioChatManager audioManager;
	private GroupId groupId;
	private Handler handler;


	/**
	 * Loads page ChatPagerNum of stored history for the current user and unionId. The first call
	 * creates the adapter and attaches it; later calls refill the same adapter in place.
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
		// Jumps to the last row so the newest message is shown.
		mListView.setSelection(chatAdapter.getCount() - 1);
		// Touching the list hides the keyboard and the more and add panels. It returns false so
		// the list still scrolls on the same touch.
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
				// This runs after the empty-text check. In voice mode it hides voiceBtn again and
				// shows the keyboard toggle in its place.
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

	private ImageButton addBtn, emoBtn, voiceBtn, keyboardBtn;
	private Button sendBtn;
	private LinearLayout layout_more;
	private LinearLayout layout_add;
	private RelativeLayout layout_emo; // 表情
	private LinearLayout ll_et_chat_comment;
	private List<List<ChatEmoji>> emojis;
	private LinearLayout forbidLayout;
	private Button forbidTx;

	private LinearLayout chatBottomLayout;

	private RecordVoiceBtnController speakBtn;
	private EditText editComment;
	private ChatListAdapter chatAdapter;
	private GroupBaseInfo group = null;
	private int sourceType = 1;

	private List<ChatMsg> chatList = new ArrayList<ChatMsg>();
	private ChatMsg sendChat = new ChatMsg();
	private ChatMsgDao chatMsgDao = null;

	private int imtype = 0;

	private long unionId = 0;
	private String unionName = null;

	private boolean isFriend = true;

	private int isTop = 0;

	private Boolean isSendBaiduMap = false;
	private int isFromContact = 0;
	private int isFromLive = 0;
	private boolean openad = true;
	private boolean isServerUser = false;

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
		

		

		
		// openad holds the current state. Each tap flips it and shows or hides both ad lines
		// together.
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

				// The part before ";" tags the kind of message inside the uuid. Utils.getUUid()
				// keeps each one distinct.
				String msguuid="ADVERT"+";"+Utils.getUUid();
				String msgtext=adtext.getText().toString();

				sendChat = ChatMsg.createSendChatMsg(msguuid, msgtext, 
						unionId, TTLiveConstants.CONSTANTUSER.getUserID(), 
						unionName, sourceType, 0, 0);


				// When this returns true, the message is neither added to the list nor sent.
				if(dealNetBrokenSendChat()){
					return;
				}

				// The stranger's server address and online state are copied onto friendBaseInfo
				// before insertStranger, so the stored record carries them.
				if(TTLiveConstants.strangerUser.getMtsIp()!=null){
					friendBaseInfo.setMtsIp(TTLiveConstants.strangerUser.getMtsIp());
					friendBaseInfo.setMtsPort(TTLiveConstants.strangerUser.getMtsPort());
					friendBaseInfo.setOnlineSta(TTLiveConstants.strangerUser.getOnlineSta());
				}

				if(!loopFriengId()){
					PrivateChatMsgDao chatMsgDao = PrivateChatMsgDao.getInstance(mContext);
					chatMsgDao.insertStranger(friendBaseInfo);
				}

				// The message is added to the list before the request goes out, so it shows at
				// once.
				addChatMsgToList(0, sendChat);
				// Private sends here pass 8280 as the last argument. Group sends in the handler
				// pass 8284.
				IMManager.sendMessageRequest(msguuid,TTLiveConstants.CONSTANTUSER.getUserID(), unionId, 0, 8192, msgtext, 8280);



			}

		});
		
		commercetext.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				String msguuid="BUSINESS"+";"+Utils.getUUid();
				String msgtext=commercetext.getText().toString();

				sendChat = ChatMsg.createSendChatMsg(msguuid, msgtext, 
						unionId, TTLiveConstants.CONSTANTUSER.getUserID(), 
						unionName, sourceType, 0, 0);


				if(dealNetBrokenSendChat()){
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
				// Scrolls to the bottom before the keyboard opens.
				mListView.setSelection(chatAdapter.getCount());
				// The emoji panel is closed only when the more or add panel is also open. An emoji
				// panel open on its own stays open.
				if (layout_more.getVisibility() == View.VISIBLE
						|| layout_add.getVisibility() == View.VISIBLE) {
					layout_add.setVisibility(View.GONE);
					layout_emo.setVisibility(View.GONE);
					layout_more.setVisibility(View.GONE);
				}
				// Returns false so the EditText still takes focus and raises the keyboard.
				return false;
			}
		});
		editComment.addTextChangedListener(mTextWatcher);

	}

	/**
	 * The emoji table must be loaded before initEmoLayout, which reads emojis.
	 */
	private void initFaceData() {
		FaceConversionUtil.getInstace().getFileText(getApplication());
		emojis = FaceConversionUtil.getInstace().emojiLists;
		initEmoLayout();
	}

	boolean isShowKeyBoard = false;

	/**
	 * Reads the launch extras. The extras must not be null. imtype 1 is a private chat and 2 is a
	 * group chat, and "msg" holds the matching info object. Any other imtype leaves unionId at 0
	 * and token unset.
	 */
	private void fillData() {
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
			// unionName must not be null here. This fixed nickname marks the server account, which
			// hides the right button and the stranger menu.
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
			List<Long> fdIdList = new ArrayList<Long>();
			fdIdList.add(unionId);
			// Reset before asking for the friend's online state, so values from an earlier chat
			// are not copied onto this friend.
			TTLiveConstants.strangerUser = new User();
			IMManager.getFriendOnlineStaRequest(1, fdIdList, 12);
			mTextViewTitle.setText(unionName);
			// The history record is dereferenced directly. A null result throws here.
			token = chatMsgDao.getHistoryFriendInfo(
					TTLiveConstants.CONSTANTUSER.getUserID(), unionId)
					.getToken();

		} else if (imtype == 2) {
			textLeft.setVisibility(View.GONE);
			TTLiveConstants.IS_FIRST_OPENCHAT = true;
			group = (GroupBaseInfo) data.getSerializable("msg");
			groupId = (GroupId) data.getSerializable("imgroup");
			unionId = group.getGroupId();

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

		// The global cache records which conversation is open. The unread entry for this unionId
		// is dropped.
		ChatMsgCache chatMsgCache = new ChatMsgCache();
		chatMsgCache.setUnionid(unionId);
		chatMsgCache.setMsgType(imtype);
		TTLiveConstants.chatMsgCache = chatMsgCache;
		TTLiveConstants.msgUndreadList.remove(unionId);
		initOrRefresh();
		setListviewScrollToBottom();

		audioManager = new AudioChatManager(mContext);

		// Bound to the main looper so every case can touch views. Message codes: 0 leaves the
		// screen, 9 means an upload finished, 8 means a send failed, 10 reports progress.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				case 0:
					// A value of 100 returns to MainActivity. Coming from a live room reopens
					// LiveRoomActivity before this screen finishes.
					if(isFromContact==100){
						MyApplication.ExitToActivity(MainActivity.class);
					}else{
						if(isFromLive==1){
							switchActivity(mContext,LiveRoomActivity.class,null);
						}

						finishActivity();
					}

					break;

				case 9: {
					Bundle bundle = (Bundle) msg.obj;
					String imgurl = bundle.getString("imgUrl");
					String uuid = bundle.getString("uuid");
					// isSendBaiduMap chooses between the plain image path and the location path.
					if (!isSendBaiduMap) {
						// Content type 1 swaps the stored local path for the full uploaded URL.
						if(sendChat.getContentType()==1){
							String fullUrl = chatMsgDao.updateImageUrl(sendChat.getUuid(), imgurl,1);
							sendChat.setMessage(fullUrl);

						}
						// Updates status by user and type, not by uuid. Only the in-memory
						// sendChat object gets the new status.
						updateChatMsgsta(imtype, 1);

						if (imtype == 1) {
							if (dealNetBrokenSendChat())
								return;

							// In this path the stranger is stored before the server fields are
							// copied onto friendBaseInfo.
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
						// Wraps the uploaded file name and the location into JSON. On
						// JSONException, imgurl stays the bare file URL. The key names go out
						// exactly as written.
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
						// Status 1 is written for the upload's uuid.
						updateChatMsgSta(uuid, imtype, 1);
						// Both the flag and the shared location are cleared, so the next upload
						// takes the image path.
						isSendBaiduMap = false;
						TTLiveConstants.sendBaiduMapUrls = null;
					}
					break;
				}
				case 8: {
					String uuid = (String) msg.obj;
					// Status 2 is written for the failed uuid. Any pending location is discarded.
					updateChatMsgSta(uuid, imtype, 2);
					TTLiveConstants.sendBaiduMapUrls = null;
					break;
				}

				case 10: {
					Bundle bundle = (Bundle) msg.obj;
					int sendImgProgress = bundle.getInt("progress");
					String uuid = bundle.getString("uuid");
					// sourceType is passed as the message type. For imtype 1 and 2 it equals
					// imtype.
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
		// The group notice list is requested (page 1, 20 items) when no hint record exists, or
		// when the record's isHint is 0.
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
		chatMsgDao.updateChatMsgSta(TTLiveConstants.CONSTANTUSER.getUserID(),
				msgType, status);
		sendChat.setStatus(status);
		chatAdapter.notifyDataSetChanged();
	}

	public void updateChatMsgSta(String uuid, int msgType, int status) {
		ChatMsg temp = chatMsgDao.updateChatMsgStaByUuid(uuid,
				TTLiveConstants.CONSTANTUSER.getUserID(), msgType, status);
		if (temp != null) {
			// The scan does not stop at the first match. It notifies the adapter on each matching
			// row.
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
		// Each progress report also writes status 1 to the database for this uuid.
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

}

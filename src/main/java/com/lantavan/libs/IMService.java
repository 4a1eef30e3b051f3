package com.lantavan.libs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.AddFriendNotify;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.FriendVerificationResponse;
import com.lantavan.struct.GetBranchBaseInfo;
import com.lantavan.struct.GetBranchFriendIdBaseInfo;
import com.lantavan.struct.GetFriendBaseInfoListResponse;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.InviteJoinGroupNotify;
import com.lantavan.struct.JoinGroupResponse;
import com.lantavan.struct.JoinGroupVerifyRequestNotify;
import com.lantavan.struct.LoginResponse;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RecvGroupMsgRequest;
import com.lantavan.struct.RecvMsgRequest;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.GroupDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.GroupNoticeInfo;
import com.lantavan.ttlive_client.entitys.NewFriendInfo;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.utils.DateUtils;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM connection's service (action com.lantavan.libs.IMService). It is the CommonSink of the
 * native transport: every reply is first kept where the app reads it (login state, friend lists,
 * received messages), then handed to the registered IMCallBacks and broadcast with the reply type's
 * name as action, with the same extras as MyCommon's show broadcasts.
 */
public class IMService extends Service implements CommonSink {

	static String TAG = "IMService";
	private static final String CHANNEL_ID = "im_service";
	private static final int NOTIFICATION_ID = 1;

	private final MyBinder mBinder = new MyBinder();
	private final List<IMCallBack> responseCallBacks = new CopyOnWriteArrayList<IMCallBack>();
	private ShowCallBack showResponseCallBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Branch and remark of each friend, from the branch list, until the friends' base info arrives. */
	private final Map<Long, Long> friendBranch = new HashMap<Long, Long>();
	private final Map<Long, String> friendRemark = new HashMap<Long, String>();

	public class MyBinder extends Binder {
		public IMService getService() {
			return IMService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startForeground(NOTIFICATION_ID, buildNotification());
		Common.Init();
		Common.GetCommon().setCommonSink(this);
		if (TTLiveConstants.IP != null && TTLiveConstants.PORT != null) {
			Common.Connect(TTLiveConstants.IP, Integer.parseInt(TTLiveConstants.PORT));
		}
	}

	private Notification buildNotification() {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息服务", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		return builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle("消息服务").setContentText("正在接收消息").build();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		Common.GetCommon().setCommonSink(null);
		Common.Disconnect();
		stopForeground(true);
		super.onDestroy();
	}

	public int SendRequestToIm(int cmd, byte[] body) {
		return Common.SendRequestToIm(cmd, body);
	}

	public void addResponseCallBack(IMCallBack callBack) {
		if (!responseCallBacks.contains(callBack)) {
			responseCallBacks.add(callBack);
		}
	}

	public void removeResponseCallBack(IMCallBack callBack) {
		responseCallBacks.remove(callBack);
	}

	public void setShowResponseCallBack(ShowCallBack callBack) {
		showResponseCallBack = callBack;
	}

	@Override
	public void CommonSinkCallBack(byte[] data, int length, int msgType, int cseq) {
		if (msgType < 0 || msgType >= MsgResponseType.values().length) {
			return;
		}
		MsgResponseType type = MsgResponseType.values()[msgType];
		Runnable afterwards = null;
		try {
			switch (ResponseSwitchMap.caseOfType[type.ordinal()]) {
			case 5: // ServerConnected
			case 7: // ServerRecovered
				TTLiveConstants.Connect = true;
				break;
			case 6: // ServerDisConnected
				TTLiveConstants.Connect = false;
				break;
			case 9: { // LoginResponseType
				final LoginResponse login = new LoginResponse(length, data);
				TTLiveConstants.ISLOGIN = login.getResult() == 0;
				if (TTLiveConstants.ISLOGIN) {
					// asked for once the login is handed on, so that the screens hear of it first
					afterwards = () -> ShortVideoFaceImpl.getUserVideoUploadTime(login.getToken(), String.valueOf(login.getUser_id()), new UploadTimeLenCallBack());
				}
				break;
			}
			case 11: // GetBranchFriendListResponseType
				onBranchList(IMManager.getBranchListResponse(data, length));
				break;
			case 12: // GetFriendBaseInfoListResponse
				onFriendBaseInfoList(IMManager.responseFriendBaseInfoList(data));
				break;
			case 18: // RecvMsgRequestNotifyType
				RecvMsgRequest recv = IMManager.getRecvMessage(length, data);
				if (recv.getMessageType() == 20) { // type 20: a call's signal (libmediasdk's), for the media library, not the chat
					ChatMsg.createReceiveMediaMsg(recv.getUuid(), recv.getMessageContent(), recv.getFromId(), recv.getFromId(), recv.getToId(), "", recv.getMessagePts(), TTLiveConstants.MSG_FRIEND, recv.getMessageType(), 0);
					return;
				}
				storeReceived(recv.getUuid(), recv.getMessageContent(), recv.getFromId(), recv.getFromId(), recv.getMessagePts(), TTLiveConstants.MSG_FRIEND, recv.getMessageType());
				break;
			case 19: // RecvGroupMsgRequestNotifyType
				RecvGroupMsgRequest group = IMManager.getGroupMessage(length, data);
				if (group.getGroupType() == GroupType.GENERIC_GROUP_TYPE) {
					storeReceived(group.getUuid(), group.getMessageContent(), group.getGroupId(), group.getFromId(), group.getMessagePts(), TTLiveConstants.MSG_GROUP, group.getMessageType());
				}
				break;
			case 29: // JoinGroupResponseType
				int code = new JoinGroupResponse(length, data).getResult().getCode();
				if (code == 1) {
					mainHandler.post(new GroupDissolvedDialog());
				} else if (code == 2) {
					mainHandler.post(new GroupFrozenDialog());
				}
				break;
			case 32: // InviteJoinGroupNotify
				onGroupInvitation(IMManager.inviteJoinGroupNotify(length, data));
				break;
			case 38: // AddFrientNotifyType
				onFriendAdded(IMManager.addFriendNotify(length, data));
				break;
			case 89: // GroupListResponseType
				onGroupList(IMManager.getGetGroupListResponse(length, data).getGroupList());
				break;
			case 37: // FriendVerificationNotifyType
				onFriendRequest(IMManager.getFriendVerifivationInfo(length, data));
				break;
			case 31: // JoinGroupVerifyRequestNotify
				onJoinGroupRequest(IMManager.getJoinGroupVerifyRequestNotify(length, data));
				break;
			case 44: // KickUserOffLineType
				TTLiveConstants.ISLOGIN = false;
				mainHandler.post(new KickOff());
				break;
			default:
				break;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		for (IMCallBack callBack : responseCallBacks) {
			callBack.onResponseCallBack(data, length, msgType, cseq);
		}
		Intent intent = new Intent(String.valueOf(type));
		intent.putExtra("pMsg", data);
		intent.putExtra("length", length);
		intent.putExtra("msgType", msgType);
		intent.putExtra("cseq", cseq);
		intent.putExtra("err_no", 0);
		intent.putExtra("errLength", 0);
		intent.putExtra("errMsg", "");
		sendBroadcast(intent);
		if (afterwards != null) {
			afterwards.run();
		}
	}

	@Override
	public void CommonSinkShowCallBack(byte[] data, int length, int msgType, int cseq, int err_no, int errLength, String errMsg) {
		if (showResponseCallBack != null) {
			showResponseCallBack.onShowResponseCallBack(data, length, msgType, cseq, err_no, errLength, errMsg);
		}
	}

	/** Keeps the branches and asks for the base info of every friend in them. */
	private void onBranchList(List<GetBranchBaseInfo> branches) {
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		List<Long> friendIds = new ArrayList<Long>();
		FriendDao friendDao = FriendDao.getInstance(MyApplication.getInstance());
		for (GetBranchBaseInfo branch : branches) {
			branch.setUserId(userId);
			friendDao.insertBranchs(branch);
			if (branch.getMyBranchFriendIdList() != null) {
				for (GetBranchFriendIdBaseInfo friend : branch.getMyBranchFriendIdList()) {
					friendBranch.put(friend.getUserId(), branch.getBranchId());
					friendRemark.put(friend.getUserId(), friend.getRemark());
					friendIds.add(friend.getUserId());
				}
			}
		}
		TTLiveConstants.myBranchList = branches;
		if (!friendIds.isEmpty()) {
			IMManager.getFriendBaseInfoListRequest(userId, friendIds.size(), friendIds, 12 + 8 * friendIds.size());
		}
	}

	/** Stores the friends' base info where the contact screens read it, once a friend. */
	private void onFriendBaseInfoList(GetFriendBaseInfoListResponse response) {
		if (response.getResult().getCode() != 0) {
			return;
		}
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		FriendDao friendDao = FriendDao.getInstance(MyApplication.getInstance());
		List<FriendBaseInfo> friends = new ArrayList<FriendBaseInfo>();
		for (FriendBaseInfo info : response.getFriendList()) {
			info.setUserId(userId);
			Long branchId = friendBranch.get(info.getFriendId());
			// a friend of no known branch goes to the first (a new friend's), never to 0, the blacklist
			info.setBranchId(branchId == null ? TTLiveConstants.myBranchList.get(0).getBranchId() : branchId);
			info.setRemark(friendRemark.containsKey(info.getFriendId()) ? friendRemark.get(info.getFriendId()) : "");
			if (!friendDao.updateFriend(info)) {
				friendDao.insertFriends(info);
			}
			friends.add(info);
		}
		TTLiveConstants.myFriendList = friends;
	}

	/** Keeps a new friend (result 1: agreed) unless the screen that agreed has kept him already. */
	private void onFriendAdded(AddFriendNotify notify) {
		if (notify.getResult() != 1 || TTLiveUtils.checkisMyfriend(notify.getFriendId())) {
			return;
		}
		FriendBaseInfo friend = new FriendBaseInfo();
		friend.setUserId(notify.getUserId());
		friend.setFriendId(notify.getFriendId());
		friend.setFriendNickName(notify.getNick_name());
		friend.setAvatar(notify.getAvatar());
		friend.setBranchId(notify.getBranch_id());
		friend.setRemark(notify.getRemark());
		FriendDao.getInstance(MyApplication.getInstance()).insertFriends(friend);
		synchronized (TTLiveConstants.myFriendList) {
			TTLiveConstants.myFriendList.add(friend);
		}
	}

	/** Keeps the groups that I created or joined where the group screens look them up. */
	private void onGroupList(List<GroupBaseInfo> groups) {
		if (groups == null) {
			groups = new ArrayList<GroupBaseInfo>();
		}
		for (GroupBaseInfo group : groups) {
			group.getGroupIdBean().setType(GroupType.GENERIC_GROUP_TYPE);
		}
		TTLiveConstants.myGroupList = groups;
	}

	/** Keeps a friend request that someone sent, unread, where the new-friends list reads it. */
	private void onFriendRequest(FriendVerificationResponse request) {
		NewFriendInfo info = new NewFriendInfo();
		info.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
		info.setFriendId(request.getFriendId());
		info.setFriendNickName(request.getNick_name());
		info.setAvatar(request.getAvatar());
		info.setVerificationMessage(request.getVerificationMessage());
		info.setType(1);
		info.setTime(System.currentTimeMillis());
		FriendDao.getInstance(MyApplication.getInstance()).insertNewFriends(info);
	}

	/** Keeps a request to join a group that this user manages, unread and undecided, for the group notices. */
	private void onJoinGroupRequest(JoinGroupVerifyRequestNotify request) {
		GroupNoticeInfo info = new GroupNoticeInfo();
		info.setGroupId(request.getGroup_id());
		info.setGroupName(request.getGroup_name());
		info.setFromUserId(request.getUser_id());
		info.setFromUserName(request.getUser_name());
		info.setVerifyStr(request.getVerify_info());
		info.setAvater(request.getUser_avatar());
		info.setVerifyType(1);
		info.setTime(request.getRequest_time() * 1000L);
		GroupDao.getInstance(MyApplication.getInstance()).insertGroupNoticeInfo(info);
	}

	/** Keeps an invitation to a group, unanswered, for the group notices. */
	private void onGroupInvitation(InviteJoinGroupNotify invitation) {
		GroupNoticeInfo info = new GroupNoticeInfo();
		info.setGroupId(invitation.getGroup_id());
		info.setGroupNum(invitation.getGroup_num());
		info.setGroupName(invitation.getGroup_name());
		info.setFromUserId(invitation.getInvitor());
		info.setFromUserName(invitation.getInvitor_name());
		info.setAvater(invitation.getGroup_avatar());
		info.setVerifyStr(invitation.getIntro());
		info.setVerifyType(5);
		info.setTime(invitation.getInvite_time() * 1000L);
		GroupDao.getInstance(MyApplication.getInstance()).insertGroupNoticeInfo(info);
	}

	/** Stores a received message in its conversation and marks it as the latest one. */
	private void storeReceived(String uuid, String content, long unionId, long fromId, long pts, int sourceType, int contentType) {
		ChatMsgDao chatMsgDao = new ChatMsgDao(MyApplication.getInstance());
		ChatMsg last = chatMsgDao.getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), unionId, sourceType);
		ChatMsg chatMsg = ChatMsg.createReceiveChatMsg(uuid, content, unionId, fromId, "", pts, sourceType, contentType, last != null ? last.getIsTop() : 0);
		chatMsgDao.filterGroupUserNickNameText(content, chatMsg);
		chatMsgDao.filterGroupUserSelfAvatarImage(content, chatMsg);
		chatMsgDao.insert(chatMsg);
		TTLiveConstants.UNIONId = unionId;
		TTLiveConstants.Msg_Content = content;
		TTLiveConstants.Msg_Time = DateUtils.currentTimeMillis();
	}

	/**
	 * 获取用户上传时长上限的回调
	 */
	class UploadTimeLenCallBack implements ShortVideoFaceImpl.getUserUploadTimeLenCallBack
	{

	        @Override
	        public void getUploadTimeLen(String result) {
	            // Converts the reported length to milliseconds, e.g. "30" gives 30000. parseInt throws
	            // on null or non-numeric text, and values above 2147483 overflow int.
	            TTLiveConstants.userVideoUploadLimitTime = Integer.parseInt(result) * 1000;

	        }

	        /**
	         * Failures are ignored, so the upload limit keeps whatever value it had before.
	         */
	        @Override
	        public void requestError(VolleyError error) {
	        }
	}

	class GroupDissolvedDialog implements Runnable
	{

		@Override
		public void run()
		{
			// Shown on whatever activity is current. The message says the group has already been
			// dissolved.
			DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, "来晚啦！该群已被解散");
		}
	}

	class GroupFrozenDialog implements Runnable
	{

		@Override
		public void run()
		{
			// Shown on whatever activity is current. The message says the group is banned and cannot
			// be viewed.
			DialogUtils.initNetErrorPLiveDialog(MyApplication.curActivity, "该群为封停状态，无法查看！");
		}
	}

	class KickOff implements Runnable
	{

		@Override
		public void run()
		{
			// Records whether MainActivity was not open when the kick-off happened. It is set before
			// dealKickOff runs, so the flag is already current during that call.
			if (!MyApplication.IsActivityOpened(MainActivity.class))
			{
				TTLiveConstants.isBeginKickOff = true;
			} else
			{
				TTLiveConstants.isBeginKickOff = false;
			}
			// With no current activity, only the flag is updated. The cast throws ClassCastException
			// if the current activity is not a BaseActivity.
			if (MyApplication.curActivity != null)
			{
				((BaseActivity) MyApplication.curActivity).dealKickOff();
			}
		}
	}

	/**
	 * Maps each MsgResponseType to its case index in IMService's response switch.
	 */
	static class ResponseSwitchMap
	{
		/**
		 * Indexed by MsgResponseType ordinal and sized from values(), so every ordinal is in range.
		 * Slots never assigned stay 0, which matches no case index and so falls to the switch's
		 * default branch.
		 */
		static final int[] caseOfType = new int[MsgResponseType.values().length];

		/**
		 * Case indices run 1 to 105 with no gaps or repeats, and 0 is kept for unmapped constants.
		 * Each value must match its case label in IMService's switch, so renumbering one here means
		 * renumbering it there too.
		 */
		static
		{
			// Each lookup gets its own try so that if a constant is absent from the MsgResponseType
			// loaded at run time, only that slot stays 0 and the rest are still filled.
			try
			{
				// Ordinals are read when the class initialises rather than fixed here, so reordering
				// the enum's constants does not break the mapping.
				caseOfType[MsgResponseType.OnTimeOutType.ordinal()] = 1;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.LoginMtsResponseType.ordinal()] = 2;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetGroupCategoryListResponse.ordinal()] = 3;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.OnLogType.ordinal()] = 4;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				// Connection state events (connected, disconnected, recovered) take indices 5 to 7 and
				// are dispatched like any server response.
				caseOfType[MsgResponseType.ServerConnected.ordinal()] = 5;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ServerDisConnected.ordinal()] = 6;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ServerRecovered.ordinal()] = 7;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GroupPushNotifyType.ordinal()] = 8;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.LoginResponseType.ordinal()] = 9;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FriendStateListResponseType.ordinal()] = 10;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetBranchFriendListResponseType.ordinal()] = 11;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetFriendBaseInfoListResponse.ordinal()] = 12;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				// The lowercase constant names here and at index 14 are spelled as the enum declares
				// them. Renaming either must be mirrored in MsgResponseType, or that slot is skipped
				// silently through the caught error.
				caseOfType[MsgResponseType.historyMessageResponseType.ordinal()] = 13;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.historyGroupMessageResponseType.ordinal()] = 14;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FriendStateNotifyType.ordinal()] = 15;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FriendSettingResponseType.ordinal()] = 16;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetUserFriendSettingResponse.ordinal()] = 17;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.RecvMsgRequestNotifyType.ordinal()] = 18;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.RecvGroupMsgRequestNotifyType.ordinal()] = 19;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.QuitGroupNotifyType.ordinal()] = 20;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.QuitGroupResponseType.ordinal()] = 21;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.DropGroupRequestNotifyType.ordinal()] = 22;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.JoinGroupNotifyType.ordinal()] = 23;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.RejectJoinGroupNotify.ordinal()] = 24;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.OnInviteJoinGroupReplyNotify.ordinal()] = 25;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.AgreeInviteJoinGroupNotify.ordinal()] = 26;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.RejectInviteJoinGroupNotify.ordinal()] = 27;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.JoinGroupAnswerQuestionResponse.ordinal()] = 28;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.JoinGroupResponseType.ordinal()] = 29;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.JoinGroupVerifyResponseType.ordinal()] = 30;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.JoinGroupVerifyRequestNotify.ordinal()] = 31;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.InviteJoinGroupNotify.ordinal()] = 32;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.OnInviteJoinGroupReplyResponseType.ordinal()] = 33;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.KickoutGroupMemberInfoNotifyType.ordinal()] = 34;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.AddFriendResponseType.ordinal()] = 35;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FriendVerificationResponseType.ordinal()] = 36;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FriendVerificationNotifyType.ordinal()] = 37;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				// AddFrientNotifyType and the DeleteFrient constants at 40 and 41 are spelled as the
				// enum declares them.
				caseOfType[MsgResponseType.AddFrientNotifyType.ordinal()] = 38;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.RecvFriendVerificationResponseType.ordinal()] = 39;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.DeleteFrientResponseType.ordinal()] = 40;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.DeleteFrientNotifyType.ordinal()] = 41;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FriendOnlineStaResponseType.ordinal()] = 42;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.UserInfoResponseType.ordinal()] = 43;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.KickUserOffLineType.ordinal()] = 44;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.KeepLiveInfoResponseType.ordinal()] = 45;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.OnlineStatusNotifyType.ordinal()] = 46;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.AddToBlackListResponse.ordinal()] = 47;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.RemoveFromBlackListResponse.ordinal()] = 48;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.UpdateFriendRemarkResponseType.ordinal()] = 49;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetGroupAfficheListResponse.ordinal()] = 50;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.AddGroupAfficheResponse.ordinal()] = 51;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.AddGroupAfficheNotify.ordinal()] = 52;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ModifyGroupNoticeResponse.ordinal()] = 53;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ModifyGroupNoticeNotify.ordinal()] = 54;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.DeleteGroupAfficheResponse.ordinal()] = 55;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FriendReportResponseType.ordinal()] = 56;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GroupInfoResponseType.ordinal()] = 57;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ModifyGroupNameResponse.ordinal()] = 58;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ModifyGroupIntroduceResponse.ordinal()] = 59;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.AllowMemberInviteResponse.ordinal()] = 60;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetJoinGroupVerifyModeResponse.ordinal()] = 61;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetGroupAdminResponse.ordinal()] = 62;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetGroupAdminNotify.ordinal()] = 63;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ForbidAllMemberTalkResponse.ordinal()] = 64;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetAtTimesResponse.ordinal()] = 65;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ForbidAllMemberTalkNotify.ordinal()] = 66;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ForbidMemberTalkResponse.ordinal()] = 67;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ForbidMemberTalkNotify.ordinal()] = 68;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.OnConnectHandlerType.ordinal()] = 69;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.FrozenUserNotifyType.ordinal()] = 70;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetSocketErrorType.ordinal()] = 71;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetErrorMsgType.ordinal()] = 72;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.PushNotifyType.ordinal()] = 73;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				// CreateGroupReqsponseType is spelled as the enum declares it.
				caseOfType[MsgResponseType.CreateGroupReqsponseType.ordinal()] = 74;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.DropGroupResponse.ordinal()] = 75;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetGroupMemberListResponse.ordinal()] = 76;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetOtherMemberGroupListResponse.ordinal()] = 77;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetReceiveMemberMsgModeResponse.ordinal()] = 78;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ModifyGroupMemberCardResponse.ordinal()] = 79;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ModifyGroupMemberCardNotify.ordinal()] = 80;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.TransferGroupResponse.ordinal()] = 81;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.TransferGroupNotify.ordinal()] = 82;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ModifyGroupImageResponse.ordinal()] = 83;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetUserGroupVisibleResponse.ordinal()] = 84;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ReportResponse.ordinal()] = 85;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.KickoutGroupMemberResponse.ordinal()] = 86;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.InviteJoinGroupResponse.ordinal()] = 87;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.InviteChannelManagersJoinResponse.ordinal()] = 88;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GroupListResponseType.ordinal()] = 89;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SendGiftResponseType.ordinal()] = 90;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.EnterChannelResponseType.ordinal()] = 91;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.ExitChannelResponseType.ordinal()] = 92;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetChannelInfoResponseType.ordinal()] = 93;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetAnchorInfoResponseType.ordinal()] = 94;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				// Although named as a request, SendSysBroadcastMsgRequestType is mapped and dispatched
				// like the response types.
				caseOfType[MsgResponseType.SendSysBroadcastMsgRequestType.ordinal()] = 95;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetUserInfoResponseType.ordinal()] = 96;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetLiveNotifyMeResponseType.ordinal()] = 97;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetControlGlobalResponseType.ordinal()] = 98;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetCollectionUserChannelResponseType.ordinal()] = 99;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetVisitRecordResponseType.ordinal()] = 100;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetCollectionUserChannelResponseType.ordinal()] = 101;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetUserBlackListResponseType.ordinal()] = 102;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.SetAmusementTaskFlowerResponseType.ordinal()] = 103;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				caseOfType[MsgResponseType.GetGiftResponseType.ordinal()] = 104;
			} catch (NoSuchFieldError e)
			{
			}
			try
			{
				// A constant added to MsgResponseType needs a new entry here with the next free index
				// (106), plus a matching case. Without both, it reaches only the default branch.
				caseOfType[MsgResponseType.SetGiftNotifyType.ordinal()] = 105;
			} catch (NoSuchFieldError e)
			{
			}
		}
	}
}

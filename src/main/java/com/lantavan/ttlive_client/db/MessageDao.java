package com.lantavan.ttlive_client.db;

import android.content.Context;
import android.database.Cursor;

import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.GroupNoticeInfo;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.entitys.NewFriendInfo;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;

import java.util.List;

/**
 * The message list (one row per chat in the history table) and its unread messages, kept by
 * ChatMsgDao; this names its queries as the message screens call them.
 */
public class MessageDao extends ChatMsgDao {

	private final Context context;

	public MessageDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Every chat of the message list with its unread count: friends and strangers, groups, then one
	 * row each for the system messages (type 4), the new friends (type 7) and the group notices
	 * (type 8), showing the latest one.
	 */
	public List<MessageInfo> getAllMessages() {
		List<MessageInfo> list = getUserHistoryChatMsgList();
		long userId = TTLiveConstants.CONSTANTUSER.getUserID();
		Cursor cursor = DatabaseHelper.getInstance(context).find("userHistoryChatMsgTable", new String[]{"userId", "msgType"},
				new String[]{String.valueOf(userId), String.valueOf(TTLiveConstants.MSG_GROUP)}, new String[]{"fromId"}, null, null);
		if (cursor != null) {
			for (; !cursor.isAfterLast(); cursor.moveToNext()) {
				MessageInfo group = getHistoryChatMsgById(userId, cursor.getLong(0), TTLiveConstants.MSG_GROUP);
				if (group != null) {
					list.add(group);
				}
			}
			cursor.close();
		}
		SysMsgRemindDao sysMsgDao = SysMsgRemindDao.getInstance(context);
		List<SystemMsgModel> sysMsgs = sysMsgDao.getAllSysMsg(userId);
		if (!sysMsgs.isEmpty()) {
			list.add(noticeRow(TTLiveConstants.MSG_SYSTEM, sysMsgs.get(0).getsMsgContent(), sysMsgs.get(0).getsMsgTime(),
					sysMsgDao.getUnReadCountSysMsg(userId).size()));
		}
		FriendDao friendDao = FriendDao.getInstance(context);
		NewFriendInfo request = friendDao.queryNewFriendLastRecord(userId);
		if (request != null) {
			list.add(noticeRow(TTLiveConstants.MSG_NEWFRIEND, request.getFriendNickName() + "请求添加好友", request.getTime(),
					friendDao.queryNewFriendNotReadCnt(userId)));
		}
		GroupDao groupDao = GroupDao.getInstance(context);
		GroupNoticeInfo notice = groupDao.queryGroupNoticeLastRecord(userId);
		if (notice != null) {
			String text = notice.getVerifyType() == 5 ? "邀请你加入" : "申请加入";
			list.add(noticeRow(TTLiveConstants.MSG_GROUP_NOTICE, notice.getFromUserName() + text + notice.getGroupName(), notice.getTime(),
					groupDao.queryGroupNoticeNotReadCnt(userId)));
		}
		return list;
	}

	private MessageInfo noticeRow(int msgType, String text, long time, int unread) {
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setSourceType(msgType);
		chatMsg.setMessage(text);
		chatMsg.setTime(time);
		return switchMessageInfo(chatMsg, unread);
	}

	/** The unread messages of the chat unionId (a friend or group) sent to toId. */
	public List<ChatMsg> getAllUnReadMessage(long toId, long unionId, int msgType) {
		return getAllAtChatMsg(toId, unionId, msgType);
	}
}

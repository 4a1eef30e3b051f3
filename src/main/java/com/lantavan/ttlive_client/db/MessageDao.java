package com.lantavan.ttlive_client.db;

import android.content.Context;

import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.MessageInfo;

import java.util.List;

/**
 * The message list (one row per chat in the history table) and its unread messages, kept by
 * ChatMsgDao; this names its queries as the message screens call them.
 */
public class MessageDao extends ChatMsgDao {

	public MessageDao(Context context) {
		super(context);
	}

	/** Every chat of the message list, newest first, with its unread count. */
	public List<MessageInfo> getAllMessages() {
		return getUserHistoryChatMsgList();
	}

	/** The unread messages of the chat unionId (a friend or group) sent to toId. */
	public List<ChatMsg> getAllUnReadMessage(long toId, long unionId, int msgType) {
		return getAllAtChatMsg(toId, unionId, msgType);
	}
}

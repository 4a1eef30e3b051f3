/*
 * Stores and queries chat messages in a local database through DatabaseHelper. It uses three
 * tables: chatMsgTable holds full messages, userHistoryChatMsgTable holds one summary row per
 * conversation that feeds the recent-chat list, and userPreviewChatTable holds preview rows.
 * Writes go through insert, which refreshes the summary row first and then stores the message;
 * read, top and recall changes touch both the message and summary tables. Summary rows are keyed
 * by the signed-in user from TTLiveConstants.CONSTANTUSER, the peer or group id and the source
 * type, so that user must be set before most calls. switchMessageInfo turns a ChatMsg into the
 * labels and text shown in the list, and several readers fill in names and avatars from friend and
 * stranger lists held elsewhere.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.RecentChatBaseInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.entitys.HistoryFriendTimeBean;
import com.lantavan.ttlive_client.entitys.HistoryGroupTimeBean;
import com.lantavan.ttlive_client.entitys.ImChatImage;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgDao {
	
	/**
	 * Shared helper from DatabaseHelper.getInstance; every query and write in this class goes
	 * through it.
	 */
	private DatabaseHelper databaseHelper=null;
	/**
	 * Page size for the paged loaders; it is public and mutable, so changing it moves every page
	 * boundary computed from it.
	 */
	public static int CHAT_PAGESIZE = 13;
	
	/**
	 * Each construction runs the three table-creation statements again, including the fresh
	 * instances that switchMessageInfo and getHistoryChatMsgByCursor build internally.
	 */
	public ChatMsgDao(Context context) {
		databaseHelper = DatabaseHelper.getInstance(context);
		databaseHelper.execSql(DatabaseSql.createChatMsgSql());
		databaseHelper.execSql(DatabaseSql.createUserHistroyMESSAGETABLE());
		databaseHelper.execSql(DatabaseSql.createPreviewChatSql());
	}
	
	/**
	 * 拖拽时根据页码加载消息
	 * @param page  分页
	 * @param toId
	 * @param unionId
	 * @return
	 */
	public List<ChatMsg> getListByPage(int page, long toId, long unionId)
	{
		// Loads one page of a conversation newest first, then reverses it so the page reads oldest
		// to newest. The limit is "offset,count": page 3 gives "26,13", which skips the 26 newest
		// messages and returns the next 13.
		List<ChatMsg> list = new ArrayList<ChatMsg>();
		String limit = CHAT_PAGESIZE * (page - 1) + "," + CHAT_PAGESIZE;
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"unionid", "toId"}, new String[]{String.valueOf(unionId), String.valueOf(toId)}, 
				null, "time desc", limit);
		if(cursor != null){
			if(cursor.moveToFirst()){
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					list.add(getChatMsgByCursor(cursor));
					cursor.moveToNext();
				}
				// The reversal comes after the newest-first query, so the page can be shown in
				// chronological order.
				Collections.reverse(list);
			}
			cursor.close();
		}
		return list;
	}
	/**
	 * 按拖拽消息加载逻辑
	 * @param page  分页
	 * @param toId
	 * @param unionId
	 * @return
	 */
	public List<ChatMsg> getListByPage1(int page, long toId, long unionId)
	{
		// Unlike getListByPage, loads everything from the newest message back to the end of the
		// requested page in one query, because only end is given as the query limit. Page 2
		// returns the 26 newest messages, reversed into oldest-first order.
		List<ChatMsg> list = new ArrayList<ChatMsg>();
		int end = CHAT_PAGESIZE * page;
		String limit = end + "," + CHAT_PAGESIZE;

		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"unionid", "toId"}, new String[]{String.valueOf(unionId), String.valueOf(toId)}, 
				null, "time desc", String.valueOf(end));
		if(cursor != null && cursor.moveToFirst()){
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				list.add(getChatMsgByCursor(cursor));
				cursor.moveToNext();
			}
			Collections.reverse(list);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 根据ID 获取到当前所有消息列表
	 * @param toId
	 * @param unionId
	 * @param msgType
	 * @return
	 */
	public List<ChatMsg> getAllMsgListByUserId(long toId, long unionId, int msgType){
		List<ChatMsg> list = new ArrayList<ChatMsg>();
		// Filters on the peer, the toId and the source type, sorted oldest first; the reverse at
		// the end makes the returned list run newest first.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"unionid", "toId", "sourceType"}, 
				new String[]{String.valueOf(unionId), String.valueOf(toId), String.valueOf(msgType)}, 
				null, "time asc", null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					list.add(getChatMsgByCursor(cursor));
					cursor.moveToNext();
				}
				Collections.reverse(list);
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 根据Cursor实例化ChatMsg
	 * @param cursor
	 * @return
	 */
	private ChatMsg getChatMsgByCursor(Cursor cursor) {
		
		ChatMsg chatMsg = new ChatMsg();
		// Maps one chatMsgTable row onto a ChatMsg; the cursor must already sit on a valid row,
		// and the caller moves it on.
		chatMsg.setId(cursor.getInt(cursor.getColumnIndex("id")));
		chatMsg.setUnionid(cursor.getLong(cursor.getColumnIndex("unionid")));
		chatMsg.setSourceType(cursor.getInt(cursor.getColumnIndex("sourceType")));
		chatMsg.setFromId(cursor.getLong(cursor.getColumnIndex("fromId")));
		chatMsg.setToId(cursor.getLong(cursor.getColumnIndex("toId")));
		chatMsg.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
		
		// Only one avatar source is copied: a non-empty stored image path wins and leaves avatarId
		// unset; otherwise the numeric avatarId is used.
		String selfAvatarImage = cursor.getString(cursor.getColumnIndex("selfAvatarImage"));
		if (selfAvatarImage == null || selfAvatarImage.equals("")) {
			chatMsg.setAvatarId(cursor.getInt(cursor.getColumnIndex("avatarId")));
		}else {
			chatMsg.setSelfAvatarImage(selfAvatarImage);
		}
		
		chatMsg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
		chatMsg.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
		chatMsg.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		
		// Also pulls a group member's nickname out of JSON embedded in the message text; the
		// message column must hold a non-null string here.
		filterUserNickNameText(cursor.getString(cursor.getColumnIndex("message")), chatMsg);
		chatMsg.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
		chatMsg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		chatMsg.setRecordTime(cursor.getInt(cursor.getColumnIndex("recordTime")));
		chatMsg.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
		String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
		chatMsg.setUuid(uuid);
		return chatMsg;
	}
	
	/**
	 * 插入消息到db
	 * @param chatMsg
	 */
	public long insert(ChatMsg chatMsg){
		// The summary row is refreshed before the message row is written, with afterRequest true,
		// so an unread message from someone else raises that conversation's unread count.
		insertUserHistoryMsgById(chatMsg, true);
		if (chatMsg != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("unionid", chatMsg.getUnionid());
			contentValues.put("sourceType", chatMsg.getSourceType());
			contentValues.put("fromId", chatMsg.getFromId());
			contentValues.put("toId", chatMsg.getToId());
			contentValues.put("nickName", chatMsg.getNickName());
			contentValues.put("avatarId", chatMsg.getAvatarId());
			contentValues.put("selfAvatarImage", chatMsg.getSelfAvatarImage());
			contentValues.put("time", chatMsg.getTime());
			contentValues.put("contentType", chatMsg.getContentType());
			contentValues.put("message", chatMsg.getMessage());
			contentValues.put("isRead", chatMsg.getIsRead());
			contentValues.put("status", chatMsg.getStatus());
			contentValues.put("recordTime", chatMsg.getRecordTime());
			contentValues.put("isTop", chatMsg.getIsTop());
			String uuid = chatMsg.getUuid();
			contentValues.put("uuid", uuid);
			// The uuid is stored as well; later status, time, recall and delete calls use it to
			// find this exact row.
			return databaseHelper.insert("chatMsgTable", contentValues);
		}else {
			return -1;
		}
		
	}
	/**
	 * Writes only the preview fields to userPreviewChatTable, without names, avatars, read or
	 * status flags; getPriviewMsg and getUserPriviewMsgList read back exactly these columns.
	 * Returns -1 for a null message.
	 */
	public long insertPreviewMsg(ChatMsg chatMsg){
		if (chatMsg != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("unionid", chatMsg.getUnionid());
			contentValues.put("sourceType", chatMsg.getSourceType());
			contentValues.put("fromId", chatMsg.getFromId());
			contentValues.put("toId", chatMsg.getToId());
			contentValues.put("time", chatMsg.getTime());
			contentValues.put("contentType", chatMsg.getContentType());
			contentValues.put("message", chatMsg.getMessage());
			return databaseHelper.insert("userPreviewChatTable", contentValues);
		}else {
			return -1;
		}
		
	}
	
	/**
	 * Changes the top flag only on the current user's summary row for this peer and type;
	 * updateIsTopSta calls this and also updates the message rows.
	 */
	public void updateHistoryChatIsTopSta(long fromId, int msgType, int isTopp){
		ContentValues contentValues = new ContentValues();
		contentValues.put("isTop", isTopp);
		databaseHelper.update("userHistoryChatMsgTable", new String[]{"fromId", "msgType", "userId"}, new String[]{String.valueOf(fromId), String.valueOf(msgType), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())}, contentValues);
	}
	
	//删除历史聊天
	public long delUserHistoryMsgById(long fromId, int msgType){
		// Removes the current user's summary row for the peer and type; message rows are left in
		// place. Returns DatabaseHelper's delete result.
		return databaseHelper.delete("userHistoryChatMsgTable", new String[]{"fromId", "userId", "msgType"}, new String[]{String.valueOf(fromId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(msgType)});
	}
	/**
	 * 插入消息到历史消息记录表中
	 * @param chatMsg
	 * @param afterRequest 为false时不增加未读数
	 */
	public long insertUserHistoryMsgById(ChatMsg chatMsg, boolean afterRequest){
		// Looks up the existing summary row. If one exists it is deleted and a new row is inserted
		// below, so each user, peer and type pair keeps a single summary row whose count is
		// carried over.
		MessageInfo historyMsgInfo = getHistoryChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), chatMsg.getUnionid(),chatMsg.getSourceType());
		if (historyMsgInfo != null) {
			databaseHelper.delete("userHistoryChatMsgTable", new String[]{"fromId", "userId", "msgType"}, new String[]{String.valueOf(chatMsg.getUnionid()), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(chatMsg.getSourceType())});
		}
		// The count of 1 passed here is not what gets stored; the msgCount written below is
		// computed separately.
		MessageInfo messageInfo = switchMessageInfo(chatMsg, 1);
		ContentValues contentValues = new ContentValues();
		contentValues.put("userId", TTLiveConstants.CONSTANTUSER.getUserID());
		contentValues.put("fromId", chatMsg.getUnionid());
		contentValues.put("msgFrom", messageInfo.getMsgFrom());
		
		// fromImage is saved only when someone else sent the message, so for the user's own
		// messages that column is left empty.
		if (chatMsg.getFromId() != TTLiveConstants.CONSTANTUSER.getUserID()) {
			contentValues.put("fromImage", chatMsg.getSelfAvatarImage());
		}
		contentValues.put("msgContent", messageInfo.getMsgContent());
		contentValues.put("timestamp", messageInfo.getTimestamp());
		
		// Unread count rules for an existing row: with a count of 3, an unread message from the
		// peer gives 4, while a read one or the user's own message keeps 3. afterRequest false
		// keeps 3 in every case.
		if (historyMsgInfo != null) {
			if (chatMsg.getFromId() == TTLiveConstants.CONSTANTUSER.getUserID()) {		//自己发送消息
				contentValues.put("msgCount", historyMsgInfo.getMsgCount());
			}else {
				if (chatMsg.getIsRead() == 0) {
					contentValues.put("msgCount", historyMsgInfo.getMsgCount()+1);
				}else {
					contentValues.put("msgCount", historyMsgInfo.getMsgCount());
				}
			}
			if (!afterRequest) {	// 保持原有未读数
				contentValues.put("msgCount", historyMsgInfo.getMsgCount());
			}
		}else {
			// With no earlier row, the count starts at 1 for a message from someone else and at 0
			// for the user's own; afterRequest false forces 0.
			if (chatMsg.getFromId() != TTLiveConstants.CONSTANTUSER.getUserID()) {
				contentValues.put("msgCount", 1);
			}else {
				contentValues.put("msgCount", 0);
			}
			if (!afterRequest) {	// 插入消息未读数为0
				contentValues.put("msgCount", 0);
			}
		}
		contentValues.put("GroupName", messageInfo.getGroupName());
		contentValues.put("msgType", messageInfo.getMsgType());
		contentValues.put("UserNickName", messageInfo.getUserNickName());
		contentValues.put("isTop", messageInfo.getIsTop());
		contentValues.put("contentType", messageInfo.getContentType());
		contentValues.put("priviewMsg", messageInfo.getPriviewMsg());
		contentValues.put("showTime", messageInfo.getShowTime());
		contentValues.put("acceptMsgType", messageInfo.getAcceptMsgType());
		return databaseHelper.insert("userHistoryChatMsgTable", contentValues);
	}
	/**
	 * 根据好友或群组ID获取到最新的聊天记录
	 * @return
	 */
	public MessageInfo getHistoryChatMsgById(long userId, long fromId, int msgType){ 
		MessageInfo messageInfo = null;
		// Asks for at most one row, newest timestamp first. Returns null when no summary row
		// matches userId, fromId and msgType.
		Cursor cursor = databaseHelper.find("userHistoryChatMsgTable", new String[]{"fromId", "userId", "msgType"}, new String[]{String.valueOf(fromId), String.valueOf(userId), String.valueOf(msgType)}, 
				null, "timestamp desc", "1");
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				messageInfo = getHistoryChatMsgByCursor(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		return messageInfo;
	}
	
	/**
	 * 查询历史聊天记录的数据
	 */
	public List<MessageInfo> getUserHistoryChatMsgList(){
		// Builds lookup maps keyed by friend id, one from the in-memory friend list and one from
		// the stranger list in PrivateChatMsgDao, so each row can be decorated without further
		// queries.
		List<MessageInfo> messageInfos = new ArrayList<MessageInfo>(1);
		Map<Long,MessageInfo> messageInfoMap = new HashMap<Long, MessageInfo>();
		Map<Long, FriendBaseInfo> myFriendMap = new HashMap<Long, FriendBaseInfo>();
		Map<Long, FriendBaseInfo> myStrangerMap = new HashMap<Long, FriendBaseInfo>();
		for (int i = 0; i < TTLiveConstants.myFriendList.size(); i++) {
			FriendBaseInfo myFriend =TTLiveConstants.myFriendList.get(i);
			myFriendMap.put(myFriend.getFriendId(), myFriend);
		}
		List<FriendBaseInfo> myStrangerList = PrivateChatMsgDao.getInstance(MyApplication.getInstance()).findAllStrangerList();
		if (myStrangerList != null) {
			for (int j = 0; j < myStrangerList.size(); j++) {
				FriendBaseInfo stranger = myStrangerList.get(j);
				myStrangerMap.put(stranger.getFriendId(), stranger);
			}
		}
		
		MessageInfo messageInfo = null;
		// Reads every summary row of the current user, newest first, and keeps only rows with
		// msgType 1. A friend's row gets the friend's avatar and remark, or the nickname when
		// there is no remark. A known stranger's row is switched to msgType 6 and, if it has no
		// image, gets the stranger's avatar and name.
		Cursor cursor = databaseHelper.find("userHistoryChatMsgTable", new String[]{"userId"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())}, null, "timestamp desc", null);
		if(cursor != null){
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				messageInfo = getHistoryChatMsgByCursor(cursor);
				if (messageInfo.getMsgType() == 1) {
					FriendBaseInfo myFriend =  myFriendMap.get(messageInfo.getFromId());
					if (myFriend != null) {
						messageInfo.setFromImage(myFriend.getAvatar());
						if (!TextUtils.isEmpty(myFriend.getRemark())) {
							messageInfo.setMsgFrom(myFriend.getRemark());
						}else if (!TextUtils.isEmpty(myFriend.getFriendNickName())) {
							messageInfo.setMsgFrom(myFriend.getFriendNickName());
						}
					}else {
						if (myStrangerMap.get(messageInfo.getFromId()) != null) {
							FriendBaseInfo stranger = myStrangerMap.get(messageInfo.getFromId());
							messageInfo.setMsgType(6);
							if (messageInfo.getFromImage() == null) {
								messageInfo.setFromImage(stranger.getAvatar());
								messageInfo.setMsgFrom(stranger.getFriendNickName());
							}
						}
					}
					// Records which peers already have a summary row, so the preview pass below
					// skips them.
					messageInfoMap.put(messageInfo.getFromId(), messageInfo);
					messageInfos.add(messageInfo);
				}
				cursor.moveToNext();
			}
			cursor.close();
		}
		// Second pass: preview rows of source type 1 whose peer has no summary row become list
		// entries with an unread count of 0, named and pictured from the friend or stranger map.
		// Peers found in neither map are dropped. These entries come after all summary rows,
		// whatever their times.
		List<ChatMsg> chatMsgs = getUserPriviewMsgList(TTLiveConstants.CONSTANTUSER.getUserID());
		int size = chatMsgs.size();
		for (int i = 0; i < size; i++) {
			ChatMsg chatMsg  = chatMsgs.get(i);
			long unionid = chatMsg.getUnionid();
			if ((messageInfoMap.get(unionid) == null) && chatMsg.getSourceType() == 1) {
				FriendBaseInfo myFriend =  myFriendMap.get(unionid);
				// 好友列表中存在该用户,说明是你的好友
				if (myFriend != null) {
					if (!TextUtils.isEmpty(myFriend.getRemark())) {
						chatMsg.setNickName(myFriend.getRemark());
					}else {
						chatMsg.setNickName(myFriend.getFriendNickName());
					}
					chatMsg.setSelfAvatarImage(myFriend.getAvatar());
					MessageInfo info = switchMessageInfo(chatMsg, 0);
					info.setIsTop(myFriend.getIsTop());
					messageInfos.add(info);
				}else {
					if (myStrangerMap.get(unionid) != null) {
						FriendBaseInfo stranger = myStrangerMap.get(unionid);
						chatMsg.setNickName(stranger.getFriendNickName());
						chatMsg.setSelfAvatarImage(stranger.getAvatar());
						MessageInfo info = switchMessageInfo(chatMsg, 0);
						info.setIsTop(stranger.getIsTop());
						info.setMsgType(6);
						messageInfos.add(info);
					}
				}
			}
		}
			
		return messageInfos;
	}
	
	/**
	 * 根据Cursor实例化MessageInfo
	 * @param cursor
	 * @return
	 */
	private MessageInfo getHistoryChatMsgByCursor(Cursor cursor) {
		// Maps a summary row onto MessageInfo; msgTime is copied from timestamp, so both hold the
		// same value.
		MessageInfo msgInfo = new MessageInfo();
		msgInfo.setFromId(cursor.getLong(cursor.getColumnIndex("fromId")));
		msgInfo.setMsgFrom(cursor.getString(cursor.getColumnIndex("msgFrom")));
		msgInfo.setFromImage(cursor.getString(cursor.getColumnIndex("fromImage")));
		msgInfo.setMsgContent(cursor.getString(cursor.getColumnIndex("msgContent")));
		msgInfo.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
		msgInfo.setMsgTime(msgInfo.getTimestamp());
		msgInfo.setMsgCount(cursor.getInt(cursor.getColumnIndex("msgCount")));
		msgInfo.setGroupName(cursor.getString(cursor.getColumnIndex("GroupName")));
		msgInfo.setMsgType(cursor.getInt(cursor.getColumnIndex("msgType")));
		msgInfo.setUserNickName(cursor.getString(cursor.getColumnIndex("UserNickName")));
		msgInfo.setIsTop(cursor.getInt(cursor.getColumnIndex("isTop")));
		msgInfo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
		// The preview text comes from userPreviewChatTable for the current user, the peer and the
		// type; when no preview row exists it stays null.
		if (msgInfo.getPriviewMsg() == null) { //预览内容为空,则去预览表查询
			ChatMsgDao chatMsgDao = new ChatMsgDao(MyApplication.getInstance());
			ChatMsg chatMsg = chatMsgDao.getPriviewMsg(TTLiveConstants.CONSTANTUSER.getUserID(), msgInfo.getFromId(), msgInfo.getMsgType());
			if (chatMsg != null) {
				msgInfo.setPriviewMsg(chatMsg.getMessage());
			}
		}
		msgInfo.setShowTime(cursor.getString(cursor.getColumnIndex("showTime")));
		return msgInfo;
	}
	/**
	 * 更新未读消息状态
	 * @param fromId
	 * @param msgType
	 */
	public void updateHistoryMsIsReadSta(long fromId, int msgType ){
		// Sets the stored unread count of the current user's summary row to zero; message rows
		// keep their isRead flags unless updateIsReadSta is used.
		ContentValues contentValues = new ContentValues();
		contentValues.put("msgCount", 0);
		databaseHelper.update("userHistoryChatMsgTable", new String[]{"fromId", "msgType", "userId"}, new String[]{String.valueOf(fromId), String.valueOf(msgType), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())}, contentValues);
	}
	
	/**
	 * Returns the msgCount of the first matching summary row, or 0 when there is none or the
	 * cursor is null.
	 */
	public int getHistoryMsgUnreadCnt(long fromId, int msgType){
		int unreadCount = 0;
		Cursor cursor = databaseHelper.find("userHistoryChatMsgTable", new String[]{"fromId", "userId", "msgType"}, new String[]{String.valueOf(fromId), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), String.valueOf(msgType)}, null, null, null);
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				unreadCount = cursor.getInt(cursor.getColumnIndex("msgCount"));
			}
			cursor.close();
		}
		return unreadCount;
	}
	
	
	/**
	 * 将ChatMsg转换为历史消息列表中的MessageInfo
	 * @param chatMsg
	 * @param msgCount
	 * @return
	 */
	public MessageInfo switchMessageInfo(ChatMsg chatMsg,int msgCount){
		// The sourceType decides where the name and avatar come from. Types 1 and 2 use the
		// message's nickname and image plus any stored preview. Type 6 uses the message image for
		// incoming messages and the stranger record for outgoing ones. Types 3, 4, 5, 7 and 8 get
		// fixed labels, and any other type gets no sender name.
		ChatMsgDao chatMsgDao = new ChatMsgDao(MyApplication.getInstance());
		MessageInfo messageInfo = new MessageInfo();
		messageInfo.setFromId(chatMsg.getUnionid());
		messageInfo.setMsgType(chatMsg.getSourceType());
		if (chatMsg.getSourceType() == 1) {
			try {
				messageInfo.setFromImage(chatMsg.getSelfAvatarImage());	
				messageInfo.setMsgFrom(chatMsg.getNickName());
				// Errors while reading the preview for a private chat are caught and printed, so
				// the item is still built, just without a preview.
				ChatMsg chatMsg2 = chatMsgDao.getPriviewMsg(chatMsg.getToId(), chatMsg.getUnionid() , 1);
				if (chatMsg2 != null) {
					messageInfo.setPriviewMsg(chatMsg2.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (chatMsg.getSourceType() == 2) {
			messageInfo.setFromImage(chatMsg.getSelfAvatarImage());	
			messageInfo.setMsgFrom(chatMsg.getNickName());
			// For incoming group messages, the member's nickname is parsed out of the message JSON
			// and kept as userNickName; the recall text below uses it.
			if (chatMsg.getFromId() != TTLiveConstants.CONSTANTUSER.getUserID()) {
				filterUserNickNameText(chatMsg.getMessage(), chatMsg);
				messageInfo.setUserNickName(chatMsg.getUserNickName());
			}
			ChatMsg chatMsg2 = chatMsgDao.getPriviewMsg(chatMsg.getToId(), chatMsg.getUnionid() , 2);
			if (chatMsg2 != null) {
				messageInfo.setPriviewMsg(chatMsg2.getMessage());
			}
			// a member's message carries the sender's name: the row takes the group's from my groups
			GroupBaseInfo group = TTLiveUtils.getGroupInfo(chatMsg.getUnionid());
			messageInfo.setGroupName(group != null ? group.getGroupName() : chatMsg.getNickName());
			
		}else if (chatMsg.getSourceType() == 3) {
			messageInfo.setMsgFrom("群助手");
		}else if (chatMsg.getSourceType() == 4) {
			messageInfo.setMsgFrom("系统消息");
		}else if (chatMsg.getSourceType() == 5) {
			messageInfo.setMsgFrom("直播通知");
		}else if (chatMsg.getSourceType() == 6) {
			if (chatMsg.getFromId() != TTLiveConstants.CONSTANTUSER.getUserID()) {	//对方发来的消息,使用消息中的头像
				if (chatMsg.getSelfAvatarImage() != null) {
					messageInfo.setFromImage(chatMsg.getSelfAvatarImage());	
				}
			}else {
				FriendBaseInfo strangers = PrivateChatMsgDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId"}, new String[]{String.valueOf(chatMsg.getUnionid())});
				if (strangers != null) {
					messageInfo.setFromImage(strangers.getAvatar());
				}
			}
			messageInfo.setMsgFrom(chatMsg.getNickName());
		}else if (chatMsg.getSourceType() == 7) {
			messageInfo.setMsgFrom("新的朋友");
		}else if (chatMsg.getSourceType() == 8) {
			messageInfo.setMsgFrom("群通知");
		}
		// msgCount is copied as given; insertUserHistoryMsgById writes its own count instead.
		messageInfo.setMsgCount(msgCount);
		// contentType picks the list text: 1 is image, 2 is voice, 5, 7 and 9 are location, 6 is a
		// red-packet tag plus the wish, 90 and 91 are text built by Utils, and 12 is a recall
		// notice. Any other type shows the raw message.
		if (chatMsg.getContentType() == 1) {
			messageInfo.setMsgContent("[图片]");
		}else if (chatMsg.getContentType() == 2) {
			messageInfo.setMsgContent("[语音]");
		}else if (chatMsg.getContentType() == 6) {
			// Types 6, 90 and 91 also store the text in the shared static
			// TTLiveConstants.Msg_Content, overwriting whatever an earlier call left there.
			TTLiveConstants.Msg_Content = "[推手短视频红包]"+getWishing(chatMsg.getMessage());
			messageInfo.setMsgContent(TTLiveConstants.Msg_Content);
		}else if (chatMsg.getContentType() == 90) {
			TTLiveConstants.Msg_Content = Utils.getRedPocketSysMsg(chatMsg.getMessage(),chatMsg.getSourceType());
			messageInfo.setMsgContent(TTLiveConstants.Msg_Content);
		}else if (chatMsg.getContentType() == 5) {
			messageInfo.setMsgContent("[位置]");
		}else if (chatMsg.getContentType() == 7) {
			messageInfo.setMsgContent("[位置]");
		}else if (chatMsg.getContentType() == 9) {
			messageInfo.setMsgContent("[位置]");
		}else if (chatMsg.getContentType() == 12) {//消息撤回
			// A recall by the user reads "你撤回了一条消息". Otherwise the sender's name is prefixed, or
			// for groups the member's nickname. For other source types the content is left unset.
			if (chatMsg.getFromId() == TTLiveConstants.CONSTANTUSER.getUserID()) {
				messageInfo.setMsgContent("你撤回了一条消息");
			} else if (chatMsg.getSourceType() == 1) {
				messageInfo.setMsgContent(messageInfo.getMsgFrom() + "撤回了一条消息");
			}else if (chatMsg.getSourceType() == 2) {
				messageInfo.setMsgContent(messageInfo.getUserNickName() + "撤回了一条消息");
			}
		}else if (chatMsg.getContentType() == 91) {
			TTLiveConstants.Msg_Content = Utils.getAtMessageUserInfo(chatMsg.getMessage()) + Utils.getAtMessage(chatMsg.getMessage());
			messageInfo.setMsgContent(TTLiveConstants.Msg_Content);
		}else {
			messageInfo.setMsgContent(chatMsg.getMessage());
		}
		// A time of 0 leaves msgTime unset instead of copying 0.
		if (chatMsg.getTime() != 0) {
			messageInfo.setMsgTime(chatMsg.getTime());
		}
		messageInfo.setIsTop(chatMsg.getIsTop());
		messageInfo.setContentType(chatMsg.getContentType());
		return messageInfo;
	}
	
	private String getWishing(String res) {
		// Reads send_wish from the JSON message. When a content field is present, it holds a
		// nested JSON string and send_wish is read from that instead. An empty message gives "",
		// and any JSON error gives the default greeting.
		String str_Wish = "";
		if (!TextUtils.isEmpty(res)) {
			try {
				JSONObject jsonObject = new JSONObject(res.toString());
				if (!jsonObject.isNull("content")) {
					String str_content = jsonObject.getString("content");
					JSONObject jo_content=new JSONObject(str_content);
					str_Wish = jo_content.getString("send_wish");
				}else {
					str_Wish = jsonObject.getString("send_wish");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				str_Wish = "恭喜发财，大吉大利";
			}
		}
		return str_Wish;
	}
	
	/**
	 * 删除预览消息
	 * @param columns
	 * @param args
	 * @return
	 */
	public long deletePriviewMsg(String[]  columns, String[] args){
		// Deletes preview rows that match every column and value pair given; the two arrays must
		// line up index by index.
		return databaseHelper.delete("userPreviewChatTable", columns, args);
	}
	/**
	 * 获取预览消息
	 * @param toId
	 * @param unionId
	 * @param sourceType
	 * @return
	 */
	public ChatMsg getPriviewMsg(long toId, long unionId, int sourceType){
		ChatMsg chatMsg = null;
		// Returns only the first matching preview row, or null; the name, avatar and flag fields
		// of the result stay unset.
		Cursor cursor = databaseHelper.find("userPreviewChatTable", new String[]{"unionid", "toId", "sourceType"}, new String[]{String.valueOf(unionId), String.valueOf(toId), String.valueOf(sourceType)}, 
				null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			chatMsg = new ChatMsg();
			chatMsg.setId(cursor.getInt(cursor.getColumnIndex("id")));
			chatMsg.setUnionid(cursor.getLong(cursor.getColumnIndex("unionid")));
			chatMsg.setSourceType(cursor.getInt(cursor.getColumnIndex("sourceType")));
			chatMsg.setFromId(cursor.getLong(cursor.getColumnIndex("fromId")));
			chatMsg.setToId(cursor.getLong(cursor.getColumnIndex("toId")));
			chatMsg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			chatMsg.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
			chatMsg.setMessage(cursor.getString(cursor.getColumnIndex("message")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return chatMsg;
	}
	/**
	 * Returns all preview rows addressed to toId, in the order the query yields them; the list is
	 * empty rather than null when nothing matches.
	 */
	public List<ChatMsg> getUserPriviewMsgList(long toId){
		Cursor cursor = databaseHelper.find("userPreviewChatTable", new String[]{"toId"}, new String[]{String.valueOf(toId)},
				null, null, null);
		List<ChatMsg> msgs = new ArrayList<ChatMsg>();
		if (cursor != null ) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ChatMsg chatMsg = new ChatMsg();
				chatMsg.setId(cursor.getInt(cursor.getColumnIndex("id")));
				chatMsg.setUnionid(cursor.getLong(cursor.getColumnIndex("unionid")));
				chatMsg.setSourceType(cursor.getInt(cursor.getColumnIndex("sourceType")));
				chatMsg.setFromId(cursor.getLong(cursor.getColumnIndex("fromId")));
				chatMsg.setToId(cursor.getLong(cursor.getColumnIndex("toId")));
				chatMsg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				chatMsg.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
				chatMsg.setMessage(cursor.getString(cursor.getColumnIndex("message")));
				msgs.add(chatMsg);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return msgs;
	}
	/**
	 * 获取到最后一条聊天消息
	 * @param toId
	 * @param unionId
	 * @param sourceType
	 * @return
	 */
	public ChatMsg getChatMsgById(long toId, long unionId, int sourceType){ 
		ChatMsg chatMsg = null;
		// Returns the newest message of a conversation, or null when there is none;
		// delTimeChatMsgs uses it to rebuild the summary after a deletion.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"unionid", "toId",  "sourceType"}, new String[]{String.valueOf(unionId), String.valueOf(toId), String.valueOf(sourceType)}, 
		null, "time desc", "1");
		if (cursor != null) {
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				chatMsg = getChatMsgByCursor(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return chatMsg;
	}
	/**
	 * 根据sourceType以及toId 获取到最新的一条消息
	 * @param unionId
	 * @param sourceType
	 * @return
	 */
	public ChatMsg getTypeChatMsgById(long unionId, int sourceType){ 
		ChatMsg chatMsg = null;
		// Matches only sourceType and toId, so the unionId argument is compared against the toId
		// column; updateChatMsgSta passes its fromId here.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"sourceType",  "toId"}, new String[]{String.valueOf(sourceType), String.valueOf(unionId)}, 
		null, "time desc", "1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					chatMsg = getChatMsgByCursor(cursor);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return chatMsg;
	}
	
	/**
	 * Returns the newest row matching any column and value pairs; getRecentChatList passes only
	 * unionid.
	 */
	public ChatMsg getLastChatMsgById(String[] columnNames, String[] selectionArgs){ 
		ChatMsg chatMsg = null;
		Cursor cursor = databaseHelper.find("chatMsgTable", columnNames, selectionArgs, null, "time desc", "1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					chatMsg = getChatMsgByCursor(cursor);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return chatMsg;
	}
	
	public ChatMsg getFirstChatMsgById(String[] columnNames, String[] selectionArgs){ 
		ChatMsg chatMsg = null;
		// No ordering is requested, so the row returned is whichever comes first in the query's
		// natural order.
		Cursor cursor = databaseHelper.find("chatMsgTable", columnNames, selectionArgs, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				chatMsg = getChatMsgByCursor(cursor);
			}
			cursor.close();
		}
		return chatMsg;
	}
 
	/**
	 * 修改Message 消息待发送状态
	 * @param fromId
	 * @param msgType
	 * @param status
	 * @return
	 */
	public ChatMsg updateChatMsgSta(long fromId, int msgType, int status){
		// Finds the newest message of this type whose toId is fromId, then sets the status on rows
		// matching that type, toId and the found time, and returns the newest row read again from
		// the database. Returns null without writing when nothing matches.
		ChatMsg chatMsg = null;
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"sourceType",  "toId"}, new String[]{String.valueOf(msgType), String.valueOf(fromId)}, 
		null, "time desc", "1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					chatMsg = getChatMsgByCursor(cursor);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		if (chatMsg == null) {
			return chatMsg;
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", status);
		databaseHelper.update("chatMsgTable", new String[]{"sourceType","toId","time"}, new String[]{String.valueOf(msgType), String.valueOf(fromId),String.valueOf(chatMsg.getTime())}, contentValues);
		return getTypeChatMsgById(fromId, msgType);
	}
	
	/**
	 * 根据uuid更新消息时间
	 *
	 * @param uuid
	 * @param time
	 * @return
	 */
	public boolean updateSendMsgTimesTamp(String uuid, long time){
		// Returns the boolean result of DatabaseHelper.update for the rows carrying this uuid.
		ContentValues contentValues = new ContentValues();
		contentValues.put("time", time);
		return databaseHelper.update("chatMsgTable", new String[]{"uuid"}, new String[]{uuid}, contentValues);
	}
	
	/**
	 * 接收消息后更改消息发送状态
	 * @param fromId
	 * @param msgType
	 * @param toId
	 * @param time
	 * @param message
	 * @param status
	 */
	public void updateReceiveChatMsgSta(long fromId, int msgType, long toId, long time, String message, int status){
		// The caller's toId is matched against the fromId column and fromId against the toId
		// column. Time and message must equal the stored values exactly for the status to change.
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", status);
		databaseHelper.update("chatMsgTable", new String[]{"fromId", "toId","time","message"}, new String[]{String.valueOf(toId), String.valueOf(fromId),String.valueOf(time),message}, contentValues);
	}
	
	/**
	 * 修改Message 消息待发送状态
	 * @param uuid
	 * @param fromId
	 * @param msgType
	 * @param status
	 * @return
	 */
	public ChatMsg updateChatMsgStaByUuid(String uuid, long fromId, int msgType, int status){
		// Works like updateChatMsgSta but also locates the row by uuid; when several rows match,
		// the last one read wins, and its time and uuid key the update. Returns the row read
		// again, or null when nothing matched.
		ChatMsg chatMsg = null;
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"sourceType",  "toId", "uuid"}, new String[]{String.valueOf(msgType), String.valueOf(fromId), String.valueOf(uuid)}, 
		null,null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					chatMsg = getChatMsgByCursor(cursor);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		if (chatMsg == null) {
			return chatMsg;
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", status);
		databaseHelper.update("chatMsgTable", new String[]{"sourceType","toId","time", "uuid"}, new String[]{String.valueOf(msgType), String.valueOf(fromId),String.valueOf(chatMsg.getTime()), String.valueOf(chatMsg.getUuid())}, contentValues);
		return getTypeChatMsgById1(uuid, fromId, msgType);
	}
	/**
	 * 撤回消息,更新消息内容
	 * @param uuid
	 * @param fromId
	 * @param msgType
	 * @param message
	 */
	public void  updateChatMsgRecallByUuid(String uuid, long fromId, int msgType, String message){
		// Locates the message by type, peer and uuid, and returns quietly when it is absent.
		ChatMsg chatMsg = null;
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"sourceType",  "toId", "uuid"}, new String[]{String.valueOf(msgType), String.valueOf(fromId), String.valueOf(uuid)}, 
		null,null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					chatMsg = getChatMsgByCursor(cursor);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		if (chatMsg == null) {
			return;
		}
		ContentValues contentValues = new ContentValues();
		// Turns the row into a recall notice (contentType 12) marked as read and mirrors the
		// change on the in-memory copy. It then rewrites the summary with afterRequest false, so
		// the unread count stays the same.
		contentValues.put("contentType", 12);
		contentValues.put("message", message);
		contentValues.put("isRead", 1);
		databaseHelper.update("chatMsgTable", new String[]{"sourceType","toId","time", "uuid"}, new String[]{String.valueOf(msgType), String.valueOf(fromId),String.valueOf(chatMsg.getTime()), String.valueOf(chatMsg.getUuid())}, contentValues);
		chatMsg.setContentType(12);
		chatMsg.setMessage(message);
		chatMsg.setIsRead(1);
		insertUserHistoryMsgById(chatMsg, false);
	}
	
	/**
	 * Same crossed matching as updateReceiveChatMsgSta, with uuid added to the keys.
	 */
	public void updateReceiveChatMsgStaByUuid(String uuid, long fromId, int msgType, long toId, long time, String message, int status) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", status);
		databaseHelper.update("chatMsgTable", new String[]{"fromId", "toId","time","message", "uuid"}, new String[]{String.valueOf(toId),String.valueOf(fromId), String.valueOf(time),message, uuid}, contentValues);
	}
	
	/**
	 * Returns the last of the rows matching type, toId and uuid, or null when there are none.
	 */
	public ChatMsg getTypeChatMsgById1(String uuid, long fromId, int msgType){
		ChatMsg chatMsg = null;
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"sourceType",  "toId", "uuid"}, new String[]{String.valueOf(msgType), String.valueOf(fromId), String.valueOf(uuid)}, 
		null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					chatMsg = getChatMsgByCursor(cursor);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return chatMsg;
	}
	public ChatMsg getTypeChatMsgByUuid(String uuid){
		ChatMsg chatMsg = null;
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{ "uuid"}, new String[]{String.valueOf(uuid)}, 
		null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					chatMsg = getChatMsgByCursor(cursor);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return chatMsg;
	}
	
	/**
	 * 根据toId以及unionId 获取未读消息数
	 * @param toId
	 * @param unionId
	 * @return
	 */
	public int getCountChatMsg(long toId, long unionId){ 
		int count = 0;
		// Counts unread rows (isRead 0) of the conversation from the cursor size; the ordering has
		// no effect on the count, and a null cursor gives 0.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"unionid", "toId", "isRead"}, new String[]{String.valueOf(unionId), String.valueOf(toId), "0"}, 
				null, "time desc", null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
	/**
	 * 获取到未读消息数
	 * @param fromId
	 * @param msgType
	 * @return
	 */
	public int getAllCountChatMsg(long fromId, int msgType){ 
		int count = 0;
		// Counts unread rows by peer and type across every toId, unlike getCountChatMsg, which
		// also fixes toId.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"unionid", "sourceType", "isRead"}, new String[]{String.valueOf(fromId), String.valueOf(msgType), "0"}, 
				null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
	
	/**
	 * 根据toId以及unionId 获取到未读消息
	 * @param toId
	 * @param unionId
	 * @param msgType
	 * @return
	 */
	public List<ChatMsg> getAllAtChatMsg(long toId, long unionId, int msgType){ 
		// Returns every unread message of the conversation; the rows are read oldest first and
		// then reversed, so the list runs newest first.
		List<ChatMsg> atmsgs = new ArrayList<ChatMsg>();
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"unionid", "toId", "isRead"}, new String[]{String.valueOf(unionId), String.valueOf(toId), "0"}, 
				null, "time asc", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) { 
					atmsgs.add(getChatMsgByCursor(cursor));
					cursor.moveToNext();
				}
				Collections.reverse(atmsgs);
			}
			cursor.close();
		}
		return atmsgs;
	}
	
	/**
	 * 更新未读消息状态
	 * @param fromId
	 * @param msgType
	 */
	public void updateIsReadSta(long fromId, int msgType ){
		// Clears the summary's unread count first, then marks every message from this peer and
		// type to the current user as read, so both tables agree.
		updateHistoryMsIsReadSta(fromId, msgType);
		ContentValues contentValues = new ContentValues();
		contentValues.put("isRead", 1);
		databaseHelper.update("chatMsgTable", new String[]{"unionid", "sourceType", "toId"}, new String[]{String.valueOf(fromId), String.valueOf(msgType), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())}, contentValues);
	}
	/**
	 * 更新聊天列表置顶状态
	 * @param fromId
	 * @param msgType
	 * @param isTopp
	 */
	public void updateIsTopSta(long fromId, int msgType, int isTopp){
		// Applies the top flag to the summary row and to every message row of the conversation;
		// getChatMsgByCursor reads isTop back for each message.
		updateHistoryChatIsTopSta(fromId, msgType, isTopp);
		ContentValues contentValues = new ContentValues();
		contentValues.put("isTop", isTopp);
		databaseHelper.update("chatMsgTable", new String[]{"unionid", "sourceType", "toId"}, new String[]{String.valueOf(fromId), String.valueOf(msgType), String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())}, contentValues);
	}
	
	public HistoryFriendTimeBean getHistoryFriendInfo(long userId, long friendId){
		// Always returns a bean carrying friendId; the token is set only when friendTime_table has
		// a row for the pair, and otherwise stays at the bean's default.
		HistoryFriendTimeBean timeBean = new HistoryFriendTimeBean();
		Cursor cursor = this.databaseHelper.find("friendTime_table", new String[]{"userId","friendId"}, new String[]{String.valueOf(userId), String.valueOf(friendId)}, null, null, "1");
		timeBean.setFriendId(friendId);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					timeBean.setToken(cursor.getString(cursor.getColumnIndex("token")));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return timeBean;
	}
	
	/**
	 * Inserts a new row without checking for an existing one; updateHistoryFriendInfo changes the
	 * token of a pair that is already stored.
	 */
	public void insertHistoryFriendInfo(long userId, long friendId, String token){
		ContentValues contentValues = new ContentValues();
		contentValues.put("userId",userId);
		contentValues.put("friendId",friendId);
		contentValues.put("token",token);
		this.databaseHelper.insert("friendTime_table", contentValues);
	}
	
	public void updateHistoryFriendInfo(long userId, long friendId, String token){
		ContentValues contentValues = new ContentValues();
		contentValues.put("token",token);
		this.databaseHelper.update("friendTime_table", new String[]{"userId","friendId"},new String[]{String.valueOf(userId),String.valueOf(friendId)}, contentValues);
	}
	
	/**
	 * Same lookup as getHistoryFriendInfo, against groupTime_table and keyed by groupId.
	 */
	public HistoryGroupTimeBean getHistoryGroupInfo(long userId, long groupId){
		HistoryGroupTimeBean timeBean = new HistoryGroupTimeBean();
		Cursor cursor = this.databaseHelper.find("groupTime_table", new String[]{"userId","groupId"}, new String[]{String.valueOf(userId), String.valueOf(groupId)}, null, null, "1");
		timeBean.setGroupId(groupId);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					timeBean.setToken(cursor.getString(cursor.getColumnIndex("token")));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return timeBean;
	}
	
	public void updateHistoryGroupInfo(long userId, long groupId, String token){
		ContentValues contentValues = new ContentValues();
		contentValues.put("token",token);
		this.databaseHelper.update("groupTime_table", new String[]{"userId","groupId"},new String[]{String.valueOf(userId),String.valueOf(groupId)}, contentValues);
	}
	
	
	public void insertHistoryGroupInfo(long userId, long groupId, String token){
		ContentValues contentValues = new ContentValues();
		contentValues.put("userId",userId);
		contentValues.put("groupId",groupId);
		contentValues.put("token",token);
		this.databaseHelper.insert("groupTime_table", contentValues);
	}
	
	
	/**
	 * 删除聊天记录,并删除对应的历史聊天
	 * @param toId
	 * @param unionId
	 * @param sourceType
	 */
	public void delChatMsgs(long toId,long unionId, int sourceType){
		// Deletes a whole conversation with a SQL string built from numeric values only, then
		// drops its summary row.
		String sql = "delete from chatMsgTable where unionid="+String.valueOf(unionId)+" and toId="+String.valueOf(toId)+" and sourceType="+sourceType;
		databaseHelper.execSql(sql);
		delUserHistoryMsgById(unionId, sourceType);
	}
	
	/**
	 * 根据消息时间删除消息
	 */
	public void delTimeChatMsgs(long timeStamp){
		// Removes every message with exactly this time, in any conversation; no summary row is
		// touched.
		String sql = "delete from chatMsgTable where time="+String.valueOf(timeStamp);
		databaseHelper.execSql(sql);
	}
	
	/**
	 * 根据消息时间删除消息
	 */
	public void delTimeChatMsgs(long timeStamp, long fromId, int sourceType){
		// After deleting by time, the summary is rebuilt from the newest remaining message with
		// afterRequest false, which keeps its unread count; when no message remains, the summary
		// row is removed.
		String sql = "delete from chatMsgTable where time="+String.valueOf(timeStamp);
		databaseHelper.execSql(sql);
		ChatMsg chatMsgById = getChatMsgById(TTLiveConstants.CONSTANTUSER.getUserID(), fromId, sourceType);
		if (chatMsgById != null) {
			insertUserHistoryMsgById(chatMsgById, false);
		}else {
			delUserHistoryMsgById(fromId, sourceType);
		}
	}
	
	/**
	 * 根据uuid删除消息
	 */
	public void delUuidChatMsgs(String uuid){
		// Deletes only the message row; the summary row is left as it was.
		databaseHelper.delete("chatMsgTable", new String[]{"uuid"}, new String[]{uuid});
	}
	
	/**
	 * 删除当前用户的群聊消息
	 */
	public void delGroupChatMsgs(long fromId, int sourceType){
		// Removes the current user's messages for this group and type; summary and preview rows
		// remain.
		String sql = "delete from chatMsgTable where unionid="+String.valueOf(fromId)+" and sourceType="+sourceType+" and toId="+TTLiveConstants.CONSTANTUSER.getUserID();
		databaseHelper.execSql(sql);
	}
	
	/**
	 * Up to two rows are fetched, but only the first row's nickName is returned, or null when
	 * there is none.
	 */
	public String findGroupNickName(long fromId){
		String nickName = null;
		Cursor cursor = this.databaseHelper.find("chatMsgTable", new String[]{"unionid"}, new String[]{String.valueOf(fromId)}, null, null, "2");
		if (cursor != null && cursor.moveToFirst()) {
			nickName=cursor.getString(cursor.getColumnIndex("nickName"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return nickName;
	}
	
	/**
	 * 获取到当前用户的所有好友聊天（按时间顺序）
	 * @param userId
	 * @return
	 */
	//查询最近聊天
	public synchronized List<RecentChatBaseInfo> getRecentChatList(long userId){
		List<RecentChatBaseInfo> chats = new ArrayList<RecentChatBaseInfo>();
			try{
				List<Long> fromIdList = new ArrayList<Long>();
				// Collects the unionid of each message row addressed to userId; each one becomes a
				// candidate recent chat below.
				Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"toId"}, new String[]{String.valueOf(userId)}, new String[]{"unionid"}, 
						null, null);
				if(cursor != null){
					if(cursor.moveToFirst()){
						cursor.moveToFirst();
						while (cursor.isAfterLast() == false) {
							fromIdList.add(cursor.getLong(cursor.getColumnIndex("unionid")));
							cursor.moveToNext();
						}
					}
					cursor.close();
				}
				for (int j = 0; j < fromIdList.size(); j++) {
					// The newest message for each peer supplies time, name and type; it is matched
					// on unionid alone, whatever its toId.
					ChatMsg chatMsg = getLastChatMsgById(new String[]{"unionid"}, new String[]{String.valueOf(fromIdList.get(j))});
						long l_time = chatMsg.getTime();
						String fromNickName = chatMsg.getNickName();
						long fromId = chatMsg.getUnionid();
						// The avatar comes from the awvater column of friend_table and is null for
						// anyone not stored there as a friend.
						String fromAwvater = getRecentChat(fromIdList.get(j));
						int msgType = chatMsg.getSourceType();
						RecentChatBaseInfo baseInfo = new RecentChatBaseInfo();
						
						baseInfo.setMsgType(msgType);
						baseInfo.setChatId(fromId);
						baseInfo.setTime(l_time);
						baseInfo.setChatNickName(fromNickName);
						baseInfo.setAvatarId(fromAwvater);
						chats.add(baseInfo);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		// reSort returns a fixed-size list from Arrays.asList, so callers cannot add or remove
		// entries.
		return reSort(chats);
	}
	/**
	 * Returns the awvater value of the first friend_table row for this friendId, or null.
	 */
	public String getRecentChat(long userId){
		String acart = null;
		Cursor cursor = this.databaseHelper.find("friend_table", new String[]{"friendId"}, new String[]{String.valueOf(userId)}, new String[]{"awvater"}, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				acart=cursor.getString(cursor.getColumnIndex("awvater"));
			}
			cursor.close();
		}
		return acart;
	}
	
	/**
	 * Returns the friendNickName of the first friend_table row for this id, or null.
	 */
	public String findNickName(long userId){
		String nickName = null;
		Cursor cursor = this.databaseHelper.find("friend_table", new String[]{"friendId"}, new String[]{String.valueOf(userId)}, null, null, "1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				nickName=cursor.getString(cursor.getColumnIndex("friendNickName"));
			}
			cursor.close();
		}
		return nickName;
	}
	/**
	 * Takes the text from the first '{' to the last '}' as JSON and copies its nickname into
	 * userNickName, but only while that field is empty. For abc{"nickname":"x"} the substring
	 * starts at index 3 and yields x. Parse errors and a missing key are caught, leaving the field
	 * unchanged.
	 */
	private void filterUserNickNameText(String msgContent, ChatMsg chatMsg) {
		if ( msgContent.contains("{") && msgContent.contains("}")) {
			int index1 = 0;
			for (int i = 0; i < msgContent.length(); i++) {
				if (msgContent.charAt(i) == '{') {
					index1 = i;
					break;
				}
			}
			int index2 = msgContent.lastIndexOf("}");
			try {
				if (TextUtils.isEmpty(chatMsg.getUserNickName())) {
					JSONObject obj = new JSONObject(msgContent.substring(index1, index2+1));
					String nickName = obj.getString("nickname");
					chatMsg.setUserNickName(nickName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}
	// 按时间倒序排列
	private List<RecentChatBaseInfo> reSort(List<?> list) {
		// Exchange sort by time, newest first: each position is swapped with any later element
		// that is newer, so times 5, 9, 7 become 9, 7, 5. Equal times are never swapped, and the
		// work grows with the square of the list size.
		Object[] ob = list.toArray();
		for (int i = 0; i < ob.length; i++) {
			for (int j = i + 1; j < ob.length; j++) {
				if (((RecentChatBaseInfo) ob[i]).getTime() < ((RecentChatBaseInfo) ob[j])
						.getTime()) {
					Object temp = ob[i];
					ob[i] = ob[j];
					ob[j] = temp;
				}
			}
		}
		List<RecentChatBaseInfo> relist = new ArrayList<RecentChatBaseInfo>();
		relist = (List) Arrays.asList(ob);
		return relist;
	}
	/**
	 * 获取到数据库中相关聊天的图片
	 * @param contentType
	 * @param fromId
	 * @param toId
	 * @return
	 */
	public ArrayList<ImChatImage> getImageTimeList(int contentType, long fromId, long toId){
		ArrayList<ImChatImage> imgUrl = new ArrayList<ImChatImage>();
		// Matches unionid against the toId argument and toId against the fromId argument, for
		// messages of the given contentType. Time is read back as a string, and rows come in query
		// order.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"contentType", "unionid", "toId"}, new String[]{String.valueOf(contentType), String.valueOf(toId), String.valueOf(fromId)}, 
				new String[]{"message","time"}, null, null);
		if(cursor != null){
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				ImChatImage image = new ImChatImage();
				image.setTime(cursor.getString(cursor.getColumnIndex("time")));
				image.setUrl(cursor.getString(cursor.getColumnIndex("message")));
				imgUrl.add(image);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return imgUrl;
	}
	
	/**
	 * Joins a second url onto the stored message with "&&": with stored a and url b, pos 1 writes
	 * b&&a and pos 2 writes a&&b. A message that already contains "&&" is returned unchanged with
	 * no write, and a missing row returns "".
	 */
	public String updateImageUrl(String uuid,String url,int pos){
		String mes = "";
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"uuid"}, new String[]{uuid}, 
				new String[]{"message"}, null, null);
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				String oldMes = cursor.getString(0);
				if (oldMes.indexOf("&&") < 0) {
					if (pos == 1) {
						mes = url + "&&" + oldMes;
					}else if (pos == 2) {
						mes = oldMes + "&&" + url;
					}
					ContentValues contentValues = new ContentValues();
					contentValues.put("message", mes);
					databaseHelper.update("chatMsgTable", new String[]{"uuid"}, new String[]{uuid}, contentValues);
				}else {
					mes = oldMes;
				}
			}
			cursor.close();
		}
		return mes;
	}
	
	
	/**
	 * 查询当前用户群聊记录的群数量
	 * @return
	 */
	public int findGroupCount(){
		// Counts the rows the query returns for the current user's group messages, which have
		// source type 2.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"toId","sourcetype"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),"2"}, new String[]{String.valueOf("unionid")}, 
				null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	
	/**
	 * 进行消息的过滤判断,加入nickName字段
	 * @param msgContent
	 * @param chatMsg
	 */
	public void filterGroupUserNickNameText(String msgContent, ChatMsg chatMsg) {
		// Uses the same first-'{' to last-'}' extraction as filterUserNickNameText, but fills
		// nickName, and only while it is empty.
		if ( msgContent.contains("{") && msgContent.contains("}")) {
			int index1 = 0;
			for (int i = 0; i < msgContent.length(); i++) {
				if (msgContent.charAt(i) == '{') {
					index1 = i;
					break;
				}
			}
			int index2 = msgContent.lastIndexOf("}");
			try {
				if (TextUtils.isEmpty(chatMsg.getNickName())) {
					JSONObject obj = new JSONObject(msgContent.substring(index1, index2+1));
					String nickName = obj.getString("nickname");
					chatMsg.setNickName(nickName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}
	
	/**
	 * Uses the same extraction, reading the avater key into selfAvatarImage when no image is set
	 * yet.
	 */
	public void filterGroupUserSelfAvatarImage(String msgContent, ChatMsg chatMsg) {
		if ( msgContent.contains("{") && msgContent.contains("}")) {
			int index1 = 0;
			for (int i = 0; i < msgContent.length(); i++) {
				if (msgContent.charAt(i) == '{') {
					index1 = i;
					break;
				}
			}
			int index2 = msgContent.lastIndexOf("}");
			try {
				if (TextUtils.isEmpty(chatMsg.getSelfAvatarImage())) {
					JSONObject obj = new JSONObject(msgContent.substring(index1, index2+1));
					String avater = obj.getString("avater");
					chatMsg.setSelfAvatarImage(avater);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}
	
	
	/**
	 * 查询当前用户所有群聊的群Id
	 * @return
	 */
	public List<GroupBaseInfo> findAllGroupId(){
		List<GroupBaseInfo> list = new ArrayList<GroupBaseInfo>();
		// Builds one GroupBaseInfo per returned row, with only groupId filled from unionid.
		Cursor cursor = databaseHelper.find("chatMsgTable", new String[]{"toId","sourcetype"}, new String[]{String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),"2"}, new String[]{String.valueOf("unionid")}, 
				null, null);
		if (cursor != null) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					GroupBaseInfo baseInfo = new GroupBaseInfo();
					baseInfo.setGroupId(cursor.getLong(cursor.getColumnIndex("unionid")));
					list.add(baseInfo);
					cursor.moveToNext();
				}
				cursor.close();
		}
		return list;
	}
	
	
}

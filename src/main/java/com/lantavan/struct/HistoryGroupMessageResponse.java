/*
 * Parses a batch of stored group messages from a received buffer in the constructor. Once
 * ParseStruct.isRight(length) accepts the buffer, it reads a header (group number, type code,
 * current time, total count, returned count, index). It then reads up to count fixed-size message
 * records into messageList as RecvGroupMsgRequest objects. An unknown type code ends parsing: in
 * the header it stops before the counts are read, and in a record it stops the loop but keeps the
 * records already added.
 */
package com.lantavan.struct;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 获取离线群消息
 */
public class HistoryGroupMessageResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private GroupId groupId;
	/** 当前时间*/
	private int currentTime;
    /**消息总数*/
	private int totalCount;
    /**此次返回的最大消息个数*/
	private int count;
    /**此次返回至缓冲中消息个数*/
    private int index;
	
	private int length;
    private byte[] buffer;
    private List<RecvGroupMsgRequest> messageList;
    
	
	
	public HistoryGroupMessageResponse(int length , byte[] buffer){
		this.length = length;
		this.buffer = buffer;
		// Created before parsing so getGroupId and getMessageList never return null, even when the
		// buffer is rejected.
		groupId = new GroupId();
		messageList = new ArrayList<RecvGroupMsgRequest>();
		ParseResponse();
	}
	
	private void ParseResponse(){
		ParseStruct struct = new ParseStruct(this.buffer);
		if (struct.isRight(this.length)) {
			groupId.setNumber(struct.getLong());
			Logger.i("离线群groupId===="+groupId.getNumber());
			GroupType type = toGroupType(struct.getInt());
			if (type == null) {
				return;
			}
			groupId.setType(type);
			Logger.i("type===="+groupId.getType() );
			currentTime = struct.getInt();
			Logger.i("currentTime========"+currentTime);
			totalCount = struct.getInt();
			Logger.i("totalCount========"+totalCount);
			count = struct.getInt();
			Logger.i("count========"+count);
			index = struct.getInt();
			Logger.i("index========"+index);
			//遍历消息list
			int maxCount = Math.max(0, (this.length - 28) / 8224);
			for (int i = 0; i < count && i < maxCount; i++) {
				RecvGroupMsgRequest recvGroupMsgRequest = new RecvGroupMsgRequest();
				long groupId = struct.getLong();
				Logger.i("gid=========="+groupId);
				recvGroupMsgRequest.setGroupId(groupId);
				long fId = struct.getLong();
				Logger.i("fId=========="+fId);
				recvGroupMsgRequest.setFromId(fId);
				int groupType = struct.getInt();
				Logger.i("type=========="+groupType);
				GroupType msgGroupType = toGroupType(groupType);
				if (msgGroupType == null) {
					break;
				}
				recvGroupMsgRequest.setGroupType(msgGroupType);
				int message_pt = struct.getInt();
				Logger.i("mespt=========="+message_pt);
				// Multiplied as a long so large values do not overflow int: 3,000,000 becomes
				// 3,000,000,000, which is above the int maximum of 2,147,483,647.
				recvGroupMsgRequest.setMessagePts(message_pt * 1000L);
				int message_type = struct.getInt();
				Logger.i("msgType=========="+message_type);
				recvGroupMsgRequest.setMessageType(message_type);
				int strLength = struct.getInt();
				Logger.i("strLength=========="+strLength);
				recvGroupMsgRequest.setContentLength(strLength);
				String contentString = struct.getString(8192);
				// String.trim removes leading and trailing characters up to U+0020, including any
				// NUL characters left in the 8192-wide field.
				contentString = contentString.trim();
				Logger.i("contentString=========="+contentString);
				recvGroupMsgRequest.setMessageContent(contentString);
				messageList.add(recvGroupMsgRequest);
			}
		}
		
		
	}

	/**
	 * Maps a wire code to the constant at that index in values() and returns null for codes
	 * outside 0..2. This works only because each GroupType code equals its ordinal.
	 */
	private static GroupType toGroupType(int type) {
		GroupType[] types = GroupType.values();
		return type >= 0 && type < types.length ? types[type] : null;
	}

	public GroupId getGroupId() {
		return groupId;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public int getTotalCount() {
		return totalCount;
	}
	public int getCount() {
		return count;
	}
	public int getIndex() {
		return index;
	}
	public List<RecvGroupMsgRequest> getMessageList() {
		return messageList;
	}
	

}

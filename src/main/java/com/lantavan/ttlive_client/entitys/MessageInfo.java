/*
 * Chat message or conversation-list entry. setMsgTime(long) is the one setter that derives state:
 * from a single timestamp it fills timestamp, the formatted msgTime and the display showTime, so
 * the three stay in step. setTimestamp changes only the raw value. compareTo orders by timestamp
 * descending, so sorting puts the newest entry first.
 */
package com.lantavan.ttlive_client.entitys;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.DateUtils;

public class MessageInfo implements Comparable<MessageInfo>{
	//聊天信息类
	private String msgFrom;//消息来源（ ID ）
	private long fromId;//消息来源
	private String fromImage;//消息来源头像地址
	private String msgContent;//消息内容
	private String UserNickName;//用户昵称
	private String msgTime;//消息时间
	private String GroupName;
	private String priviewMsg;
	private int isTop;
	private int msgType;//消息类型，1为单聊,2为群聊，3为公聊
	private int contentType;
	private int msgCount;
    public int getContentType() {
		return contentType;
	}


	public void setContentType(int contentType) {
		this.contentType = contentType;
	}


	public int getIsTop() {
		return isTop;
	}


	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}


	public String getUserNickName() {
		return UserNickName;
	}


	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}


	public long getFromId() {
		return fromId;
	}


	public void setFromId(long fromId) {
		this.fromId = fromId;
	}


	public String getMsgFrom() {
		return msgFrom;
	}


	public void setMsgFrom(String msgFrom) {
		this.msgFrom = msgFrom;
	}


	public String getFromImage() {
		return fromImage;
	}


	public void setFromImage(String fromImage) {
		this.fromImage = fromImage;
	}


	public String getMsgContent() {
		return msgContent;
	}


	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}


	/**
	 * There is no String setter; msgTime is only ever filled by setMsgTime(long) from a timestamp.
	 */
	public String getMsgTime() {
		return msgTime;
	}
	
	private long timestamp;
	private String showTime;
 
	
	/**
	 * Formats showTime with MyApplication.getInstance(), so it depends on the application instance
	 * being available when called.
	 */
	public void setMsgTime(long timestamp){
		this.timestamp = timestamp;
		this.msgTime = DateUtils.date2String(timestamp);
		this.setShowTime(DateUtils.formatTimeString(MyApplication.getInstance(), timestamp));
	}


	public int getMsgCount() {
		return msgCount;
	}


	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}


	public int getMsgType() {
		return msgType;
	}


	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}


	public String getGroupName() {
		return GroupName;
	}


	public void setGroupName(String groupName) {
		GroupName = groupName;
	}


	public String getPriviewMsg() {
		return priviewMsg;
	}


	public void setPriviewMsg(String priviewMsg) {
		this.priviewMsg = priviewMsg;
	}


	public String getShowTime() {
		return showTime;
	}


	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}



	@Override
	public int compareTo(MessageInfo another) {
		// Larger timestamps sort first: this=2000 and another=1000 give diff=1000 > 0, so the
		// result is -1 and this comes before another.
		long diff = this.getTimestamp() - another.getTimestamp();
		if (diff > 0) {
			return -1;
		} else if (diff < 0) {
			return 1;
		} else {
			// Equal timestamps compare as 0; Collections.sort is stable, so such entries keep
			// their input order.
			return 0;
		}
	}


	public long getTimestamp() {
		return timestamp;
	}


	/**
	 * Updates only the raw value; msgTime and showTime keep their earlier text.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}



	private int acceptMsgType;//对某个会话的是否接收设置：0全部接收，1定时接收，2不接收


	public int getAcceptMsgType() {
		return acceptMsgType;
	}


	public void setAcceptMsgType(int acceptMsgType) {
		this.acceptMsgType = acceptMsgType;
	}
	
}

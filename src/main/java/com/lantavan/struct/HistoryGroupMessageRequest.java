/*
 * Packs a request for a group's stored messages into a byte buffer at construction, in this order:
 * group number, group type code, start time, time span in seconds, and the wanted message count.
 */
package com.lantavan.struct;

import java.io.Serializable;

/**
 * 获取离线群消息请求结构体
 */
public class HistoryGroupMessageRequest implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	 /** 群 ID*/
	private GroupId groupId;
	 /**最近开始的时间*/
    private int beginTiem;
    /**最近时间长度(秒)*/
    private int  timeLength;
    /**期望的最大消息拉取数据*/
    private int messageCount;
    private int length;
    private byte[] buffer;
	public HistoryGroupMessageRequest(GroupId groupId, int beginTiem, int timeLength , int messageCount, int length) {
		super();
		this.groupId = groupId;
		this.beginTiem = beginTiem ;
		this.timeLength = timeLength;
		this.messageCount = messageCount;
		this.length = length;
		javaToC();
	}
	
	private byte[] javaToC(){
		JavaToC c = new JavaToC(length);
		// groupId and its type must be non-null, or these calls throw NullPointerException before
		// any buffer is built.
		c.writeLong(groupId.getNumber());
		c.writeInt(groupId.getType().getType());
		c.writeInt(beginTiem);
		c.writeInt(timeLength);
		c.writeInt(messageCount);
		buffer = c.isRight();
		
		return buffer;
	}

	public byte[] getBuffer() {
		return buffer;
	}

}

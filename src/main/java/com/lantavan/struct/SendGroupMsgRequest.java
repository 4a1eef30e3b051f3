/*
 * Packs a group chat message into bytes in the constructor through JavaToC. It writes a 64-wide
 * uuid, the sender id, the group's number and type code, the message type, the content length, and
 * then the content. The setters change only the stored fields and never call ParseToC again. So
 * getmBuffer always returns the bytes built from the constructor's arguments, and changed values
 * need a new object.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class SendGroupMsgRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	private byte[] mBuffer = null;
	private int length;
	private String uuid;
	private long fromId;
	private GroupId groupId;
	private int msgType;
	private int contentLength;
	private String msgContent;
	
	public SendGroupMsgRequest(String uuid, long fromId, GroupId groupId, int msgType, int contentLength, String contentString,int length) {
		super();
		this.uuid = uuid;
		this.fromId = fromId;
		this.groupId = groupId;
		this.msgType = msgType;
		this.contentLength = contentLength;
		this.msgContent = contentString;
		this.length = length;
		ParseToC();
	}
	
	private byte[] ParseToC() {
		JavaToC javaToC = new JavaToC(length);
		javaToC.writeString(uuid, 64);
		javaToC.writeLong(fromId);
		// groupId must not be null. Otherwise the call to getNumber throws NullPointerException
		// during construction.
		javaToC.writeLong(groupId.getNumber());
		javaToC.writeInt(groupId.getType().getType());
		javaToC.writeInt(msgType);
		// contentLength is written exactly as passed in. Nothing here works it out from
		// msgContent, so the two can disagree.
		javaToC.writeInt(contentLength);
		// The content field is 8*1024 = 8192 wide.
		javaToC.writeString(msgContent, 8*1024);
		
		mBuffer = javaToC.isRight();
		
		return mBuffer;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public GroupId getGroupId() {
		return groupId;
	}

	public void setGroupId(GroupId groupId) {
		this.groupId = groupId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String contentString) {
		this.msgContent = contentString;
	}

	public int getLength() {
		return length;
	}

	/**
	 * This changes only the stored number. The buffer was already built with the length given to
	 * the constructor.
	 */
	public void setLength(int length) {
		this.length = length;
	}
}

/*
 * Packs a one-to-one chat message into bytes in the constructor through JavaToC. It writes a
 * 64-wide uuid, the sender and receiver ids, the message type, the content length and the
 * 8*1024-wide content, in that order. The setters never repack, so getmBuffer keeps returning the
 * bytes from the constructor.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class SendMessageRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This field is public, unlike the rest, so code outside the class can replace the packed
	 * bytes directly.
	 */
	public byte[] mBuffer;
	private String uuid;
	private long fromId;
	private long toId;
	private int msgType;
	private int contentLength;
	private String msgContent;
	private int length;

	public SendMessageRequest(String uuid, long fromId, long toId, int msgType, int contentLength, String contentString, int length){
		super();
		this.uuid = uuid;
		this.fromId = fromId;
		this.toId = toId;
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
		javaToC.writeLong(toId);
		javaToC.writeInt(msgType);
		// The content length is passed in by the caller and written as is. It is not taken from
		// msgContent.
		javaToC.writeInt(contentLength);
		javaToC.writeString(msgContent, 8*1024);
		
		mBuffer = javaToC.isRight();
		return mBuffer;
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

	public long getToId() {
		return toId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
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
	 * The buffer is not rebuilt here, so the change has no effect on getmBuffer.
	 */
	public void setLength(int length) {
		this.length = length;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}
}

package com.lantavan.struct;

import java.io.Serializable;

public class RecvMsgRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long fromId;
	private String messageContent;
	private long messagePts;
	private int messageType;
	private String red_packets;
	private String uuid;
	private int contentLength;
	private String message_id;
	private long toId;

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public long getMessagePts() {
		return messagePts;
	}

	public void setMessagePts(long messagePts) {
		this.messagePts = messagePts;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getRed_packets() {
		return red_packets;
	}

	public void setRed_packets(String red_packets) {
		this.red_packets = red_packets;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public long getToId() {
		return toId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

}

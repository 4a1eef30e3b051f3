/*
 * Serializable reply for one channel, carrying errorCode and errorMsg, the channelId, a
 * channelSetMsg string, a len count and a short_id. len is stored independently of channelSetMsg,
 * because nothing here sets it from the string's length, so the two values can differ.
 */
package com.lantavan.show;

import java.io.Serializable;

public class GetChannelInfoResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private int errorCode;
	private String errorMsg;
	/**
	 * channelId and short_id are separate longs, and the class does not map one to the other.
	 */
	private long channelId;
	private String channelSetMsg;
	/**
	 * len is 0 until set, even when channelSetMsg is non-empty.
	 */
	private int len;
	private long short_id;
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public long getChannelId() {
		return channelId;
	}
	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}
	public String getChannelSetMsg() {
		return channelSetMsg;
	}
	public void setChannelSetMsg(String channelSetMsg) {
		this.channelSetMsg = channelSetMsg;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public long getShort_id() {
		return short_id;
	}
	public void setShort_id(long short_id) {
		this.short_id = short_id;
	}
	
	
}

/*
 * Serializable reply listing UnionChannel entries for one channel_id, with an errorCode, an
 * errorMsg and a separate count. count is not computed from channels, and the list stays null
 * until setChannels is called.
 */
package com.lantavan.show;

import java.io.Serializable;
import java.util.List;

public class GetChannelUnionListResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private int errorCode;
	private String errorMsg;
	private long channel_id;
	private int count;
	private List<UnionChannel> channels;
	public List<UnionChannel> getChannels() {
		return channels;
	}
	/**
	 * Stores the caller's list reference as is, so later changes to that list show through this
	 * object.
	 */
	public void setChannels(List<UnionChannel> channels) {
		this.channels = channels;
	}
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
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}

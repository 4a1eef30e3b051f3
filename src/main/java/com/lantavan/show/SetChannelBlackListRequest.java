package com.lantavan.show;

import java.io.Serializable;

public class SetChannelBlackListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channelId;
	private long hackerUId;
	private int operation;
	private long userId;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public long getHackerUId() {
		return hackerUId;
	}

	public void setHackerUId(long hackerUId) {
		this.hackerUId = hackerUId;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

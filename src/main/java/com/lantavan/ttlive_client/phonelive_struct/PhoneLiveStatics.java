package com.lantavan.ttlive_client.phonelive_struct;

import java.io.Serializable;

public class PhoneLiveStatics implements Serializable {
	private static final long serialVersionUID = 1L;
	private long duration;
	private int error;
	private int userCount;
	private long channelId;
	private long userId;

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class SetChannelNoticeRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channelId;
	private long userId;
	private String channelNotice;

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

	public String getChannelNotice() {
		return channelNotice;
	}

	public void setChannelNotice(String channelNotice) {
		this.channelNotice = channelNotice;
	}

}

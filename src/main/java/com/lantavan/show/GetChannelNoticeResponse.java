package com.lantavan.show;

import java.io.Serializable;

public class GetChannelNoticeResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channelId;
	private String channelNotice;
	private long userId;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getChannelNotice() {
		return channelNotice;
	}

	public void setChannelNotice(String channelNotice) {
		this.channelNotice = channelNotice;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

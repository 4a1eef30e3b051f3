package com.lantavan.ttlive_client.phonelive_struct;

import java.io.Serializable;

public class GetLiveStatisticsInfoRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private long channelId;
	private long userId;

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

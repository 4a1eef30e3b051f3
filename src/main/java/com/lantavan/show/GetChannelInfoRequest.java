package com.lantavan.show;

import java.io.Serializable;

public class GetChannelInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channelId;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class SetChannelInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channelId;
	private String config;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}

}

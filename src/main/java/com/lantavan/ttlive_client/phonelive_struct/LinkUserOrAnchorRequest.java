package com.lantavan.ttlive_client.phonelive_struct;

import java.io.Serializable;

public class LinkUserOrAnchorRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private long anchorId;
	private long channelId;
	private long userId;

	public long getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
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

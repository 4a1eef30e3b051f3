package com.lantavan.ttlive_client.phonelive_struct;

import java.io.Serializable;

public class StartOrStopLiveResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int error;
	private long anchorId;
	private long channelId;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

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

}

package com.lantavan.ttlive_client.phonelive_struct;

import java.io.Serializable;

public class StartOrStopLiveRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private long anchorId;
	private long channelID;

	public long getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}

	public long getChannelID() {
		return channelID;
	}

	public void setChannelID(long channelID) {
		this.channelID = channelID;
	}

}

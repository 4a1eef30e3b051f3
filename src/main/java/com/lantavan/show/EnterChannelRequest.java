package com.lantavan.show;

import java.io.Serializable;

public class EnterChannelRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channelId;
	private PlatformType terminalType;
	private long userId;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public PlatformType getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(PlatformType terminalType) {
		this.terminalType = terminalType;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

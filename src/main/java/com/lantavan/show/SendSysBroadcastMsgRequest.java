package com.lantavan.show;

import java.io.Serializable;

public class SendSysBroadcastMsgRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String broadcastMsg;
	private long channelId;

	public String getBroadcastMsg() {
		return broadcastMsg;
	}

	public void setBroadcastMsg(String broadcastMsg) {
		this.broadcastMsg = broadcastMsg;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

}

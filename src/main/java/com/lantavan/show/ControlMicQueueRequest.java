package com.lantavan.show;

import java.io.Serializable;

public class ControlMicQueueRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private int action;
	private Long channelId;
	private int type;
	private Long userUId;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Long getUserUId() {
		return userUId;
	}

	public void setUserUId(Long userUId) {
		this.userUId = userUId;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class GetShowUserInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channel_id;
	private long user_id;

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

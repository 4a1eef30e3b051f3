package com.lantavan.show;

import java.io.Serializable;

public class GetVipUsersRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channel_id;
	private long uid;

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}

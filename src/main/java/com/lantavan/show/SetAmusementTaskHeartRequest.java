package com.lantavan.show;

import java.io.Serializable;

public class SetAmusementTaskHeartRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channel_id;
	private long from_uid;
	private int heart_type;
	private long to_uid;

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(long from_uid) {
		this.from_uid = from_uid;
	}

	public int getHeart_type() {
		return heart_type;
	}

	public void setHeart_type(int heart_type) {
		this.heart_type = heart_type;
	}

	public long getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(long to_uid) {
		this.to_uid = to_uid;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class GetRedPackListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channel_id;
	private int count;
	private int from_position;
	private long user_id;

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getFrom_position() {
		return from_position;
	}

	public void setFrom_position(int from_position) {
		this.from_position = from_position;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class GetOnlineUserInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long channel_id;
	private int count;
	private int index;
	private Long user_id;

	public Long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(Long channel_id) {
		this.channel_id = channel_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

}

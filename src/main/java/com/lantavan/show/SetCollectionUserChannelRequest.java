package com.lantavan.show;

import java.io.Serializable;

public class SetCollectionUserChannelRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channel_id;
	private String remarks;
	private int set_action;
	private long user_id;

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getSet_action() {
		return set_action;
	}

	public void setSet_action(int set_action) {
		this.set_action = set_action;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

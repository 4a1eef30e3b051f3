package com.lantavan.show;

import java.util.List;
import java.io.Serializable;

public class GetOnlineUserInfoResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int all_online_count;
	private long channel_id;
	private int count;
	private int online_count;
	private List<UserInfo> usersList;
	private long index;

	public int getAll_online_count() {
		return all_online_count;
	}

	public void setAll_online_count(int all_online_count) {
		this.all_online_count = all_online_count;
	}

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

	public int getOnline_count() {
		return online_count;
	}

	public void setOnline_count(int online_count) {
		this.online_count = online_count;
	}

	public List<UserInfo> getUsersList() {
		return usersList;
	}

	public void setUsersList(List<UserInfo> usersList) {
		this.usersList = usersList;
	}

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}

}

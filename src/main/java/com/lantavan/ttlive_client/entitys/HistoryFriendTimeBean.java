package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class HistoryFriendTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long friendId;
	private int id;
	private String token;
	private int fEndTime;

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getfEndTime() {
		return fEndTime;
	}

	public void setfEndTime(int fEndTime) {
		this.fEndTime = fEndTime;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class HistoryGroupTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long groupId;
	private int id;
	private String token;
	private int gEndTime;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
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

	public int getgEndTime() {
		return gEndTime;
	}

	public void setgEndTime(int gEndTime) {
		this.gEndTime = gEndTime;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class GroupUserStateNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private long groupId;
	private int state;
	private long userId;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

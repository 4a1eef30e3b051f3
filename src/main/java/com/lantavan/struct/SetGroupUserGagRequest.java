package com.lantavan.struct;

import java.io.Serializable;

public class SetGroupUserGagRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private int controlValue;
	private long groupId;
	private long group_userId;
	private long userId;

	public int getControlValue() {
		return controlValue;
	}

	public void setControlValue(int controlValue) {
		this.controlValue = controlValue;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getGroup_userId() {
		return group_userId;
	}

	public void setGroup_userId(long group_userId) {
		this.group_userId = group_userId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

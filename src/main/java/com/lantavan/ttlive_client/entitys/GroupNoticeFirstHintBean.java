package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class GroupNoticeFirstHintBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long groupId;
	private String groupName;
	private int isHint;
	private long userId;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getIsHint() {
		return isHint;
	}

	public void setIsHint(int isHint) {
		this.isHint = isHint;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class UpdateGroupNotice implements Serializable {

	private static final long serialVersionUID = 1L;
	private long groupId;
	private String groupNotice;
	private long userId;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupNotice() {
		return groupNotice;
	}

	public void setGroupNotice(String groupNotice) {
		this.groupNotice = groupNotice;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class UpdateGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String goupIntroduction;
	private long groupId;
	private String groupName;
	private String groupNotice;
	private int type;
	private long userId;

	public String getGoupIntroduction() {
		return goupIntroduction;
	}

	public void setGoupIntroduction(String goupIntroduction) {
		this.goupIntroduction = goupIntroduction;
	}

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

	public String getGroupNotice() {
		return groupNotice;
	}

	public void setGroupNotice(String groupNotice) {
		this.groupNotice = groupNotice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

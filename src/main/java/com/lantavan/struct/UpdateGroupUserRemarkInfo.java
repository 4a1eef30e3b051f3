package com.lantavan.struct;

import java.io.Serializable;

public class UpdateGroupUserRemarkInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private long fromId;
	private long groupId;
	private String remark;
	private long toId;

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getToId() {
		return toId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

}

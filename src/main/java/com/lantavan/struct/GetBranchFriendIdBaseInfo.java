package com.lantavan.struct;

import java.io.Serializable;

public class GetBranchFriendIdBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String remark;
	private long userId;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class DropGroupResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result result;
	private long group_id;
	private long user_id;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class JoinGroupVerifyResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String error_msg;
	private long group_id;
	private long user_id;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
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

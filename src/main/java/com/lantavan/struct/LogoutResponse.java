package com.lantavan.struct;

import java.io.Serializable;

public class LogoutResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String errorMsg;
	private short result;
	private long userId;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public short getResult() {
		return result;
	}

	public void setResult(short result) {
		this.result = result;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

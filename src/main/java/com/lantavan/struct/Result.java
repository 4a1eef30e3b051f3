package com.lantavan.struct;

import java.io.Serializable;

public class Result implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String errorMsg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}

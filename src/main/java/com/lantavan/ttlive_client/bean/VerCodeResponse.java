package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class VerCodeResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errormsg;
	private int result;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

}

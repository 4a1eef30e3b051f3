package com.lantavan.bobo_client.resultbean;

import java.io.Serializable;

public class RequestStaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errormsg;
	private String issta;
	private String resultcode;
	private String message;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public String getIssta() {
		return issta;
	}

	public void setIssta(String issta) {
		this.issta = issta;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}

package com.lantavan.bobo_client.resultbean;

import java.io.Serializable;

public class RequsetStaBean1 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String resultcode;
	private String errormsg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

}

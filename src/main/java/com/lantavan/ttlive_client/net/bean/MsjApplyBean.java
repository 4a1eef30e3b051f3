package com.lantavan.ttlive_client.net.bean;

import java.io.Serializable;

public class MsjApplyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errormsg;
	private int resultcode;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class VersionReturnBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errormsg;
	private List<VersionInfo> result;
	private int resultcode;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public List<VersionInfo> getResult() {
		return result;
	}

	public void setResult(List<VersionInfo> result) {
		this.result = result;
	}

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

}

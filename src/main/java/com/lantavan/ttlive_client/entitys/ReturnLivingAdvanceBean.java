package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class ReturnLivingAdvanceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errormsg;
	private List<LivingNoticeInfo> result;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public List<LivingNoticeInfo> getResult() {
		return result;
	}

	public void setResult(List<LivingNoticeInfo> result) {
		this.result = result;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class RequestStateReturnBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int resultcode;

	public int getResultcode() {
		return resultcode;
	}

	public void setResultcode(int resultcode) {
		this.resultcode = resultcode;
	}

}

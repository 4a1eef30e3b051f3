package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class AdvInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AdvInfo> result;

	public List<AdvInfo> getResult() {
		return result;
	}

	public void setResult(List<AdvInfo> result) {
		this.result = result;
	}

}

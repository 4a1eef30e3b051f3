package com.lantavan.show;

import java.io.Serializable;

public class GetControlGlobalResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String json;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

}

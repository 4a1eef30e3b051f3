package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class PositiveBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

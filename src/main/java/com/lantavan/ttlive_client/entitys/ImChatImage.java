package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ImChatImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String time;
	private String url;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

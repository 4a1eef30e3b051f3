package com.lantavan.show;

import java.io.Serializable;

public class GetGroupPushNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	private long user_id;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

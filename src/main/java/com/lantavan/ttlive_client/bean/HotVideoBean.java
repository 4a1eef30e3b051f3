package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class HotVideoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String feed_id;
	private String img;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}

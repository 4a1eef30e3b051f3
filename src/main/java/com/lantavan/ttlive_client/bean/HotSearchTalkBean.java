package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class HotSearchTalkBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String count;
	private String name;
	private String topic_id;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

}

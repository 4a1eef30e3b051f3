package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class DynamicTopicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String topicContent;
	private String topicId;
	private String topicName;

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

}

package com.lantavan.ttlive_client.bean;

import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;

import java.io.Serializable;
import java.util.List;

public class TopicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String detail;
	private List<Dynamic_Result_Feeds> feedinfo;
	private String name;
	private String num;
	private String topic_id;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public List<Dynamic_Result_Feeds> getFeedinfo() {
		return feedinfo;
	}

	public void setFeedinfo(List<Dynamic_Result_Feeds> feedinfo) {
		this.feedinfo = feedinfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

}

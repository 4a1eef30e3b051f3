package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class Dynamic_Ref_Content implements Serializable {
	private static final long serialVersionUID = 1L;
	private String addtime;
	private String content;
	private String feed_id;
	private String nickname;
	private String property_type;
	private List<String> resource;
	private String share_nick;
	private String share_resource;
	private String share_url;
	private String type;
	private String user_id;
	private DynamicVideoInfo videoInfo;
	private DynamicTopicInfo topicInfo;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProperty_type() {
		return property_type;
	}

	public void setProperty_type(String property_type) {
		this.property_type = property_type;
	}

	public List<String> getResource() {
		return resource;
	}

	public void setResource(List<String> resource) {
		this.resource = resource;
	}

	public String getShare_nick() {
		return share_nick;
	}

	public void setShare_nick(String share_nick) {
		this.share_nick = share_nick;
	}

	public String getShare_resource() {
		return share_resource;
	}

	public void setShare_resource(String share_resource) {
		this.share_resource = share_resource;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public DynamicVideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(DynamicVideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public DynamicTopicInfo getTopicInfo() {
		return topicInfo;
	}

	public void setTopicInfo(DynamicTopicInfo topicInfo) {
		this.topicInfo = topicInfo;
	}

}

/*
 * Gathers search info: single beans for hot music, hot video and hot people, plus lists of topics
 * and hot-search entries. The accessors only store and return references, so any part that is
 * never set stays null.
 */
package com.lantavan.ttlive_client.bean;

import java.util.List;

public class SearchInfoBean {
	HotMusicBean hotMusicBean;
	HotVideoBean hotVideoBean;
	HotPeopleBean hotPeopleBean;
	/**
	 * These fields are package-private, so code in the same package may read or set them directly.
	 */
	List<TopicBean> topicBeans;
	List<HotSearchInfoBean> hotSearch;
	public HotMusicBean getHotMusicBean() {
		return hotMusicBean;
	}
	public void setHotMusicBean(HotMusicBean hotMusicBean) {
		this.hotMusicBean = hotMusicBean;
	}
	public HotVideoBean getHotVideoBean() {
		return hotVideoBean;
	}
	public void setHotVideoBean(HotVideoBean hotVideoBean) {
		this.hotVideoBean = hotVideoBean;
	}
	public HotPeopleBean getHotPeopleBean() {
		return hotPeopleBean;
	}
	public void setHotPeopleBean(HotPeopleBean hotPeopleBean) {
		this.hotPeopleBean = hotPeopleBean;
	}
	public void setTopicBeans(List<TopicBean> topicBeans) {
		this.topicBeans = topicBeans;
	}
	public List<TopicBean> getTopicBeans() {
		return topicBeans;
	}
	public void setHotSearch(List<HotSearchInfoBean> hotSearch) {
		this.hotSearch = hotSearch;
	}
	public List<HotSearchInfoBean> getHotSearch() {
		return hotSearch;
	}
}

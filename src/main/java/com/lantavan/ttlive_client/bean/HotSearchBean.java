/*
 * Carries one hot-search result: a list of keyword entries, a list of feed items and the new_time
 * string. The setters store the list references as given, so later changes to those lists show
 * through the getters.
 */
package com.lantavan.ttlive_client.bean;

import com.lantavan.ttlive_client.entitys.Dynamic_Result_Feeds;

import java.util.List;

public class HotSearchBean {
	
	private List<HotSearchlittleBean> hotbeanlist;
	private List<Dynamic_Result_Feeds> positiveBeans;
	private String new_time;
	public void setHotbeanlist(List<HotSearchlittleBean> hotbeanlist) {
		this.hotbeanlist = hotbeanlist;
	}
	public void setPositiveBeans(List<Dynamic_Result_Feeds> positiveBeans) {
		this.positiveBeans = positiveBeans;
	}
	public List<Dynamic_Result_Feeds> getPositiveBeans() {
		return positiveBeans;
	}
	
	public List<HotSearchlittleBean> getHotbeanlist() {
		return hotbeanlist;
	}

	public void setNew_time(String new_time) {
		this.new_time = new_time;
	}
	public String getNew_time() {
		return new_time;
	}
	
}

/*
 * Result holder for one request that can carry several kinds of data: three room lists, labelled
 * rooms, channel navigation items, hot-search entries, slider ads and a single user. Each field
 * has a plain getter and setter that store and return the same reference without copying. Any
 * field never set stays null, so callers must null-check whichever part they read.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.AdvInfo;
import com.lantavan.ttlive_client.entitys.ChannelItem;
import com.lantavan.ttlive_client.entitys.LableRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.SearchHot;
import com.lantavan.ttlive_client.entitys.User;

import java.util.List;

/**
 * 返回的请求结果BEAN类，行业数据与正在直播房间
 * 
 */
public class ReturnDataBean {

	/**
	 * room, recommend and list all hold Room objects; which one is filled depends on the request
	 * that produced this result.
	 */
	private List<Room> room;
	private List<LableRoom> labelrooms;
	private List<Room> recommend;
	private List<ChannelItem> nav;
	/**
	 * Unlike ReturnDataBean1, result here holds hot-search entries, not rooms.
	 */
	private List<SearchHot> result;
	private List<AdvInfo> slider;
	/**
	 * rs is a single User, not a list.
	 */
	private User rs;
	private List<Room> list;

	public List<Room> getRoom() {
		return room;
	}

	public void setRoom(List<Room> room) {
		this.room = room;
	}

	public List<LableRoom> getLabelrooms() {
		return labelrooms;
	}

	public void setLabelrooms(List<LableRoom> labelrooms) {
		this.labelrooms = labelrooms;
	}

	public List<Room> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<Room> recommend) {
		this.recommend = recommend;
	}

	public List<ChannelItem> getNav() {
		return nav;
	}

	public void setNav(List<ChannelItem> nav) {
		this.nav = nav;
	}

	public List<SearchHot> getResult() {
		return result;
	}

	public void setResult(List<SearchHot> result) {
		this.result = result;
	}

	public List<AdvInfo> getSlider() {
		return slider;
	}

	public void setSlider(List<AdvInfo> slider) {
		this.slider = slider;
	}

	public User getRs() {
		return rs;
	}

	public void setRs(User rs) {
		this.rs = rs;
	}

	public List<Room> getList() {
		return list;
	}

	public void setList(List<Room> list) {
		this.list = list;
	}
}

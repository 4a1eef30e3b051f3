package com.lantavan.struct;

import java.util.List;
import java.io.Serializable;

public class GetGroupAfficheListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<GroupAfficheListItem> affiches;
	private long group_id;
	private String notice;
	private String notice_editor;
	private String picture;
	private int pub_time;
	private int total;
	private long user_id;
	private int count;
	private int from_position;
	private Result result;

	public List<GroupAfficheListItem> getAffiches() {
		return affiches;
	}

	public void setAffiches(List<GroupAfficheListItem> affiches) {
		this.affiches = affiches;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getNotice_editor() {
		return notice_editor;
	}

	public void setNotice_editor(String notice_editor) {
		this.notice_editor = notice_editor;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getPub_time() {
		return pub_time;
	}

	public void setPub_time(int pub_time) {
		this.pub_time = pub_time;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getFrom_position() {
		return from_position;
	}

	public void setFrom_position(int from_position) {
		this.from_position = from_position;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

}

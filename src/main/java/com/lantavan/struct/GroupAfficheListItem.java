package com.lantavan.struct;

import java.io.Serializable;

public class GroupAfficheListItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String affiche_id;
	private String content;
	private String picture;
	private int pub_time;
	private String title;
	private String user_name;
	private long user_id;

	public String getAffiche_id() {
		return affiche_id;
	}

	public void setAffiche_id(String affiche_id) {
		this.affiche_id = affiche_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

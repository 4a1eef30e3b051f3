package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class HotPeopleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String logo;
	private String username;
	private String usertt;
	private String userid;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsertt() {
		return usertt;
	}

	public void setUsertt(String usertt) {
		this.usertt = usertt;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}

package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class OrdenPeopleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String heat;
	private String logo;
	private String userid;
	private String username;
	private String usertt;

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

}

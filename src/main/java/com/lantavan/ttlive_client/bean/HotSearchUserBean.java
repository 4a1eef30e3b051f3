package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class HotSearchUserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String count;
	private String isFriend;
	private String logo;
	private String sign;
	private String userid;
	private String username;
	private String usertt;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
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

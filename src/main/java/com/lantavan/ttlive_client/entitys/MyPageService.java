package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class MyPageService implements Serializable {
	private static final long serialVersionUID = 1L;
	private String usericon;
	private String userid;
	private int flag;
	private String username;
	private String usertt;

	public String getUsericon() {
		return usericon;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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

package com.lantavan.struct;

import java.io.Serializable;

public class RedPocketRankInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String announcerLevel;
	private String announcerType;
	private String logo;
	private String nickname;
	private String num;
	private String userLevel;
	private String userid;

	public String getAnnouncerLevel() {
		return announcerLevel;
	}

	public void setAnnouncerLevel(String announcerLevel) {
		this.announcerLevel = announcerLevel;
	}

	public String getAnnouncerType() {
		return announcerType;
	}

	public void setAnnouncerType(String announcerType) {
		this.announcerType = announcerType;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}

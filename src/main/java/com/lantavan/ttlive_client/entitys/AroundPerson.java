package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class AroundPerson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String age;
	private String distance;
	private String goodTTnum;
	private String loginTime;
	private String logo;
	private String nickName;
	private String sex;
	private String sign;
	private long userID;
	private String vipLevel;

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getGoodTTnum() {
		return goodTTnum;
	}

	public void setGoodTTnum(String goodTTnum) {
		this.goodTTnum = goodTTnum;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

}

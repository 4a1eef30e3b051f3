package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class FansBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String addtime;
	private int hxfollow;
	private String isread;
	private String nickName;
	private String userID;
	private String userPhoto;
	private int sex;
	private String sign;
	private int TTnum;
	private int userLevel;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getHxfollow() {
		return hxfollow;
	}

	public void setHxfollow(int hxfollow) {
		this.hxfollow = hxfollow;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getTTnum() {
		return TTnum;
	}

	public void setTTnum(int TTnum) {
		this.TTnum = TTnum;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

}

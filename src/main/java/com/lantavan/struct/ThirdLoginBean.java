package com.lantavan.struct;

import java.io.Serializable;

public class ThirdLoginBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nickName;
	private String TTnum;
	private String token;
	private String unionid;
	private String userID;
	private String userName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTTnum() {
		return TTnum;
	}

	public void setTTnum(String TTnum) {
		this.TTnum = TTnum;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}

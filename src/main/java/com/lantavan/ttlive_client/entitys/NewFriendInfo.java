package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class NewFriendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private short addState;
	private String avatar;
	private String city;
	private long friendId;
	private String friendNickName;
	private short isNotice;
	private short isRead;
	private short sex;
	private String signature;
	private long time;
	private String ttNum;
	private int type;
	private long userId;
	private String verificationMessage;

	public short getAddState() {
		return addState;
	}

	public void setAddState(short addState) {
		this.addState = addState;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public long getFriendId() {
		return friendId;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public String getFriendNickName() {
		return friendNickName;
	}

	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}

	public short getIsNotice() {
		return isNotice;
	}

	public void setIsNotice(short isNotice) {
		this.isNotice = isNotice;
	}

	public short getIsRead() {
		return isRead;
	}

	public void setIsRead(short isRead) {
		this.isRead = isRead;
	}

	public short getSex() {
		return sex;
	}

	public void setSex(short sex) {
		this.sex = sex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTtNum() {
		return ttNum;
	}

	public void setTtNum(String ttNum) {
		this.ttNum = ttNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getVerificationMessage() {
		return verificationMessage;
	}

	public void setVerificationMessage(String verificationMessage) {
		this.verificationMessage = verificationMessage;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class GroupUserInfoResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address;
	private short age;
	private String avatar;
	private int avatarId;
	private String birthday;
	private short constellation;
	private long groupId;
	private String nickName;
	private short sex;
	private String signature;
	private int ttGrade;
	private int userGrade;
	private long userId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public short getAge() {
		return age;
	}

	public void setAge(short age) {
		this.age = age;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(int avatarId) {
		this.avatarId = avatarId;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public short getConstellation() {
		return constellation;
	}

	public void setConstellation(short constellation) {
		this.constellation = constellation;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public int getTtGrade() {
		return ttGrade;
	}

	public void setTtGrade(int ttGrade) {
		this.ttGrade = ttGrade;
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

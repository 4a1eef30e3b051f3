package com.lantavan.struct;

import java.io.Serializable;

public class FriendBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int age;
	private String avatar;
	private long branchId;
	private String city;
	private long friendId;
	private String friendNickName;
	private int gender;
	private String headPicId;
	private int isTop;
	private int level;
	private String mtsIp;
	private int mtsPort;
	private int onlineSta;
	private String remark;
	private String signature;
	private long userId;
	private int avatarId;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getBranchId() {
		return branchId;
	}

	public void setBranchId(long branchId) {
		this.branchId = branchId;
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

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getHeadPicId() {
		return headPicId;
	}

	public void setHeadPicId(String headPicId) {
		this.headPicId = headPicId;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getMtsIp() {
		return mtsIp;
	}

	public void setMtsIp(String mtsIp) {
		this.mtsIp = mtsIp;
	}

	public int getMtsPort() {
		return mtsPort;
	}

	public void setMtsPort(int mtsPort) {
		this.mtsPort = mtsPort;
	}

	public int getOnlineSta() {
		return onlineSta;
	}

	public void setOnlineSta(int onlineSta) {
		this.onlineSta = onlineSta;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(int avatarId) {
		this.avatarId = avatarId;
	}

}

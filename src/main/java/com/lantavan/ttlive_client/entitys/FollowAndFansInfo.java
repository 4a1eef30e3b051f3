package com.lantavan.ttlive_client.entitys;

/**
 * Three display strings, all null until set. ttNum stays text and is never parsed here.
 */
public class FollowAndFansInfo {

	private String heardImage;
	private String nickName;
	private String ttNum;
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeardImage() {
		return heardImage;
	}
	public void setHeardImage(String heardImage) {
		this.heardImage = heardImage;
	}
	public String getTtNum() {
		return ttNum;
	}
	public void setTtNum(String ttNum) {
		this.ttNum = ttNum;
	}
}

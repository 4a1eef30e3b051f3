/*
 * Mutable holder for one comment on a dynamic: the commenting user's id, head photo and nickname,
 * the comment's type, type id, content and time, and the dynamic's id, text and image URL. Every
 * value is a string except isNotExist, and each accessor only reads or writes its field.
 */
package com.lantavan.ttlive_client.entitys;

public class DynamicCommitInfo {
	private String headPhoto;
	private String commitType;
	private String commitTypeId;
	private String commitContent;
	private String commitTime;
	private String dynamicId;
	private String nickName;
	private String dynamicText;
	private String dynamicImageUrl;
	private String commitUserId;
	/**
	 * Held as an int, not a boolean, and isNotExist() returns it as an int, so callers compare its
	 * value. It is 0 until set.
	 */
	private int isNotExist;

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCommitType() {
		return commitType;
	}

	public void setCommitType(String commitType) {
		this.commitType = commitType;
	}

	public String getCommitContent() {
		return commitContent;
	}

	public void setCommitContent(String commitContent) {
		this.commitContent = commitContent;
	}

	public int isNotExist() {
		return isNotExist;
	}

	/**
	 * Writes the same int that isNotExist() returns, storing any int as given.
	 */
	public void setNotExist(int isNotExist) {
		this.isNotExist = isNotExist;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(String commitTime) {
		this.commitTime = commitTime;
	}

	public String getDynamicText() {
		return dynamicText;
	}

	public void setDynamicText(String dynamicText) {
		this.dynamicText = dynamicText;
	}

	public String getDynamicImageUrl() {
		return dynamicImageUrl;
	}

	public void setDynamicImageUrl(String dynamicImageUrl) {
		this.dynamicImageUrl = dynamicImageUrl;
	}

	public String getCommitUserId() {
		return commitUserId;
	}

	public void setCommitUserId(String commitUserId) {
		this.commitUserId = commitUserId;
	}

	public String getCommitTypeId() {
		return commitTypeId;
	}

	public void setCommitTypeId(String commitTypeId) {
		this.commitTypeId = commitTypeId;
	}
}

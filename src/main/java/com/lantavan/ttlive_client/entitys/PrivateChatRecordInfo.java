package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class PrivateChatRecordInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String msgContent;
	private String msgCount;
	private String nickName;
	private String selfAvatarImage;

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSelfAvatarImage() {
		return selfAvatarImage;
	}

	public void setSelfAvatarImage(String selfAvatarImage) {
		this.selfAvatarImage = selfAvatarImage;
	}

}

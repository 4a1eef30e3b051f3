package com.lantavan.struct;

import java.io.Serializable;

public class RecentChatBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String chatNickName;
	private String avatarId;
	private long chatId;
	private int msgTyoe;
	private long time;

	public String getChatNickName() {
		return chatNickName;
	}

	public void setChatNickName(String chatNickName) {
		this.chatNickName = chatNickName;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public long getChatId() {
		return chatId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public int getMsgTyoe() {
		return msgTyoe;
	}

	public void setMsgTyoe(int msgTyoe) {
		this.msgTyoe = msgTyoe;
	}

	public int getMsgType() {
		return msgTyoe;
	}

	public void setMsgType(int msgType) {
		this.msgTyoe = msgType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}

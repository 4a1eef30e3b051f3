/*
 * Holds one user's group-level details: a long group user id, a group nickname, a short avatar id
 * plus an avatar string, and a short online state code. It is a Serializable holder whose
 * accessors store and return values unchanged, with no check that onlineState is one of the codes
 * its comment lists.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class GroupUserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private long group_userId; // 用户的群ID
	private String group_userNickName;//Char 用户的群昵称
	private short avatarId; //用户头像ID号
	private String avatar;
	private short onlineState;//在线状态00/0x00未知，01/0x01在线，02/0x02离开
	public long getGroup_userId() {
		return group_userId;
	}
	public void setGroup_userId(long group_userId) {
		this.group_userId = group_userId;
	}
	public String getGroup_userNickName() {
		return group_userNickName;
	}
	public void setGroup_userNickName(String group_userNickName) {
		this.group_userNickName = group_userNickName;
	}
	public short getAvatarId() {
		return avatarId;
	}
	public void setAvatarId(short avatarId) {
		this.avatarId = avatarId;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public short getOnlineState() {
		return onlineState;
	}
	public void setOnlineState(short onlineState) {
		this.onlineState = onlineState;
	}
	
	

}

/*
 * Carries a serializable request made of two user IDs, a channel ID and an int action code. It has
 * no logic beyond plain getters and setters, and each field is zero until it is set.
 */
package com.lantavan.show;

import java.io.Serializable;

public class ControlMenuMicRequest implements Serializable{

	/**
	 * Keeping serialVersionUID at 1L lets Java serialization read instances written before
	 * compatible field changes, such as added fields.
	 */
	private static final long serialVersionUID = 1L;
	private long managerUId;//管理员ID
	private long userUId;  //用户ID
	private long channelId;  //频道ID
	/**
	 * Any int is stored as given, and nothing here checks its range.
	 */
	private int action;//动作
	public long getManagerUId() {
		return managerUId;
	}
	public void setManagerUId(long managerUId) {
		this.managerUId = managerUId;
	}
	public long getUserUId() {
		return userUId;
	}
	public void setUserUId(long userUId) {
		this.userUId = userUId;
	}
	public long getChannelId() {
		return channelId;
	}
	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	
	
}

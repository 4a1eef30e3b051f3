package com.lantavan.struct;

import java.io.Serializable;

public class UpdateGroupSettingRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private int channelId;
	private long groupId;
	private long userId;
	private short verificationType;

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public short getVerificationType() {
		return verificationType;
	}

	public void setVerificationType(short verificationType) {
		this.verificationType = verificationType;
	}

}

package com.lantavan.show;

import java.util.List;
import java.io.Serializable;

public class GetChannelBlackListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int userCount;
	private List<BlackUser> userList;
	private long channelId;

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public List<BlackUser> getUserList() {
		return userList;
	}

	public void setUserList(List<BlackUser> userList) {
		this.userList = userList;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

}

package com.lantavan.struct;

import java.util.List;
import java.io.Serializable;

public class GetFriendBaseInfoListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int friendNum;
	private List<FriendBaseInfo> friendList;
	private Result result;
	private long userId;

	public int getFriendNum() {
		return friendNum;
	}

	public void setFriendNum(int friendNum) {
		this.friendNum = friendNum;
	}

	public List<FriendBaseInfo> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<FriendBaseInfo> friendList) {
		this.friendList = friendList;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

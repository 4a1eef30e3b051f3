package com.lantavan.struct;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class GetBranchBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private long branchId;
	private String branchName;
	private int branchSort;
	private List<FriendBaseInfo> friendList = new ArrayList<FriendBaseInfo>();
	private long userId;
	private List<GetBranchFriendIdBaseInfo> myBranchFriendIdList;
	private int userCount;

	public long getBranchId() {
		return branchId;
	}

	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public int getBranchSort() {
		return branchSort;
	}

	public void setBranchSort(int branchSort) {
		this.branchSort = branchSort;
	}

	public List<FriendBaseInfo> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<FriendBaseInfo> friendList) {
		this.friendList = friendList;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public List<GetBranchFriendIdBaseInfo> getMyBranchFriendIdList() {
		return myBranchFriendIdList;
	}

	public void setMyBranchFriendIdList(List<GetBranchFriendIdBaseInfo> myBranchFriendIdList) {
		this.myBranchFriendIdList = myBranchFriendIdList;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

}

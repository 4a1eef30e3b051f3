/*
 * Holds one page of a user's group list: the position it starts from, how many entries it holds,
 * the overall total, the GroupBaseInfo entries and a Result object. It is filled through setters
 * and does no parsing or checking of its own.
 */
package com.lantavan.struct;

import java.io.Serializable;
import java.util.List;

public class GroupListResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private long userId;
	private int count;
	private int total;
	private int from_position;
	private Result result;
	private List<GroupBaseInfo> groupList;


	
	public Result getResult() {
		return this.result;
	}

	public void setResult(Result result) {
		this.result = result;
	}



	public int getFrom_position() {
		return from_position;
	}

	public void setFrom_position(int from_position) {
		this.from_position = from_position;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<GroupBaseInfo> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<GroupBaseInfo> groupList) {
		this.groupList = groupList;
	}

	/**
	 * Prints only userId, count and groupList under the label GetGroupListResponse; total,
	 * from_position and result are left out.
	 */
	@Override
	public String toString() {
		return "GetGroupListResponse [userId=" + userId + ", count=" + count
				+ ", groupList=" + groupList + "]";
	}
	
	
}

package com.lantavan.struct;

import java.util.List;
import java.io.Serializable;

public class GetOtherMemberGroupListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<GroupInfoListItem> list;
	private Result result;
	private int total;
	private int count;
	private int fromPosition;
	private long groupId;
	private long memberId;
	private long userId;

	public List<GroupInfoListItem> getList() {
		return list;
	}

	public void setList(List<GroupInfoListItem> list) {
		this.list = list;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getFromPosition() {
		return fromPosition;
	}

	public void setFromPosition(int fromPosition) {
		this.fromPosition = fromPosition;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.struct;

import java.util.List;
import java.io.Serializable;

public class GroupMemberListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<GroupMemberListItem> groupMemberListItem;
	private Result result;
	private int total;
	private int count;
	private int from_position;
	private long groupId;

	public List<GroupMemberListItem> getGroupMemberListItem() {
		return groupMemberListItem;
	}

	public void setGroupMemberListItem(List<GroupMemberListItem> groupMemberListItem) {
		this.groupMemberListItem = groupMemberListItem;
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

	public int getFrom_position() {
		return from_position;
	}

	public void setFrom_position(int from_position) {
		this.from_position = from_position;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

}

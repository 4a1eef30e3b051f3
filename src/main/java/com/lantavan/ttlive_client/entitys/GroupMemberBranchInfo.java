package com.lantavan.ttlive_client.entitys;

import com.lantavan.struct.GroupMemberListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberBranchInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String branchName;
	private List<GroupMemberListItem> groupMemberList = new ArrayList<GroupMemberListItem>();
	private int branchId;

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public List<GroupMemberListItem> getGroupMemberList() {
		return groupMemberList;
	}

	public void setGroupMemberList(List<GroupMemberListItem> groupMemberList) {
		this.groupMemberList = groupMemberList;
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

}

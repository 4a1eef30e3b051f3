package com.lantavan.ttlive_client.entitys;

import com.lantavan.struct.GroupBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyGroupBranchInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String branchName;
	private List<GroupBaseInfo> myGroupList = new ArrayList<GroupBaseInfo>();
	private int branchId;

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public List<GroupBaseInfo> getMyGroupList() {
		return myGroupList;
	}

	public void setMyGroupList(List<GroupBaseInfo> myGroupList) {
		this.myGroupList = myGroupList;
	}

	public int getBranchId() {
		return branchId;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

}

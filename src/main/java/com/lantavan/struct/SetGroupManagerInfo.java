/*
 * Serializable holder for one group-manager change: the group, the group's user id, the member
 * being set as manager, and a control value whose field comment gives 1 for add and 2 for delete.
 * It does no checking, and each getter returns exactly what its setter stored.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class SetGroupManagerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private long 	groupId;
	private long 	group_userId;		//群userid
	private long 	managerId;	//被设置的管理员id
	private short 	controlValue; 	//操作值（1为添加，2为删除) 

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	
	public long getGroup_userId() {
		return group_userId;
	}

	public void setGroup_userId(long group_userId) {
		this.group_userId = group_userId;
	}

	public long getManagerId() {
		return managerId;
	}

	public void setManagerId(long managerId) {
		this.managerId = managerId;
	}

	public short getControlValue() {
		return controlValue;
	}

	public void setControlValue(short controlValue) {
		this.controlValue = controlValue;
	}

}

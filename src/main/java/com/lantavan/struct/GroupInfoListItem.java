/*
 * Holds one entry of a group list as a Serializable value object: two long identifiers (groupId
 * and groupNum), a name, an avatar string and avatar id, and an introduction text. It has no
 * logic; each accessor reads or writes its field unchanged, and nothing here keeps the two
 * identifiers equal.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class  GroupInfoListItem  implements Serializable{
	private static final long serialVersionUID = 1L;
	private long groupId; // 群ID
	private long groupNum;//群ID
	private String groupName;//群名
	private String groupAvatar;
	private long groupAvatarId;//头像Id
	private String introduce;// 群介绍
	public long getGroupId() {
		return groupId;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	public long getGroupNum() {
		return groupNum;
	}
	public void setGroupNum(long groupNum) {
		this.groupNum = groupNum;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupAvatar() {
		return groupAvatar;
	}
	public void setGroupAvatar(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}
	public long getGroupAvatarId() {
		return groupAvatarId;
	}
	public void setGroupAvatarId(long groupAvatarId) {
		this.groupAvatarId = groupAvatarId;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	
	
}

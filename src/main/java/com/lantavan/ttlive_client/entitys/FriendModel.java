/*
 * Serializable record of one friend, with public fields for id, image, name, remark, birthday,
 * city, group and status that callers read and write without accessors.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

/**
 * 好友的实体类
 * 
 */
public class FriendModel implements Serializable {
	public static final long serialVersionUID = 1L;
	public long friendId;
	public String friendImage;
	public String friendName;
	public String friendRemark;
	public String friendBrithday;
	public String friendCity;
	public String friendGroup;
	public int friendStatus; // 在线状态

	public FriendModel() {

	}

	/**
	 * Takes the name before the image, unlike the field order, so callers must follow this
	 * parameter order.
	 */
	public FriendModel(long friendId, String friendName, String friendImage,
			String friendRemark, String friendBrithday, String friendCity,String friendGroup, int friendStatus) {
		super();
		this.friendId = friendId;
		this.friendImage = friendImage;
		this.friendName = friendName;
		this.friendRemark = friendRemark;
		this.friendBrithday = friendBrithday;
		this.friendCity = friendCity;
		this.friendGroup = friendGroup;
		this.friendStatus = friendStatus;
	}

	/**
	 * Labels the output FriendInfo and prints friendGroup last, after friendStatus.
	 */
	@Override
	public String toString() {
		return "FriendInfo [friendId=" + friendId + ", friendImage="
				+ friendImage + ", friendName=" + friendName
				+ ", friendRemark=" + friendRemark + ", friendBrithday="
				+ friendBrithday + ", friendCity=" + friendCity
				+ ", friendStatus=" + friendStatus + ", friendGroup="
				+ friendGroup + "]";
		
	}

}

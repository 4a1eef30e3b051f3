package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class GroupNoticeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String avater;
	private long dealUserId;
	private String dealUserName;
	private long dealtime;
	private long fromUserId;
	private String fromUserName;
	private long groupId;
	private String groupName;
	private long groupNum;
	private int invateType;
	private short readflag;
	private int state;
	private long time;
	private String verifyStr;
	private int verifyType;

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public long getDealUserId() {
		return dealUserId;
	}

	public void setDealUserId(long dealUserId) {
		this.dealUserId = dealUserId;
	}

	public String getDealUserName() {
		return dealUserName;
	}

	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}

	public long getDealtime() {
		return dealtime;
	}

	public void setDealtime(long dealtime) {
		this.dealtime = dealtime;
	}

	public long getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(long fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public long getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(long groupNum) {
		this.groupNum = groupNum;
	}

	public int getInvateType() {
		return invateType;
	}

	public void setInvateType(int invateType) {
		this.invateType = invateType;
	}

	public short getReadflag() {
		return readflag;
	}

	public void setReadflag(short readflag) {
		this.readflag = readflag;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getVerifyStr() {
		return verifyStr;
	}

	public void setVerifyStr(String verifyStr) {
		this.verifyStr = verifyStr;
	}

	public int getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(int verifyType) {
		this.verifyType = verifyType;
	}

}

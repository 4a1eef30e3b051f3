package com.lantavan.struct;

import java.io.Serializable;

public class TransferGroupNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private String group_avatar;
	private long group_id;
	private String group_name;
	private long member_id;
	private String member_name;
	private long owner_id;
	private String owner_name;
	private int transfer_time;

	public String getGroup_avatar() {
		return group_avatar;
	}

	public void setGroup_avatar(String group_avatar) {
		this.group_avatar = group_avatar;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public long getMember_id() {
		return member_id;
	}

	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public long getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(long owner_id) {
		this.owner_id = owner_id;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public int getTransfer_time() {
		return transfer_time;
	}

	public void setTransfer_time(int transfer_time) {
		this.transfer_time = transfer_time;
	}

}

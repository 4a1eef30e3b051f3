package com.lantavan.struct;

import java.io.Serializable;

public class DropGroupNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private int dismiss_time;
	private String group_avatar;
	private long group_avatar_id;
	private long group_id;
	private String group_name;
	private long owner_id;
	private String owner_name;

	public int getDismiss_time() {
		return dismiss_time;
	}

	public void setDismiss_time(int dismiss_time) {
		this.dismiss_time = dismiss_time;
	}

	public String getGroup_avatar() {
		return group_avatar;
	}

	public void setGroup_avatar(String group_avatar) {
		this.group_avatar = group_avatar;
	}

	public long getGroup_avatar_id() {
		return group_avatar_id;
	}

	public void setGroup_avatar_id(long group_avatar_id) {
		this.group_avatar_id = group_avatar_id;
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

}

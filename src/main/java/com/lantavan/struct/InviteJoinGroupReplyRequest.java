package com.lantavan.struct;

import java.io.Serializable;

public class InviteJoinGroupReplyRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long group_id;
	private String group_name;
	private long group_num;
	private int invite_time;
	private long invitor;
	private String invitor_name;
	private int is_agree;
	private String reason;
	private String user_avatar;
	private long user_avatar_id;
	private long user_id;
	private String user_name;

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

	public long getGroup_num() {
		return group_num;
	}

	public void setGroup_num(long group_num) {
		this.group_num = group_num;
	}

	public int getInvite_time() {
		return invite_time;
	}

	public void setInvite_time(int invite_time) {
		this.invite_time = invite_time;
	}

	public long getInvitor() {
		return invitor;
	}

	public void setInvitor(long invitor) {
		this.invitor = invitor;
	}

	public String getInvitor_name() {
		return invitor_name;
	}

	public void setInvitor_name(String invitor_name) {
		this.invitor_name = invitor_name;
	}

	public int getIs_agree() {
		return is_agree;
	}

	public void setIs_agree(int is_agree) {
		this.is_agree = is_agree;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public long getUser_avatar_id() {
		return user_avatar_id;
	}

	public void setUser_avatar_id(long user_avatar_id) {
		this.user_avatar_id = user_avatar_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class JoinGroupConfirmRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long admin_id;
	private String admin_name;
	private String group_avatar;
	private long group_avatar_id;
	private long group_id;
	private String group_name;
	private int is_agree;
	private String reason;
	private int request_time;
	private long requester_id;
	private String requester_name;

	public long getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(long admin_id) {
		this.admin_id = admin_id;
	}

	public String getAdmin_name() {
		return admin_name;
	}

	public void setAdmin_name(String admin_name) {
		this.admin_name = admin_name;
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

	public int getRequest_time() {
		return request_time;
	}

	public void setRequest_time(int request_time) {
		this.request_time = request_time;
	}

	public long getRequester_id() {
		return requester_id;
	}

	public void setRequester_id(long requester_id) {
		this.requester_id = requester_id;
	}

	public String getRequester_name() {
		return requester_name;
	}

	public void setRequester_name(String requester_name) {
		this.requester_name = requester_name;
	}

}

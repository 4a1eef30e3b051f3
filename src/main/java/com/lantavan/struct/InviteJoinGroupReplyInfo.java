package com.lantavan.struct;

import java.io.Serializable;

public class InviteJoinGroupReplyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private long admin_id;
	private long group_id;
	private String reason;
	private int reply_code;
	private long user_id;

	public long getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(long admin_id) {
		this.admin_id = admin_id;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getReply_code() {
		return reply_code;
	}

	public void setReply_code(int reply_code) {
		this.reply_code = reply_code;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

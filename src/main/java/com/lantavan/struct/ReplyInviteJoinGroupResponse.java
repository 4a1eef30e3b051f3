/*
 * Holds the reply to an answered group invitation: a Result plus the ids of the user, the inviter
 * and the group. Nothing here decodes bytes into it, so the fields stay null or 0 until the
 * setters or code in the same package fill them.
 */
package com.lantavan.struct;

public class ReplyInviteJoinGroupResponse {
	
	Result result;
	
	long user_id;
	
	long invitor;//邀请人ID
	
	long group_id;//群ID

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public long getInvitor() {
		return invitor;
	}

	public void setInvitor(long invitor) {
		this.invitor = invitor;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}
}

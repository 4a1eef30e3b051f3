/*
 * Plain holder for the reply to a group invitation: a Result plus the user, invitee and group IDs.
 * Each has a getter and a setter, with no parsing or checks, and unset fields stay null or 0.
 */
package com.lantavan.struct;

public class InviteJoinGroupResponse {

	Result result;//结果
	long user_id;//请求发起者(邀请人,如果是同意拒绝邀请,则是被邀请人)id，返回用
	long invited_user;//被邀请人id
	long group_id;//群id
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
	public long getInvited_user() {
		return invited_user;
	}
	public void setInvited_user(long invited_user) {
		this.invited_user = invited_user;
	}
	public long getGroup_id() {
		return group_id;
	}
	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}
	
}

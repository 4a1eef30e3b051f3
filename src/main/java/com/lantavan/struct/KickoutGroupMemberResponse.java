/*
 * Plain holder for a kick-member reply: a GroupRequestResult and the member's ID, each with a
 * getter and a setter.
 */
package com.lantavan.struct;

public class KickoutGroupMemberResponse {

	GroupRequestResult result;//结果
	long member_id;
	public GroupRequestResult getResult() {
		return result;
	}
	public void setResult(GroupRequestResult result) {
		this.result = result;
	}
	public long getMember_id() {
		return member_id;
	}
	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}
}

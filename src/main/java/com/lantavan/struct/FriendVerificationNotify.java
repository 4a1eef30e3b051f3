/*
 * Public-field record of a friend verification notice; it has no constructor or parsing code.
 */
package com.lantavan.struct;

// 加好友通知
public class FriendVerificationNotify {
	
	public long user_id;
	public String nick_name;
	public String avatar;
	public long friend_id;
	public int type; //0为同意，1为拒绝
	public String verification_message; 
	public long branch_id;
	public String remark;
}

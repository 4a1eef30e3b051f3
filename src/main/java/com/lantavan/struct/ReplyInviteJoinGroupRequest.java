package com.lantavan.struct;

/**
 * Public fields only, with no buffer built here; is_agree is an int, not a boolean.
 */
public class ReplyInviteJoinGroupRequest {

	public long  group_num ;//群号

	public long  group_id;//群id

	public String group_name;//群昵称

	public long  invitor;//邀请人

	public String invitor_name;//邀请人昵称

	public long  user_id;//用户id

	public String user_name;//用户昵称

	public int  invite_time;//邀请时间

	public String reason;//邀请理由

	public int  is_agree;//是否同意

	public String user_avatar;//用户头像

	public long user_avatar_id;//用户头像ID

	public String group_avatar;//群头像

	public long  group_avatar_id;//群头像ID
	
	

}

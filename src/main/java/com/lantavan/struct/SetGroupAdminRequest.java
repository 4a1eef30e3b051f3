package com.lantavan.struct;

/**
 * 功 能: 设置群管理员列表
 *
 */
public class SetGroupAdminRequest {
	/**
	 * Plain public fields with no encoding of their own; callers fill and read them directly.
	 */
	public long user_id;
	public long group_id;
	public long member_id;
	public int  is_admin;
	
	public String group_name;		//群名称 
	public String group_avatar;		//群头像
	public String user_name;		//用户名字
	public String member_name;		//成员名字
	public long group_avatar_id;
}

/*
 * Carries the parameters of a group image change as public fields, which are set directly with no
 * checks.
 */
package com.lantavan.struct;

/*
 * 修改群头像的请求参数
 */
public class ModifyGroupImageRequest {

	//参数
	public long group_id;
	public long user_id;
	public long group_avatar_id;         
	public String group_name;         
	public String group_avatar;
	public String user_name;
	
}

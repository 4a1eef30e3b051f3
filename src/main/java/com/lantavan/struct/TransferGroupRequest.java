/*
 * Plain public-field holder describing a group transfer from a user to a member; it serializes
 * nothing.
 */
package com.lantavan.struct;

/**
 * @Description: 转让群
 * 
 */
public class TransferGroupRequest {
	public long user_id;
	public String user_name;
	public long group_id;
	public long member_id;
	public String member_name;
	public long group_avatar_id;
	public String group_name;
	public String group_avatar;
}

/*
 * Serializable record of one found user, with public fields; nick_name and address are raw byte
 * arrays, not decoded strings.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class FindFriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public long user_id;  // 用户ID
	public byte []nick_name; // 昵称
	public short sender; // 性别
	public short age; // 年龄
	public short avatar_id; // 头像id
	public byte []  address; // 地址
	
	
}

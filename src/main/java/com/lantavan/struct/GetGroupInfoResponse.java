/*
 * Holds a group's details in public fields that callers read and assign directly. Nothing in the
 * class parses or checks them, so each field keeps its Java default, null for result and the
 * strings, until it is set.
 */
package com.lantavan.struct;

public class GetGroupInfoResponse {
	public Result result;
	public long group_id;
	public long group_num;
	public String group_name;
	public String intro;
	public int group_type;
	public long owner_id;
	public int allow_invite;
	public int verify_type;
	public int create_time;
	public int member_count; //只包括群成员数
	public int max_member_count; //最大群人数
	public long owner_avatar_id; // 群主头像ID
	public String owner_name; // 群主姓名
	public String question;
	public String answer;
	public String group_avatar;
	public long group_avatar_id;
	public String qrcode;
	public int talk_mode;
	public long user_id;
	public long owner_tt;
	public int exist_name; //聊天室专有 标记已注册名称，之前已设置过jid_name
	public int sub_type; //聊天室结构
	public String owner_avatar;
}
// member_count 包括群成员数，不包含游客数
// exist_name 聊天室专有 标记已注册名称，之前已设置过jid_name

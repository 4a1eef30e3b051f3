package com.lantavan.struct;

/**
 * @Description: 设置群消息提醒模式request
 * 
 */
public class SetGroupMsgPromptModeRequest {
	// 用户id
	public long user_id;
	// 群id
	public long group_id;
	// 0:提醒
	// 1:不提醒
	public int prompt_mode;
}

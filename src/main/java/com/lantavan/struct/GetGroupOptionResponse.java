package com.lantavan.struct;

import com.orhanobut.logger.Logger;

public class GetGroupOptionResponse {
	private int code;// 错误码
	private String error_msg;// 错误信息
	private long userId;// 群主用户ID
	private long groupId;// 加群选项群ID
	private int verifyType;// 验证模式入群同意方式（0：全同意，1：需要用户确认，2：拒绝）
	private long channelId;//默认聊天频道ID

	private byte[] buffer;// 缓冲区
	private int length; // 结构长度

	private int msgMode;// 群消息提醒模式0：提醒，1：静默，2：不提醒
	private int talkMode;// 禁言模式（0：正常发言，1：全体禁言，2：全体禁语音）

	public GetGroupOptionResponse(byte[] buffer, int length) {
		super();
		this.buffer = buffer;
		this.length = length;
		ParseResponse();
	}

	private void ParseResponse() {
		ParseStruct ps = new ParseStruct(buffer);
		// Fields are read in the fixed order of the layout note below. If the length check fails,
		// all of them stay 0 or null.
		if (ps.isRight(length)) {
			code = ps.getInt();
			// No charset is passed here, unlike the GBK read in GetBranchListResponse.
			error_msg = ps.getString(128);
			userId = ps.getLong();
			groupId = ps.getLong();
			verifyType = ps.getInt();
			channelId = ps.getLong();
			msgMode = ps.getInt();
			Logger.i("获取到的消息提醒模式==============="+msgMode);
			talkMode = ps.getInt();
		}

	}

	public int getCode() {
		return code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public long getUserId() {
		return userId;
	}

	public long getGroupId() {
		return groupId;
	}

	public int getVerifyType() {
		return verifyType;
	}

	public long getChannelId() {
		return channelId;
	}

	public int getMsgMode() {
		return msgMode;
	}

	public int getTalkMode() {
		return talkMode;
	}

	/**
	 * Returns the length passed in, not one derived from the parsed data.
	 */
	public int getLength() {
		return length;
	}
}
// unsigned int errorCode(错误码) + char error_msg[128](错误信息) +
// unsigned long long userId(群主用户ID) + unsigned long long groupId(加群选项群ID)
// + int verifyType(验证模式) + unsigned long long channelId(默认聊天频道ID)
// + MsgMode msgMode(群消息提醒模式) + TalkMode talkMode(禁言模式)

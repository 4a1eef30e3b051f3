/*
 * Holds a channel's message-muted and voice-muted user lists, with their counts, as plain
 * properties. Nothing here parses or checks them, and the setters store the list references as
 * given.
 */
package com.lantavan.struct;

import java.util.List;

//获取频道被禁言，被禁止语音的用户列表请求响应结构定义
public class GetChannelLimitUserListResponse {
	private long channel_id; //频道ID*
	/**
	 * Set separately from limit_msg_u, so nothing keeps this count equal to that list's size. The
	 * same holds for voice_count.
	 */
	private int msg_count; //被禁言用户数*
	private List<Long> limit_msg_u; //被禁言用户id集合*
	private int voice_count; //被禁止语音用户数*
	private List<Long> limit_voice_u; //被禁止语音用户id集合*

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public int getMsg_count() {
		return msg_count;
	}

	public void setMsg_count(int msg_count) {
		this.msg_count = msg_count;
	}

	public List<Long> getLimit_msg_u() {
		return limit_msg_u;
	}

	public void setLimit_msg_u(List<Long> limit_msg_u) {
		this.limit_msg_u = limit_msg_u;
	}

	public int getVoice_count() {
		return voice_count;
	}

	public void setVoice_count(int voice_count) {
		this.voice_count = voice_count;
	}

	public List<Long> getLimit_voice_u() {
		return limit_voice_u;
	}

	public void setLimit_voice_u(List<Long> limit_voice_u) {
		this.limit_voice_u = limit_voice_u;
	}

}

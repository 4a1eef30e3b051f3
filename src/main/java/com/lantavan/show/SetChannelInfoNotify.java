/*
 * Holds one channel-settings notice: routing ids, message_pts, the channel id, and the
 * channel_set_msg text with a separate len. The accessors only copy values, so an unset text reads
 * as null and an unset len as 0.
 */
package com.lantavan.show;

public class SetChannelInfoNotify {
	/**
	 * len is not derived from channel_set_msg. Changing the text leaves len as it was, so callers
	 * that rely on it must set both.
	 */
	private int len;
	private long group_id;
	private long from_id;
	private long channel_id;
	private int message_pts;
	private String channel_set_msg;

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getFrom_id() {
		return from_id;
	}

	public void setFrom_id(long from_id) {
		this.from_id = from_id;
	}

	public int getMessage_pts() {
		return message_pts;
	}

	public void setMessage_pts(int message_pts) {
		this.message_pts = message_pts;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public String getChannel_set_msg() {
		return channel_set_msg;
	}

	public void setChannel_set_msg(String channel_set_msg) {
		this.channel_set_msg = channel_set_msg;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

}

/*
 * Holds one channel broadcast notice: routing ids, message_pts, the channel id, and the
 * broadcast_msg text with a separate len field. Each field has a plain getter and setter, and none
 * is derived from another.
 */
package com.lantavan.show;

public class SetChannelBroadcastNotify {

	private long group_id;
	private long from_id;
	private int message_pts;
	private long channel_id;
	private String broadcast_msg;
	/**
	 * len is independent of broadcast_msg. Setting the message does not update it, so callers must
	 * keep the two consistent themselves.
	 */
	private int len;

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

	public String getBroadcast_msg() {
		return broadcast_msg;
	}

	public void setBroadcast_msg(String broadcast_msg) {
		this.broadcast_msg = broadcast_msg;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

}

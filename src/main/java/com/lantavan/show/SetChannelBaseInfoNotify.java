/*
 * Holds one channel base-info notice: routing ids, a uid, a channel id, message_pts and the
 * channel_noitce text with a separate len. Plain accessors store and return each field unchanged,
 * and the class keeps no link between the text and its length.
 */
package com.lantavan.show;

public class SetChannelBaseInfoNotify {

	/**
	 * len is not computed from channel_noitce, and setChannel_noitce leaves it unchanged. A caller
	 * that relies on len must set it alongside the text.
	 */
	private int len;
	private long group_id;
	private long from_id;
	private long uid;
	private long channel_id;
	private int message_pts;
	private String channel_noitce;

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

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public String getChannel_noitce() {
		return channel_noitce;
	}

	public void setChannel_noitce(String channel_noitce) {
		this.channel_noitce = channel_noitce;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

}

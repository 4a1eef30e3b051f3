/*
 * Holds group_id, from_id, message_pts, channelid, duration and cause, each with a getter and
 * setter that store the value unchecked. Nothing here reads bytes, so the fields keep Java
 * defaults until set.
 */
package com.lantavan.struct;

public class ForbidChannelMicNotify {
	
	private long group_id;
	private long from_id;
	private int message_pts;
	private long channelid;
	/**
	 * duration is a long, while message_pts is an int.
	 */
	private long duration;
	private String cause;
	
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
	public long getChannelid() {
		return channelid;
	}
	public void setChannelid(long channelid) {
		this.channelid = channelid;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}

}

/*
 * Holds group_id, from_id, message_pts, channelid, operator_uid, duration and reason, each stored
 * and returned unchanged by its accessors. It has no constructor that reads bytes, so values
 * appear only through the setters.
 */
package com.lantavan.struct;

public class FrozenChannelNotifyResponse {
	private long group_id;
	private long from_id;
	private int message_pts;
	private long channelid;
	/**
	 * operator_uid is kept apart from from_id, so the two ids can differ.
	 */
	private long operator_uid;
	private long duration;
	private String reason;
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
	public long getOperator_uid() {
		return operator_uid;
	}
	public void setOperator_uid(long operator_uid) {
		this.operator_uid = operator_uid;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
}

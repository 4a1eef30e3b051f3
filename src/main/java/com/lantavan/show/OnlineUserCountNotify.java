/*
 * Carries an online user count for a group, with a sender id and message_pts, and prints all four
 * fields through toString.
 */
package com.lantavan.show;

public class OnlineUserCountNotify {

	private long group_id;
	private long from_id;
	private int message_pts;
	/**
	 * A long, unlike the int user counts in the other notify classes.
	 */
	private long user_count;
	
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
	public long getUser_count() {
		return user_count;
	}
	public void setUser_count(long user_count) {
		this.user_count = user_count;
	}
	@Override
	public String toString() {
		// Builds a one-line text of all four fields, for example OnlineUserCountNotify{group_id=5,
		// from_id=7, message_pts=1, user_count=30}.
		return "OnlineUserCountNotify{" +
				"group_id=" + group_id +
				", from_id=" + from_id +
				", message_pts=" + message_pts +
				", user_count=" + user_count +
				'}';
	}
}

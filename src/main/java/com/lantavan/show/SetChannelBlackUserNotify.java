/*
 * Holds one channel blacklist notice. It carries routing ids, an operation value in set_opt, and
 * two identity groups: uid, ttid and calias, and hacker_u, hacker_ttid and hacker_calias. It also
 * holds a why text. Every field is private and reached only through pass-through accessors, with
 * no call order and no checks.
 */
package com.lantavan.show;

public class SetChannelBlackUserNotify {

	private long group_id;
	private long from_id;
	private int message_pts;
	private long uid;
	private long channel_id;
	/**
	 * set_opt is a long, and no values are defined here. Its meaning rests entirely on the code
	 * that writes and reads it.
	 */
	private long set_opt;
	/**
	 * hacker_u, hacker_ttid and hacker_calias are a second identity group beside uid, ttid and
	 * calias. Each of the six fields is set on its own.
	 */
	private long hacker_u;
	private long ttid; //被加入或者被踢出黑名单的人
	private String calias; //被加入或者被踢出黑名单的人昵称
	private long hacker_ttid;
	private String hacker_calias;
	/**
	 * why stays null until setWhy runs.
	 */
	private String why;

	public String getWhy() {
		return why;
	}
	public void setWhy(String why) {
		this.why = why;
	}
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
	public long getHacker_u() {
		return hacker_u;
	}
	public void setHacker_u(long hacker_u) {
		this.hacker_u = hacker_u;
	}
	public long getSet_opt() {
		return set_opt;
	}
	public void setSet_opt(long set_opt) {
		this.set_opt = set_opt;
	}

	public String getCalias() {
		return calias;
	}

	public void setCalias(String calias) {
		this.calias = calias;
	}

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

	public String getHacker_calias() {
		return hacker_calias;
	}

	public void setHacker_calias(String hacker_calias) {
		this.hacker_calias = hacker_calias;
	}

	public long getHacker_ttid() {
		return hacker_ttid;
	}

	public void setHacker_ttid(long hacker_ttid) {
		this.hacker_ttid = hacker_ttid;
	}

}

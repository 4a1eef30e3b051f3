/*
 * Holds a notification about an anchor's subscription count in a channel. Besides the count it
 * carries the subscribing user's ttid and nickname and an opt code. Like the other notify beans it
 * has group_id, from_id and message_pts fields. It does not implement Serializable, and every
 * field defaults to 0 or null.
 */
package com.lantavan.show;

public class SubscribeLiveCountNotify {

	/**
	 * Both envelope ids are declared together, and each is 0 unless set.
	 */
	private long group_id,from_id;
	
	private int message_pts;
	
	/**
	 * The field is spelled ancher_uid and so are its accessors, so its bean property name is
	 * "ancher_uid", unlike anchor_uid in SupportingTeamNotify.
	 */
	private long ancher_uid;//被关注的主播id 
	
	private long channel_id;

	/**
	 * count is a long and is stored as given, with no check that it is non-negative.
	 */
	private long count; //被订阅总数
	
	private long ttid;
	
	private String calias;
	
	/**
	 * opt is not checked against the three listed codes, so any int is stored and returned.
	 */
	private int opt; //0：通知被订阅总数；1：通知成功；2：通知失败
	
	
	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

	public String getCalias() {
		return calias;
	}

	public void setCalias(String calias) {
		this.calias = calias;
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

	public long getAncher_uid() {
		return ancher_uid;
	}

	public void setAncher_uid(long ancher_uid) {
		this.ancher_uid = ancher_uid;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	
}

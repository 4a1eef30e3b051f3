/*
 * Holds a notification that a user was given a noble level for an anchor in a channel. It has no
 * logic: every field starts at Java's default (0 or null) until its setter runs, and each getter
 * returns exactly what was last set. It does not implement Serializable, so Java object
 * serialization of an instance throws NotSerializableException.
 */
package com.lantavan.show;

public class SetNobleNotify {
	private int message_pts;//时间戳
	/**
	 * Both ids are declared on one line with one type, and each stays 0 unless set.
	 */
	private long group_id,from_id;//默认0
	
	private long uid;//开贵族用户id
	/**
	 * The setter stores any int as the level, including zero or a negative value, with no range
	 * check.
	 */
	private int noble_level;
	private long anchor_id;//被开贵族的主播
	private String calias;//开贵族用户昵称
	private long ttid;//开贵族用户的ttid
	private long channel_id;//频道id
	/**
	 * time is a plain long with no unit enforced here, and any value, zero or negative included,
	 * is stored as given.
	 */
	private long time;//持续时间 
	
	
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
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
	public int getNoble_level() {
		return noble_level;
	}
	public void setNoble_level(int noble_level) {
		this.noble_level = noble_level;
	}
	
	public long getAnchor_id() {
		return anchor_id;
	}
	public void setAnchor_id(long anchor_id) {
		this.anchor_id = anchor_id;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
	
}

/*
 * Carries one request to give task flowers from a sender to a receiver in a channel. It holds a
 * from group and a to group of ttid, uid and calias values, plus the flower count, flower type and
 * a time. All values sit in private fields with pass-through accessors. The class implements
 * Serializable with a fixed id of 1L, and its String fields stay null until set.
 */
package com.lantavan.show;

import java.io.Serializable;

/**
 * 送公告任务礼物的信息
 *
 */
public class SetAmusementTaskFlowerRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The from_* and to_* fields form two parallel groups (ttid, uid, calias) whose members are
	 * each set separately. Nothing checks that the members of a group describe the same party.
	 */
	private long from_ttid;
	private long from_uid;// 本地用户id
	private long to_ttid;
	private long to_uid;// 主播id
	/**
	 * flower_count and flower_type are ints stored as given, so zero or negative values are
	 * accepted.
	 */
	private int flower_count;
	private int flower_type;
	private String from_calias;// 用户昵称
	private long channel_id;// 频道id
	/**
	 * time is a raw long, and this class enforces no unit or range on it.
	 */
	private long time;
	private String to_calias;// 主播昵称

	public long getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(long from_uid) {
		this.from_uid = from_uid;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(long to_uid) {
		this.to_uid = to_uid;
	}

	public int getFlower_count() {
		return flower_count;
	}

	public void setFlower_count(int flower_count) {
		this.flower_count = flower_count;
	}

	public String getFrom_calias() {
		return from_calias;
	}

	public void setFrom_calias(String from_calias) {
		this.from_calias = from_calias;
	}

	public long getFrom_ttid() {
		return from_ttid;
	}

	public void setFrom_ttid(long from_ttid) {
		this.from_ttid = from_ttid;
	}

	public int getFlower_type() {
		return flower_type;
	}

	public void setFlower_type(int flower_type) {
		this.flower_type = flower_type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTo_calias() {
		return to_calias;
	}

	public void setTo_calias(String to_calias) {
		this.to_calias = to_calias;
	}

	public long getTo_ttid() {
		return to_ttid;
	}

	public void setTo_ttid(long to_ttid) {
		this.to_ttid = to_ttid;
	}

}

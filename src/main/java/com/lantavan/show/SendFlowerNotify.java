/*
 * Holds the values of one flower-sending notice in private fields, each read and written only
 * through its own getter and setter pair. Each accessor copies the value straight in or out, with
 * no checks and no derived values. No call order is needed. A field that is never set keeps the
 * Java default: 0 for the numbers, and null for header_pic_id, calias and operator_calias. Unlike
 * SendRedPackNotify, the class does not implement Serializable.
 */
package com.lantavan.show;

public class SendFlowerNotify {

	private int channel_manage_level;
	private int gender;
	/**
	 * flower_count is an int, but anchor_flower_count is a long. Copying the anchor total into
	 * this field would need a narrowing cast, and any value above Integer.MAX_VALUE would be lost.
	 */
	private int flower_count;
	private long group_id;
	private long time;
	private long uid;
	private long operator_uid;
	private long channel_id;
	/**
	 * The setter stores any long, including zero or a negative number. Nothing checks it against
	 * flower_count.
	 */
	private long anchor_flower_count;
	private long from_id;
	private long operator_ttid;

	private long ttid;
	/**
	 * message_pts is an int here, but SendRedPackNotify keeps a field of the same name as a long.
	 * Mind the range when passing a value between the two.
	 */
	private int message_pts;
	/**
	 * This and the other String fields stay null until their setters run, so a caller must check
	 * them before dereferencing.
	 */
	private String header_pic_id;
	private int user_level;
	private int user_vip_level;
	private String calias;
	private String operator_calias;
	private int flower_type;
	private int user_noble;

	public int getUser_vip_level() {
		return user_vip_level;
	}

	public void setUser_vip_level(int user_vip_level) {
		this.user_vip_level = user_vip_level;
	}

	public int getChannel_manage_level() {
		return channel_manage_level;
	}

	public void setChannel_manage_level(int channel_manage_level) {
		this.channel_manage_level = channel_manage_level;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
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

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public int getFlower_count() {
		return flower_count;
	}

	public void setFlower_count(int flower_count) {
		this.flower_count = flower_count;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getOperator_uid() {
		return operator_uid;
	}

	public void setOperator_uid(long operator_uid) {
		this.operator_uid = operator_uid;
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

	public String getOperator_calias() {
		return operator_calias;
	}

	public void setOperator_calias(String operator_calias) {
		this.operator_calias = operator_calias;
	}

	public long getOperator_ttid() {
		return operator_ttid;
	}

	public void setOperator_ttid(long operator_ttid) {
		this.operator_ttid = operator_ttid;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getAnchor_flower_count() {
		return anchor_flower_count;
	}

	public void setAnchor_flower_count(long anchor_flower_count) {
		this.anchor_flower_count = anchor_flower_count;
	}

	public String getHeader_pic_id() {
		return header_pic_id;
	}

	public void setHeader_pic_id(String header_pic_id) {
		this.header_pic_id = header_pic_id;
	}

	public int getUser_level() {
		return user_level;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}

	public int getUser_noble() {
		return user_noble;
	}

	public void setUser_noble(int user_noble) {
		this.user_noble = user_noble;
	}
	/**
	 * These accessors come last but belong to the flower_type field declared with the others. The
	 * setter takes any int without a range check.
	 */
	public int getFlower_type() {
		return flower_type;
	}

	public void setFlower_type(int flower_type) {
		this.flower_type = flower_type;
	}
}

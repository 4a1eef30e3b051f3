/*
 * Plain holder for a notice that a user was kicked from a channel. It carries the group and
 * channel, the source ID and message_pts, the IDs and nicknames of both the kicked user and the
 * operator, a duration and a reason. It has no constructor or parsing: every field starts at 0 or
 * null and is filled and read only through its getter and setter, with no checks.
 */
package com.lantavan.struct;

public class KickChannelUserNotify {
	/**
	 * group_id and channel_id are independent values; nothing here checks that the channel belongs
	 * to the group.
	 */
	private long group_id;
	private long channel_id;

	private long from_id;   /*信息来源号码（作为一个消息的发起方，不管是PC还是手机是Android还是IOS，这个属性都是消息的发起者）*/
	/**
	 * message_pts is an int while the IDs are longs, and its setter and getter pass it through
	 * unchanged.
	 */
	private int  message_pts;/* 首先一个用户一开始agent的时候，后台都默认初始化为100，为什么需要这个？
							因为客户端这边需要判断消息是否丢包了，所以需要有一个递增的pts消息序号，每次发消息后台都自动增加该值，将这个值也一起发送到客户端去（这个功能比较复杂 有需要后面可以细谈）
							*/

	private long uid; // 被踢用户ID
	private long operator_uid;// 操作者ID
	private String calias; // 被踢用户昵称
	private String operator_calias; // 操作者昵称
	private long ttid; // 被踢用户Ttid
	private long operator_ttid; // 操作者用户Ttid
	/**
	 * An int whose unit is not fixed by this class, so callers must agree on it.
	 */
	private int duration; // 时长
	private String reason; // 原因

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

	public String getOperator_calias() {
		return operator_calias;
	}

	public void setOperator_calias(String operator_calias) {
		this.operator_calias = operator_calias;
	}

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

	public long getOperator_ttid() {
		return operator_ttid;
	}

	public void setOperator_ttid(long operator_ttid) {
		this.operator_ttid = operator_ttid;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}

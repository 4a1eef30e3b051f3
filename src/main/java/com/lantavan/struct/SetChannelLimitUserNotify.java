/*
 * Holds a notice that a user's standing in a group channel was changed. It records the group, the
 * channel, the user acted on and the operator, each with an id, an alias and a TTID, and the
 * operator's type and action. All fields are private, with a plain getter and setter for each.
 * Nothing here parses bytes, so the values come only from the setters.
 */
package com.lantavan.struct;

public class SetChannelLimitUserNotify {
	private long group_id; //	群号
	private long from_id;//提交该请求的用户ID
	/**
	 * message_pts is the only int field. All the ids and both operator codes are longs.
	 */
	private int message_pts; //s_增量存储序列
	private long channelid; //	频道id
	private long uid; //被操作者的ID
	private long operator_uid  ; //操作者ID
	private String calias; //	被操作者的别名
	private long ttid; //	被操作者的TTID
	private String operator_calias; //	操作者的别名
	private long operator_ttid; //	操作者的TTID
	/**
	 * operator_type and operator_opt are plain longs. Nothing here limits them to a fixed set of
	 * codes.
	 */
	private long operator_type; //	用户类型
	private long operator_opt; //	操作类型
	/**
	 * The setters store values with no checks. Unset longs read as 0 and unset aliases read as
	 * null.
	 */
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
	public long getOperator_type() {
		return operator_type;
	}
	public void setOperator_type(long operator_type) {
		this.operator_type = operator_type;
	}
	public long getOperator_opt() {
		return operator_opt;
	}
	public void setOperator_opt(long operator_opt) {
		this.operator_opt = operator_opt;
	}
	
	
}

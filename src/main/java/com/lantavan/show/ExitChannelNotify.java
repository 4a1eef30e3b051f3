/*
 * Holds the fields of a channel-exit notification. An operator and a by_operator each have a nick
 * name, a ttid and a uid, and the notification also carries channel_id, group_id, from_id,
 * message_pts and a close_type code. Unlike the request and response classes next to it, it does
 * not implement Serializable, so passing it to ObjectOutputStream throws NotSerializableException.
 * Its accessors keep the underscores, so bean property names such as operator_nick_name match the
 * field names.
 */
package com.lantavan.show;

public class ExitChannelNotify {
	/**
	 * The two nick-name Strings are null until set, and the numeric fields start at 0.
	 */
	private String operator_nick_name;
	private long operator_ttid;
	private String by_operator_nick_name;
	private long by_operator_ttid;
	private long group_id;
	private long from_id;
	/**
	 * message_pts is an int, unlike the long ids, so it cannot hold values above 2147483647.
	 */
	private int message_pts;
	private long operator_uid;
	private long channel_id;
	private long by_operator_uid;
	/**
	 * close_type is stored exactly as set, and nothing here checks its value.
	 */
	private int close_type;
	public String getOperator_nick_name() {
		return operator_nick_name;
	}
	public void setOperator_nick_name(String operator_nick_name) {
		this.operator_nick_name = operator_nick_name;
	}
	public long getOperator_ttid() {
		return operator_ttid;
	}
	public void setOperator_ttid(long operator_ttid) {
		this.operator_ttid = operator_ttid;
	}
	public String getBy_operator_nick_name() {
		return by_operator_nick_name;
	}
	public void setBy_operator_nick_name(String by_operator_nick_name) {
		this.by_operator_nick_name = by_operator_nick_name;
	}
	public long getBy_operator_ttid() {
		return by_operator_ttid;
	}
	public void setBy_operator_ttid(long by_operator_ttid) {
		this.by_operator_ttid = by_operator_ttid;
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
	public long getOperator_uid() {
		return operator_uid;
	}
	public void setOperator_uid(long operator_uid) {
		this.operator_uid = operator_uid;
	}
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
	public long getBy_operator_uid() {
		return by_operator_uid;
	}
	public void setBy_operator_uid(long by_operator_uid) {
		this.by_operator_uid = by_operator_uid;
	}
	public int getClose_type() {
		return close_type;
	}
	public void setClose_type(int close_type) {
		this.close_type = close_type;
	}
	
}

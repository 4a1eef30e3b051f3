/*
 * Serializable request that carries the same operator and by-operator details as the exit
 * notification for one channel, plus a close code. The uids and the close code use camelCase names
 * (operatorUid, byOperatorUid, closeType) while the other fields keep underscores. Because of
 * this, bean-based mapping from the notification's operator_uid or close_type will not match these
 * properties by name.
 */
package com.lantavan.show;

import java.io.Serializable;

public class ExitChannelRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	private long operatorUid;
	private String operator_nick_name;
	private long operator_ttid;
	private long channel_id;
	/**
	 * byOperatorUid stays 0 unless it is set, so a zero value cannot be told apart from one that
	 * was never filled.
	 */
	private long byOperatorUid;
	private String by_operator_nick_name;
	private long by_operator_ttid;
	/**
	 * closeType holds any int it is given, with no check.
	 */
	private int closeType;
	public long getOperatorUid() {
		return operatorUid;
	}
	public void setOperatorUid(long operatorUid) {
		this.operatorUid = operatorUid;
	}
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
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
	public long getByOperatorUid() {
		return byOperatorUid;
	}
	public void setByOperatorUid(long byOperatorUid) {
		this.byOperatorUid = byOperatorUid;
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
	public int getCloseType() {
		return closeType;
	}
	public void setCloseType(int closeType) {
		this.closeType = closeType;
	}
	
}

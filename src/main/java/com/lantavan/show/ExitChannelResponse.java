/*
 * Serializable reply carrying the operator uid, channel_id, by-operator uid and closeType. These
 * are four of the exit request's properties under the same accessor names, which allows a
 * field-by-field copy, but the reply has no nick names or ttids.
 */
package com.lantavan.show;

import java.io.Serializable;

public class ExitChannelResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private long operatorUid;
	private long channel_id;
	private long byOperatorUid;
	/**
	 * Zero until set, and any int is accepted.
	 */
	private int closeType;
	public long getOperatorUid() {
		return operatorUid;
	}
	public void setOperatorUid(long operatorUid) {
		this.operatorUid = operatorUid;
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
	public int getCloseType() {
		return closeType;
	}
	public void setCloseType(int closeType) {
		this.closeType = closeType;
	}
	
}

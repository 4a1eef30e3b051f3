/*
 * Serializable request naming a userId, a channel_id and an anchor_uid. All three are longs that
 * default to 0.
 */
package com.lantavan.show;

import java.io.Serializable;

public class GetIntimateRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	private long userId;
	private long channel_id;
	/**
	 * anchor_uid keeps underscore accessors, so its bean property name is anchor_uid, next to the
	 * camelCase userId.
	 */
	private long anchor_uid;
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	

	/**
	 * 频道ID
	 */
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
	public long getAnchor_uid() {
		return anchor_uid;
	}
	public void setAnchor_uid(long anchor_uid) {
		this.anchor_uid = anchor_uid;
	}
	
	
}

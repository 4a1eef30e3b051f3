package com.lantavan.show;

import java.io.Serializable;

public class GetChannelBlackListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long channelId;
	private long count;
	private long index;
	private long userId;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

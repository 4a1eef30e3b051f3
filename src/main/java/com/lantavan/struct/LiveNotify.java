package com.lantavan.struct;

import java.io.Serializable;

public class LiveNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private long anchorId;
	private long userId;

	public long getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

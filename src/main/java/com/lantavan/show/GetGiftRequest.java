package com.lantavan.show;

import java.io.Serializable;

public class GetGiftRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private long userId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class GetUserBlackListRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private int index;
	private long userId;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class GetCollectionUserChannelRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private int index;
	private Long user_id;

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

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

}

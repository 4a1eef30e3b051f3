package com.lantavan.show;

import java.io.Serializable;

public class GrabRedPackRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pack_id;
	private long user_id;

	public String getPack_id() {
		return pack_id;
	}

	public void setPack_id(String pack_id) {
		this.pack_id = pack_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class GetIntimateResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private long ancher_uid;
	private int anchor_intimate_level;
	private int intimate_value;
	private int rank;
	private long user_id;

	public long getAncher_uid() {
		return ancher_uid;
	}

	public void setAncher_uid(long ancher_uid) {
		this.ancher_uid = ancher_uid;
	}

	public int getAnchor_intimate_level() {
		return anchor_intimate_level;
	}

	public void setAnchor_intimate_level(int anchor_intimate_level) {
		this.anchor_intimate_level = anchor_intimate_level;
	}

	public int getIntimate_value() {
		return intimate_value;
	}

	public void setIntimate_value(int intimate_value) {
		this.intimate_value = intimate_value;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

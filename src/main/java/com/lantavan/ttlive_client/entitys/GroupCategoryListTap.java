package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class GroupCategoryListTap implements Serializable {
	private static final long serialVersionUID = 1L;
	private String category_avatar;
	private int category_id;
	private String name;
	private int operation_time;
	private int sequence;

	public String getCategory_avatar() {
		return category_avatar;
	}

	public void setCategory_avatar(String category_avatar) {
		this.category_avatar = category_avatar;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOperation_time() {
		return operation_time;
	}

	public void setOperation_time(int operation_time) {
		this.operation_time = operation_time;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class ModifyGroupCategoryResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int category_id;
	private long group_id;
	private Result result;
	private long user_id;

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

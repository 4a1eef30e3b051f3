package com.lantavan.struct;

import java.util.List;
import java.io.Serializable;

public class GetGroupCategoryListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<GroupCategoryItem> categories;
	private int total;
	private int count;
	private int from_position;
	private Result result;
	private long user_id;

	public List<GroupCategoryItem> getCategories() {
		return categories;
	}

	public void setCategories(List<GroupCategoryItem> categories) {
		this.categories = categories;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getFrom_position() {
		return from_position;
	}

	public void setFrom_position(int from_position) {
		this.from_position = from_position;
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

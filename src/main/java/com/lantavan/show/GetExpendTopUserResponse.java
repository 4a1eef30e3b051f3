/*
 * Serializable reply that wraps a list of ExpendTopUser entries with a count and an expend_total.
 * Neither number is computed from the list, which stays null until setList.
 */
package com.lantavan.show;

import java.io.Serializable;
import java.util.List;

public class GetExpendTopUserResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<ExpendTopUser> list;
	private int count;
	/**
	 * expend_total is a long, matching the type of each entry's expend_kb_sum.
	 */
	private long expend_total;

	public List<ExpendTopUser> getList() {
		return list;
	}

	/**
	 * The list reference is kept without copying.
	 */
	public void setList(List<ExpendTopUser> list) {
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getExpend_total() {
		return expend_total;
	}

	public void setExpend_total(long expend_total) {
		this.expend_total = expend_total;
	}
	
}

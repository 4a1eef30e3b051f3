package com.lantavan.show;

import java.util.List;
import java.io.Serializable;

public class QueryAccountBalanceResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<AccountInfo> accountsList;
	private int count;
	private long uid;

	public List<AccountInfo> getAccountsList() {
		return accountsList;
	}

	public void setAccountsList(List<AccountInfo> accountsList) {
		this.accountsList = accountsList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}

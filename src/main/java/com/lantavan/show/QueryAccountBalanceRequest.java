package com.lantavan.show;

import java.io.Serializable;

public class QueryAccountBalanceRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private int currency;
	private long uid;

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class AccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int currency;
	private double remain;

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public double getRemain() {
		return remain;
	}

	public void setRemain(double remain) {
		this.remain = remain;
	}

}

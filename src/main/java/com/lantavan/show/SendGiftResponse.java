package com.lantavan.show;

import java.io.Serializable;

public class SendGiftResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int currency;
	private int errorCode;
	private double remain;
	private long uid;

	public int getCurrency() {
		return currency;
	}

	public void setCurrency(int currency) {
		this.currency = currency;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public double getRemain() {
		return remain;
	}

	public void setRemain(double remain) {
		this.remain = remain;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}

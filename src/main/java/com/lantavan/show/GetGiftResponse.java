package com.lantavan.show;

import java.io.Serializable;

public class GetGiftResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String giftJson;
	private int len;

	public String getGiftJson() {
		return giftJson;
	}

	public void setGiftJson(String giftJson) {
		this.giftJson = giftJson;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

}

/*
 * Holds a list of opus entries and a price string; the no-argument constructor leaves the list
 * null, so readers must null-check before iterating.
 */
package com.lantavan.ttlive_client.entitys;

import java.util.List;

/**
 *@Description :缓存媒体信息
 */
public class LiveVideoBean {
	private List<OpusBean> opuslist;
	private String opusprice;

	public String getOpusprice() {
		return opusprice;
	}

	public void setOpusprice(String opusprice) {
		this.opusprice = opusprice;
	}

	public LiveVideoBean() {
		super();
	}

	public void setOpuslist(List<OpusBean> opuslist) {
		this.opuslist = opuslist;
	}

	public List<OpusBean> getOpuslist() {
		return opuslist;
	}

}

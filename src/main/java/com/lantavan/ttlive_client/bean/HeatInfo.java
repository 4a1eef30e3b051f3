package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class HeatInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String heat;
	private String order;

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

}

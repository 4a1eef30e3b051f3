package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class GiftGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private int counts;
	private int id;
	private String name;

	public int getCounts() {
		return counts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

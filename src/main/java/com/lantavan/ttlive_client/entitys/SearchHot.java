package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class SearchHot implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class CityinfoModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city_name;
	private String id;

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}

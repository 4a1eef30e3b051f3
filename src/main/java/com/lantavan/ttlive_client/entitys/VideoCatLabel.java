package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class VideoCatLabel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String logo;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ChannelItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private boolean show;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ChannelItem() {
	}

	public ChannelItem(String id, String name, boolean show) {
		this.id = id;
		this.name = name;
		this.show = show;
	}

}

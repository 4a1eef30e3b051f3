package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class GridViewInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private boolean checked;
	private String icon;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}

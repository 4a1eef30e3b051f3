package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class OnlineBackgroundBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String id;
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public OnlineBackgroundBean() {
	}

	public OnlineBackgroundBean(String img, String id) {
		this.img = img;
		this.id = id;
	}

	public String getImageUrl() {
		return img;
	}

}

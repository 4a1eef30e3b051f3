package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class LookUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String uid;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}

package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class HotSearchInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String key_word;
	private String label;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}

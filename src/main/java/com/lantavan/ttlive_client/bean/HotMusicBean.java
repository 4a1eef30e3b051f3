package com.lantavan.ttlive_client.bean;

import java.io.Serializable;

public class HotMusicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String musicId;
	private String name;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

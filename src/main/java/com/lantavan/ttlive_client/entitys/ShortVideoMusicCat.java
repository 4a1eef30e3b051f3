package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ShortVideoMusicCat implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String listId;
	private String name;
	private String addtime;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getListId() {
		return listId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class DynamicRecommondBgInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String index;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class DynamicPicShowInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int bitmapHeight;
	private int bitmapWith;
	private String imageUrl;
	private int locationX;
	private int locationY;

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public int getBitmapWith() {
		return bitmapWith;
	}

	public void setBitmapWith(int bitmapWith) {
		this.bitmapWith = bitmapWith;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getLocationX() {
		return locationX;
	}

	public void setLocationX(int locationX) {
		this.locationX = locationX;
	}

	public int getLocationY() {
		return locationY;
	}

	public void setLocationY(int locationY) {
		this.locationY = locationY;
	}

}

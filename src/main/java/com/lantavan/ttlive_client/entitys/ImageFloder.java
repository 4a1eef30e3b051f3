package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ImageFloder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dir;
	private int count;
	private String firstImagePath;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

}

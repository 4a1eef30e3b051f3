package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class SystemRecommendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String index;
	private int progress;
	private String sysImage;
	private int type;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getSysImage() {
		return sysImage;
	}

	public void setSysImage(String sysImage) {
		this.sysImage = sysImage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class DPCommonInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bar;
	private String color;
	private DPArea dpArea;
	private String fontsize;
	private String image;
	private String progress;
	private String progressBg;
	private String show;

	public String getBar() {
		return bar;
	}

	public void setBar(String bar) {
		this.bar = bar;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public DPArea getDpArea() {
		return dpArea;
	}

	public void setDpArea(DPArea dpArea) {
		this.dpArea = dpArea;
	}

	public String getFontsize() {
		return fontsize;
	}

	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getProgressBg() {
		return progressBg;
	}

	public void setProgressBg(String progressBg) {
		this.progressBg = progressBg;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

}

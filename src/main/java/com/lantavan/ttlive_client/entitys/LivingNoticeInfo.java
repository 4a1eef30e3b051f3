package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class LivingNoticeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String advance_id;
	private String advance_num;
	private String anchorid;
	private String coverImg;
	private int isSet;
	private String start_time;
	private String title;
	private String url;

	public String getAdvance_id() {
		return advance_id;
	}

	public void setAdvance_id(String advance_id) {
		this.advance_id = advance_id;
	}

	public String getAdvance_num() {
		return advance_num;
	}

	public void setAdvance_num(String advance_num) {
		this.advance_num = advance_num;
	}

	public String getAnchorid() {
		return anchorid;
	}

	public void setAnchorid(String anchorid) {
		this.anchorid = anchorid;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public int getIsSet() {
		return isSet;
	}

	public void setIsSet(int isSet) {
		this.isSet = isSet;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

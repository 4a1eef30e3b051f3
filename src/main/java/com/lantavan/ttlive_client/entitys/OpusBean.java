package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class OpusBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private String end_time;
	private String micTime;
	private String start_time;
	private String video_live_id;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getMicTime() {
		return micTime;
	}

	public void setMicTime(String micTime) {
		this.micTime = micTime;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getVideo_live_id() {
		return video_live_id;
	}

	public void setVideo_live_id(String video_live_id) {
		this.video_live_id = video_live_id;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class AdvertisementInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String adlink;
	private String deliveryid;
	private String major_url;
	private String name;
	private String type;
	private String video_url;
	private String advertID;
	private String consumetype;
	private String isdefault;
	private String message;
	private String minor_url;
	private String minor_url_sec;

	public String getAdlink() {
		return adlink;
	}

	public void setAdlink(String adlink) {
		this.adlink = adlink;
	}

	public String getDeliveryid() {
		return deliveryid;
	}

	public void setDeliveryid(String deliveryid) {
		this.deliveryid = deliveryid;
	}

	public String getMajor_url() {
		return major_url;
	}

	public void setMajor_url(String major_url) {
		this.major_url = major_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getAdvertID() {
		return advertID;
	}

	public void setAdvertID(String advertID) {
		this.advertID = advertID;
	}

	public String getConsumetype() {
		return consumetype;
	}

	public void setConsumetype(String consumetype) {
		this.consumetype = consumetype;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMinor_url() {
		return minor_url;
	}

	public void setMinor_url(String minor_url) {
		this.minor_url = minor_url;
	}

	public String getMinor_url_sec() {
		return minor_url_sec;
	}

	public void setMinor_url_sec(String minor_url_sec) {
		this.minor_url_sec = minor_url_sec;
	}

	public class Info implements Serializable {

		private static final long serialVersionUID = 1L;
		private String url;
		private String type;
		private String width;
		private String height;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public void setHeight(String height) {
			this.height = height;
		}
	}
}

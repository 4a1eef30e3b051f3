package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String releasenum;
	private String remark;
	private String type;
	private String url;

	public String getReleasenum() {
		return releasenum;
	}

	public void setReleasenum(String releasenum) {
		this.releasenum = releasenum;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

/*
 * One fan entry for a fans list: TT number, name, ID and logo, plus a hasData flag.
 */
package com.lantavan.ttlive_client.entitys;

public class MyFansInfo {
	private String fansTTnum;//粉丝TT号
	private String fansName;//粉丝名字
	private String fansID;//粉丝ID
	private String fanslogo;//粉丝logo
	/**
	 * Boxed and initialised to true, so a new entry reports data until set otherwise; the setter
	 * accepts null, and any caller that unboxes it would then throw NullPointerException.
	 */
	private Boolean hasData = true;//是否有数据

	public String getFanslogo() {
		return fanslogo;
	}

	public void setFanslogo(String fanslogo) {
		this.fanslogo = fanslogo;
	}

	public String getFansID() {
		return fansID;
	}

	public void setFansID(String fansID) {
		this.fansID = fansID;
	}

	public String getFansName() {
		return fansName;
	}

	public void setFansName(String fansName) {
		this.fansName = fansName;
	}

	public Boolean getHasData() {
		return hasData;
	}

	public void setHasData(Boolean hasData) {
		this.hasData = hasData;
	}

	public String getFansTTnum() {
		return fansTTnum;
	}

	public void setFansTTnum(String fansTTnum) {
		this.fansTTnum = fansTTnum;
	}

}

/*
 * Mutable holder for one gift: its id, a show value kept as a string, its image area, and its name
 * and score settings. Accessors neither check nor convert values.
 */
package com.lantavan.ttlive_client.entitys;

public class DPGiftInfo {
	private String          giftId;
	private String          show;
	/**
	 * The image uses an area type, while the name and score use the common settings type.
	 */
	private DPArea          giftImg;
	private DPCommonInfo    giftName;
	private DPCommonInfo    giftScore;
	
	public String getGiftId() {
		return giftId;
	}
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
	public String getShow() {
		return show;
	}
	public void setShow(String show) {
		this.show = show;
	}
	public DPArea getGiftImg() {
		return giftImg;
	}
	public void setGiftImg(DPArea giftImg) {
		this.giftImg = giftImg;
	}
	public DPCommonInfo getGiftName() {
		return giftName;
	}
	public void setGiftName(DPCommonInfo giftName) {
		this.giftName = giftName;
	}
	public DPCommonInfo getGiftScore() {
		return giftScore;
	}
	public void setGiftScore(DPCommonInfo giftScore) {
		this.giftScore = giftScore;
	}
	
	
}

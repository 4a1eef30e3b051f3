package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class Gift implements Serializable {
	private static final long serialVersionUID = 1L;
	private int dpGiftCount;
	private int dptotal;
	private int giftId;
	private String giftImage;
	private String giftName;
	private String giftPrice;
	private long pid;

	public int getDpGiftCount() {
		return dpGiftCount;
	}

	public void setDpGiftCount(int dpGiftCount) {
		this.dpGiftCount = dpGiftCount;
	}

	public int getDptotal() {
		return dptotal;
	}

	public void setDptotal(int dptotal) {
		this.dptotal = dptotal;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getGiftImage() {
		return giftImage;
	}

	public void setGiftImage(String giftImage) {
		this.giftImage = giftImage;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftPrice() {
		return giftPrice;
	}

	public void setGiftPrice(String giftPrice) {
		this.giftPrice = giftPrice;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

}

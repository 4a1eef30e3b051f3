package com.lantavan.ttlive_client.entitys;

public class FamousManStateInfo {

	/**
	 * checkState reads 0 when never set; videoShowCat stays null.
	 */
	private int    checkState;
	private String videoShowCat;
	public int getCheckState() {
		return checkState;
	}
	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}
	public String getVideoShowCat() {
		return videoShowCat;
	}
	public void setVideoShowCat(String videoShowCat) {
		this.videoShowCat = videoShowCat;
	}
	
}

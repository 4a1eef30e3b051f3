/*
 * Holds four string values, logo, ttnum, remainYB and rate, with plain accessors; nothing is
 * parsed or checked, so rate and remainYB keep whatever text they are given.
 */
package com.lantavan.struct;

/*
 * TB兑换YB所包含的信息
 */
public class BeforeExchangeTBInfo {
    private String logo;
    private String ttnum;
    private String remainYB;
    private String rate;
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTtnum() {
		return ttnum;
	}
	public void setTtnum(String ttnum) {
		this.ttnum = ttnum;
	}
	public String getRemainYB() {
		return remainYB;
	}
	public void setRemainYB(String remainYB) {
		this.remainYB = remainYB;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
    
}

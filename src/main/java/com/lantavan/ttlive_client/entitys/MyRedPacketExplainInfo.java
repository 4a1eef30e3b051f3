/*
 * Holds one red-packet record's grab and send details, all as strings: the grabber's name, id and
 * amount, the sent total, count and pool, and the time as a timestamp string. Fields and accessors
 * are interleaved in the file, but each getter and setter only reads or writes its own field.
 */
package com.lantavan.ttlive_client.entitys;

public class MyRedPacketExplainInfo {//红包活动时用户选择的抢和发包
	   private String snagName;//抢包用户名称
	public String getSnagName() {
		return snagName;
	}
	   
	public void setSnagName(String snagName) {
		this.snagName = snagName;
	}

	private String snagTotal;//抢包金额
	   
	   public String getSnagTotal() {
		return snagTotal;
	}
	public void setSnagTotal(String snagTotal) {
		this.snagTotal = snagTotal;
	}

	private String sendTotal;//发包金额
	   /**
	    * A count kept as a String, so it must be parsed to an int before any arithmetic.
	    */
	   private String sendNum;//发包个数
	   private String sendLibraryTotal;//发包金库
	   /**
	    * A timestamp held as text; parse it to a long before comparing or formatting it.
	    */
	   private String RpTime;//红包的时间（时间戳）
	   private String snagId;//抢包用户的id
	   public String getSendTotal() {
		return sendTotal;
	}
	public void setSendTotal(String sendTotal) {
		this.sendTotal = sendTotal;
	}
	public String getSendNum() {
		return sendNum;
	}
	public void setSendNum(String sendNum) {
		this.sendNum = sendNum;
	}
	public String getSendLibraryTotal() {
		return sendLibraryTotal;
	}
	public void setSendLibraryTotal(String sendLibraryTotal) {
		this.sendLibraryTotal = sendLibraryTotal;
	}
	public String getRpTime() {
		return RpTime;
	}
	public void setRpTime(String rpTime) {
		RpTime = rpTime;
	}
	public String getSnagId() {
		return snagId;
	}
	public void setSnagId(String snagId) {
		this.snagId = snagId;
	}
	   
}

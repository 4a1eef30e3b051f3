package com.lantavan.struct;

import java.io.Serializable;

public class ExchangeTBResultInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String addTime;
	private String errorMsg;
	private String orderId;
	private int resultCode;
	private String tbNum;
	private String ybNum;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getTbNum() {
		return tbNum;
	}

	public void setTbNum(String tbNum) {
		this.tbNum = tbNum;
	}

	public String getYbNum() {
		return ybNum;
	}

	public void setYbNum(String ybNum) {
		this.ybNum = ybNum;
	}

}

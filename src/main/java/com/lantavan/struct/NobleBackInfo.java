package com.lantavan.struct;

import java.io.Serializable;

public class NobleBackInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String afRecharge;
	private String count;
	private String orderid;
	private long payTime;
	private String payType;
	private String status;
	private String pName;
	private String type;

	public String getAfRecharge() {
		return afRecharge;
	}

	public void setAfRecharge(String afRecharge) {
		this.afRecharge = afRecharge;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class IntegralBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String balance;
	private String detail;
	private String detailtype;
	private String detailtypedetail;
	private String integralnum;
	private String timestamp;
	private String type;
	private String typedetail;
	private String uid;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetailtype() {
		return detailtype;
	}

	public void setDetailtype(String detailtype) {
		this.detailtype = detailtype;
	}

	public String getDetailtypedetail() {
		return detailtypedetail;
	}

	public void setDetailtypedetail(String detailtypedetail) {
		this.detailtypedetail = detailtypedetail;
	}

	public String getIntegralnum() {
		return integralnum;
	}

	public void setIntegralnum(String integralnum) {
		this.integralnum = integralnum;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypedetail() {
		return typedetail;
	}

	public void setTypedetail(String typedetail) {
		this.typedetail = typedetail;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}

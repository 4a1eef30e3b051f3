package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class EnjDetailListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String date;
	private String money;
	private String name;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

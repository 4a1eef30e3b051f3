package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class SeeFilmMyAccountResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String income;
	private String today;
	private String total_income;

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getTotal_income() {
		return total_income;
	}

	public void setTotal_income(String total_income) {
		this.total_income = total_income;
	}

}

/*
 * Carries bank, account, applyTime, remainYb, maxNum, singleValue and bankLogo, all as strings,
 * each with a plain getter and setter.
 */
package com.lantavan.struct;

public class BeforeExchangeCashInfo {
	private String bank;
	private String account;
	private String applyTime;
	/**
	 * remainYb, maxNum and singleValue are strings, so nothing here parses or checks them as
	 * numbers.
	 */
	private String remainYb;
	private String maxNum;
	private String singleValue;
	private String bankLogo;
	
	
	public String getBankLogo() {
		return bankLogo;
	}
	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getSingleValue() {
		return singleValue;
	}
	public void setSingleValue(String singleValue) {
		this.singleValue = singleValue;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getRemainYb() {
		return remainYb;
	}
	public void setRemainYb(String remainYb) {
		this.remainYb = remainYb;
	}
	public String getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}
	
}

/*
 * Snapshot of a user's points status: uid, point balance, phone-binding flag, whether the login
 * and signup rewards were granted, exchange rates, minimum cash-out, and rule and invite URLs. The
 * balance and flags are ints and booleans, while rates and limits stay strings. Comparing
 * balanceintegral with lowcash therefore needs lowcash parsed first.
 */
package com.lantavan.ttlive_client.entitys;

public class MakeMoneyIntegralStatusBean {

	private String uid;
	private int balanceintegral;
	/**
	 * An int rather than a boolean; the values it takes aren't defined here, and it defaults to 0.
	 */
	private int isbindPhone;
	/**
	 * Booleans default to false, so a status that was never filled in reads as not awarded.
	 */
	private boolean awardLogin;
	private boolean awardReg;

	private String exchangermb;// 积分-元兒 (整型)
	private String exchangeintegral;// 金币-各种声望、给主播转入 (整型)
	private String lowcash;// 最低提现数目
	
	private String ruleurl;//规则的url
	private String inventurl;//邀请链接的url
	
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIsbindPhone() {
		return isbindPhone;
	}

	public void setIsbindPhone(int isbindPhone) {
		this.isbindPhone = isbindPhone;
	}

	public String getExchangermb() {
		return exchangermb;
	}

	public void setExchangermb(String exchangermb) {
		this.exchangermb = exchangermb;
	}

	public String getExchangeintegral() {
		return exchangeintegral;
	}

	public void setExchangeintegral(String exchangeintegral) {
		this.exchangeintegral = exchangeintegral;
	}

	public int getBalanceintegral() {
		return balanceintegral;
	}

	public void setBalanceintegral(int balanceintegral) {
		this.balanceintegral = balanceintegral;
	}

	public boolean isAwardLogin() {
		return awardLogin;
	}

	public void setAwardLogin(boolean awardLogin) {
		this.awardLogin = awardLogin;
	}

	public boolean isAwardReg() {
		return awardReg;
	}

	public void setAwardReg(boolean awardReg) {
		this.awardReg = awardReg;
	}

	public String getLowcash() {
		return lowcash;
	}

	public void setLowcash(String lowcash) {
		this.lowcash = lowcash;
	}

	public String getRuleurl() {
		return ruleurl;
	}

	public void setRuleurl(String ruleurl) {
		this.ruleurl = ruleurl;
	}

	public String getInventurl() {
		return inventurl;
	}

	public void setInventurl(String inventurl) {
		this.inventurl = inventurl;
	}

}

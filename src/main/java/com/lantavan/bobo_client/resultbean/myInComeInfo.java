/*
 * Serializable income record with four string fields: coins, two account values and today's coins.
 * Accessors for tBAccount and tQAccount keep the lowercase t, as gettBAccount and settQAccount.
 * All values are strings, so callers parse any amounts themselves.
 */
package com.lantavan.bobo_client.resultbean;

import java.io.Serializable;

public class myInComeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	// 钻石
	private String coins;
	private String tBAccount;
	private String tQAccount;
	// 今日U币
	private String todaycoins;

	public String gettBAccount() {
		return tBAccount;
	}

	public void settBAccount(String tBAccount) {
		this.tBAccount = tBAccount;
	}

	public String gettQAccount() {
		return tQAccount;
	}

	public void settQAccount(String tQAccount) {
		this.tQAccount = tQAccount;
	}

	public String getCoins() {
		return coins;
	}

	public void setCoins(String coins) {
		this.coins = coins;
	}

	public String getTodaycoins() {
		return todaycoins;
	}

	public void setTodaycoins(String todaycoins) {
		this.todaycoins = todaycoins;
	}

}

/*
 * Carries the earning rules as strings: the coin-to-points and points-to-yuanbao rates, rewards
 * for login, signup, watching a live and watching it to the end, the invite reward and the minimum
 * cash-out. Every value is a String, so callers parse numbers themselves, and any field the source
 * left out reads as null.
 */
package com.lantavan.ttlive_client.entitys;

public class MakeMoneyDetailBean {

	private String exchangeintegral;//金币兑换积分
	
    private String exchangermb;//积分兑换元宝

    private String loginaward;//登录奖励
    
    private String regaward;//注册奖励
    
    private String playaward;//观看直播有效奖励
    
    private String completeplayaward;//观看直播完播奖励
    
    private String inviteaward;//邀请人获得积分
    
    /**
     * Stored as text like the rest; compare it only after parsing, since string order puts "100"
     * before "20".
     */
    private String lowcash;//最低提现值

	public String getExchangeintegral() {
		return exchangeintegral;
	}

	public void setExchangeintegral(String exchangeintegral) {
		this.exchangeintegral = exchangeintegral;
	}

	public String getExchangermb() {
		return exchangermb;
	}

	public void setExchangermb(String exchangermb) {
		this.exchangermb = exchangermb;
	}

	public String getLoginaward() {
		return loginaward;
	}

	public void setLoginaward(String loginaward) {
		this.loginaward = loginaward;
	}

	public String getRegaward() {
		return regaward;
	}

	public void setRegaward(String regaward) {
		this.regaward = regaward;
	}

	public String getPlayaward() {
		return playaward;
	}

	public void setPlayaward(String playaward) {
		this.playaward = playaward;
	}

	public String getCompleteplayaward() {
		return completeplayaward;
	}

	public void setCompleteplayaward(String completeplayaward) {
		this.completeplayaward = completeplayaward;
	}

	public String getInviteaward() {
		return inviteaward;
	}

	public void setInviteaward(String inviteaward) {
		this.inviteaward = inviteaward;
	}

	public String getLowcash() {
		return lowcash;
	}

	public void setLowcash(String lowcash) {
		this.lowcash = lowcash;
	}
}

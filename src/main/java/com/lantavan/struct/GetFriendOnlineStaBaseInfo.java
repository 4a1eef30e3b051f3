/*
 * Holds one friend's online status as plain fields with getters and setters.
 * GetFriendOnlineStaResponse creates one of these per decoded entry and fills it through the
 * setters, in the order the entry is read.
 */
package com.lantavan.struct;

//设置好友的在线状态的BaseInfo
public class GetFriendOnlineStaBaseInfo {
	private long userId;//用户ID*
	private int onlineSta;//在线状态*
	private String mtsIp;//MTS的IP*
	private int mtsPort;//MTS的端口*
	/**
	 * Decoded from a single byte where only the value 1 means true. The getter is named
	 * isHasCarera.
	 */
	private boolean hasCarera;//是否有摄像头*
	private int terminalType; //终端类型*

	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public int getOnlineSta() {
		return onlineSta;
	}
	public void setOnlineSta(int onlineSta) {
		this.onlineSta = onlineSta;
	}
	public String getMtsIp() {
		return mtsIp;
	}
	public void setMtsIp(String mtsIp) {
		this.mtsIp = mtsIp;
	}
	public int getMtsPort() {
		return mtsPort;
	}
	public void setMtsPort(int mtsPort) {
		this.mtsPort = mtsPort;
	}
	public boolean isHasCarera() {
		return hasCarera;
	}
	public void setHasCarera(boolean hasCarera) {
		this.hasCarera = hasCarera;
	}
	public int getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(int terminalType) {
		this.terminalType = terminalType;
	}
	
}
// GetFriendOnlineStaBaseInfo寄存用户的状态信息

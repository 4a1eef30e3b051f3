package com.lantavan.struct;

import java.io.Serializable;

public class KickUserOffLine implements Serializable {

	private static final long serialVersionUID = 1L;
	private String errorMsg;
	private String ip;
	private int port;
	private short result;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public short getResult() {
		return result;
	}

	public void setResult(short result) {
		this.result = result;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class Cmd_resp implements Serializable {

	private static final long serialVersionUID = 1L;
	private long ancherUId;
	private long channelId;
	private int errorCode;
	private String errorMsg;
	private long processFlag;
	private long userId;

	public long getAncherUId() {
		return ancherUId;
	}

	public void setAncherUId(long ancherUId) {
		this.ancherUId = ancherUId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public long getProcessFlag() {
		return processFlag;
	}

	public void setProcessFlag(long processFlag) {
		this.processFlag = processFlag;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}

package com.lantavan.ttlive_client.utils;

import java.io.Serializable;

public class ChatMsgCache implements Serializable {
	private static final long serialVersionUID = 1L;
	private int msgType;
	private long unionid;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getUnionid() {
		return unionid;
	}

	public void setUnionid(long unionid) {
		this.unionid = unionid;
	}

}

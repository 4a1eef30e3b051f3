package com.lantavan.struct;

import com.orhanobut.logger.Logger;

/**
 * 好友状态列表基础数据封装类
 */
public class GetFriendStaListBaseInfo {
	private long userId; // 用户ID
	private int terminalType; // 终端类型
	private short onlineSta; // 在线状态
	private String mtsIp; // MTS的IP
	private int mtsPort; // MTS的端口

	private byte[] buffer; // 缓冲区
	private int length; // 结构长度

	
	/**
	 * This empty constructor is for entries filled through setters, as GetFriendStaListResponse
	 * does. The other constructor parses one status record from a buffer.
	 */
	public GetFriendStaListBaseInfo() {
		super();
	}

	public GetFriendStaListBaseInfo(byte[] buffer, int length) {
		super();
		this.buffer = buffer;
		this.length = length;
		ParseResponse();
	}

	private void ParseResponse() {
		ParseStruct ps = new ParseStruct(buffer);
		// When the length check fails, nothing is read and all fields stay 0 or null.
		if (ps.isRight(length)) {
			userId = ps.getLong();
			terminalType = ps.getInt();
			onlineSta = ps.getShort();
			mtsIp = ps.getString(32);
			// Here the port is read as a short and stored unsigned in the int field.
			mtsPort = ps.getShort() & 0xFFFF;
			Logger.i("修改好友状态通知userId================"+userId+
					"terminalType================"+terminalType+
					"onlineSta================"+onlineSta+
					"mtsIp == ==============" +mtsIp+
					"mtsPort================"+mtsPort);
		}
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setTerminalType(int terminalType) {
		this.terminalType = terminalType;
	}

	public void setOnlineSta(short onlineSta) {
		this.onlineSta = onlineSta;
	}

	public void setMtsIp(String mtsIp) {
		this.mtsIp = mtsIp;
	}

	public void setMtsPort(int mtsPort) {
		this.mtsPort = mtsPort;
	}

	public long getUserId() {
		return userId;
	}

	public int getTerminalType() {
		return terminalType;
	}

	public short getOnlineSta() {
		return onlineSta;
	}

	public String getMtsIp() {
		return mtsIp;
	}

	public int getMtsPort() {
		return mtsPort;
	}

}
// unsigned long long userId(用户ID) + int terminalType(终端类型) +
// short onlineSta(在线状态) + char mtsIp[32](MTS的IP) + short
// mtsPort(MTS的端口)

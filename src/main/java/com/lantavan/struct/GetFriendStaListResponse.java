package com.lantavan.struct;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有好友状态的响应
 */
public class GetFriendStaListResponse {
	private byte[] buffer; // 缓冲区
	private int length; // 结构长度

	private long userId; // 超级节点ID
	private int sumNum; // 请求的好友个数
	private int curNum; // 当前通知这次包含的好友数量
	private List<GetFriendStaListBaseInfo> staList; // 好友状态列表
	
	public GetFriendStaListResponse(byte[] buffer, int length) {
		super();
		this.buffer = buffer;
		this.length = length;
		staList=new ArrayList<GetFriendStaListBaseInfo>();
		ParseResponse();
	}

	private void ParseResponse() {
		ParseStruct ps = new ParseStruct(buffer);
		if (ps.isRight(length)) {
			// This userId is the header value, separate from each entry's staUserId.
			userId = ps.getLong();
			Logger.i("userId==========" + userId);
			sumNum = ps.getInt();
			Logger.i("sumNum==========" + sumNum);
			curNum = ps.getInt();
			Logger.i("curNum==========" + curNum);
			// The loop count is curNum, the entries in this notification. A value above buffer.length / 8 cannot fit
			// even the userIds, so the list stays empty.
			if (curNum < 0 || curNum > buffer.length / 8) {
				return;
			}
			// Each entry is read in the layout order below, with the port read as an int here.
			for (int i = 0; i < curNum; i++) {
				GetFriendStaListBaseInfo getFriendStaListBaseInfo=new GetFriendStaListBaseInfo();
				long staUserId=ps.getLong();
				Logger.i("staUserId==============" + staUserId);
				getFriendStaListBaseInfo.setUserId(staUserId);
				int staTerminalType=ps.getInt();
				Logger.i("staTerminalType==============" + staTerminalType);
				getFriendStaListBaseInfo.setTerminalType(staTerminalType);
				short staOnlineSta=ps.getShort();
				Logger.i("staOnlineSta==============" + staOnlineSta);
				getFriendStaListBaseInfo.setOnlineSta(staOnlineSta);
				String staMtsIp=ps.getString(32);
				Logger.i("staMtsIp==============" + staMtsIp);
				getFriendStaListBaseInfo.setMtsIp(staMtsIp);
				int staMtsPort=ps.getInt();
				Logger.i("staMtsPort==============" + staMtsPort);
				getFriendStaListBaseInfo.setMtsPort(staMtsPort);
				staList.add(getFriendStaListBaseInfo);
			}
		}
	}

	public List<GetFriendStaListBaseInfo> getStaList() {
		return staList;
	}
	
	
}
// unsigned long long userId(超级节点ID) + int sumNum(请求的好友个数) +
// int curNum(当前通知这次包含的好友数量) + GetFriendStaListBaseInfo(unsigned long
// long userId(用户ID) + int terminalType(终端类型) + short onlineSta(在线状态) +
// char mtsIp[32](MTS的IP) + int mtsPort(MTS的端口) )

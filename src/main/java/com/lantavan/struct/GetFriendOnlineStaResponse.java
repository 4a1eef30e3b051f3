/*
 * Decodes an online-status reply: a count, then that many fixed-order entries. Each entry is read
 * into a GetFriendOnlineStaBaseInfo and added to the list that getFriendStaList returns. Parsing
 * runs once in the constructor, and only when isRight(length) accepts the buffer; otherwise the
 * list stays empty.
 */
package com.lantavan.struct;

import java.util.ArrayList;
import java.util.List;

//获取在线状态的Response结构定义
public class GetFriendOnlineStaResponse {

	private int count;// 请求的好友个数*
	private byte[] buffer; // 缓冲区
	private int length; // 结构长度
	private List<GetFriendOnlineStaBaseInfo> userStaList;

	public GetFriendOnlineStaResponse(byte[] buffer, int length) {
		this.buffer = buffer;
		this.length = length;
		userStaList = new ArrayList<GetFriendOnlineStaBaseInfo>();
		ParseResponse();
	}

	private void ParseResponse() {
		ParseStruct ps = new ParseStruct(buffer);
		if (ps.isRight(length)) {
			count = ps.getInt();
			// Every entry starts with an 8-byte userId, so a count above buffer.length / 8 cannot
			// fit. Such a count, or a negative one, leaves the list empty.
			if (count < 0 || count > buffer.length / 8) {
				return;
			}
			for (int i = 0; i < count; i++) {
				GetFriendOnlineStaBaseInfo GetFriendOnlineStaBaseInfo = new GetFriendOnlineStaBaseInfo();
				GetFriendOnlineStaBaseInfo.setUserId(ps.getLong());
				GetFriendOnlineStaBaseInfo.setOnlineSta(ps.getInt());
				GetFriendOnlineStaBaseInfo.setMtsIp(ps.getString(32));
				GetFriendOnlineStaBaseInfo.setMtsPort(ps.getInt());
				// 是否有摄像头 0=没有，1=有
				byte hasCarera = ps.getByte();
				// Only a byte of exactly 1 marks a camera; 0 and any other value give false.
				if (hasCarera == 1) {
					GetFriendOnlineStaBaseInfo.setHasCarera(true);
				} else {
					GetFriendOnlineStaBaseInfo.setHasCarera(false);
				}
				GetFriendOnlineStaBaseInfo.setTerminalType(ps.getInt());
				userStaList.add(GetFriendOnlineStaBaseInfo);
			}
		}
	}

	public List<GetFriendOnlineStaBaseInfo> getFriendStaList() {
		return userStaList;
	}

	

}
// int count(请求的好友个数) + GetFriendOnlineStaBaseInfo(
// unsigned long long userId(用户ID) + int onlineSta(在线状态) +
// char mtsIp[32](MTS的IP) + int mtsPort(MTS的端口) +
// unsigned char hasCarera(是否有摄像头) + int terminalType(终端类型))

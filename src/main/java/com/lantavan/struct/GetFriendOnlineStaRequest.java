/*
 * Encodes an online-status request in the constructor: userCount, then that many ids from
 * userIdList, written into a JavaToC of the given length.
 */
package com.lantavan.struct;

import java.util.List;

//获取在线的Request结构定义
public class GetFriendOnlineStaRequest {
	private int userCount; // 请求的好友个数
	private List<Long> userIdList; // 请求好友用户ID
	private int length; // 结构长度
	private byte[] buffer; // 缓冲区

	// 构造函数
	public GetFriendOnlineStaRequest(int userCount, List<Long> userIdList,
			int length) {
		super();
		this.userCount = userCount;
		this.userIdList = userIdList;
		this.length = length;
		javaToC();
	}

	private byte[] javaToC() {
		JavaToC jc = new JavaToC(length);
		jc.writeInt(userCount);
		// The loop is bounded by userCount, so userIdList must hold at least that many entries, or
		// get(i) throws.
		for (int i = 0; i < userCount; i++) {
			jc.writeLong(userIdList.get(i));
		}
		buffer = jc.isRight();
		return buffer;
	}

	public byte[] getBuffer() {
		return buffer;
	}
}
// int userCount(需要请求的好友个数) unsigned long long userIdList(请求好友用户ID,列表)

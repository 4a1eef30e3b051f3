/*
 * Encodes a user-info request: the constructor writes fromId, then friendId, as longs into a
 * JavaToC sized by the caller's length. getBuffer returns the finished bytes as soon as
 * construction ends.
 */
package com.lantavan.struct;

import java.io.Serializable;

/**
 * 获取用户个人信息请求结构定义
 */
public class GetUserInfoRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private long fromId; // 发送者userId
	private long friendId; // 好友userId
	private int length; // 结构体长度
	private byte[] buffer; // 缓冲区

	// 构造函数
	public GetUserInfoRequest(long fromId, long friendId, int length) {
		super();
		this.fromId = fromId;
		this.friendId = friendId;
		this.length = length;
		javaToC();
	}

	private byte[] javaToC() {
		JavaToC jc = new JavaToC(length);
		// The write order fixes the wire layout: fromId must come before friendId.
		jc.writeLong(fromId);
		jc.writeLong(friendId);
		buffer = jc.isRight();
		return buffer;
	}

	public byte[] getBuffer() {
		return buffer;
	}

}
// unsigned long long fromId(发送者userId) + unsigned long long friendId(好友userId)

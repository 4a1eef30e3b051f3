package com.lantavan.struct;

import java.io.Serializable;

public class GetGroupManagerIdListRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte[] mBuffer = null;
	private long userId; // 用户ID
	private long groupId; // 群ID
	private int length; // 结构长度

	// 构造函数
	public GetGroupManagerIdListRequest(int length, long groupId, long userId) {
		super();
		this.groupId = groupId;
		this.userId = userId;
		this.length = length;
		ParseToC();
	}

	/**
	 * unsigned long long groupId(群ID) + unsigned long long userId(用户ID)
	 */
	private byte[] ParseToC() {
		JavaToC jc = new JavaToC(length);
		// groupId goes first, then userId, whatever the constructor argument order. mBuffer is
		// public and built once in the constructor.
		jc.writeLong(groupId);
		jc.writeLong(userId);
		mBuffer = jc.isRight();
		return mBuffer;
	}

}
// unsigned long long groupId(群ID) + unsigned long long userId(用户ID)

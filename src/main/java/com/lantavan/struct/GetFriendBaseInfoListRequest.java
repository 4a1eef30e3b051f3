/*
 * Encodes a friend-info request in the constructor: userId, then friendNum, then each id from
 * friendIdList, all written into a JavaToC of the given length. getmBuffer returns the result.
 */
package com.lantavan.struct;

import java.util.List;

//获取好友基本信息列表的request结构体定义
public class GetFriendBaseInfoListRequest {
	private long userId;
	private int friendNum;
	private List<Long> friendIdList;
	private int length;

	private byte[] mBuffer = null;

	public GetFriendBaseInfoListRequest(long userId, int friendNum,
			List<Long> friendIdList, int length) {
		super();
		this.userId = userId;
		this.friendNum = friendNum;
		this.friendIdList = friendIdList;
		this.length = length;
		ParseToC();
	}

	private byte[] ParseToC() {
		JavaToC jc = new JavaToC(length);
		jc.writeLong(userId);
		jc.writeInt(friendNum);
		// The loop follows the list's size, not friendNum, so the written count and the number of
		// ids can differ.
		for (int i = 0; i < friendIdList.size(); i++) {
			jc.writeLong(friendIdList.get(i));
		}
		mBuffer = jc.isRight();
		return mBuffer;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}
}
// unsigned long long userId(获取好友的用户ID) + int friendNum(好友个数)
// + unsigned long long friendIdList(好友Id列表)

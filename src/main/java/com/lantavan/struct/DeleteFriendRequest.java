/*
 * Writes userId then friendId into a JavaToC buffer once, in the constructor, and getmBuffer
 * returns that buffer; length is passed to JavaToC unchanged.
 */
package com.lantavan.struct;

public class DeleteFriendRequest {

	private long userId;
	private long friendId;
	private byte[] mBuffer = null;
	private int length;

	public DeleteFriendRequest(long userId, long friendId,int length) {
		this.userId = userId;
		this.friendId = friendId;
		this.length = length;
		ParseToC();
	}

	private byte[] ParseToC() {
		JavaToC parseToC = new JavaToC(length);
		parseToC.writeLong(userId);
		parseToC.writeLong(friendId);
		mBuffer = parseToC.isRight();
		return mBuffer;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}

}

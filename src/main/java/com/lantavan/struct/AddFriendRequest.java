/*
 * Writes the sender and target ids, in that order, into a JavaToC buffer at construction;
 * getmBuffer returns that buffer, and length goes to the JavaToC constructor unchanged.
 */
package com.lantavan.struct;

public class AddFriendRequest {

	private long fromId;
	private long toId;
	private byte[] mBuffer = null;
	private int length;

	public AddFriendRequest(long fromId, long toId,int length) {
		this.fromId = fromId;
		this.toId = toId;
		this.length = length;
		ParseToC();
	}

	private byte[] ParseToC() {
		JavaToC parseToC = new JavaToC(length);
		parseToC.writeLong(fromId);
		parseToC.writeLong(toId);
		mBuffer = parseToC.isRight();
		return mBuffer;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}

}

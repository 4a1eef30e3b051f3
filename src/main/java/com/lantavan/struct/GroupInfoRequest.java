/*
 * Packs a user id and then a group id into a byte buffer of the given length, once, in the
 * constructor; getBuffer returns that buffer.
 */
package com.lantavan.struct;

public class GroupInfoRequest {
	private byte[] buffer;
	private int length;
	private long userId;
	private long groupId;

	public GroupInfoRequest(long userId,long groupId,int length) {
		this.userId = userId;
		this.groupId = groupId;
		this.length = length;
		javaToC();
	}
	private  byte[] javaToC(){
		JavaToC toC = new JavaToC(length);
		toC.writeLong(userId);
		toC.writeLong(groupId);
		buffer = toC.isRight();
		return buffer;
	}
	public byte[] getBuffer() {
		return buffer;
	}
	
	
}

/*
 * Serializes a friend verification request once, in the constructor: user and friend ids as longs,
 * type and questionType as ints, then the message with a length argument of 64. getBuffer returns
 * the result.
 */
package com.lantavan.struct;

public class FriendVerificationRequest {

	private long user_id;
	private long friendId;
	private int type;
	private int questionType;
	private String verificationMessage;
	private int length;

	private byte[] buffer;

	/**
	 * 加好友
	 * @param from          //用户ID
	 * @param to			//好友ID
	 * @param type          //0为同意，1为拒绝
	 * @param questionType  //加好友时候的类型
	 * @param verficationMessage //加好友的消息
	 */
	public FriendVerificationRequest(long from, long to, int type,
			int questionType, String verficationMessage,int length) {
		this.user_id = from;
		this.friendId = to;
		this.type = type;
		this.questionType = questionType;
		this.verificationMessage = verficationMessage;
		this.length = length;
		javaToC();
	}

	/**
	 * The write order is the buffer layout, so reordering these calls changes what the receiver
	 * reads.
	 */
	private byte[] javaToC() {
		JavaToC writer = new JavaToC(length);
		writer.writeLong(user_id);
		writer.writeLong(friendId);
		writer.writeInt(type);
		writer.writeInt(questionType);
		writer.writeString(verificationMessage, 64);
		buffer = writer.isRight();
		return buffer;
	}

	public byte[] getBuffer() {
		return buffer;
	}

}

/*
 * Packs a verification message into a byte buffer at construction: userId first, then groupId,
 * then the message text written with a limit of 64. This write order is the reverse of the
 * constructor's groupId, userId parameter order, so reordering the writes to match the parameters
 * would change the bytes sent.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class GroupVerificationRequest  implements Serializable{

	private static final long serialVersionUID = 1L;
	public byte[] mBuffer = null;
	private int groupId;
	private int userId;
	private String verification_message;
	private int length;
	public GroupVerificationRequest(int length,int groupId, int userId,
			String verification_message) {
		super();
		this.groupId = groupId;
		this.userId = userId;
		this.verification_message = verification_message;
		this.length = length;
		ParseToC();
	}

	private byte[] ParseToC() {
		JavaToC Cstruct = new JavaToC(length);
		Cstruct.writeInt(userId );
		Cstruct.writeInt(groupId );
		Cstruct.writeString(verification_message , 64);
		mBuffer = Cstruct.isRight();
		return mBuffer;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}

}

/*
 * Parses a verification reply from a received byte buffer, in this order: a long group id, a long
 * user id, a short isAllow flag, and a string read with length 128. Parsing runs only when
 * ParseStruct.isRight(length) accepts the buffer; otherwise the fields keep their defaults and a
 * message is logged.
 */
package com.lantavan.struct;

import android.util.Log;

import java.io.Serializable;

public class GroupVerificationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private long groupId;
	private long userId;
	private short isAllow;
	private String reason;

	private byte[] mBuffer;
	private int mLength;
	private ParseStruct parse;

	public GroupVerificationResponse(int mLength, byte[] mBuffer) {
		super();
		this.mLength = mLength;
		this.mBuffer = mBuffer;
		ParseResponse(mLength);
	}

	/**
	 * Builds an empty reply with no buffer and no parsing; the fields stay 0 or null until the
	 * setters fill them.
	 */
	public GroupVerificationResponse() {
		//空实现
	}

	private void  ParseResponse(int length){
		boolean is_parse_ok;
		parse = new ParseStruct(mBuffer);
		is_parse_ok = parse.isRight(length);
		if (is_parse_ok) {
			groupId = parse.getLong();
			userId = parse.getLong();
			isAllow = parse.getShort();
			reason = parse.getString(128);
			
			Log.i("ParseResponse groupId", groupId+"");
			Log.i("ParseResponse userId", userId+"");
			Log.i("ParseResponse isAllow", isAllow+"");
			Log.i("ParseResponse reason", reason+"");
			
		} else {
			Log.i("ParseResponse","长度不相等");
		}
	}
	
	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public short getIsAllow() {
		return isAllow;
	}

	public void setIsAllow(short isAllow) {
		this.isAllow = isAllow;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	
}

/*
 * Decodes the reply to a quit-group request in its constructor. ParseStruct reads an int result, a
 * 128-wide error message, the user id and the group id, in that order. If isRight(length) rejects
 * the buffer, all four fields keep their defaults of 0 or null.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class QuitGroupResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	private byte[] mBuffer;
	private ParseStruct parse;
	
	
	
	private int result;
	
	private String errorMsg;
	
	private long userId;
	
	private long groupId;

	public QuitGroupResponse(int length ,byte[] buffer) {
		mBuffer = buffer;
		ParseResponse(length);
	}
	
	private void ParseResponse(int length)
	{
		parse = new ParseStruct(mBuffer);
		
		if (parse.isRight(length))
		{
			result = parse.getInt();
			errorMsg = parse.getString(128);
			userId = parse.getLong();
			groupId = parse.getLong();
		}
	}

	public long getGroupId() {
		return groupId;
	}

	public long getUserId() {
		return userId;
	}

	public int getResult() {
		return result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
	
}

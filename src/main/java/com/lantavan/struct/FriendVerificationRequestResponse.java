/*
 * Parses the reply to a verification request at construction: a code and GBK-decoded error message
 * into a new Result, then userId, friendId, the isAllow short and a reason string read with length
 * 128.
 */
package com.lantavan.struct;

public class FriendVerificationRequestResponse {

	private ParseStruct parse;
	private byte mBuffer[];
	private Result result;

	private long userId;
	private long friendId;
	private short isAllow; // 0不允许，1允许
	private String reason; // 不允许的原因

	public FriendVerificationRequestResponse(int cmd, byte[] buffer) {
		mBuffer = buffer;
		result = new Result();
		ParseResponse(cmd);
	}

	private void ParseResponse(int cmd) {
		parse = new ParseStruct(mBuffer);
		// When isRight rejects cmd, none of these reads happen and the fields stay 0 or null.
		if (parse.isRight(cmd)) {
			result.setCode(parse.getInt());
			result.setErrorMsg(parse.getString(128, "GBK"));
			userId = parse.getLong();
			friendId = parse.getLong();
			isAllow = parse.getShort();
			reason = parse.getString(128);
		}

	}

	public long getUserId() {
		return userId;
	}

	public long getFriendId() {
		return friendId;
	}

	public short getIsAllow() {
		return isAllow;
	}

	public String getReason() {
		return reason;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

}

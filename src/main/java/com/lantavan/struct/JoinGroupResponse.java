package com.lantavan.struct;

import java.io.Serializable;

public class JoinGroupResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private Result result;
	private long user_id;
	private long group_id;

	/**
	 * Layout: Result header (int code, char errmsg[128] GBK), Uint64 user_id, Uint64 group_id.
	 */
	public JoinGroupResponse(int length, byte[] buffer) {
		ParseStruct parse = new ParseStruct(buffer);
		result = new Result();
		result.setCode(parse.getInt());
		result.setErrorMsg(parse.getString(128, "GBK"));
		user_id = parse.getLong();
		group_id = parse.getLong();
	}

	public Result getResult() {
		return result;
	}

	public long getUser_id() {
		return user_id;
	}

	public long getGroup_id() {
		return group_id;
	}
}

package com.lantavan.struct;

import java.io.Serializable;

public class KickoutGroupMemberInfoNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private long group_id;
	private long member_id;

	/**
	 * Layout: Uint64 group_id, Uint64 member_id (the member put out of the group).
	 */
	public KickoutGroupMemberInfoNotify(int length, byte[] buffer) {
		ParseStruct parse = new ParseStruct(buffer);
		group_id = parse.getLong();
		member_id = parse.getLong();
	}

	public long getGroup_id() {
		return group_id;
	}

	public long getMember_id() {
		return member_id;
	}
}

/*
 * Decodes a notice that a request to join a group was turned down. The constructor keeps the
 * buffer and calls ParseResponse. ParseResponse checks the sizes and then reads ten fields through
 * ParseStruct. If a check fails, every field keeps its default of 0 or null. Callers can then fill
 * the fields or replace them with the setters.
 */
package com.lantavan.struct;

public class RejectJoinGroupNotify {
	
	private ParseStruct parse;
	
	private byte[] mBuffer;
	
	
	long group_id;  ///	群ID

	String group_name;  ///	群名称

	long user_id;  ///	被拒绝的用户id

	String user_name; ///	被拒绝用户昵称

	long requester_id;  ///	请求处理人id

	String requester_name;   ///	请求处理人昵称

	String reason;  ///	拒绝理由

	int reject_time;  ///	拒绝时间

	long group_avatar_id;     ///	群头像ID

	String group_avatar;     ///	群头像url
	
	/**
	 * The length is the number of valid bytes the caller reports. mBuffer holds the caller's array
	 * itself, not a copy, so changes to that array before parsing affect what is read.
	 */
	public RejectJoinGroupNotify(int length ,byte[] buffer) {
		mBuffer = buffer;
		ParseResponse(length);
	}
	
	private void ParseResponse(int length)
	{
		// Fields are read in sequence, so this order and the widths 64, 64, 64, 256 and 512 must
		// match the sender's layout.
		// 4 longs (8 each) + one int (4) + the string widths above = 996 bytes in all.
		if (mBuffer == null || length > mBuffer.length || length < 8 * 4 + 4 + 64 * 3 + 256 + 512) {
			// For example, a length of 995, or a length of 996 with a 900-byte array, stops here.
			// In that case parse stays null and no field is set.
			return;
		}
		// Reading always starts at the beginning of the array. The length is used only in the
		// check above and is not passed to ParseStruct.
		parse = new ParseStruct(mBuffer);
		
		{
			 group_id = parse.getLong();
			 group_name = parse.getString(64);
			 user_id = parse.getLong();
			 user_name = parse.getString(64);
			 requester_id = parse.getLong();
			 requester_name =parse.getString(64);
			 reason = parse.getString(256);
			 // reject_time is the only int among the longs. Moving it would change the offset of
			 // group_avatar_id and group_avatar.
			 reject_time = parse.getInt();
			 group_avatar_id = parse.getLong();
			 group_avatar = parse.getString(512);
		}
	}

	/**
	 * If parsing was skipped, the getters return 0 or null.
	 */
	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public long getRequester_id() {
		return requester_id;
	}

	public void setRequester_id(long requester_id) {
		this.requester_id = requester_id;
	}

	public String getRequester_name() {
		return requester_name;
	}

	public void setRequester_name(String requester_name) {
		this.requester_name = requester_name;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getReject_time() {
		return reject_time;
	}

	public void setReject_time(int reject_time) {
		this.reject_time = reject_time;
	}

	public long getGroup_avatar_id() {
		return group_avatar_id;
	}

	public void setGroup_avatar_id(long group_avatar_id) {
		this.group_avatar_id = group_avatar_id;
	}

	public String getGroup_avatar() {
		return group_avatar;
	}

	public void setGroup_avatar(String group_avatar) {
		this.group_avatar = group_avatar;
	}

	
}

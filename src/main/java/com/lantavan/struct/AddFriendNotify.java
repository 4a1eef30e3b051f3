/*
 * Decodes a friend-add notification from a received buffer as soon as it is constructed, with
 * ParseStruct reading the fields one after another and the getters exposing them. If isRight
 * rejects the command, nothing is read and every field stays at its default, 0 or null.
 */
package com.lantavan.struct;

public class AddFriendNotify {

	private byte[] buffer;

	private long userId;// 用户ID,
	private String nick_name; // 用户昵称
	private String avatar;
	private long friendId;// 好友ID
	private long branch_id;
	private String remark;
	private short result; // 0为同意，1为拒绝
	private int type;
	private String message; // 拒绝的理由

	public AddFriendNotify(int cmd, byte[] buffer) {
		this.buffer = buffer;
		ParseResponse(cmd);
	}

	private void ParseResponse(int cmd) {
		ParseStruct parseStruct = new ParseStruct(buffer);
		// The reads below are sequential, so their order and the lengths 64, 512, 64 and 128 must
		// match the sender's layout; moving one shifts every later field.
		if (parseStruct.isRight(cmd)) {
			userId = parseStruct.getLong();
			nick_name = parseStruct.getString(64);
			avatar = parseStruct.getString(512);
			friendId = parseStruct.getLong();
			branch_id = parseStruct.getLong();
			remark = parseStruct.getString(64);
			result = parseStruct.getShort();
			type = parseStruct.getInt();
			message = parseStruct.getString(128);
		}

	}

	public long getUserId() {
		return userId;
	}

	public long getFriendId() {
		return friendId;
	}

	public short getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getBranch_id() {
		return branch_id;
	}

	public void setBranch_id(long branch_id) {
		this.branch_id = branch_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}

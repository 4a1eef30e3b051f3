/*
 * Decodes a friend-request notification from a buffer at construction, reading the sender's id,
 * nick name and avatar, the friend id, branch_id, remark, type and verification message in that
 * order. Getters expose the result, and setters let callers overwrite any field afterward.
 */
package com.lantavan.struct;

//好友请求通知
public class FriendVerificationResponse {

	private long userId;
	private String nick_name;
	private String avatar;
	private long friendId;
	private long branch_id;
	private String remark;
	private int type;
	private String verificationMessage;
	private byte[] buffer;
	
	public FriendVerificationResponse(int cmd, byte[] buffer) {
		this.buffer = buffer;
		ParseResponse(cmd);
	}

	private void ParseResponse(int cmd) {
		ParseStruct parseStruct = new ParseStruct(buffer);
		// If isRight rejects cmd, nothing is read and every field keeps its default.
		if (parseStruct.isRight(cmd)) {
			userId = parseStruct.getLong();
			// The lengths 64, 512, 64 and 256 must match the sender's layout, since each read
			// starts where the previous one stopped; up to remark this matches AddFriendNotify,
			// which then reads a short before its int.
			nick_name = parseStruct.getString(64);
			avatar = parseStruct.getString(512);
			friendId = parseStruct.getLong();
			branch_id = parseStruct.getLong();
			remark = parseStruct.getString(64);
			type = parseStruct.getInt();
			verificationMessage = parseStruct.getString(256);			
		}

	}

	public long getFriendId() {
		return friendId;
	}

	public int getType() {
		return type;
	}
	
	public String getVerificationMessage() {
		return verificationMessage;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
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

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setVerificationMessage(String verificationMessage) {
		this.verificationMessage = verificationMessage;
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

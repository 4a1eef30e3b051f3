/*
 * Decodes a group invitation notice from a byte buffer at construction. ParseStruct reads the
 * inviter, the invitation time, the invitee, the group identity and the display fields in one
 * fixed order. Fields are filled only when isRight(length) returns true; otherwise strings stay
 * null and numbers stay 0. The setters change only the Java fields, never mBuffer.
 */
package com.lantavan.struct;

public class InviteJoinGroupNotify {

	long invitor;//邀请人id
	String invitor_name;//邀请人用户昵称
	int invite_time;//邀请时间
	long invited_user;//被邀请人id(这个指自己)
	String invited_name;//被邀请人昵称
	long group_id;//群id
	long group_num;//群号
	String group_name;//群名
	String group_avatar;//群头像路径
	long group_avatar_id;//群头像文件id
	String intro; //群简介
	/**
	 * Holds the caller's array itself, not a copy, and stays set after parsing.
	 */
	public byte[] mBuffer;
	
	public InviteJoinGroupNotify(int length,byte[] mbuffer)
	{
		mBuffer = mbuffer;
		// Must follow the mBuffer assignment, because ParseResponse reads from mBuffer.
		ParseResponse(length);
	}
	
	private void ParseResponse(int length)
	{
		
			ParseStruct ps = new ParseStruct(mBuffer);
			if (ps.isRight(length)) {

				// Fields are read one after another with no offsets, so this order must match the
				// sender's layout; moving one read shifts every field after it.
				invitor = ps.getLong();
				invitor_name = ps.getString(64);
				invite_time = ps.getInt();
				invited_user = ps.getLong();
				invited_name = ps.getString(64);
		
				group_id = ps.getLong();
				group_num = ps.getLong();
				group_name = ps.getString(64);
				// The string widths differ by field (64, 512, 256); each call must keep its own
				// number so the fields after it stay in step.
				group_avatar = ps.getString(512);
				group_avatar_id = ps.getLong();
				intro = ps.getString(256);
			}
			
	}

	public long getInvitor() {
		return invitor;
	}

	public void setInvitor(long invitor) {
		this.invitor = invitor;
	}

	public String getInvitor_name() {
		return invitor_name;
	}

	public void setInvitor_name(String invitor_name) {
		this.invitor_name = invitor_name;
	}

	public int getInvite_time() {
		return invite_time;
	}

	public void setInvite_time(int invite_time) {
		this.invite_time = invite_time;
	}

	public long getInvited_user() {
		return invited_user;
	}

	public void setInvited_user(long invited_user) {
		this.invited_user = invited_user;
	}

	public String getInvited_name() {
		return invited_name;
	}

	public void setInvited_name(String invited_name) {
		this.invited_name = invited_name;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getGroup_num() {
		return group_num;
	}

	public void setGroup_num(long group_num) {
		this.group_num = group_num;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_avatar() {
		return group_avatar;
	}

	public void setGroup_avatar(String group_avatar) {
		this.group_avatar = group_avatar;
	}

	public long getGroup_avatar_id() {
		return group_avatar_id;
	}

	public void setGroup_avatar_id(long group_avatar_id) {
		this.group_avatar_id = group_avatar_id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	
}

/*
 * Plain holder for the outcome of creating a group: a Result plus the group's ids, name, avatar,
 * QR code, notice, settings, times and descriptive text. Unlike the parsing classes beside it, it
 * has no constructor that reads bytes; its fields are filled only through the setters.
 */
package com.lantavan.struct;

public class CreateGroupResponse {

	/**
	 * result starts as null, so getResult returns null until setResult has been called.
	 */
	private Result result;

	/**
	 * The ids, group number and avatar id are long.
	 */
	private long user_id;
	private long group_id;
	private long group_num;
	private String group_name;
	/**
	 * avatar_id and avatar are separate fields and nothing keeps them consistent.
	 */
	private long avatar_id;
	private String avatar;
	private String qr_code;
	private String notice;
	/**
	 * verify_type, allow_invite and talk_mode are short, and their setters take short, so a caller
	 * holding an int must cast it.
	 */
	private short verify_type;
	/**
	 * max_member, create_time, group_type and sub_type are int.
	 */
	private int max_member;
	private short allow_invite;
	private short talk_mode;
	private int create_time;
	private int group_type;
	private int sub_type;
	private String group_intro;
	private String group_sign;
	
	
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	public long getUser_id() {
		return user_id;
	}
	public void setUser_id(long user_id) {
		this.user_id = user_id;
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
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public long getAvatar_id() {
		return avatar_id;
	}
	public void setAvatar_id(long avatar_id) {
		this.avatar_id = avatar_id;
	}
	public String getQr_code() {
		return qr_code;
	}
	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public short getVerify_type() {
		return verify_type;
	}
	public void setVerify_type(short verify_type) {
		this.verify_type = verify_type;
	}
	
	/**
	 * The talk_mode and allow_invite accessors follow verify_type's and likewise trade in short.
	 */
	public short getTalk_mode() {
		return talk_mode;
	}
	public void setTalk_mode(short talk_mode) {
		this.talk_mode = talk_mode;
	}
	public short getAllow_invite() {
		return allow_invite;
	}
	public void setAllow_invite(short allow_invite) {
		this.allow_invite = allow_invite;
	}
	public int getMax_member() {
		return max_member;
	}
	public void setMax_member(int max_member) {
		this.max_member = max_member;
	}

	public int getCreate_time() {
		return create_time;
	}
	public void setCreate_time(int create_time) {
		this.create_time = create_time;
	}
	public int getGroup_type() {
		return group_type;
	}
	public void setGroup_type(int group_type) {
		this.group_type = group_type;
	}
	public int getSub_type() {
		return sub_type;
	}
	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}
	public String getGroup_intro() {
		return group_intro;
	}
	public void setGroup_intro(String group_intro) {
		this.group_intro = group_intro;
	}
	public String getGroup_sign() {
		return group_sign;
	}

	public void setGroup_sign(String group_sign) {
		this.group_sign = group_sign;
	}
}

/*
 * Decodes a notice about a user joining a group from a byte buffer at construction. ParseResponse
 * walks one ParseStruct through the user, group, role, talk-mode and status fields in a fixed
 * order, and keeps that ParseStruct in parse. The length argument takes no part, and reading
 * starts at once. The getters and setters then work on the Java fields only, and the class is
 * Serializable.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class JoinGroupNotifyResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	long user_id;// 申请入群者用户id
	String user_name;// 申请入群者用户昵称
	long user_avatar_id;// 申请入群者用户头像id
	String user_avatar;// 申请入群者用户头像路径
	long group_id;// 群id
	String group_name;// 群名
	int role;// 身份
	int rank;// 级别
	int join_time;// 入群时间
	int talk_mode;// 发言模式(主持人,禁言)
	long admin_id;// 操作人id,配合talk_mode使用
	String admin_name;// 管理员备注名,有时候可能是管理员昵称
	int user_state;// 主播直播状态(是否在卖艺)
	int sex;//性别
	int offline_time;// 离线时间
	int vip_level;//vip级别
	long ttnum;//用户TT号
	String group_avatar;// 群头像路径
	long group_avatar_id;//群头像文件id

	/**
	 * The caller's array itself, not a copy.
	 */
	private byte []mBuffer;
	/**
	 * The ParseStruct used by the last parse, exposed through getParse.
	 */
	private ParseStruct parse;

	public JoinGroupNotifyResponse(int length, byte[] mbuffer) {
		mBuffer = mbuffer;
		// Must come after mBuffer is set, because parsing reads mBuffer.
		ParseResponse(length);
	}

	public ParseStruct getParse() {
		return parse;
	}

	/**
	 * Replaces the stored parser only; no field is read again from it.
	 */
	public void setParse(ParseStruct parse) {
		this.parse = parse;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}

	/**
	 * Swaps the buffer without reparsing, so the decoded fields keep the values taken from the
	 * original buffer.
	 */
	public void setmBuffer(byte[] mbuffer) {
		mBuffer = mbuffer;
	}

	private void ParseResponse(int length) {
		parse = new ParseStruct(mBuffer);


			// Each read follows the last with no offsets, so this order must match the sender's
			// layout exactly; inserting or moving a read shifts every later field.
			user_id = parse.getLong();
			user_name = parse.getString(64);
			user_avatar_id = parse.getLong();
			// The string widths are 64 for names and 512 for the avatar path; each call keeps its
			// own width so the fields after it stay in step.
			user_avatar = parse.getString(512);
			group_id = parse.getLong();
			group_name = parse.getString(64);
			role = parse.getInt();
			rank = parse.getInt();
			// join_time and offline_time are kept as raw ints, with no conversion done here.
			join_time = parse.getInt();
			talk_mode = parse.getInt();
			admin_id = parse.getLong();
			admin_name = parse.getString(64);
			user_state = parse.getInt();
			sex = parse.getInt();
			offline_time = parse.getInt();
			vip_level = parse.getInt();
			ttnum = parse.getLong();
	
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

	public long getUser_avatar_id() {
		return user_avatar_id;
	}

	public void setUser_avatar_id(long user_avatar_id) {
		this.user_avatar_id = user_avatar_id;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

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

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getJoin_time() {
		return join_time;
	}

	public void setJoin_time(int join_time) {
		this.join_time = join_time;
	}

	public int getTalk_mode() {
		return talk_mode;
	}

	public void setTalk_mode(int talk_mode) {
		this.talk_mode = talk_mode;
	}

	public long getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(long admin_id) {
		this.admin_id = admin_id;
	}

	public String getAdmin_name() {
		return admin_name;
	}

	public void setAdmin_name(String admin_name) {
		this.admin_name = admin_name;
	}

	public int getUser_state() {
		return user_state;
	}

	public void setUser_state(int user_state) {
		this.user_state = user_state;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getOffline_time() {
		return offline_time;
	}

	public void setOffline_time(int offline_time) {
		this.offline_time = offline_time;
	}

	public int getVip_level() {
		return vip_level;
	}

	public void setVip_level(int vip_level) {
		this.vip_level = vip_level;
	}

	public long getTtnum() {
		return ttnum;
	}

	public void setTtnum(long ttnum) {
		this.ttnum = ttnum;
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

}

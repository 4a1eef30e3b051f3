/*
 * Holds one member row of a group as a Serializable value object: the member's ids, role, rank,
 * join and talk settings, reminder and forbid values, names, avatar, sex, presence and vip data.
 * It has no logic, and every setter stores its argument unchecked, so fields such as sex or state
 * can hold values outside the ranges their comments list. Names come from three separate fields
 * (user_nick, userName and exist_name), and nothing here derives one from another.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class GroupMemberListItem implements Serializable {
	/**
	 * Fixed at 1L, so serialized members stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private long userId;
	private int role;
	private int rank;
	private int join_time;
	private int talk_mode;
	private int is_remind;//是否接收提醒
	private int forbid_end_time;
	private String user_nick;
	private int branckId;// 用户的ttid
	private String userName;
	private int exist_name;// int 用户是否有自己的昵称 1表示自己没有昵称 0表示自己有昵称
	private String avatar;// user_avatar
	/**
	 * avatar and avatar_id are independent; setting one leaves the other unchanged.
	 */
	private long avatar_id;// user_avatar_image
	private int sex;//是否是男性用户，0 女性 1 男性
	private int state; //int 用户的状态 1在线 2离开
	private int offline_time; // int 1970起的离线秒数
	private int vip_level;
	/**
	 * ttnum is a long, while branckId, which its comment also ties to the ttid, is an int; the two
	 * are stored separately.
	 */
	private long ttnum;
	
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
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


	public int getBranckId() {
		return branckId;
	}

	public void setBranckId(int branckId) {
		this.branckId = branckId;
	}


	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public int getExist_name() {
		return exist_name;
	}

	public void setExist_name(int exist_name) {
		this.exist_name = exist_name;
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

	public int getIs_remind() {
		return is_remind;
	}

	public void setIs_remind(int is_remind) {
		this.is_remind = is_remind;
	}

	public int getForbid_end_time() {
		return forbid_end_time;
	}

	public void setForbid_end_time(int forbid_end_time) {
		this.forbid_end_time = forbid_end_time;
	}

	public String getUser_nick() {
		return user_nick;
	}

	public void setUser_nick(String user_nick) {
		this.user_nick = user_nick;
	}
}

/*
 * Plain holder for a group-invitation acceptance: who invited whom, into which group, plus the
 * invited user's profile and membership values. Nothing in it parses or builds bytes; whatever
 * fills it sets the fields directly or through the setters, and readers use the getters.
 */
package com.lantavan.struct;

public class AgreeInviteJoinGroupNotify {
	/**
	 * The fields have no access modifier, so any class in com.lantavan.struct can read and write them
	 * without the accessors.
	 */
	long invitor;
	/**
	 * Names sit beside their ids (invitor and invitor_name, invited_user and invited_name,
	 * group_id and group_name), and nothing keeps each pair in step.
	 */
	String invitor_name;
	long invited_user;
	String invited_name;
	long group_id;
	String group_name;
	/**
	 * The avatar is kept both as a string and as a numeric id, for the invited user and for the
	 * group, and the two are set independently of each other.
	 */
	String invited_user_avatar;
	long invited_user_avatar_id;
	String group_avatar;
	long group_avatar_id;
	/**
	 * ttnum is a long like the ids, while every field from role down is an int.
	 */
	long ttnum;
	int role;
	int rank;
	int join_time;
	int invite_time;
	int talk_mode;
	int invited_state;
	int sex;
	int offline_time;
	int vip_level;
	
	/**
	 * Each getter returns its field as stored and each setter overwrites it with no check, so any
	 * value, including null strings or negative numbers, passes through.
	 */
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
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getInvited_user_avatar() {
		return invited_user_avatar;
	}
	public void setInvited_user_avatar(String invited_user_avatar) {
		this.invited_user_avatar = invited_user_avatar;
	}
	public long getInvited_user_avatar_id() {
		return invited_user_avatar_id;
	}
	public void setInvited_user_avatar_id(long invited_user_avatar_id) {
		this.invited_user_avatar_id = invited_user_avatar_id;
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
	public int getInvite_time() {
		return invite_time;
	}
	public void setInvite_time(int invite_time) {
		this.invite_time = invite_time;
	}
	public int getTalk_mode() {
		return talk_mode;
	}
	public void setTalk_mode(int talk_mode) {
		this.talk_mode = talk_mode;
	}
	public int getInvited_state() {
		return invited_state;
	}
	public void setInvited_state(int invited_state) {
		this.invited_state = invited_state;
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
	/**
	 * The ttnum and group avatar accessors come after the others but behave the same way.
	 */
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

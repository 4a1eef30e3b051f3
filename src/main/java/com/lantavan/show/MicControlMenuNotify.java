/*
 * Carries a mic control event for a channel: an action code, source and target user ids, ttid
 * values and nicknames, a group and sender id, a message_pts value, and the queued mic users with
 * their count. It is a plain holder; each setter stores its argument, and no method checks or
 * links fields.
 */
package com.lantavan.show;

import java.util.List;

public class MicControlMenuNotify {
	private int action ;
	private long channel_id;
	private long to_uid;
	private String nick_name;
	/**
	 * An int here, while OpenRedPackNotify keeps message_pts as a long, so copying that value into
	 * this field needs a cast, which drops the high bits of large values.
	 */
	private int message_pts;
	private long operator_id;
	private long ttid;
	private String to_nick_name;
	private long to_ttid;
	private long group_id;
	private long from_id;
	
	/**
	 * Stored by reference from setMic_usersList; user_count is set apart and is not computed from
	 * this list, so the two can disagree if only one is updated.
	 */
	private List<QueueMicUser> mic_usersList;
	private int user_count;//列队上麦用户个数
	
	
	public long getTtid() {
		return ttid;
	}
	public void setTtid(long ttid) {
		this.ttid = ttid;
	}
	public String getTo_nick_name() {
		return to_nick_name;
	}
	public void setTo_nick_name(String to_nick_name) {
		this.to_nick_name = to_nick_name;
	}
	public long getTo_ttid() {
		return to_ttid;
	}
	public void setTo_ttid(long to_ttid) {
		this.to_ttid = to_ttid;
	}
	public long getGroup_id() {
		return group_id;
	}
	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}
	public long getFrom_id() {
		return from_id;
	}
	public void setFrom_id(long from_id) {
		this.from_id = from_id;
	}
	public int getMessage_pts() {
		return message_pts;
	}
	public void setMessage_pts(int message_pts) {
		this.message_pts = message_pts;
	}
	public long getOperator_id() {
		return operator_id;
	}
	public void setOperator_id(long operator_id) {
		this.operator_id = operator_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public long getTo_uid() {
		return to_uid;
	}
	public void setTo_uid(long to_uid) {
		this.to_uid = to_uid;
	}
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public int getUser_count() {
		return user_count;
	}
	public void setUser_count(int user_count) {
		this.user_count = user_count;
	}
    public List<QueueMicUser> getMic_usersList() {
		return mic_usersList;
	}
	public void setMic_usersList(List<QueueMicUser> mic_usersList) {
		this.mic_usersList = mic_usersList;
	}

}

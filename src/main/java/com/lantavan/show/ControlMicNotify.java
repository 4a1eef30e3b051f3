package com.lantavan.show;

import java.util.List;
import java.io.Serializable;

public class ControlMicNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private long action;
	private long channel_id;
	private long from_id;
	private long group_id;
	private int message_pts;
	private String nick_name;
	private int type;
	private long uid;
	private int user_count;
	private List<QueueMicUser> mic_usersList;
	private long ttid;

	public long getAction() {
		return action;
	}

	public void setAction(long action) {
		this.action = action;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getFrom_id() {
		return from_id;
	}

	public void setFrom_id(long from_id) {
		this.from_id = from_id;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public int getMessage_pts() {
		return message_pts;
	}

	public void setMessage_pts(int message_pts) {
		this.message_pts = message_pts;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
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

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

}

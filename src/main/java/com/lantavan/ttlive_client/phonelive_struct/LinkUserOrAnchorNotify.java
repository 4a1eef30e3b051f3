package com.lantavan.ttlive_client.phonelive_struct;

import java.io.Serializable;

public class LinkUserOrAnchorNotify implements Serializable {
	private static final long serialVersionUID = 1L;
	private long anchorId;
	private long channelId;
	private long from_id;
	private long group_id;
	private String header_pic_id;
	private int message_pts;
	private long userId;
	private String user_calias;
	private long user_ttid;

	public long getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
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

	public String getHeader_pic_id() {
		return header_pic_id;
	}

	public void setHeader_pic_id(String header_pic_id) {
		this.header_pic_id = header_pic_id;
	}

	public int getMessage_pts() {
		return message_pts;
	}

	public void setMessage_pts(int message_pts) {
		this.message_pts = message_pts;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUser_calias() {
		return user_calias;
	}

	public void setUser_calias(String user_calias) {
		this.user_calias = user_calias;
	}

	public long getUser_ttid() {
		return user_ttid;
	}

	public void setUser_ttid(long user_ttid) {
		this.user_ttid = user_ttid;
	}

}

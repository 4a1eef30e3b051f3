/*
 * Holds a notification about an anchor's support team, carrying a member count and a list of
 * SupportTeam entries along with the usual envelope fields. It does not implement Serializable.
 * Its list field holds SupportTeam objects, which are Serializable.
 */
package com.lantavan.show;

import java.util.List;

public class SupportingTeamNotify {
	private int message_pts;
	
	private long group_id,from_id;
	
	private long anchor_uid;
	
	/**
	 * support_count is stored apart from the list, and nothing here ties it to
	 * teamDataList.size(), so the two can disagree.
	 */
	private int support_count;;
	
	/**
	 * The list reference is stored and returned without copying, so changes a caller makes after
	 * setTeamDataList show through getTeamDataList. It is null until set.
	 */
	private List<SupportTeam> teamDataList;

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

	public long getAnchor_uid() {
		return anchor_uid;
	}

	public void setAnchor_uid(long anchor_uid) {
		this.anchor_uid = anchor_uid;
	}

	public int getSupport_count() {
		return support_count;
	}

	public void setSupport_count(int support_count) {
		this.support_count = support_count;
	}

	public List<SupportTeam> getTeamDataList() {
		return teamDataList;
	}

	public void setTeamDataList(List<SupportTeam> teamDataList) {
		this.teamDataList = teamDataList;
	}
	
	
}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class DpStartOrEndInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private List<String> userIDs;
	private String activityID;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getUserIDs() {
		return userIDs;
	}

	public void setUserIDs(List<String> userIDs) {
		this.userIDs = userIDs;
	}

	public String getActivityID() {
		return activityID;
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

}

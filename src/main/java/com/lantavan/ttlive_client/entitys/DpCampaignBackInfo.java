package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class DpCampaignBackInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String activityPackage;
	private int dp;
	private List<Gift> giftList;
	private String level_name;
	private String rank;
	private String ranking_url;
	private String score;
	private String version;
	private String activityID;
	private String back_pic;
	private String nextlevel;
	private String userId;

	public String getActivityPackage() {
		return activityPackage;
	}

	public void setActivityPackage(String activityPackage) {
		this.activityPackage = activityPackage;
	}

	public int getDp() {
		return dp;
	}

	public void setDp(int dp) {
		this.dp = dp;
	}

	public List<Gift> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<Gift> giftList) {
		this.giftList = giftList;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getRanking_url() {
		return ranking_url;
	}

	public void setRanking_url(String ranking_url) {
		this.ranking_url = ranking_url;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getActivityID() {
		return activityID;
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public String getBack_pic() {
		return back_pic;
	}

	public void setBack_pic(String back_pic) {
		this.back_pic = back_pic;
	}

	public String getNextlevel() {
		return nextlevel;
	}

	public void setNextlevel(String nextlevel) {
		this.nextlevel = nextlevel;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class UserLevelChangeNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private String exp;
	private String level;
	private String levelType;
	private String nextExp;
	private String userID;

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelType() {
		return levelType;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

	public String getNextExp() {
		return nextExp;
	}

	public void setNextExp(String nextExp) {
		this.nextExp = nextExp;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}

package com.lantavan.show;

import java.io.Serializable;

/**
 * Serializable entry for one member of an anchor's support team: user id, nickname, and an
 * intimacy level and value. Its fields and accessors use camelCase, unlike the underscore names of
 * the other beans in this package.
 */
public class SupportTeam implements Serializable {

	/**
	 * A fixed version id keeps serialized entries compatible when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private long userId;
	
	private String calias;
	
	private int intimateLevel;
	
	/**
	 * Level and value are set independently, and nothing here keeps one consistent with the other.
	 */
	private int intimateValue;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getCalias() {
		return calias;
	}

	public void setCalias(String calias) {
		this.calias = calias;
	}

	public int getIntimateLevel() {
		return intimateLevel;
	}

	public void setIntimateLevel(int intimateLevel) {
		this.intimateLevel = intimateLevel;
	}

	public int getIntimateValue() {
		return intimateValue;
	}

	public void setIntimateValue(int intimateValue) {
		this.intimateValue = intimateValue;
	}
	
	
	
}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ContractInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int addState;
	private String name;
	private String phoneNum;
	private String ttAwater;
	private String ttNickName;
	private long userId;
	private String from;

	public int getAddState() {
		return addState;
	}

	public void setAddState(int addState) {
		this.addState = addState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getTtAwater() {
		return ttAwater;
	}

	public void setTtAwater(String ttAwater) {
		this.ttAwater = ttAwater;
	}

	public String getTtNickName() {
		return ttNickName;
	}

	public void setTtNickName(String ttNickName) {
		this.ttNickName = ttNickName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

}

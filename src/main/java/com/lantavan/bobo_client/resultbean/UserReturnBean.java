/*
 * Carries two User objects, rs and result, each with a plain getter and setter; either stays null
 * unless set.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.User;

/**
 * 用户数据返回bean类
 */
public class UserReturnBean {
	private User rs;
	private User result;

	public User getRs() {
		return rs;
	}

	public void setRs(User rs) {
		this.rs = rs;
	}

	public User getResult() {
		return result;
	}

	public void setResult(User result) {
		this.result = result;
	}
	
	

}

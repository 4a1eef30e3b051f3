package com.lantavan.show;

import com.lantavan.struct.Result;
import java.io.Serializable;

public class OpenRedPackResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private double money;
	private String pack_id;
	private Result result;
	private long user_id;
	private int time;

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getPack_id() {
		return pack_id;
	}

	public void setPack_id(String pack_id) {
		this.pack_id = pack_id;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

}

package com.lantavan.show;

import java.util.List;
import com.lantavan.struct.Result;
import java.io.Serializable;

public class GetLuckyListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private List<FortuneInfo> pack_fortunes;
	private int receive_number;
	private Result result;
	private int spend_time;
	private double total_money;
	private int total_num;
	private int from_position;
	private String pack_id;
	private long user_id;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<FortuneInfo> getPack_fortunes() {
		return pack_fortunes;
	}

	public void setPack_fortunes(List<FortuneInfo> pack_fortunes) {
		this.pack_fortunes = pack_fortunes;
	}

	public int getReceive_number() {
		return receive_number;
	}

	public void setReceive_number(int receive_number) {
		this.receive_number = receive_number;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public int getSpend_time() {
		return spend_time;
	}

	public void setSpend_time(int spend_time) {
		this.spend_time = spend_time;
	}

	public double getTotal_money() {
		return total_money;
	}

	public void setTotal_money(double total_money) {
		this.total_money = total_money;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public int getFrom_position() {
		return from_position;
	}

	public void setFrom_position(int from_position) {
		this.from_position = from_position;
	}

	public String getPack_id() {
		return pack_id;
	}

	public void setPack_id(String pack_id) {
		this.pack_id = pack_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

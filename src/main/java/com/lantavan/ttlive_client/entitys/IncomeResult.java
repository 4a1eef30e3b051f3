/*
 * One income record with seven fields, each with a getter and setter. Instances are built either
 * empty, through the no-argument constructor and setters, or filled at once by the seven-argument
 * constructor. toString lists all seven fields in declaration order.
 */
package com.lantavan.ttlive_client.entitys;

public class IncomeResult {

	private String order_id;
	private int type;
	private int yb_num;
	private String TTnum;
	private String add_time;
	private int level;
	private String activaterTT;
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getYb_num() {
		return yb_num;
	}
	public void setYb_num(int yb_num) {
		this.yb_num = yb_num;
	}
	public String getTTnum() {
		return TTnum;
	}
	/**
	 * The parameter is tTnum and the field is TTnum, so the plain assignment reaches the field
	 * without this.
	 */
	public void setTTnum(String tTnum) {
		TTnum = tTnum;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getActivaterTT() {
		return activaterTT;
	}
	public void setActivaterTT(String activaterTT) {
		this.activaterTT = activaterTT;
	}
	public IncomeResult() {
	}
	/**
	 * Arguments are assigned by position; type, yb_num and level are all ints, so swapping them at
	 * a call site compiles silently and stores wrong values.
	 */
	public IncomeResult(String order_id, int type, int yb_num, String tTnum,
			String add_time, int level, String activaterTT) {
		this.order_id = order_id;
		this.type = type;
		this.yb_num = yb_num;
		TTnum = tTnum;
		this.add_time = add_time;
		this.level = level;
		this.activaterTT = activaterTT;
	}
	@Override
	public String toString() {
		return "IncomeResult [order_id=" + order_id + ", type=" + type
				+ ", yb_num=" + yb_num + ", TTnum=" + TTnum + ", add_time="
				+ add_time + ", level=" + level + ", activaterTT=" + activaterTT
				+ "]";
	}

	

}

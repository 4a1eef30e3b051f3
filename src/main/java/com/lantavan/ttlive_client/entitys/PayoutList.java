/*
 * One cash-out order with six fields: order ID, type, time, value, yb_num and status. It has an
 * empty constructor for filling through setters and a six-argument constructor that assigns each
 * parameter to its same-named field. toString prints all six.
 */
package com.lantavan.ttlive_client.entitys;

public class PayoutList {

	// "status":0已处理成功		1未处理		2已处理未成功		3取消提现
	
	private String order_id;
	private int type;
	private String add_time;
	/**
	 * A double, while yb_num below is an int, so the two amounts are stored with different
	 * precision.
	 */
	private double order_value;
	private int yb_num;
 	/**
 	 * Uses the codes listed above: 0 done, 1 pending, 2 failed, 3 cancelled. The default 0 reads
 	 * as done, so a record built without a status looks already processed.
 	 */
 	private int status;
 	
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
	public double getOrder_value() {
		return order_value;
	}
	public void setOrder_value(double order_value) {
		this.order_value = order_value;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public int getYb_num() {
		return yb_num;
	}
	public void setYb_num(int yb_num) {
		this.yb_num = yb_num;
	}
	public int getStatus() {
		return status;
	}
	public PayoutList() {
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * The parameter order differs from IncomeResult's: here add_time comes before order_value and
	 * yb_num, so callers must follow this signature.
	 */
	public PayoutList(String order_id, int type, String add_time,
			double order_value, int yb_num, int status) {
		this.order_id = order_id;
		this.type = type;
		this.add_time = add_time;
		this.order_value = order_value;
		this.yb_num = yb_num;
		this.status = status;
	}
	@Override
	public String toString() {
		return "PayoutList [order_id=" + order_id + ", type=" + type
				+ ", add_time=" + add_time + ", order_value=" + order_value
				+ ", yb_num=" + yb_num + ", status=" + status + "]";
	}
	
}

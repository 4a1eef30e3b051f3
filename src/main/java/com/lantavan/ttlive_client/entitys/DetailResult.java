package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class DetailResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String account;
	private String apply_time;
	private String bank_logo;
	private String comment;
	private String order_id;
	private double order_value;
	private int status;
	private int type;
	private int yb_num;
	private String operate_time;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getApply_time() {
		return apply_time;
	}

	public void setApply_time(String apply_time) {
		this.apply_time = apply_time;
	}

	public String getBank_logo() {
		return bank_logo;
	}

	public void setBank_logo(String bank_logo) {
		this.bank_logo = bank_logo;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public double getOrder_value() {
		return order_value;
	}

	public void setOrder_value(double order_value) {
		this.order_value = order_value;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

}

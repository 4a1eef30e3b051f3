package com.lantavan.struct;

import java.io.Serializable;

/**
 * Holds the result of sending a red packet. The fields are private and have no decoding of their
 * own, so they are set only through the setters. A field that is never set stays null for Result
 * and the strings, 0 for the ints, and 0.0 for total_money.
 */
public class SendRedPackResponse implements Serializable{

private static final long serialVersionUID = 1L;
	
	private Result result;
	
	private String pack_id;
	
	private int send_time;
	
	/**
	 * receivers is a single String, not a list. Its format is whatever the setter is given.
	 */
	private String receivers;
	
	private int receiver_type;
	
	private int rule_id;
	
	/**
	 * This is the only floating-point field. Every other numeric field here is an int.
	 */
	private double total_money;
	
	private int total_num;
	
	private int source;
	
	private String wishing;

	/**
	 * The getters return the stored values unchanged, and the setters accept any value, including
	 * null, without checks.
	 */
	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getPack_id() {
		return pack_id;
	}

	public void setPack_id(String pack_id) {
		this.pack_id = pack_id;
	}

	public int getSend_time() {
		return send_time;
	}

	public void setSend_time(int send_time) {
		this.send_time = send_time;
	}

	public String getReceivers() {
		return receivers;
	}

	public void setReceivers(String receivers) {
		this.receivers = receivers;
	}

	public int getReceiver_type() {
		return receiver_type;
	}

	public void setReceiver_type(int receiver_type) {
		this.receiver_type = receiver_type;
	}

	public int getRule_id() {
		return rule_id;
	}

	public void setRule_id(int rule_id) {
		this.rule_id = rule_id;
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

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getWishing() {
		return wishing;
	}

	public void setWishing(String wishing) {
		this.wishing = wishing;
	}


	
}

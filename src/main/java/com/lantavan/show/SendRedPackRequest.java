/*
 * Collects the inputs of one request to send a red pack: who sends it, the receivers, a rule id,
 * the money, the count, a source and a text. The values sit in private fields behind getters and
 * setters that copy them in and out unchanged. The class performs no splitting, dividing or
 * checking.
 */
package com.lantavan.show;

/**
 * 发送红包请求类
 */
public class SendRedPackRequest {

	private long user_id;// 用户id
	private long ttid;// 发红包的用户或主播的ttid
	/**
	 * receivers is one String. This class neither splits nor validates it, so its format is
	 * whatever the code that fills it uses.
	 */
	private String receivers; // 接收者ID
	private int receiver_type; // 接收者类型
	private int rule_id; // 红包规则ID
	/**
	 * Nothing links total_money to total_num. There is no division or bound check, so a total_num
	 * of 0 or a negative money value is stored as given.
	 */
	private double total_money; // 总金额
	private int total_num; // 总数
	/**
	 * source is a raw int, and this class defines no allowed values for it.
	 */
	private int source; // 来源
	private String wishing; // 祝福语

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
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

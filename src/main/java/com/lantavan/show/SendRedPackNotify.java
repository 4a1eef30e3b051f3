/*
 * Carries one red-pack notice: routing ids, a PackInfo object, a byte flag, a money total and
 * receiver data. The data is kept in private fields behind plain accessors. It implements
 * Serializable with a fixed id, so instances can be written with Java object streams. Nothing here
 * keeps receivers_info_len and receivers_info in step.
 */
package com.lantavan.show;

import java.io.Serializable;

public class SendRedPackNotify implements Serializable {

	/**
	 * Because the id is fixed at 1L, the JVM does not compute one from the class shape. Adding a
	 * field therefore does not by itself stop older serialized instances from being read.
	 */
	private static final long serialVersionUID = 1L;

	private long group_id;// 群id
	private long from_id;// 来自那个id(用户或者主播最多8字节)
	private long message_pts;// 消息时间戳
	/**
	 * Serializing an instance with a non-null red_pack also requires PackInfo to be Serializable.
	 * If it is not, writeObject throws NotSerializableException.
	 */
	private PackInfo red_pack;// 红包数据
	private byte is_notify_all_channel;// 是否通知所有频道
	/**
	 * A double holds binary fractions, so an amount such as 0.1 is not stored exactly, and sums of
	 * such amounts can drift slightly.
	 */
	private double total_money; // 红包总额
	private int receiver_type; // 接收者类型
	/**
	 * This length is not derived from receivers_info. setReceivers_info leaves it unchanged, so
	 * callers must set both.
	 */
	private int receivers_info_len; // 接收者信息长度
	private String receivers_info; // 接收者信息

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getFrom_id() {
		return from_id;
	}

	public void setFrom_id(long from_id) {
		this.from_id = from_id;
	}

	public long getMessage_pts() {
		return message_pts;
	}

	public void setMessage_pts(long message_pts) {
		this.message_pts = message_pts;
	}

	public PackInfo getRed_pack() {
		return red_pack;
	}

	public void setRed_pack(PackInfo red_pack) {
		this.red_pack = red_pack;
	}

	public byte getIs_notify_all_channel() {
		return is_notify_all_channel;
	}

	public void setIs_notify_all_channel(byte is_notify_all_channel) {
		this.is_notify_all_channel = is_notify_all_channel;
	}

	public double getTotal_money() {
		return total_money;
	}

	public void setTotal_money(double total_money) {
		this.total_money = total_money;
	}

	public int getReceiver_type() {
		return receiver_type;
	}

	public void setReceiver_type(int receiver_type) {
		this.receiver_type = receiver_type;
	}

	public int getReceivers_info_len() {
		return receivers_info_len;
	}

	public void setReceivers_info_len(int receivers_info_len) {
		this.receivers_info_len = receivers_info_len;
	}

	public String getReceivers_info() {
		return receivers_info;
	}

	public void setReceivers_info(String receivers_info) {
		this.receivers_info = receivers_info;
	}

}

/*
 * Pairs a PackUser receiver with an int receive_time, a double money amount and a byte best_flag.
 * It is not Serializable.
 */
package com.lantavan.show;

public class FortuneInfo {
	/**
	 * receiver is null until set.
	 */
	private PackUser receiver;

	private int receive_time;
	
	/**
	 * money is a double, so sums of amounts may carry binary rounding error.
	 */
	private double money;
	
	/**
	 * best_flag is a signed byte, so it can hold values from -128 to 127.
	 */
	private byte best_flag;
	public PackUser getReceiver() {
		return receiver;
	}

	public void setReceiver(PackUser receiver) {
		this.receiver = receiver;
	}

	public int getReceive_time() {
		return receive_time;
	}

	public void setReceive_time(int receive_time) {
		this.receive_time = receive_time;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public byte getBest_flag() {
		return best_flag;
	}

	public void setBest_flag(byte best_flag) {
		this.best_flag = best_flag;
	}
}

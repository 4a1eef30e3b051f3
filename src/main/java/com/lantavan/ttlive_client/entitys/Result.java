/*
 * Pairs an int count with a list of PayoutList entries, filled either through the two-argument
 * constructor or through the no-argument one plus setters. toString prints both, with the list
 * rendered by its own toString.
 */
package com.lantavan.ttlive_client.entitys;

import java.util.ArrayList;

public class Result {
	private int count;
	private ArrayList<PayoutList> payoutList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<PayoutList> getPayoutList() {
		return payoutList;
	}

	public void setPayoutList(ArrayList<PayoutList> payoutList) {
		this.payoutList = payoutList;
	}

	public Result(int count, ArrayList<PayoutList> payoutList) {
		super();
		this.count = count;
		this.payoutList = payoutList;
	}

	public Result() {
		super();
	}

	@Override
	public String toString() {
		return "Result [count=" + count + ", payoutList=" + payoutList + "]";
	}

}

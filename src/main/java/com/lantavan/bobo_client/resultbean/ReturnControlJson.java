/*
 * Keeps four untyped values with plain getters and setters. Each is held as Object, so callers
 * must check or cast it before use. Any value never set stays null.
 */
package com.lantavan.bobo_client.resultbean;

public class ReturnControlJson {

	private Object AllAnchor;
	private Object AllNoble;
	private Object AllVest;
	private Object AllVip;

	public Object getAllVest() {
		return AllVest;
	}

	public void setAllVest(Object allVest) {
		AllVest = allVest;
	}

	public Object getAllVip() {
		return AllVip;
	}

	public void setAllVip(Object allVip) {
		AllVip = allVip;
	}

	public Object getAllNoble() {
		return AllNoble;
	}

	public void setAllNoble(Object allNoble) {
		AllNoble = allNoble;
	}

	public Object getAllAnchor() {
		return AllAnchor;
	}

	public void setAllAnchor(Object allAnchor) {
		AllAnchor = allAnchor;
	}

}

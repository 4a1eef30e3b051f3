/*
 * Holds one hot-search keyword entry with its column, heat, keyword and label. Heat is kept as a
 * string, and column is 0 until it is set.
 */
package com.lantavan.ttlive_client.bean;

public class HotSearchlittleBean {

	int column;
	String heat;
	String key_word;
	String label;
	public void setColumn(int column) {
		this.column = column;
	}
	public int getColumn() {
		return column;
	}
	public void setHeat(String heat) {
		this.heat = heat;
	}
	public String getHeat() {
		return heat;
	}
	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}
	public String getKey_word() {
		return key_word;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
}

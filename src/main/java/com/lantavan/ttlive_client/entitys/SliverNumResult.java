/*
 * Pairs an int yb_num with a String yb_code, built either through the two-argument constructor or
 * the no-argument one plus setters; toString prints both.
 */
package com.lantavan.ttlive_client.entitys;

public class SliverNumResult {
private int yb_num;
private String yb_code;

public int getYb_num() {
	return yb_num;
}
public void setYb_num(int yb_num) {
	this.yb_num = yb_num;
}
public String getYb_code() {
	return yb_code;
}
public void setYb_code(String yb_code) {
	this.yb_code = yb_code;
}
public SliverNumResult(int yb_num, String yb_code) {
	super();
	this.yb_num = yb_num;
	this.yb_code = yb_code;
}
public SliverNumResult() {
	super();
}
@Override
public String toString() {
	return "SliverNumResult [yb_num=" + yb_num + ", yb_code=" + yb_code + "]";
}

}

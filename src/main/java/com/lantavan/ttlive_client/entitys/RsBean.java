/*
 * Pairs an int issta with a message string, both set and read through plain accessors.
 */
package com.lantavan.ttlive_client.entitys;

public class RsBean {
private int issta;

private String message;

public int getIssta() {
	return issta;
}

public void setIssta(int issta) {
	this.issta = issta;
}

public String getMessage() {
	return message;
}

public void setMessage(String message) {
	this.message = message;
}

}

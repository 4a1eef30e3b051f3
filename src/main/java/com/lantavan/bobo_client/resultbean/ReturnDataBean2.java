/*
 * Channel request result with string status, state and message, an integer flag, an untyped rs
 * value and a list of channel items. Fields are only stored and returned.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.ChannelItem;

import java.util.List;

/**
 * 频道的请求结果
 * 
 */
public class ReturnDataBean2 {

	private String status;
	private String state;
	private String message;
	private int issta;
	/**
	 * Held as Object, so the caller must inspect or cast it.
	 */
	private Object rs;

	public int getIssta() {
		return issta;
	}

	public void setIssta(int issta) {
		this.issta = issta;
	}

	/**
	 * Declared between accessors but an ordinary instance field like the others, null until set.
	 */
	private List<ChannelItem> result;

	public String getStatus() {
		return status;
	}

	public List<ChannelItem> getResult() {
		return result;
	}

	public void setResult(List<ChannelItem> result) {
		this.result = result;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getRs() {
		return rs;
	}

	public void setRs(Object rs) {
		this.rs = rs;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}

package com.lantavan.show;

import java.io.Serializable;

public class SendMsgResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String uuid;
	private long from_user_id;
	private String message_id;
	private long message_ptr;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public long getFrom_user_id() {
		return from_user_id;
	}

	public void setFrom_user_id(long from_user_id) {
		this.from_user_id = from_user_id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public long getMessage_ptr() {
		return message_ptr;
	}

	public void setMessage_ptr(long message_ptr) {
		this.message_ptr = message_ptr;
	}

}

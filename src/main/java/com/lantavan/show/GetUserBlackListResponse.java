/*
 * Holds a blacklist lookup result for one uid as serializable fields: two user counts, the
 * hacker_msg_u and hacker_voice_u values, an operator_opt value, and an error code and message.
 * Each setter stores its argument as given, and fields that are never set stay 0 or null.
 */
package com.lantavan.show;

import java.io.Serializable;

public class GetUserBlackListResponse implements Serializable{

	/**
	 * Uses the long literal 1L, which is the same value as the int literal 1 widened in the other
	 * response classes here.
	 */
	private static final long serialVersionUID = 1L;
	private int errorCode;
	private String errorMsg;
	private long uid;
	/**
	 * Counted apart from voice_user_count; neither one is derived from the other.
	 */
	private int msg_user_count;
	private int voice_user_count;
	private long hacker_msg_u;
	private long hacker_voice_u;
	private long operator_opt;
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getMsg_user_count() {
		return msg_user_count;
	}
	public void setMsg_user_count(int msg_user_count) {
		this.msg_user_count = msg_user_count;
	}
	public int getVoice_user_count() {
		return voice_user_count;
	}
	public void setVoice_user_count(int voice_user_count) {
		this.voice_user_count = voice_user_count;
	}
	public long getHacker_msg_u() {
		return hacker_msg_u;
	}
	public void setHacker_msg_u(long hacker_msg_u) {
		this.hacker_msg_u = hacker_msg_u;
	}
	public long getHacker_voice_u() {
		return hacker_voice_u;
	}
	public void setHacker_voice_u(long hacker_voice_u) {
		this.hacker_voice_u = hacker_voice_u;
	}
	public long getOperator_opt() {
		return operator_opt;
	}
	public void setOperator_opt(long operator_opt) {
		this.operator_opt = operator_opt;
	}
	
	
	
}

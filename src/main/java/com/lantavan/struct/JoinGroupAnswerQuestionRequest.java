package com.lantavan.struct;

import java.io.Serializable;

public class JoinGroupAnswerQuestionRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String answer;
	private long group_id;
	private long user_id;
	private String user_name;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}

/*
 * Parses the reply to a friend-add request at construction: a status code and GBK error message go
 * into a fresh Result, then the verification type, question type and question follow.
 */
package com.lantavan.struct;

public class AddFriendResponse {

	private ParseStruct parse;
	private byte mBuffer[];
	private Result result;
	private int verificationType; // 验证方式
	private int questionType; // 问题类型
	private String question; // 问题

	public AddFriendResponse(int cmd, byte[] buffer) {
		mBuffer = buffer;
		result = new Result();
		ParseResponse(cmd);
	}

	private void ParseResponse(int cmd) {
		parse = new ParseStruct(mBuffer);
		// If isRight fails, result keeps whatever a new Result holds and the other fields stay 0
		// or null.
		if (parse.isRight(cmd)) {
			result.setCode(parse.getInt());
			result.setErrorMsg(parse.getString(128, "GBK"));
			verificationType = parse.getInt();
			questionType = parse.getInt();
			question = parse.getString(64);
		}
	}

	public int getVerificationType() {
		return verificationType;
	}

	public int getQuestionType() {
		return questionType;
	}
	

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * The short argument is widened to the int field.
	 */
	public void setQuestionType(short questionType) {
		this.questionType = questionType;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}

/*
 * Carries a group member-freeze notice as plain fields, each with a getter and a setter. Nothing
 * here parses or checks the values. Each field stays at its Java default, 0 or null, until set,
 * and each setter stores exactly the value it is given.
 */
package com.lantavan.struct;

//设置群聊冻结联系人的通知响应结构定义
public class FrozenUserNotifyResponse {
	private long group_id; //群组ID*
	private long from_id; //发送者ID
	private int message_pts; //消息PTS*
	private long uid; //被处理的用户ID*
	private long operator_uid; //操作者用户ID*
	/**
	 * Stored as a raw long, with no unit conversion or range check.
	 */
	private long duration; //超时结束时间
	private String reason; //冻结理由

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getFrom_id() {
		return from_id;
	}

	public void setFrom_id(long from_id) {
		this.from_id = from_id;
	}

	public int getMessage_pts() {
		return message_pts;
	}

	public void setMessage_pts(int message_pts) {
		this.message_pts = message_pts;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getOperator_uid() {
		return operator_uid;
	}

	public void setOperator_uid(long operator_uid) {
		this.operator_uid = operator_uid;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}

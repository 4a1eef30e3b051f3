/*
 * Carries a user id, a channel id, ancherUId and an int checkOpt for a live-notify setting. It
 * uses camelCase accessors, unlike the underscore names elsewhere in the package. It implements
 * Serializable with a fixed id and overrides toString to print all four values.
 */
package com.lantavan.show;

import java.io.Serializable;

/**
 * 预播主播信息
 * 
 *
 */
public class SetLiveNotifyMeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;// 用户id
	private long channelId;
	private long ancherUId;// 主播id
	private int checkOpt;// 设置或取消

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public long getAncherUId() {
		return ancherUId;
	}

	public void setAncherUId(long ancherUId) {
		this.ancherUId = ancherUId;
	}

	public int getCheckOpt() {
		return checkOpt;
	}

	public void setCheckOpt(int checkOpt) {
		this.checkOpt = checkOpt;
	}

	@Override
	public String toString() {
		// Concatenates the four fields in declaration order. For example, userId 5, channelId 7,
		// ancherUId 9 and checkOpt 1 give "SetLiveNotifyMeRequest{userId=5, channelId=7,
		// ancherUId=9, checkOpt=1}". A field added later appears here only if appended by hand.
		return "SetLiveNotifyMeRequest{" +
				"userId=" + userId +
				", channelId=" + channelId +
				", ancherUId=" + ancherUId +
				", checkOpt=" + checkOpt +
				'}';
	}
}

/*
 * Holds one notice that a channel manager was set. It carries routing ids, message_pts, a target's
 * uid, ttid, calias, gender, manage level and vip_lvl, an icontail text, a set_opt value and the
 * operator's uid, ttid and calias. Fields are private with pass-through accessors. Unset numbers
 * read as 0 and unset Strings as null.
 */
package com.lantavan.show;

/**
 * 设置管理员成功回调
 * 
 *
 */
public class SetChannelManagerNotify {

	private long group_id;
	private long from_id;
	private int message_pts;
	private long uid;
	private long channel_id;
	private long vip_lvl;// vip等级
	/**
	 * gender and channel_manage_level are plain ints here, but typed objects (GenderType and
	 * ManageLevel) in SetChannelManageUserInfoRequest. This class offers no conversion between the
	 * two forms.
	 */
	private int gender;
	private int channel_manage_level;
	private String calias;
	private String icontail;
	/**
	 * set_opt is an int here, while SetChannelBlackUserNotify holds a field of the same name as a
	 * long.
	 */
	private int set_opt;
	/**
	 * operator_uid, operator_ttid and operator_calias describe a second party beside uid, ttid and
	 * calias. Each is set on its own, and none is checked against the others.
	 */
	private long operator_uid;
	private long operator_ttid;
	private String operator_calias;
	private long ttid;


	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

	public String getOperator_calias() {
		return operator_calias;
	}

	public void setOperator_calias(String operator_calias) {
		this.operator_calias = operator_calias;
	}

	public long getOperator_ttid() {
		return operator_ttid;
	}

	public void setOperator_ttid(long operator_ttid) {
		this.operator_ttid = operator_ttid;
	}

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

	public long getVip_lvl() {
		return vip_lvl;
	}

	public void setVip_lvl(long vip_lvl) {
		this.vip_lvl = vip_lvl;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getChannel_manage_level() {
		return channel_manage_level;
	}

	public void setChannel_manage_level(int channel_manage_level) {
		this.channel_manage_level = channel_manage_level;
	}

	public String getCalias() {
		return calias;
	}

	public void setCalias(String calias) {
		this.calias = calias;
	}

	public String getIcontail() {
		return icontail;
	}

	public void setIcontail(String icontail) {
		this.icontail = icontail;
	}

	public int getSet_opt() {
		return set_opt;
	}

	public void setSet_opt(int set_opt) {
		this.set_opt = set_opt;
	}

	public long getOperator_uid() {
		return operator_uid;
	}

	public void setOperator_uid(long operator_uid) {
		this.operator_uid = operator_uid;
	}
}

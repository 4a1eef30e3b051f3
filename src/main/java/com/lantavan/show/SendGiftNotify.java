/*
 * Holds the values of one gift notice in private fields with plain getters and setters that store
 * and return values unchanged. The only irregular part is continus_pay, which has a setter and two
 * getters that both return the same field. Unset numbers read as 0, and unset Strings (calias,
 * ancher_calias, user_header_pic_id, action_desc) read as null. No call order is needed, and the
 * class is not Serializable.
 */
package com.lantavan.show;

public class SendGiftNotify {

	private int user_vip_level;
	private int channel_manage_level;
	private long uid;
	private long anchere_ttid; // 主播TTID
	/**
	 * usr_noble_level is spelled differently from user_noble in SendFlowerNotify. Accessor names
	 * follow each spelling exactly, so code that copies between the two classes must match them by
	 * hand.
	 */
	private int usr_noble_level;
	private long ancher_uid;
	/**
	 * continue_count and continus_pay are separate fields with separate setters. Setting one never
	 * changes the other.
	 */
	private int continue_count;
	private int gift_id;
	/**
	 * count is an int with no lower bound, so zero or negative values are stored as given.
	 */
	private int count;
	private long channel_id;
	private String calias;
	private int continus_pay;
	private int gender;
	private long group_id;
	private long from_id;
	private String ancher_calias;
	private long ttid;
	private int message_pts;
	private String user_header_pic_id;
	private int user_level;

	private String action_desc;  //特定的礼物表演动作

	public int getUser_vip_level() {
		return user_vip_level;
	}

	public void setUser_vip_level(int user_vip_level) {
		this.user_vip_level = user_vip_level;
	}


	public int getChannel_manage_level() {
		return channel_manage_level;
	}

	public void setChannel_manage_level(int channel_manage_level) {
		this.channel_manage_level = channel_manage_level;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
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

	public String getCalias() {
		return calias;
	}

	public void setCalias(String calias) {
		this.calias = calias;
	}

	public int getUsr_noble_level() {
		return usr_noble_level;
	}

	public void setUsr_noble_level(int usr_noble_level) {
		this.usr_noble_level = usr_noble_level;
	}

	public long getAncher_uid() {
		return ancher_uid;
	}

	public void setAncher_uid(long ancher_uid) {
		this.ancher_uid = ancher_uid;
	}

	public int getGift_id() {
		return gift_id;
	}

	public void setGift_id(int gift_id) {
		this.gift_id = gift_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	/**
	 * Returns the same continus_pay field as getContinus_pay, so the two getters always agree. The
	 * value is an int, not a boolean, so JavaBeans introspection does not treat this is-prefixed
	 * method as a property getter. Bean-based tools see the property only through getContinus_pay.
	 */
	public int isContinus_pay() {
		return continus_pay;
	}

	public void setContinus_pay(int continus_pay) {
		this.continus_pay = continus_pay;
	}

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

	public String getAncher_calias() {
		return ancher_calias;
	}

	public void setAncher_calias(String ancher_calias) {
		this.ancher_calias = ancher_calias;
	}

	/**
	 * Pairs with setContinus_pay to form the bean property that introspection recognises.
	 */
	public int getContinus_pay() {
		return continus_pay;
	}

	/**
	 * anchere_ttid and ancher_uid are different fields, each set on its own. This getter reads
	 * only the first.
	 */
	public long getAnchere_ttid() {
		return anchere_ttid;
	}

	public void setAnchere_ttid(long anchere_ttid) {
		this.anchere_ttid = anchere_ttid;
	}

	public int getContinue_count() {
		return continue_count;
	}

	public void setContinue_count(int continue_count) {
		this.continue_count = continue_count;
	}

	public String getUser_header_pic_id() {
		return user_header_pic_id;
	}

	public void setUser_header_pic_id(String user_header_pic_id) {
		this.user_header_pic_id = user_header_pic_id;
	}

	public String getAction_desc() {
		return action_desc;
	}

	public void setAction_desc(String action_desc) {
		this.action_desc = action_desc;
	}

	public int getUser_level() {
		return user_level;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}
}

/*
 * Holds the values of one notification that, per the continue_count field note, closes a run of
 * gifts. It has no logic: each getter and setter returns or stores its field unchanged. The fields
 * fall into groups in declaration order: message routing (group_id, from_id, message_pts), one
 * user's identity (uid, calias, ttid, noble_level), a second identity under the ancher_ prefix,
 * and the gift data (gift_id, count, channel_id, continus_pay, continue_count). Nothing checks
 * ranges or links fields, so the code that fills the object must keep them consistent.
 */
package com.lantavan.struct;

public class GiftContinueEndNotify {
	private long group_id;
	private long from_id;
	private int message_pts;
	
	private long uid;
	private String calias;
	private long ttid;
	private int noble_level;
	
	/**
	 * The ancher_ group mirrors uid, calias and ttid but has no noble_level counterpart.
	 */
	private long ancher_uid;
	private String ancher_calias;
	private long ancher_ttid;
	
	private int gift_id;
	private int count;
	private long channel_id;
	private boolean continus_pay;
	private int continue_count;//连送结束释，改字段必须为被赠送者连击总数
	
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
	public long getTtid() {
		return ttid;
	}
	public void setTtid(long ttid) {
		this.ttid = ttid;
	}
	public int getNoble_level() {
		return noble_level;
	}
	public void setNoble_level(int noble_level) {
		this.noble_level = noble_level;
	}
	public long getAncher_uid() {
		return ancher_uid;
	}
	public void setAncher_uid(long ancher_uid) {
		this.ancher_uid = ancher_uid;
	}
	public String getAncher_calias() {
		return ancher_calias;
	}
	public void setAncher_calias(String ancher_calias) {
		this.ancher_calias = ancher_calias;
	}
	public long getAncher_ttid() {
		return ancher_ttid;
	}
	public void setAncher_ttid(long ancher_ttid) {
		this.ancher_ttid = ancher_ttid;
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
	 * Because the getter is named isContinus_pay, JavaBeans-style tools expose this boolean as the
	 * property continus_pay.
	 */
	public boolean isContinus_pay() {
		return continus_pay;
	}
	public void setContinus_pay(boolean continus_pay) {
		this.continus_pay = continus_pay;
	}
	public int getContinue_count() {
		return continue_count;
	}
	public void setContinue_count(int continue_count) {
		this.continue_count = continue_count;
	}
	
	
	
	
	
}

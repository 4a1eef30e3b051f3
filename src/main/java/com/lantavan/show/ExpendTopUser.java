/*
 * Serializable entry for one ranked user tied to a channel and an ancher. It holds the user's ids,
 * calias, header picture id, levels, expend_kb_sum and rank. GetExpendTopUserResponse collects
 * these entries in its list. Each field is independent: nothing here computes rank from
 * expend_kb_sum or checks that the channel and ancher ids agree.
 */
package com.lantavan.show;

import java.io.Serializable;

public class ExpendTopUser implements Serializable{
	private static final long serialVersionUID = 1L;

	private long ttid;
	
	private String ancher_calias;
	
	private long ancher_ttid;
	
	private long uid;
	
	private long channel_id;
	
	private long ancher_uid;
	
	/**
	 * expend_kb_sum is a long, so totals above the int limit of 2147483647 still fit, and its sign
	 * is not checked.
	 */
	private long expend_kb_sum;
	
	private int noble_level ;
	
	private int guard_level;
	
	private String calias;

	/**
	 * grow_level is a long, noble_level and guard_level are ints, and user_level is a String, so
	 * comparing these levels needs a conversion.
	 */
	private long grow_level;
	
	/**
	 * rank is whatever the caller sets, and it is not derived from the entry's position in a list.
	 */
	private int rank;
	
	/**
	 * header_pic_id is kept as a String id, which is null until set.
	 */
	private String header_pic_id;

	private String user_level;
	
	public String getUser_level() {
		return user_level;
	}

	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getHeader_pic_id() {
		return header_pic_id;
	}

	public void setHeader_pic_id(String header_pic_id) {
		this.header_pic_id = header_pic_id;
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

	public long getAncher_ttid() {
		return ancher_ttid;
	}

	public void setAncher_ttid(long ancher_ttid) {
		this.ancher_ttid = ancher_ttid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getAncher_uid() {
		return ancher_uid;
	}

	public void setAncher_uid(long ancher_uid) {
		this.ancher_uid = ancher_uid;
	}

	public long getExpend_kb_sum() {
		return expend_kb_sum;
	}

	public void setExpend_kb_sum(long expend_kb_sum) {
		this.expend_kb_sum = expend_kb_sum;
	}

	public int getNoble_level() {
		return noble_level;
	}

	public void setNoble_level(int noble_level) {
		this.noble_level = noble_level;
	}

	public int getGuard_level() {
		return guard_level;
	}

	public void setGuard_level(int guard_level) {
		this.guard_level = guard_level;
	}

	public String getCalias() {
		return calias;
	}

	public void setCalias(String calias) {
		this.calias = calias;
	}

	public long getGrow_level() {
		return grow_level;
	}

	public void setGrow_level(long grow_level) {
		this.grow_level = grow_level;
	}
	
	
}

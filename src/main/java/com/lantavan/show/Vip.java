/*
 * Holds a user's VIP standing toward an anchor in a channel: user, channel and anchor ids, noble
 * and guard levels, nickname, ttid and avatar id. It does not implement Serializable, and fields
 * default to 0 or null until set.
 */
package com.lantavan.show;

public class Vip {
	
	/**
	 * Three long ids share one declaration, and each is 0 unless its setter runs.
	 */
	private long uid,channel_id,ancher_uid;
	
	/**
	 * The two levels are independent ints; neither setter checks a range or the other level.
	 */
	private int noble_level,guard_level;
	
	/**
	 * calias is null until set, and the getter returns null in that case.
	 */
	private String calias;
	
	private long ttid;
	
	/**
	 * The header_pic_id name and type match UserInfo, so the value can be copied directly.
	 */
	private String header_pic_id;
	
	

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

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

	public String getHeader_pic_id() {
		return header_pic_id;
	}

	public void setHeader_pic_id(String header_pic_id) {
		this.header_pic_id = header_pic_id;
	}

	
	
	
}

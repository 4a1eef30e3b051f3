/*
 * Carries a change notification with the same user, ancher, level, header_pic_id and expend_kb_sum
 * fields as ExpendTopUser, plus group_id, from_id and message_pts. It has no rank, grow_level or
 * user_level. It does not implement Serializable, unlike ExpendTopUser, and there is no conversion
 * method between the two, so copying between them goes setter by setter.
 */
package com.lantavan.show;

public class ExpendTopUserChangeNotify {
	private long group_id;
	private long ttid;
	private String calias;
	private long from_id;
	/**
	 * message_pts is an int, while the id fields around it are longs.
	 */
	private int message_pts;
	private long uid;
	private long channel_id;
	private long ancher_uid;
	/**
	 * This long matches the type of ExpendTopUser's expend_kb_sum, so the value copies across
	 * without narrowing.
	 */
	private long expend_kb_sum;
	private String header_pic_id;
	/**
	 * The int level fields read 0 when unset, which looks the same as an explicit level of 0.
	 */
	private int noble_level ;
	private int guard_level;
	private long ancher_ttid;
	/**
	 * ancher_calias and calias are separate Strings, both null until set.
	 */
	private String ancher_calias;
	public String getHeader_pic_id() {
		return header_pic_id;
	}
	public void setHeader_pic_id(String header_pic_id) {
		this.header_pic_id = header_pic_id;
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
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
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

}

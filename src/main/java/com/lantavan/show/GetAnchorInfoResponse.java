/*
 * Serializable reply describing one anchor. It holds identifiers, calias, icon, type and contract
 * codes, grow level and value with the bounds of the current and next level, rose and notification
 * totals, and profile fields, together with an errorCode and errorMsg pair. Part of its fields are
 * declared after the accessors, which Java permits because field names resolve across the whole
 * class body.
 */
package com.lantavan.show;

import java.io.Serializable;

/**
 * 获取主播信息
 */
public class GetAnchorInfoResponse implements Serializable{
	/**
	 * The fixed version value applies to the whole class, including the fields declared at the
	 * end.
	 */
	private static final long serialVersionUID = 1L;
	private long anchorId;
	private String anchor_calias;
	private String rear_light_icon;
	/**
	 * anchor_type is a raw int code that is not validated here.
	 */
	private int anchor_type; //是黄马甲还是红马甲
	private long union_id;
	private long grow_level; //级别
	/**
	 * grow_value is a long and is compared with the long level bounds declared further down.
	 */
	private long grow_value; //赚取玫瑰数
	private String header_pic_id; //头像
	private long rose_total; //已赠送的玫瑰
	private long live_notify_total; //被通知人数
	private int anchor_contract;
	/**
	 * operate_opt is stored as given, and no meaning is enforced by this class.
	 */
	private int operate_opt;
	/**
	 * Nothing ties errorCode to the data fields. When it reports a failure, unset data fields
	 * simply read 0 or null.
	 */
	private int errorCode;
	private String errorMsg;
	/**
	 * age is stored separately from birthday_month and birthday_day, and nothing keeps them
	 * consistent.
	 */
	private int age;
	
	public long getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}

	public String getAnchor_calias() {
		return anchor_calias;
	}

	public void setAnchor_calias(String anchor_calias) {
		this.anchor_calias = anchor_calias;
	}

	public String getRear_light_icon() {
		return rear_light_icon;
	}

	public void setRear_light_icon(String rear_light_icon) {
		this.rear_light_icon = rear_light_icon;
	}

	public int getAnchor_type() {
		return anchor_type;
	}

	public void setAnchor_type(int anchor_type) {
		this.anchor_type = anchor_type;
	}

	public long getUnion_id() {
		return union_id;
	}

	public void setUnion_id(long union_id) {
		this.union_id = union_id;
	}

	public long getGrow_level() {
		return grow_level;
	}

	public void setGrow_level(long grow_level) {
		this.grow_level = grow_level;
	}

	public long getGrow_value() {
		return grow_value;
	}

	public void setGrow_value(long grow_value) {
		this.grow_value = grow_value;
	}

	public String getHeader_pic_id() {
		return header_pic_id;
	}

	public void setHeader_pic_id(String header_pic_id) {
		this.header_pic_id = header_pic_id;
	}

	public long getRose_total() {
		return rose_total;
	}

	public void setRose_total(long rose_total) {
		this.rose_total = rose_total;
	}

	public long getLive_notify_total() {
		return live_notify_total;
	}

	public void setLive_notify_total(long live_notify_total) {
		this.live_notify_total = live_notify_total;
	}

	public int getAnchor_contract() {
		return anchor_contract;
	}

	public void setAnchor_contract(int anchor_contract) {
		this.anchor_contract = anchor_contract;
	}

	public int getOperate_opt() {
		return operate_opt;
	}

	public void setOperate_opt(int operate_opt) {
		this.operate_opt = operate_opt;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getBirthday_month() {
		return birthday_month;
	}

	public void setBirthday_month(int birthday_month) {
		this.birthday_month = birthday_month;
	}

	public int getBirthday_day() {
		return birthday_day;
	}

	public void setBirthday_day(int birthday_day) {
		this.birthday_day = birthday_day;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public String getPerson_explanation() {
		return person_explanation;
	}

	public void setPerson_explanation(String person_explanation) {
		this.person_explanation = person_explanation;
	}

	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}

	public int getLive_notify_me() {
		return live_notify_me;
	}

	public void setLive_notify_me(int live_notify_me) {
		this.live_notify_me = live_notify_me;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public long getCurrent_level_begin_value() {
		return current_level_begin_value;
	}

	public void setCurrent_level_begin_value(long current_level_begin_value) {
		this.current_level_begin_value = current_level_begin_value;
	}

	public long getNext_level_begin_value() {
		return next_level_begin_value;
	}

	public void setNext_level_begin_value(long next_level_begin_value) {
		this.next_level_begin_value = next_level_begin_value;
	}

	/**
	 * The birthday ints have no range checks, so 0, 13 or 32 are all accepted, and 0 is also the
	 * unset value.
	 */
	private int birthday_month;
	private int birthday_day;
	private String constellation;
	/**
	 * The three address parts are independent Strings, and any of them may be null.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String person_explanation;
	/**
	 * ttid is kept alongside anchorId as a separate long, and the two are not cross-checked.
	 */
	private long ttid;
	/**
	 * live_notify_me is an int, while live_notify_total is a long.
	 */
	private int live_notify_me;
	/**
	 * Level progress comes from grow_value between these bounds. For example, 1500 with bounds
	 * 1000 and 2000 gives (1500-1000)/(2000-1000) = 0.5 when computed in floating point. When the
	 * bounds are equal the divisor is zero.
	 */
	private long current_level_begin_value;
	private long next_level_begin_value;

}

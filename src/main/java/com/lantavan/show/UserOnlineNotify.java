/*
 * Holds a notification that a user came online. It combines the message envelope (message_pts,
 * group_id, from_id) with every UserInfo field under the same names and types. There is no
 * constructor from, or conversion to, UserInfo, so a sender copies each field through its setter
 * one by one; a field added to UserInfo has to be added here as well. The class does not implement
 * Serializable and has no toString, so printing an instance shows only Object's default form.
 */
package com.lantavan.show;

public class UserOnlineNotify {
	/**
	 * message_pts is an int while the ids are long, and the setter stores any int.
	 */
	private int message_pts;//时间戳
	/**
	 * Both envelope ids share one declaration and stay 0 unless set.
	 */
	private long group_id,from_id;//默认0
	/**
	 * 以下是通知用户对象属性，与UserInfo相同
	 */
	private long uid;				   	   		    				// 用户uid，id的扩展两个字节存储平台信息
	
		/**
		 * ttid is independent of uid, and the two must be set separately.
		 */
		private long ttid;
	
		private String header_pic_id;           				// 头像图片id
	
		private String car_id;               					// 车id
	
		/**
		 * Kept as a String like UserInfo.grow_value, so copying needs no conversion.
		 */
		private String grow_value;         						// 成长值
	
		private int gender;            							// 性别, 0为未知; 1为男;  2为女
	
		/**
		 * This matches UserInfo's code list; SetUserInfoRequest documents more codes, but the
		 * field takes any int.
		 */
		private int platform_type;    							// 登陆方式: 0普通用户，1普通注册，2 QQ登陆，3 微信登陆,
																// 4 微博登陆, 5 手机号登陆
	
		private int vip_level;        							// VIP登记
	
		private int anchor_level;       						// 主播星级
	
		private int noble_level;       							// 贵族登记
	
		private int channel_manage_level;         				// 频道管理员等级
	
		private int anchor_type;               					// 主播标志
	
		private String calias;       							// 用户昵称
	
		private String rear_light_icon;        					// 尾灯图标
	
		private String cidiograph;           					//　用户个性签名
		
		/**
		 * A channel_id of 0 is both the default and a possible value.
		 */
		private long  channel_id;//频道id
		
		/**
		 * government_level matches UserInfo's field of the same name and type.
		 */
		private int government_level;
		
		/**
		 * car_type_id is a long, separate from the String car_id.
		 */
		private long car_type_id;
	/**
	 * These envelope accessors come first, and the user-profile accessors follow them.
	 */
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
	public String getHeader_pic_id() {
		return header_pic_id;
	}
	public void setHeader_pic_id(String header_pic_id) {
		this.header_pic_id = header_pic_id;
	}
	public String getCar_id() {
		return car_id;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getGrow_value() {
		return grow_value;
	}
	public void setGrow_value(String grow_value) {
		this.grow_value = grow_value;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public int getPlatform_type() {
		return platform_type;
	}
	public void setPlatform_type(int platform_type) {
		this.platform_type = platform_type;
	}
	public int getVip_level() {
		return vip_level;
	}
	public void setVip_level(int vip_level) {
		this.vip_level = vip_level;
	}
	public int getAnchor_level() {
		return anchor_level;
	}
	public void setAnchor_level(int anchor_level) {
		this.anchor_level = anchor_level;
	}
	public int getNoble_level() {
		return noble_level;
	}
	public void setNoble_level(int noble_level) {
		this.noble_level = noble_level;
	}
	public int getChannel_manage_level() {
		return channel_manage_level;
	}
	public void setChannel_manage_level(int channel_manage_level) {
		this.channel_manage_level = channel_manage_level;
	}
	public int getAnchor_type() {
		return anchor_type;
	}
	public void setAnchor_type(int anchor_type) {
		this.anchor_type = anchor_type;
	}
	public String getCalias() {
		return calias;
	}
	public void setCalias(String calias) {
		this.calias = calias;
	}
	public String getRear_light_icon() {
		return rear_light_icon;
	}
	public void setRear_light_icon(String rear_light_icon) {
		this.rear_light_icon = rear_light_icon;
	}
	public String getCidiograph() {
		return cidiograph;
	}
	public void setCidiograph(String cidiograph) {
		this.cidiograph = cidiograph;
	}
	public long getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}
	public int getGovernment_level() {
		return government_level;
	}
	public void setGovernment_level(int government_level) {
		this.government_level = government_level;
	}

	
	
	public long getTtid() {
		return ttid;
	}

	public void setTtid(long ttid) {
		this.ttid = ttid;
	}
	
	public long getCar_type_id() {
		return car_type_id;
	}

	public void setCar_type_id(long car_type_id) {
		this.car_type_id = car_type_id;
	}

	
}

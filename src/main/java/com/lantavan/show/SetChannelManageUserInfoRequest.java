/*
 * Carries the inputs for setting a channel manager's info. These include long ids and a vip_level,
 * typed objects for manage level, gender and icon state, an int set_action, the operator_uid and a
 * nick_name. It implements Serializable with a fixed id, and each accessor stores or returns its
 * field unchanged.
 */
package com.lantavan.show;

import java.io.Serializable;

/**
 * 设置管理员上麦的信息
 * 
 *
 */
public class SetChannelManageUserInfoRequest implements Serializable {

	/**
	 * Serializing an instance with non-null channel_manage_level, gender or icon_state requires
	 * their types to be Serializable, as every enum is. Otherwise writeObject throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	private long user_id;
	private long channel_id;
	/**
	 * vip_level is a long here, while SendFlowerNotify and SendGiftNotify keep user_vip_level as
	 * an int. Mind that range when copying between them.
	 */
	private long vip_level;
	/**
	 * These three fields have package access, so code in com.lantavan.show can read and write them
	 * without going through the accessors. They are references and stay null until set.
	 */
	ManageLevel channel_manage_level;// 管理员级别
	GenderType gender;// 性别
	IconState icon_state;// 头标
	/**
	 * set_action is a raw int, and this class defines no allowed values for it.
	 */
	private int set_action;
	private long operator_uid;// 操作人uid

	private String nick_name;// 昵称

	public long getOperator_uid() {
		return operator_uid;
	}

	public void setOperator_uid(long operator_uid) {
		this.operator_uid = operator_uid;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public long getVip_level() {
		return vip_level;
	}

	public void setVip_level(long vip_level) {
		this.vip_level = vip_level;
	}

	public ManageLevel getChannel_manage_level() {
		return channel_manage_level;
	}

	public void setChannel_manage_level(ManageLevel channel_manage_level) {
		this.channel_manage_level = channel_manage_level;
	}

	public GenderType getGender() {
		return gender;
	}

	public void setGender(GenderType gender) {
		this.gender = gender;
	}

	public IconState getIcon_state() {
		return icon_state;
	}

	public void setIcon_state(IconState icon_state) {
		this.icon_state = icon_state;
	}

	public int getSet_action() {
		return set_action;
	}

	public void setSet_action(int set_action) {
		this.set_action = set_action;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

}

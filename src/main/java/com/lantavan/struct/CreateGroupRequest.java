package com.lantavan.struct;

import java.io.Serializable;

public class CreateGroupRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String avatar;
	private int avatar_id;
	private String group_intro;
	private String group_name;
	private int group_type;
	private int sub_type;
	private long user_id;
	private short verification_type;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAvatar_id() {
		return avatar_id;
	}

	public void setAvatar_id(int avatar_id) {
		this.avatar_id = avatar_id;
	}

	public String getGroup_intro() {
		return group_intro;
	}

	public void setGroup_intro(String group_intro) {
		this.group_intro = group_intro;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public int getGroup_type() {
		return group_type;
	}

	public void setGroup_type(int group_type) {
		this.group_type = group_type;
	}

	public int getSub_type() {
		return sub_type;
	}

	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public short getVerification_type() {
		return verification_type;
	}

	public void setVerification_type(short verification_type) {
		this.verification_type = verification_type;
	}

}

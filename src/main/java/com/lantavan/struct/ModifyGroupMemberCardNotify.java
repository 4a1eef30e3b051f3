package com.lantavan.struct;

import java.io.Serializable;

public class ModifyGroupMemberCardNotify implements Serializable {

	private static final long serialVersionUID = 1L;
	private long group_id;
	private long member_id;
	private String member_name;
	private String member_cellphone;
	private String member_email;
	private String member_remark;
	private String member_telephone;
	private long user_id;

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public long getMember_id() {
		return member_id;
	}

	public void setMember_id(long member_id) {
		this.member_id = member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_cellphone() {
		return member_cellphone;
	}

	public void setMember_cellphone(String member_cellphone) {
		this.member_cellphone = member_cellphone;
	}

	public String getMember_email() {
		return member_email;
	}

	public void setMember_email(String member_email) {
		this.member_email = member_email;
	}

	public String getMember_remark() {
		return member_remark;
	}

	public void setMember_remark(String member_remark) {
		this.member_remark = member_remark;
	}

	public String getMember_telephone() {
		return member_telephone;
	}

	public void setMember_telephone(String member_telephone) {
		this.member_telephone = member_telephone;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

}

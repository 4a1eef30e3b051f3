/*
 * Decodes a user-profile reply into fields that only have getters. The constructor, which takes
 * length before buffer, parses once. After isRight(length) accepts the buffer, it reads ids,
 * numbers and fixed-width strings in one strict order from a single ParseStruct and logs each one.
 * If the check fails, every field keeps its default: 0 for numbers and null for strings.
 */
package com.lantavan.struct;

import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class GetUserInfoResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private long fromId; // 发送者userId
	private long friendId; // 好友userId
	private long ttNumber; // TT号
	private String userName; // 账号
	private String email; // 邮箱
	private String nickName; // 昵称
	private int userGradel;// 等级
	private String signature;// 个性签名
	private short sex; // 性别
	private short constellation;// 星座
	private short age;// 年龄
	private String birthday;// 生日
	private String address;// 住址
	private String mobile;// 电话号码
	private String personNote;// 个人说明
	private String like; // 爱好
	private String realName; // 真实姓名

	/**
	 * The buffer is kept after parsing but has no getter; only the decoded fields are exposed.
	 */
	private byte[] buffer; // 缓冲区
	private int length; // 结构长度

	public GetUserInfoResponse(int length, byte[] buffer) {
		super();
		this.length = length;
		this.buffer = buffer;
		ParseResponse();
	}

	private void ParseResponse() {
		ParseStruct ps = new ParseStruct(buffer);
		// Each read moves the same cursor forward, so adding, removing or reordering a read shifts
		// every later field.
		if (ps.isRight(length)) {
			fromId = ps.getLong();
			Logger.i("获取到的fromId======" + fromId);
			friendId = ps.getLong();
			Logger.i("获取到的friendId======" + friendId);
			ttNumber = ps.getLong();
			Logger.i("获取到的ttNumber======" + ttNumber);
			// Each string has a fixed width, from 256 for userName to 500 for personNote. A wrong
			// width shifts every read after it.
			userName = ps.getString(256);
			// trim() applies only to the logged text; the stored string, and what its getter
			// returns, is exactly what getString returned.
			Logger.i("获取到的userName======" + userName.trim());
			email = ps.getString(32);
			Logger.i("获取到的email======" + email.trim());
			nickName = ps.getString(64);
			Logger.i("获取到的nickName======" + nickName.trim());
			userGradel = ps.getInt();
			Logger.i("获取到的userGradel======" + userGradel);
			signature = ps.getString(128);
			Logger.i("获取到的signature======" + signature.trim());
			// sex, constellation and age are read as signed shorts and stored as read, with no
			// unsigned conversion.
			sex = ps.getShort();
			Logger.i("获取到的sex======" + sex);
			constellation = ps.getShort();
			Logger.i("获取到的constellation======" + constellation);
			age = ps.getShort();
			Logger.i("获取到的age======" + age);
			birthday = ps.getString(32);
			Logger.i("获取到的birthday======" + birthday.trim());
			address = ps.getString(128);
			Logger.i("获取到的address======" + address.trim());
			mobile = ps.getString(20);
			Logger.i("获取到的mobile======" + mobile.trim());
			personNote = ps.getString(500);
			Logger.i("获取到的personNote======" + personNote.trim());
			like = ps.getString(32);
			Logger.i("获取到的like======" + like.trim());
			realName = ps.getString(64);
			Logger.i("获取到的realName======" + realName.trim());
		}
	}

	public long getFromId() {
		return fromId;
	}

	public long getFriendId() {
		return friendId;
	}

	public long getTtNumber() {
		return ttNumber;
	}

	public String getUserName() {
		return userName;
	}

	public String getEmail() {
		return email;
	}

	public String getNickName() {
		return nickName;
	}

	public int getUserGradel() {
		return userGradel;
	}

	public String getSignature() {
		return signature;
	}

	public short getSex() {
		return sex;
	}

	public short getConstellation() {
		return constellation;
	}

	public short getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPersonNote() {
		return personNote;
	}

	public String getLike() {
		return like;
	}

	public String getRealName() {
		return realName;
	}

}
// unsigned long long fromId(发送者userId) + unsigned long long
// friendId(好友userId) + long long ttNumber + char userName[256] +
// char email[32] + char nickName[64] + int userGradel + char
// signature[128] + unsigned short sex + unsigned short constellation
// + unsigned short age + char birthday[32] + char address[128] + char
// mobile[20] + char personNote[500] + char like[32] + char realName[64]

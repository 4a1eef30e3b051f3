/*
 * Decodes a group-quit notice from the constructor's bytes, reading group id, group name, user id,
 * user name, exit time, avatar and avatar id in that order through ParseStruct. Decoding happens
 * once, in the constructor, and only when the array length equals the given len. Otherwise every
 * field stays 0 or null. The setters afterwards change single fields and never trigger a new
 * parse.
 */
package com.lantavan.struct;

import java.io.Serializable;

/*
 * 参照结构体 退群通知
typedef struct
{
	long long 	group_id;			// 群号
	char  group_name[64];			//群名称
	long long  user_id;				//用户ID
	char user_name[64];				//群成员名称
	time_t exit_time;				//退群时间
	char user_avatar[512];
	long long user_avatar_id;
}QuitGroupNotify_t;		//退群通知
* */
public class QuitGroupNotifyResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
    //长度
    private int mLength;
    //转化了的字节包装类
    private ParseStruct parse;
    //接收服务器字节信息
    private byte[] mBuffer;

    private long group_id;
	private String group_name;
	private long  user_id;
	private String  user_name;
	private int   exit_time;
	private String user_avatar;
	private long user_avatar_id;
	private String group_avatar;
	private long group_avatar_id;

	public QuitGroupNotifyResponse(int len, byte[] src)
	{
		this.mLength = len;
		this.mBuffer = src;
		
		ParseResponse(mLength);
	}
	
	private void ParseResponse(int len)
	{
	    parse = new ParseStruct(mBuffer);
		// The reads consume 8+64+8+64+4+512+8 = 668 bytes, so a buffer whose length matches len
		// but is shorter throws partway through.
		if(parse.isRight(len))
		{
            group_id = parse.getLong();
			group_name = parse.getString(64);
			user_id = parse.getLong();
			user_name = parse.getString(64);
			// exit_time is taken as a 4-byte little-endian int, so the layout assumes a 4-byte
			// time value.
			exit_time = parse.getInt();
			user_avatar = parse.getString(512);
			user_avatar_id = parse.getLong();
		}
	}

	public int getmLength() {
		return mLength;
	}

	public void setmLength(int mLength) {
		this.mLength = mLength;
	}

	public ParseStruct getParse() {
		return parse;
	}

	public void setParse(ParseStruct parse) {
		this.parse = parse;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}

	/**
	 * Replacing the buffer or the length leaves the decoded fields as they were; decoding new
	 * bytes needs a new instance.
	 */
	public void setmBuffer(byte[] mBuffer) {
		this.mBuffer = mBuffer;
	}

	public long getGroup_id() {
		return group_id;
	}

	public void setGroup_id(long group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getExit_time() {
		return exit_time;
	}

	public void setExit_time(int exit_time) {
		this.exit_time = exit_time;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public long getUser_avatar_id() {
		return user_avatar_id;
	}

	public void setUser_avatar_id(long user_avatar_id) {
		this.user_avatar_id = user_avatar_id;
	}

	public String getGroup_avatar() {
		return group_avatar;
	}

	public void setGroup_avatar(String group_avatar) {
		this.group_avatar = group_avatar;
	}

	public long getGroup_avatar_id() {
		return group_avatar_id;
	}

	public void setGroup_avatar_id(long group_avatar_id) {
		this.group_avatar_id = group_avatar_id;
	}


}

/*
 * Packs a join-group request into bytes at construction through JavaToC and keeps them in mBuffer.
 */
package com.lantavan.struct;

import java.io.Serializable;

/**
 * 入群请求类
 * */
public class JoinGroupRequest implements Serializable{
	private static final long serialVersionUID = 1l;
	
	private long groupNum;//群号
	private long groupId;//群id
	private long userId;//用户id
	private String userName;//用户昵称
	private String group_avatar;
	private long group_avatar_id;
	public byte[] mBuffer = null;
	private int length;//返回时的长度

	public JoinGroupRequest(int length,long groupNum,long groupId,long userId,
			String userName,String group_avatar,long group_avatar_id)
	{
		this.groupNum = groupNum;
		this.groupId = groupId;
		this.userId = userId;
		this.userName = userName;
		this.group_avatar = group_avatar;
		this.group_avatar_id = group_avatar_id;
		this.length = length;
		ParseToC();
		
	}
	
	private byte[] ParseToC()
	{
		JavaToC jc = new JavaToC(length);
		// groupId is written before groupNum, the reverse of the constructor's parameter order.
		// The layout is 8+8+8+64+512+8 = 608 bytes, so length must be 608 or mBuffer ends up null.
		jc.writeLong(groupId);
		jc.writeLong(groupNum);
		jc.writeLong(userId);
		jc.writeString(userName, 64);
		jc.writeString(group_avatar, 512);
		jc.writeLong(group_avatar_id);
		mBuffer = jc.isRight();
		return mBuffer;
	}
	
	
}

/*
 * Packs a join-group verification request into bytes at construction through JavaToC and keeps
 * them in mBuffer; the image_url argument is stored as user_avatar.
 */
package com.lantavan.struct;

import java.io.Serializable;

/**
 * 判断验证类
 * */
public class JoinGroupVerifyRequest implements Serializable{
	private static final long serialVersionUID = 1l;
	
	private long group_id;//群id
	private long user_id;//加入者id
	private String username;//用户昵称
	private String verify_msg;//验证消息
	private String user_avatar;//用户头像路径
	private long user_avatar_id;
	public byte[] mBuffer = null;
	private int length;//返回时的长度

	public JoinGroupVerifyRequest(int length,long groupId,long userId,
			String userName,String verify_msg,String image_url)
	{
		this.group_id = groupId;
		this.user_id =  userId;
		this.length = length;
		this.verify_msg = verify_msg;
		this.username = userName;
		this.user_avatar = image_url;
		// Called last, so every field it writes is already set.
		ParseToC();
		
	}
	
	private byte[] ParseToC()
	{
		JavaToC jc = new JavaToC(length);
		// The layout is 8+8+64+64+512+8 = 664 bytes; any other length makes isRight return null,
		// which leaves mBuffer null.
		jc.writeLong(group_id);
		jc.writeLong(user_id);
		jc.writeString(username, 64);
		jc.writeString(verify_msg, 64);
		jc.writeString(user_avatar, 512);
		jc.writeLong(user_avatar_id);
		mBuffer = jc.isRight();
		return mBuffer;
	}
}

/*
 * Packs a request to leave a group into bytes when the object is built. The constructor stores its
 * arguments and calls ParseToC, which writes them through JavaToC in a fixed order. getmBuffer
 * then returns those bytes.
 */
package com.lantavan.struct;

import java.io.Serializable;

public class QuitGroupRequest implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public byte[] mBuffer = null;
	private int length;
	
    long group_id;//群号
    
    String group_name;//群名
    
    long user_id;//用户ID
    
    String user_name;//用户昵称
    
    String user_avatar;//用户头像url
    
    long user_avatar_id;//用户头像id
    
    String group_avatar;//群头像url
    
    long group_avatar_id;//群头像id	
	
	public QuitGroupRequest(int length,long group_id,String group_name,long user_id,
			String user_name,String user_avatar,String group_avatar,long group_avatar_id)
	{
		this.length = length;
		this.group_id = group_id;
		this.group_name = group_name;
		this.user_id = user_id;
		this.user_name = user_name;
		this.user_avatar = user_avatar;
		// The constructor has no parameter for the user avatar id, so ParseToC always writes 0 in
		// that slot.
		this.user_avatar_id = 0;
		this.group_avatar = group_avatar;
		this.group_avatar_id = group_avatar_id;

		
		ParseToC();
	}
	
	private byte[] ParseToC()
	{
		JavaToC javaToC = new JavaToC(length);
		
		// The order of writes is the layout the reader sees, so moving one shifts every later
		// field. The strings use fixed widths of 64, 64, 512 and 512.
		javaToC.writeLong(group_id);
		javaToC.writeString(group_name, 64);
		javaToC.writeLong(user_id);
		javaToC.writeString(user_name, 64);
		javaToC.writeString(user_avatar, 512);
		javaToC.writeLong(user_avatar_id);
		javaToC.writeString(group_avatar, 512);
		javaToC.writeLong(group_avatar_id);
		
		mBuffer = javaToC.isRight();
		
		return mBuffer;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}
	

}

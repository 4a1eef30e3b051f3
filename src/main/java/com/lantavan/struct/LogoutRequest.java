/*
 * Builds the binary body of a logout request when it is constructed. JavaToC, sized by the given
 * length, receives the user id and then the terminal type, and the bytes it returns are kept for
 * getmBuffer.
 */
package com.lantavan.struct;

import java.io.Serializable;

/*
 * 构建户注销请求的结构体 CS2LoginOut_Req_t
 */
public class LogoutRequest implements Serializable{
	
	private static final long serialVersionUID = 1L;
		
	//参数
	private int length;
	private long userId;
	private int terminalType;

	// 本机要发送的数据的结构的二进制数据。
	private byte[] mBuffer = null;

	public LogoutRequest(int length, long userId, int terminalType) 
	{
		this.length = length;
		this.userId = userId;
		this.terminalType = terminalType;
		
		ParseToC();
	}
		
	//转换成C中的原始二进制数据结构数据格式
	private byte[] ParseToC()
	{
		JavaToC mClient = new JavaToC(length);

		// The write order fixes the byte layout, so the id must go before the terminal type.
		mClient.writeLong(userId);
		mClient.writeInt(terminalType);
		
		mBuffer = mClient.isRight();
		return mBuffer;
	}

	/*------------------------------------以下是get方法-----------------------------------------*/	
	//获取转换好数据的buffer
	public byte[] getmBuffer() 
	{
		return mBuffer;
	}


}

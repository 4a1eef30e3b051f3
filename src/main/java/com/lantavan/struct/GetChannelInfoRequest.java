/*
 * Encodes a channel-info request: the constructor writes channelId as a long into a JavaToC of the
 * given length and keeps the result for getmBuffer.
 */
package com.lantavan.struct;

//获取频道信息的请求的结构定义
public class GetChannelInfoRequest {
	private long channelId;
	private int length;
	private byte[] mBuffer = null;

	public GetChannelInfoRequest(long channelId, int length) {
		super();
		this.channelId = channelId;
		this.length = length;
		ParseToC();
	}

	private byte[] ParseToC() {
		JavaToC jc = new JavaToC(length);
		jc.writeLong(channelId);
		mBuffer = jc.isRight();
		return mBuffer;
	}

	public byte[] getmBuffer() {
		return mBuffer;
	}
}
// unsigned long long channelId频道id

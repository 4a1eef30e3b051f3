package com.lantavan.struct;

//获取加群选项请求的Request定义
public class GetGroupOptionRequest {
	private long userId;// 群主用户ID
	private long groupId;// 加群选项群ID
	private int length; // 结构长度
	private byte[] buffer; // 缓冲区

	// 构造函数
	public GetGroupOptionRequest(long userId, long groupId, int length) {
		super();
		this.userId = userId;
		this.groupId = groupId;
		this.length = length;
		javaToC();
	}

	private byte[] javaToC() {
		JavaToC jc = new JavaToC(length);
		// userId is written before groupId, matching GetGroupOption_t below. The buffer is built
		// once in the constructor.
		jc.writeLong(userId);
		jc.writeLong(groupId);
		buffer = jc.isRight();
		return buffer;
	}

	public byte[] getBuffer() {
		return buffer;
	}

}
// typedef struct
// {
// long long userId;// 群主用户ID
// long long groupId;// 加群选项群ID
// }GetGroupOption_t;

package com.lantavan.struct;

//获取群聊分支列表信息的Request定义
public class GetBranchListRequest {
	private long userId; // 本人用户ID
	private long versionId; // 获取数据的版本ID
	private int length; // 结构长度
	private byte[] buffer; // 缓冲区

	public GetBranchListRequest(long userId, long versionId, int length) {
		super();
		this.userId = userId;
		this.length = length;
		this.versionId = versionId;
		// The buffer is built once here, so getBuffer returns it without any further call.
		javaToC();
	}

	private byte[] javaToC() {
		JavaToC jc = new JavaToC(length);
		// Wire order is userId then versionId, as in the layout note below.
		jc.writeLong(userId);
		jc.writeLong(versionId);
		buffer = jc.isRight();
		return buffer;
	}

	public byte[] getBuffer() {
		return buffer;
	}

}
// unsigned long long userId(本人用户ID) + unsigned long long versionId(获取数据的版本ID)

/*
 * Group record in public fields, Serializable with a fixed version ID; toString prints the main
 * fields but leaves out the manager ID list and type.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

//群对象
public class GroupModel implements Serializable {
	private static final long serialVersionUID = 1L;
    public long groupId;//ID
	public String groupName;//群名
	public String groupSignature;//群介绍
	public String groupImage;//群头像
	public int groupSet;//消息机制 1.免打扰，2.接受并提示。3.接收不提示
	public List<String>groupManagerIdList;//成员id列表
	
	/**
	 * Stored as a short and defaults to 0, which the list below marks as normal.
	 */
	public short type;//---------------->标识该group的状态信息
//					  0=正常，1=群禁止，2=该用户被群禁止，3=该用户被全员禁言
	@Override
	public String toString() {
		return "Group [groupId=" + groupId + ", groupName=" + groupName
				+ ", groupSignature=" + groupSignature + ", groupImage="
				+ groupImage + ", groupSet=" + groupSet + "]";
	}
	
}

package com.lantavan.ttlive_client.iservice;

import com.lantavan.ttlive_client.entitys.ChatMsg;

import java.util.List;

/**
 * 会话相关的借口
 */
public interface ChatInterFacce {

	/**
	 * 发送消息
	 * @param chatMsg
	 * @return
	 */
	public boolean sendChatMsg(ChatMsg chatMsg);
	
	/**
	 * 消息分页拉取
	 * @return
	 */
	public List<ChatMsg> getChatMsgRecordList();// 分页
	
	/**
	 * 删除好友会话
	 * @param freindId
	 * @return
	 */
	public boolean deleteMyFriend(long freindId);
	
	/**
	 * 删除自己所在的群
	 * @param groupId
	 * @return
	 */
	public boolean deleteMyGroup(long groupId);
	
}

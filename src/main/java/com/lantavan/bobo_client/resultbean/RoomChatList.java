/*
 * Holds a public list of room chat messages, null until assigned.
 */
package com.lantavan.bobo_client.resultbean;

import com.lantavan.ttlive_client.entitys.RoomChat;

import java.util.List;

/**
 * 房间聊天消息列表
 */
public class RoomChatList {
	public List<RoomChat> roomChatList;
}

package com.lantavan.ttlive_client.iservice;

import com.lantavan.bobo_client.resultbean.RoomChatList;
import com.lantavan.bobo_client.resultbean.RoomUserList;
import com.lantavan.ttlive_client.entitys.RoomChat;

/**
 * 房间相关接口
 */
public interface RoomInterFace extends IServiceBase {
	
	/**
	 * 发送礼物
	 * @return
	 */
	public RoomChat sendGift();
	
	/**
	 * 送花
	 * @return
	 */
	public RoomChat sendFlower();
	
	/**
	 * 退出房间
	 * @return
	 */
	public  int exitRoom();
	
	/**
	 * 发送聊天消息
	 * @return
	 */
	public RoomChat sendChatMessage();
	
	/**
	 * 房间用户列表
	 * @return
	 */
	public RoomUserList getRoomUserList();
	
	/**
	 * 房间聊天消息列表
	 * @return
	 */
	public RoomChatList getRoomChatList();
	/**
	 * 分享房间
	 * @return
	 */
	public String setShare();
	
	/**
	 * 房间心跳
	 */
	public int  sendStartHeartBeat(); 
}

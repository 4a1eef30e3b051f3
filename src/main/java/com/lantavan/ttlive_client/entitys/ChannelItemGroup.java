package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class ChannelItemGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Room> roomList;
	private int showType;

	public List<Room> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<Room> roomList) {
		this.roomList = roomList;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class LableRoom implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private List<Room> room;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Room> getRoom() {
		return room;
	}

	public void setRoom(List<Room> room) {
		this.room = room;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ChatEmoji implements Serializable {
	private static final long serialVersionUID = 1L;
	private String character;
	private int id;
	private String faceId;
	private String faceName;

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	public String getFaceName() {
		return faceName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

}

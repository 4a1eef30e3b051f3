package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class PushstatusBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int comment;
	private int follow;
	private int like;
	private String liveing;
	private int talk;
	private String video;

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public String getLiveing() {
		return liveing;
	}

	public void setLiveing(String liveing) {
		this.liveing = liveing;
	}

	public int getTalk() {
		return talk;
	}

	public void setTalk(int talk) {
		this.talk = talk;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

}

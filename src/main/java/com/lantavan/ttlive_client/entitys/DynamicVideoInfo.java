/*
 * Serializable holder for a short video attached to a feed: cover image, music id, name, author
 * and cover image, video id, play URL, play count and duration. All fields are strings or ints, so
 * default serialization writes every one of them, which lets a feed that holds one be serialized
 * too.
 */
package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class DynamicVideoInfo implements Serializable {

	/**
	 * Fixed at 1L, so copies serialized earlier still load after compatible field changes; an
	 * incompatible change needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String img; // 小视频动态 视频截图
	private String musicId;
	private String videoId;
	private String url; // 视频播放地址
	private int playNum; // 小视频动态 播放量
	private String musicauthor;
	private String musicname;
	private int videoTimeLen;//视频时长
	private String musicimg;//视频自带的声音的专辑封面
	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getMusicId() {
		return musicId;
	}
	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public int getPlayNum() {
		return playNum;
	}
	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}
	
	public String getMusicauthor() {
		return musicauthor;
	}
	public void setMusicauthor(String musicauthor) {
		this.musicauthor = musicauthor;
	}
	public String getMusicname() {
		return musicname;
	}
	public void setMusicname(String musicname) {
		this.musicname = musicname;
	}
	
	public int getVideoTimeLen() {
		return videoTimeLen;
	}
	public void setVideoTimeLen(int videoTimeLen) {
		this.videoTimeLen = videoTimeLen;
	}
	public String getMusicimg() {
		return musicimg;
	}
	public void setMusicimg(String musicimg) {
		this.musicimg = musicimg;
	}
	/**
	 * Wraps string fields in single quotes and leaves the int play count and duration bare, e.g.
	 * playNum=0 for an unset count.
	 */
	@Override
	public String toString() {
		return "DynamicVideoInfo{" +
				"img='" + img + '\'' +
				", musicId='" + musicId + '\'' +
				", videoId='" + videoId + '\'' +
				", url='" + url + '\'' +
				", playNum=" + playNum +
				", musicauthor='" + musicauthor + '\'' +
				", musicname='" + musicname + '\'' +
				", videoTimeLen=" + videoTimeLen +
				", musicimg='" + musicimg + '\'' +
				'}';
	}
}

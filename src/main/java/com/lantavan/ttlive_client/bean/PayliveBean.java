/*
 * Plain data holder for one live-stream item: cover image, location, channel, subject, start time,
 * anchor details, status, live type and playback fields. Each setter only stores its argument,
 * with no checks or conversion. The int fields read 0 and the string fields read null until they
 * are set.
 */
package com.lantavan.ttlive_client.bean;

public class PayliveBean {
	/**
	 * count is an int that defaults to 0, so an unset count looks the same as a count of zero.
	 */
	private int count;
	private  String converimg;//视频封面
	private String location;//位置
	private String channelid;//频道号
	private String subject;//主题
	/**
	 * The start time is stored as text, so callers must parse it themselves.
	 */
	private String start_time;//开始时间
	private int anchorid;//主播id
	private String userName;// 主播名称
	/**
	 * status and liveingType are raw ints, and this class gives them no named values.
	 */
	private int status;//当前状态
	private String anchorimg;//主播头像
	private String shareUrl;
	private int liveingType;//直播类型
	/**
	 * opusid, url, video_live_id, micTime, type and opuslen are all stored as strings without
	 * parsing, so any numeric use needs conversion by the caller.
	 */
	private String opusid;
	private String url;
	private String video_live_id;
	private String micTime;
	private  String type;
	private String opuslen;
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setVideo_live_id(String video_live_id) {
		this.video_live_id = video_live_id;
	}
	public String getVideo_live_id() {
		return video_live_id;
	}
	public void setMicTime(String micTime) {
		this.micTime = micTime;
	}
	public String getMicTime() {
		return micTime;
	}
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getConverimg() {
		return converimg;
	}
	public void setConverimg(String converimg) {
		this.converimg = converimg;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getOpusid() {
		return opusid;
	}
	public void setOpusid(String opusid) {
		this.opusid = opusid;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public int getAnchorid() {
		return anchorid;
	}
	public void setAnchorid(int anchorid) {
		this.anchorid = anchorid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAnchorimg() {
		return anchorimg;
	}
	public void setAnchorimg(String anchorimg) {
		this.anchorimg = anchorimg;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getLiveingType() {
		return liveingType;
	}
	public void setLiveingType(int liveingType) {
		this.liveingType = liveingType;
	}
	public String getOpuslen() {
		return opuslen;
	}
	public void setOpuslen(String opuslen) {
		this.opuslen = opuslen;
	}
}

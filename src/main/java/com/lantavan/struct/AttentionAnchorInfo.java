/*
 * Holds one followed anchor's display data, mostly as strings, plus an optional Room object; every
 * accessor just reads or replaces a field.
 */
package com.lantavan.struct;

import com.lantavan.ttlive_client.entitys.Room;

public class AttentionAnchorInfo {
	
	private String anchorid;
	private String sign;// 标记是否要显示：选中、喜欢、唱歌......
	private String addtime;
	private String nickName;
	private String logo;
	/**
	 * The online and push flags are kept as strings, not booleans.
	 */
	private String TTnum;
	private String isonline;//　是否在线
	private String isPush;//消息接收
	private String liveingType; // 主播直播状态
	/**
	 * hasData starts as true on every new instance; being a Boolean, it can still be set to null.
	 */
	private Boolean hasData = true; // adapter区分是否有数据
	/**
	 * roomInfo stays null until setRoomInfo is called.
	 */
	private Room roomInfo; // 用户关注观众 所关注的房间
	
	 
	
	public Room getRoomInfo() {
		return roomInfo;
	}
	public void setRoomInfo(Room roomInfo) {
		this.roomInfo = roomInfo;
	}
	public String getAnchorid() {
		return anchorid;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSign() {
		return sign;
	}
	public void setAnchorid(String anchorid) {
		this.anchorid = anchorid;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getTTnum() {
		return TTnum;
	}
	/**
	 * setTTnum assigns the field directly; the parameter is spelled tTnum.
	 */
	public void setTTnum(String tTnum) {
		TTnum = tTnum;
	}
	public String getIsonline() {
		return isonline;
	}
	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}
	/**
	 * The push accessors are named getPush and setPush, without the "is" of the field.
	 */
	public String getPush() {
		return isPush;
	}
	public void setPush(String isPush) {
		this.isPush = isPush;
	}
	public String getLiveingType() {
		return liveingType;
	}
	public void setLiveingType(String liveingType) {
		this.liveingType = liveingType;
	}
	public Boolean getHasData() {
		return hasData;
	}
	public void setHasData(Boolean hasData) {
		this.hasData = hasData;
	}
	
	

}

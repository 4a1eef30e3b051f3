/*
 * Describes one live stream or recorded work in a feed: channel, anchor, cover, subject, stream
 * address, times, viewer count, prices and type fields, each with a getter and setter. Most fields
 * are Strings, so counts, prices and times need parsing by callers. count only means something
 * together with liveingType: when liveingType is 0 the entry is live and count is its viewer
 * number. toString prints all twenty-five fields, quoting the strings and leaving the three ints
 * bare.
 */
package com.lantavan.ttlive_client.entitys;

public class NewProductionInfo {

	private String channelid;
	private String location;
	private String anchorid;
	private String anchorname;
	private String anchorimg;
	private String coverpic; // 封面照url
	private String subject; // 主题
	private String userName;// 主播名
	private String live_id;
	private String liveaddr;
	private String create_time;
	/**
	 * A String, separate from the int count field; nothing here ties the two together, so one can
	 * be set without the other.
	 */
	private String personcount;
	private int type;
	private String status;
	/**
	 * Not to be confused with liveingType below: this livingType is a String, while liveingType is
	 * an int that gates count. Check which one a caller reads before changing either.
	 */
	private String livingType;// 直播类型
	private String opusid;
	private String micTime;//连麦时长
	private String manysection;//分屏方式
	/**
	 * Prices arrive as text; compare them only after parsing, because as strings "10" sorts before
	 * "9".
	 */
	private String liveprice;
	private String opusprice;
	private String isget;
	private int liveingType;
	private int count;//代表直播人数。需要依赖liveingType，当liveingType域为0时，表示该动态正在直播，该count域表示人数

	public String getLivingType() {
		return livingType;
	}

	public void setLivingType(String livingType) {
		this.livingType = livingType;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getAnchorid() {
		return anchorid;
	}

	public void setAnchorid(String anchorid) {
		this.anchorid = anchorid;
	}

	public String getCoverpic() {
		return coverpic;
	}

	public void setCoverpic(String coverpic) {
		this.coverpic = coverpic;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}

	public String getLiveaddr() {
		return liveaddr;
	}

	public void setLiveaddr(String liveaddr) {
		this.liveaddr = liveaddr;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getPersoncount() {
		return personcount;
	}

	public void setPersoncount(String personcount) {
		this.personcount = personcount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOpusid() {
		return opusid;
	}

	public void setOpusid(String opusid) {
		this.opusid = opusid;
	}

	public String getAnchorname() {
		return anchorname;
	}

	public void setAnchorname(String anchorname) {
		this.anchorname = anchorname;
	}

	public String getAnchorimg() {
		return anchorimg;
	}

	public void setAnchorimg(String anchorimg) {
		this.anchorimg = anchorimg;
	}

	public String getMicTime() {
		return micTime;
	}

	public void setMicTime(String micTime) {
		this.micTime = micTime;
	}

	public String getManysection() {
		return manysection;
	}

	public void setManysection(String manysection) {
		this.manysection = manysection;
	}

	public String getLiveprice() {
		return liveprice;
	}

	public void setLiveprice(String liveprice) {
		this.liveprice = liveprice;
	}

	public String getOpusprice() {
		return opusprice;
	}

	public void setOpusprice(String opusprice) {
		this.opusprice = opusprice;
	}

	public String getIsget() {
		return isget;
	}

	public void setIsget(String isget) {
		this.isget = isget;
	}

	public int getLiveingType() {
		return liveingType;
	}

	public void setLiveingType(int liveingType) {
		this.liveingType = liveingType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	/**
	 * Declared after the accessors, like shareUrl; field position doesn't affect access, and
	 * toString lists both last.
	 */
	private String start_time;//直播开始时间

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	private String shareUrl;

	@Override
	public String toString() {
		// Strings are wrapped in single quotes, so a null field prints as 'null' and can't be told
		// apart from the literal text null.
		return "NewProductionInfo{" +
				"channelid='" + channelid + '\'' +
				", anchorid='" + anchorid + '\'' +
				", anchorname='" + anchorname + '\'' +
				", anchorimg='" + anchorimg + '\'' +
				", coverpic='" + coverpic + '\'' +
				", subject='" + subject + '\'' +
				", userName='" + userName + '\'' +
				", live_id='" + live_id + '\'' +
				", liveaddr='" + liveaddr + '\'' +
				", create_time='" + create_time + '\'' +
				", personcount='" + personcount + '\'' +
				", type=" + type +
				", status='" + status + '\'' +
				", location='" + location + '\'' +
				", livingType='" + livingType + '\'' +
				", opusid='" + opusid + '\'' +
				", micTime='" + micTime + '\'' +
				", manysection='" + manysection + '\'' +
				", liveprice='" + liveprice + '\'' +
				", opusprice='" + opusprice + '\'' +
				", isget='" + isget + '\'' +
				", liveingType=" + liveingType +
				", count=" + count +
				", start_time='" + start_time + '\'' +
				", shareUrl='" + shareUrl + '\'' +
				'}';
	}
}

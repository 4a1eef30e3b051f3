package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class PhoneRoom implements Serializable {
	private static final long serialVersionUID = 1L;
	private String anchorid;
	private String anchorname;
	private String channelid;
	private String count;
	private String live_id;
	private String liveaddr;
	private String liveingType;
	private String location;
	private String opusid;
	private String title;
	private int type;
	private String url;
	private String userName;
	private String userPhoto;
	private String coverPic;
	private String etime;
	private String manysection;
	private int needpay;
	private String opusprice;
	private String status;
	private String stime;
	private String subject;

	public String getAnchorid() {
		return anchorid;
	}

	public void setAnchorid(String anchorid) {
		this.anchorid = anchorid;
	}

	public String getAnchorname() {
		return anchorname;
	}

	public void setAnchorname(String anchorname) {
		this.anchorname = anchorname;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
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

	public String getLiveingType() {
		return liveingType;
	}

	public void setLiveingType(String liveingType) {
		this.liveingType = liveingType;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getOpusid() {
		return opusid;
	}

	public void setOpusid(String opusid) {
		this.opusid = opusid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getManysection() {
		return manysection;
	}

	public void setManysection(String manysection) {
		this.manysection = manysection;
	}

	public int getNeedpay() {
		return needpay;
	}

	public void setNeedpay(int needpay) {
		this.needpay = needpay;
	}

	public String getOpusprice() {
		return opusprice;
	}

	public void setOpusprice(String opusprice) {
		this.opusprice = opusprice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}

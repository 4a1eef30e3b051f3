package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class ChannelDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String number;
	private String title;
	private String anchor_state;
	private String anchorid;
	private String channelid;
	private String introduce;
	private String pic;
	private String sequence;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnchor_state() {
		return anchor_state;
	}

	public void setAnchor_state(String anchor_state) {
		this.anchor_state = anchor_state;
	}

	public String getAnchorid() {
		return anchorid;
	}

	public void setAnchorid(String anchorid) {
		this.anchorid = anchorid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

}

package com.lantavan.struct;

import com.lantavan.show.UserLevelChangeNotify;
import com.lantavan.ttlive_client.entitys.DpCampaignBackInfo;
import com.lantavan.ttlive_client.entitys.DpStartOrEndInfo;
import java.io.Serializable;

public class GroupPushCT implements Serializable {

	private static final long serialVersionUID = 1L;
	private String channel_id;
	private String cmd;
	private String count;
	private DpCampaignBackInfo dpCampaignBackInfo;
	private DpStartOrEndInfo dpStartOrEndInfo;
	private String gift_id;
	private String group;
	private String nick_name;
	private String nobility;
	private String notify_type;
	private String show_type;
	private UserLevelChangeNotify userLevelChangeNotify;
	private String userid;
	private String time;

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public DpCampaignBackInfo getDpCampaignBackInfo() {
		return dpCampaignBackInfo;
	}

	public void setDpCampaignBackInfo(DpCampaignBackInfo dpCampaignBackInfo) {
		this.dpCampaignBackInfo = dpCampaignBackInfo;
	}

	public DpStartOrEndInfo getDpStartOrEndInfo() {
		return dpStartOrEndInfo;
	}

	public void setDpStartOrEndInfo(DpStartOrEndInfo dpStartOrEndInfo) {
		this.dpStartOrEndInfo = dpStartOrEndInfo;
	}

	public String getGift_id() {
		return gift_id;
	}

	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getNobility() {
		return nobility;
	}

	public void setNobility(String nobility) {
		this.nobility = nobility;
	}

	public String getNotify_type() {
		return notify_type;
	}

	public void setNotify_type(String notify_type) {
		this.notify_type = notify_type;
	}

	public String getShow_type() {
		return show_type;
	}

	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

	public UserLevelChangeNotify getUserLevelChangeNotify() {
		return userLevelChangeNotify;
	}

	public void setUserLevelChangeNotify(UserLevelChangeNotify userLevelChangeNotify) {
		this.userLevelChangeNotify = userLevelChangeNotify;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}

/*
 * Serializable record of one visited room: id, name, picture, icon id, level, online and live
 * values. Every field is a String, so any numeric or yes/no value must be parsed by the caller.
 */
package com.lantavan.bobo_client.resultbean;

import java.io.Serializable;

/**
 * 观看记录列表
 * 
 */

public class VisitRecordList implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The field is spelled roomiD, and its accessors getRoomiD and setRoomiD keep that spelling,
	 * so name-based bean mapping sees the property as roomiD.
	 */
	private String roomiD;
	private String roomname;
	private String pic;
	private String iconid;
	private String vestlevel;
	private String online;
	private String islive;

	public String getRoomiD() {
		return roomiD;
	}

	public void setRoomiD(String roomiD) {
		this.roomiD = roomiD;
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIconid() {
		return iconid;
	}

	public void setIconid(String iconid) {
		this.iconid = iconid;
	}

	public String getVestlevel() {
		return vestlevel;
	}

	public void setVestlevel(String vestlevel) {
		this.vestlevel = vestlevel;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getIslive() {
		return islive;
	}

	public void setIslive(String islive) {
		this.islive = islive;
	}

}

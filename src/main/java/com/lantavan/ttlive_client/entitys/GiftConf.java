/*
 * Holds one gift's configuration as plain mutable fields, each with its own getter and setter. No
 * method does more than read or assign its field, so there is no validation, no derived value and
 * no required call order. Numeric fields start at 0 and strings at null until a setter runs, so an
 * unset cost reads as zero.
 */
package com.lantavan.ttlive_client.entitys;

public class GiftConf {

	private int id;
	private long pid;
	private int orderes;
	/**
	 * A float, so fractional coin prices fit, but adding many prices can pick up float rounding;
	 * the jewel cost below is a whole int.
	 */
	private float tmoney;// 需要的金币数
	private int tticket;// 需要的珠宝
	private int tmetacs;
	private String pic;
	private String name;
	/**
	 * Kept apart from pic, so a gift can carry both a still image path and this thumbnail.
	 */
	private String pic_gif; // 礼物缩略图
	private String group;
	private String effect;
	private String desc;
	private int stype;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public int getOrderes() {
		return orderes;
	}

	public void setOrderes(int orderes) {
		this.orderes = orderes;
	}

	public float getTmoney() {
		return tmoney;
	}

	public void setTmoney(float tmoney) {
		this.tmoney = tmoney;
	}

	public int getTticket() {
		return tticket;
	}

	public void setTticket(int tticket) {
		this.tticket = tticket;
	}

	public int getTmetacs() {
		return tmetacs;
	}

	public void setTmetacs(int tmetacs) {
		this.tmetacs = tmetacs;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic_gif() {
		return pic_gif;
	}

	public void setPic_gif(String pic_gif) {
		this.pic_gif = pic_gif;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}

package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;
import java.util.List;

public class ShopBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goodsid;
	private String img;
	private String link;
	private String looksnum;
	private List<LookUser> looksusers;
	private String price;
	private String reason;
	private int status;
	private String stitle;
	private String title;
	private String type;
	private int video;
	private String top;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLooksnum() {
		return looksnum;
	}

	public void setLooksnum(String looksnum) {
		this.looksnum = looksnum;
	}

	public List<LookUser> getLooksusers() {
		return looksusers;
	}

	public void setLooksusers(List<LookUser> looksusers) {
		this.looksusers = looksusers;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStitle() {
		return stitle;
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int isVideo() {
		return video;
	}

	public void setVideo(int video) {
		this.video = video;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

}

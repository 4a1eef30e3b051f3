package com.lantavan.ttlive_client.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String link;
	private String looksnum;
	private List<String> looksusers;
	private String stitle;
	private String title;
	private String type;
	private String goodsid;
	private String price;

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

	public List<String> getLooksusers() {
		return looksusers;
	}

	public void setLooksusers(List<String> looksusers) {
		this.looksusers = looksusers;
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

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}

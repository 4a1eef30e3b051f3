package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class TabBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String tabid;
	private String icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTabid() {
		return tabid;
	}

	public void setTabid(String tabid) {
		this.tabid = tabid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}

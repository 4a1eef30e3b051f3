package com.lantavan.ttlive_client.entitys;

import java.io.Serializable;

public class DPArea implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bottom;
	private String left;
	private String right;
	private String top;

	public String getBottom() {
		return bottom;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

}

package com.lantavan.struct;

import java.io.Serializable;

public class MessageIsReadOrTopInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int isRead;
	private int isTop;

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

}

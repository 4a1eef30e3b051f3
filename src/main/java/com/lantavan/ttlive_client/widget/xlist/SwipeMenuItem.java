package com.lantavan.ttlive_client.widget.xlist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a swipe menu: its title, colours and width. */
public class SwipeMenuItem {
	Context mContext;
	String title;
	int titleColor;
	int titleSize;
	Drawable background;
	int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int color) {
		this.titleColor = color;
	}

	public void setTitleSize(int size) {
		this.titleSize = size;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}

package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.view.View;

/** The coloured bar under the selected tab of a {@link ScrollIndicatorView}. */
public class ColorBar extends View {
	private int mWidth;
	private final int mHeight;

	public ColorBar(Context context, int color, int height) {
		super(context);
		setBackgroundColor(color);
		mHeight = height;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	/** The bar's width under a tab of the given width (its own width if set, else the tab's). */
	public int getBarWidth(int tabWidth) {
		return mWidth > 0 ? Math.min(mWidth, tabWidth) : tabWidth;
	}

	public int getBarHeight() {
		return mHeight;
	}
}

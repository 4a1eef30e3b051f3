package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** ListView that grows with its rows up to a maximum height. */
public class MaxListView extends ListView {
	private int mMaxHeight = Integer.MAX_VALUE >> 2;

	public MaxListView(Context context) {
		super(context);
	}

	public MaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListViewHeight(int maxHeight) {
		mMaxHeight = maxHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST));
	}
}

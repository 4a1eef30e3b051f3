package com.lantavan.ttlive_client.widget.phonehomepager;

import android.content.Context;
import android.util.AttributeSet;

import com.lantavan.ttlive_client.view.flyco.tablayout.SlidingTabLayout;

/** The home page's tab strip: colours set from resources, tabs may share the width equally. */
public class PagerSlidingTabStrip extends SlidingTabLayout {
	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
	}

	public void setIndicatorColorResource(int resId) {
		mIndicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		mUnderlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setCheckedTextColorResource(int resId) {
		mTextSelectColor = getResources().getColor(resId);
		updateTabStyles();
	}
}

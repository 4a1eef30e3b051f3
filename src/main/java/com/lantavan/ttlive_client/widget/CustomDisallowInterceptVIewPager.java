package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager inside a scrolling parent: keeps the parent from taking its horizontal swipes. */
public class CustomDisallowInterceptVIewPager extends ViewPager {
	public CustomDisallowInterceptVIewPager(Context context) {
		super(context);
	}

	public CustomDisallowInterceptVIewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}

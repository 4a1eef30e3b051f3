package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** Container that calls its listener when pulled down at the top. */
public class RefshVIew extends LinearLayout {
	public interface RefreshListener {
		void RefreshViewPullDown();
	}

	private RefreshListener mListener;
	private float mDownY;

	public RefshVIew(Context context) {
		super(context);
	}

	public RefshVIew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - mDownY > getHeight() / 5 && mListener != null) {
			mListener.RefreshViewPullDown();
		}
		return false;
	}
}

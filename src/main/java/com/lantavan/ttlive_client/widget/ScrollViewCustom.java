package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that, once started after a touch, waits until the scrolling stops and then
 * tells whether it stopped at the left edge, the right edge or in between.
 */
public class ScrollViewCustom extends HorizontalScrollView {
	public interface OnScrollStopListner {
		void onScrollToRightEdge();

		void onScrollToLeftEdge();

		void onScrollToMiddle();

		void onScrollStoped();
	}

	private static final int CHECK_DELAY = 100;
	private OnScrollStopListner mListener;
	private int mLastX;
	private final Runnable mScrollerTask = new Runnable() {
		@Override
		public void run() {
			if (mLastX != getScrollX()) {
				startScrollerTask();
				return;
			}
			if (mListener == null) {
				return;
			}
			mListener.onScrollStoped();
			if (getScrollX() <= 0) {
				mListener.onScrollToLeftEdge();
			} else if (getChildCount() > 0 && getScrollX() + getWidth() >= getChildAt(0).getWidth()) {
				mListener.onScrollToRightEdge();
			} else {
				mListener.onScrollToMiddle();
			}
		}
	};

	public ScrollViewCustom(Context context) {
		super(context);
	}

	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollStopListner(OnScrollStopListner listener) {
		mListener = listener;
	}

	public void startScrollerTask() {
		mLastX = getScrollX();
		postDelayed(mScrollerTask, CHECK_DELAY);
	}
}

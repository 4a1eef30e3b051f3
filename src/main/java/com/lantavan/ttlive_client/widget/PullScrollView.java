package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * ScrollView whose header image stretches when the content is pulled down at the top, and which
 * reports its scroll position.
 */
public class PullScrollView extends ScrollView {
	public interface OnScrollistener {
		void onScroll(int scrollX, int scrollY);
	}

	private OnScrollistener mListener;
	private ImageView mHeaderView;
	private float mDownY = -1;

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollistener l) {
		mListener = l;
	}

	public void setmHeaderView(ImageView headerView) {
		mHeaderView = headerView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScroll(l, t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeaderView != null) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
				if (mDownY < 0) {
					mDownY = ev.getY();
				}
				float scale = 1 + Math.max(0, ev.getY() - mDownY) / Math.max(1, 2f * mHeaderView.getHeight());
				mHeaderView.setScaleX(scale);
				mHeaderView.setScaleY(scale);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mDownY = -1;
				mHeaderView.setScaleX(1);
				mHeaderView.setScaleY(1);
			}
		}
		return super.onTouchEvent(ev);
	}
}

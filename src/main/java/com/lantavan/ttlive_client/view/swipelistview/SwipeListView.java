package com.lantavan.ttlive_client.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows slide left on a swipe to show the actions behind them, leaving offsetLeft
 * of the row in view; a tap on a row goes to {@link BaseSwipeListViewListener#onClickFrontView(int)}.
 */
public class SwipeListView extends ListView {
	private BaseSwipeListViewListener mListener;
	private int mOffsetLeft;
	private View mOpened;
	private final GestureDetector mGesture;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int position = pointToPosition((int) e.getX(), (int) e.getY());
				if (mOpened != null) {
					closeOpenedItems();
					return true;
				}
				if (position != INVALID_POSITION && mListener != null) {
					mListener.onClickFrontView(position);
					return true;
				}
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
					return false;
				}
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				closeOpenedItems();
				if (velocityX < 0 && position != INVALID_POSITION) {
					View row = getChildAt(position - getFirstVisiblePosition());
					if (row != null) {
						row.animate().translationX(-(row.getWidth() - mOffsetLeft)).setDuration(200).start();
						mOpened = row;
					}
				}
				return true;
			}
		});
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		mListener = listener;
	}

	public void setOffsetLeft(int offsetLeft) {
		mOffsetLeft = offsetLeft;
	}

	public void closeOpenedItems() {
		if (mOpened != null) {
			mOpened.animate().translationX(0).setDuration(200).start();
			mOpened = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mGesture.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}

package com.peltaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a top view, a tab indicator and a pager. Dragging up scrolls the top view
 * away (up to its height) so that the indicator sticks at the top; the callback hears when the
 * top becomes hidden or shown. While the shown page's list is empty the top stays. Pulling down at
 * the top enlarges the zoom views, which spring back on release.
 */
public class StickyNavLayout extends LinearLayout {

	public interface StickyNalayoutCallback {
		void isTopHidden(boolean isTopHidden);
	}

	private StickyNalayoutCallback callback;
	private int mTopViewHeight;
	private boolean islistnull;
	private boolean isnull;
	private View zoomView;
	private View zoomViewtwo;
	private boolean isTopHidden;
	private float lastY;
	private float downY;
	private final int touchSlop;

	public StickyNavLayout(Context context) {
		this(context, null);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCallback(StickyNalayoutCallback callback) {
		this.callback = callback;
	}

	public void setmTopViewHeight(int height) {
		mTopViewHeight = height;
	}

	public void setIslistnull(boolean islistnull) {
		this.islistnull = islistnull;
	}

	public void setIsnull(boolean isnull) {
		this.isnull = isnull;
	}

	public void setZoomView(View view) {
		zoomView = view;
	}

	public void setZoomViewtwo(View view) {
		zoomViewtwo = view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// the last child (the pager) gets the height left below the indicator once the top is gone
		int count = getChildCount();
		if (count >= 2) {
			int used = 0;
			for (int i = 1; i < count - 1; i++) {
				used += getChildAt(i).getMeasuredHeight();
			}
			View last = getChildAt(count - 1);
			int height = Math.max(0, getMeasuredHeight() - used);
			last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getChildCount() >= 2) {
			int top = getChildAt(0).getBottom();
			for (int i = 1; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.layout(child.getLeft(), top, child.getRight(), top + child.getMeasuredHeight());
				top += child.getMeasuredHeight();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (Math.abs(dy) > touchSlop && ((dy < 0 && !isTopHidden) || (dy > 0 && getScrollY() == 0))) {
					lastY = ev.getY();
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastY;
				lastY = event.getY();
				if (dy > 0 && getScrollY() == 0) {
					zoom(event.getY() - downY);
				} else {
					scrollTo(0, (int) (getScrollY() - dy));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				zoom(0);
				break;
		}
		return super.onTouchEvent(event);
	}

	private void zoom(float pulled) {
		float scale = 1 + Math.max(0, pulled) / Math.max(1, getHeight());
		for (View v : new View[]{zoomView, zoomViewtwo}) {
			if (v != null) {
				v.setScaleX(scale);
				v.setScaleY(scale);
			}
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		int max = (islistnull || isnull) ? 0 : mTopViewHeight;
		y = Math.max(0, Math.min(y, max));
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		boolean hidden = max > 0 && y == max;
		if (hidden != isTopHidden) {
			isTopHidden = hidden;
			if (callback != null) {
				callback.isTopHidden(hidden);
			}
		}
	}
}

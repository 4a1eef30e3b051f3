package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** ViewPager that pages vertically: swipes up and down turn the pages (short-video feed). */
public class VerticalViewPager extends ViewPager {
	public VerticalViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setPageTransformer(true, new VerticalTransformer(null));
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
		super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer(transformer));
	}

	/** Turns the horizontal page move into a vertical one, then applies the caller's transformer. */
	private static class VerticalTransformer implements PageTransformer {
		private final PageTransformer mOther;

		VerticalTransformer(PageTransformer other) {
			mOther = other;
		}

		@Override
		public void transformPage(View view, float position) {
			view.setTranslationX(view.getWidth() * -position);
			view.setTranslationY(position * view.getHeight());
			if (mOther != null) {
				mOther.transformPage(view, position);
			}
		}
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}

package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** Horizontally scrolling row of tabs with a bar under the selected one. */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
	protected final LinearLayout mTabs;
	private final FrameLayout mFrame;
	private ColorBar mScrollBar;
	private OnTransitionListener mTransitionListener;
	private OnItemSelectedListener mItemSelectedListener;
	private int mCurrent;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mFrame = new FrameLayout(context);
		mTabs = new LinearLayout(context);
		mFrame.addView(mTabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mFrame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnTransitionListener(OnTransitionListener listener) {
		mTransitionListener = listener;
		updateTabs();
	}

	public void setScrollBar(ColorBar bar) {
		if (mScrollBar != null) {
			mFrame.removeView(mScrollBar);
		}
		mScrollBar = bar;
		mFrame.addView(bar, new FrameLayout.LayoutParams(0, bar.getBarHeight(), android.view.Gravity.BOTTOM));
		updateTabs();
	}

	@Override
	public ViewGroup getTabContainer() {
		return mTabs;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mItemSelectedListener = listener;
	}

	@Override
	public void setCurrentItem(int position) {
		mCurrent = position;
		updateTabs();
	}

	/** Sets each tab's click, restyles the tabs and moves the bar under the current one. */
	public void updateTabs() {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			final int position = i;
			View tab = mTabs.getChildAt(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(position);
					if (mItemSelectedListener != null) {
						mItemSelectedListener.onItemSelected(position);
					}
				}
			});
			if (mTransitionListener != null) {
				mTransitionListener.onTransition(tab, i, i == mCurrent ? 1 : 0);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				View tab = mTabs.getChildAt(mCurrent);
				if (tab == null || mScrollBar == null) {
					return;
				}
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mScrollBar.getLayoutParams();
				lp.width = mScrollBar.getBarWidth(tab.getWidth());
				lp.leftMargin = tab.getLeft() + (tab.getWidth() - lp.width) / 2;
				mScrollBar.setLayoutParams(lp);
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}
}

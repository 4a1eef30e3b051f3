package com.lantavan.ttlive_client.view.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs named by the pager adapter's page titles, with a bar under the selected one; a tap
 * on a tab turns the pager to it and turning the pager selects the tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	protected final LinearLayout mTabsContainer;
	protected ViewPager mViewPager;
	protected int mCurrentTab;
	private float mCurrentOffset;
	protected int mIndicatorColor = 0xffd43b33;
	protected int mUnderlineColor = 0x1a000000;
	protected int mTextSelectColor = 0xffd43b33;
	protected int mTextUnselectColor = 0xff666666;
	protected boolean mShouldExpand;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mDensity = context.getResources().getDisplayMetrics().density;
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.removeOnPageChangeListener(this);
		viewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager adapter's titles. */
	public void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			int pad = (int) (12 * mDensity);
			tab.setPadding(pad, 0, pad, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab, mShouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		mCurrentTab = mViewPager.getCurrentItem();
		updateTabStyles();
	}

	public void setCurrentTab(int position) {
		mCurrentTab = position;
		if (mViewPager != null) {
			mViewPager.setCurrentItem(position);
		}
		updateTabStyles();
	}

	protected void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentTab = position;
		mCurrentOffset = positionOffset;
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentTab = position;
		mCurrentOffset = 0;
		updateTabStyles();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		mPaint.setColor(mUnderlineColor);
		canvas.drawRect(0, height - mDensity, mTabsContainer.getWidth(), height, mPaint);
		View tab = mTabsContainer.getChildAt(mCurrentTab);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = mTabsContainer.getChildAt(mCurrentTab + 1);
		if (next != null && mCurrentOffset > 0) {
			left += mCurrentOffset * (next.getLeft() - left);
			right += mCurrentOffset * (next.getRight() - right);
		}
		mPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, height - 3 * mDensity, right, height, mPaint);
	}
}

package com.lantavan.ttlive_client.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/** Joins an {@link Indicator} to a ViewPager: the adapter gives each tab and page view. */
public class IndicatorViewPager {
	public static abstract class IndicatorViewPagerAdapter {
		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract View getViewForPage(int position, View convertView, ViewGroup container);

		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_UNCHANGED;
		}
	}

	private final Indicator mIndicator;
	private final ViewPager mViewPager;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		mIndicator = indicator;
		mViewPager = viewPager;
		indicator.setOnItemSelectedListener(new Indicator.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				mViewPager.setCurrentItem(position);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndicator.setCurrentItem(position);
			}
		});
	}

	public void setAdapter(final IndicatorViewPagerAdapter adapter) {
		ViewGroup tabs = mIndicator.getTabContainer();
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			tabs.addView(adapter.getViewForTab(i, null, tabs));
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = adapter.getViewForPage(position, null, container);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				return adapter.getItemPosition(object);
			}
		});
		mIndicator.setCurrentItem(mViewPager.getCurrentItem());
	}
}

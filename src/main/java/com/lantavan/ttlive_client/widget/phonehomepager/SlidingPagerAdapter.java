package com.lantavan.ttlive_client.widget.phonehomepager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

/** Pages of the home page, one per {@link PageAdapterTab}; each page reports its scrolling to the listener. */
public class SlidingPagerAdapter extends FragmentPagerAdapter {
	private final SparseArrayCompat<ScrollTabHolder> mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
	private ScrollTabHolder mListener;

	public SlidingPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
		super(fm);
	}

	public void setTabHolderScrollingListener(ScrollTabHolder listener) {
		mListener = listener;
	}

	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return mScrollTabHolders;
	}

	/** How many pages the pager keeps alive besides the shown one (all of them). */
	public int getCacheCount() {
		return PageAdapterTab.values().length;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) PageAdapterTab.values()[position].clazz.newInstance();
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}
			return fragment;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int getCount() {
		return PageAdapterTab.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return PageAdapterTab.values()[position].title;
	}
}

/*
 * Pages a ViewPager through a fixed list of prebuilt views, each view serving as its own page key.
 * instantiateItem adds and returns the view, isViewFromObject compares identity, and destroyItem
 * removes it.
 */
package com.lantavan.ttlive_client.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AddViewPagerAdapter extends PagerAdapter {

	private List<View> mListViews;

	public AddViewPagerAdapter(List<View> views) {
		super();
		this.mListViews = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public int getCount() {
		// The page count follows the list's current size.
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}

/*
 * Serves a fixed list of prebuilt page views to a ViewPager: a page is added to the pager when
 * instantiated and removed when destroyed, and the view itself serves as its page key.
 */
package com.lantavan.ttlive_client.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * Held by reference; getCount reads its size on each call.
	 */
	private List<View> pageViews;

	public ViewPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	public int getCount() {
		return pageViews.size();
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Remove a item.
	 */
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}

	/**
	 * Adds the page view at the given position to the pager and returns it.
	 */
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(pageViews.get(arg1));
		return pageViews.get(arg1);
	}

	/**
	 * An identity check is enough because instantiateItem returns the page view itself as the key.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}

package com.lantavan.ttlive_client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of a ViewPager, one fragment each, in the order of the list. */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> mFragments;

	public CommonFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}

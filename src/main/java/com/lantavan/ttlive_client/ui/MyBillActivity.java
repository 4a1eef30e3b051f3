/*
 * Shows the user's bill in two tabs, spending and recharge. Each tab is a
 * BillSpendOrRechargeFragment told which one it is by a "position" argument of 0 or 1. initview
 * finds the tab bar, back image and pager. initdata then fills the page adapter, attaches it to
 * the pager and ties the tab bar to the pager. Finally, a posted task reaches into the tab bar's
 * inner strip by reflection and lays its tabs out with equal widths and side margins.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.fragments.BillSpendOrRechargeFragment;
import com.lantavan.ttlive_client.utils.PixelUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity {
	private String tabstrone = "消费";
	private String tabstrtwo = "充值";
	private TabLayout m_tab;
	private Adapter_Page vp_adapter;
	private ImageView iv_back;
	private ViewPager myviewpager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill, true);
		initview();
		initdata();
		iv_back.setOnClickListener(v -> finish());

		// All page-change callbacks are empty, so paging has no extra effect here.
		myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void initdata() {
		// Fragments are added in tab order, index 0 spending and index 1 recharge, matching the
		// titles from Adapter_Page.getPageTitle.
		vp_adapter = new Adapter_Page(getSupportFragmentManager());
		Bundle bundle1 = new Bundle();
		bundle1.putInt("position", 0);
		BillSpendOrRechargeFragment spendOrRechargeFragment1 = new BillSpendOrRechargeFragment();
		spendOrRechargeFragment1.setArguments(bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("position", 1);
		BillSpendOrRechargeFragment spendOrRechargeFragment2 = new BillSpendOrRechargeFragment();
		spendOrRechargeFragment2.setArguments(bundle2);

		vp_adapter.addFragment(spendOrRechargeFragment1);
		vp_adapter.addFragment(spendOrRechargeFragment2);
		// The adapter must be set before setupWithViewPager, which builds the tabs from its page
		// count and titles.
		myviewpager.setAdapter(vp_adapter);
		m_tab.setupWithViewPager(myviewpager);

		// Posted so it runs after this setup pass, when the strip already holds one view per tab.
		m_tab.post(new Runnable() {
			@Override
			public void run() {
				setIndicator(m_tab, 70, 70);
			}
		});

	}

	private void initview() {
		m_tab = (TabLayout) findViewById(R.id.m_tab);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		myviewpager = (ViewPager) findViewById(R.id.m_viewpager);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns without changing anything if neither field exists or the strip cannot be read.
	 */
	public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		Class<?> tabLayout = tabs.getClass();
		Field tabStrip = null;
		try {
			// The tab strip's private field: slidingTabIndicator in the support library of SDK 28
			// on, mTabStrip before (as ShopMangerActivity.setIndicator reads it).
			tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
		} catch (NoSuchFieldException e) {
			try {
				tabStrip = tabLayout.getDeclaredField("mTabStrip");
			} catch (NoSuchFieldException e2) {
				e2.printStackTrace();
				return;
			}
		}

		tabStrip.setAccessible(true);
		LinearLayout llTab = null;
		try {
			llTab = (LinearLayout) tabStrip.get(tabs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return;
		}

		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			// Each tab loses its padding and gets width 0 with weight 1, so the tabs share the
			// strip width equally, less 15 dp margins on both sides.
			child.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			int leftmargin = PixelUtil.dip2px(mContext, 15);
			int rightmargin = PixelUtil.dip2px(mContext, 15);
			params.leftMargin = leftmargin;
			params.rightMargin = rightmargin;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}


	/**
	 * Serves fragments in the order they were added; getCount follows the list size.
	 */
	class Adapter_Page extends FragmentPagerAdapter {
		private final List<Fragment> mFragments = new ArrayList<>();

		public Adapter_Page(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment) {
			mFragments.add(fragment);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position 0 gets the spending title, and every other position gets the recharge
			// title.
			if (position == 0) {
				return tabstrone;
			} else {
				return tabstrtwo;
			}
		}
	}
}

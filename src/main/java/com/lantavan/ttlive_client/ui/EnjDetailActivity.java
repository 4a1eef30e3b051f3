/*
 * Shows two tabs, "支出" and "收益", in a scrolling indicator linked to a ViewPager through
 * IndicatorViewPager. EnjDetailAdapter supplies both the tab labels and the pages; each page is an
 * EnjViewpagerView given its tab position, set to page 1 and started, both when it is first
 * created and when it is reused.
 */
package com.lantavan.ttlive_client.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.widget.ColorBar;
import com.lantavan.ttlive_client.widget.CustomDisallowInterceptVIewPager;
import com.lantavan.ttlive_client.widget.EnjViewpagerView;
import com.lantavan.ttlive_client.widget.IndicatorViewPager;
import com.lantavan.ttlive_client.widget.OnTransitionLinearLayoutListener;
import com.lantavan.ttlive_client.widget.ScrollIndicatorView1;

public class EnjDetailActivity extends BaseActivity {

	private IndicatorViewPager indicatorViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enj_detail);
		initView();
	}

	private void initView() {
		ScrollIndicatorView1 indicatorView = (ScrollIndicatorView1) findViewById(R.id.exp_enj_tab_indicator);
		CustomDisallowInterceptVIewPager viewPager = (CustomDisallowInterceptVIewPager) findViewById(R.id.exp_enj_viewPager);
		// Sets the colors and sizes for selected and unselected tab text as the pager moves.
		indicatorView.setOnTransitionListener(
				new OnTransitionLinearLayoutListener()
						.setColor(0xff333333, 0xff888888).setSize(16, 16));
		ColorBar colorBar = new ColorBar(EnjDetailActivity.this, 0xffffdd02, 6);
		colorBar.setWidth(100);
		indicatorView.setScrollBar(colorBar);
		indicatorView.setSplitAuto(true);
		// A limit of 3 is more than the two pages, so both pages stay alive while the user
		// switches tabs.
		viewPager.setOffscreenPageLimit(3);
		indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
		indicatorViewPager.setAdapter(new EnjDetailAdapter());

	}

	@Override
	public String getTitleName() {
		return getString(R.string.me_my_income_detail);
	}

	@Override
	public void getLeftBtnStyle(Button Btn, ImageButton ImgButton,
			TextView TextView) {
		ImgButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftClick(View v) {
		finishActivity();

	}

	private void initData() {

	}

	private class EnjDetailAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
		String[] enjdetailStrings = { "支出", "收益" };

		@Override
		public int getCount() {
			return enjdetailStrings.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			ViewHolder holder = null;
			// Tab views are recycled; the ViewHolder in the tag saves a findViewById call on
			// reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.enj_top_tab_pic, container, false);
				holder.tv_text = (TextView) convertView
						.findViewById(R.id.tv_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_text.setText(enjdetailStrings[position]);
			return convertView;
		}

		@Override
		public View getViewForPage(int position, View convertView,
				ViewGroup container) {
			// The position matches the tab order, with 0 for "支出" and 1 for "收益"; a reused page is
			// reset to page 1 and started again.
			if (convertView == null) {
				return new EnjViewpagerView(container.getContext())
						.setMposition(position).setPage(1).start();
			}
			EnjViewpagerView mexplainView = (EnjViewpagerView) convertView;
			mexplainView.setMposition(position).setPage(1);
			mexplainView.start();
			return mexplainView;
		}
	}

	public class ViewHolder {
		TextView tv_text;
	}

}

package com.lantavan.ttlive_client.widget;

import android.view.View;
import android.view.ViewGroup;

/** A row of tabs that follows a pager: {@link IndicatorViewPager} fills it and keeps it in step. */
public interface Indicator {
	/** Restyles a tab as it becomes selected (percent 1) or unselected (percent 0). */
	interface OnTransitionListener {
		void onTransition(View tabItemView, int position, float selectPercent);
	}

	/** Tapped tab. */
	interface OnItemSelectedListener {
		void onItemSelected(int position);
	}

	ViewGroup getTabContainer();

	void setCurrentItem(int position);

	void setOnItemSelectedListener(OnItemSelectedListener listener);
}

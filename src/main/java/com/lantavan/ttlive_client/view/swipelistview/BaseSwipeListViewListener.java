package com.lantavan.ttlive_client.view.swipelistview;

/** Hears the taps on the rows of a {@link SwipeListView}; override what is needed. */
public class BaseSwipeListViewListener {
	public void onClickFrontView(int position) {
	}
}

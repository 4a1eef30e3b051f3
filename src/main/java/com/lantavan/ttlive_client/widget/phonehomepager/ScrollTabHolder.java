package com.lantavan.ttlive_client.widget.phonehomepager;

import android.widget.AbsListView;

/** A page of the home page whose list scrolls under a shared header, and the host that moves it. */
public interface ScrollTabHolder {
	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

	void onHeaderScroll(boolean isInit, int size, int pagePosition);
}

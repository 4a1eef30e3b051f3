package com.lantavan.ttlive_client.widget;

/** Called when a list reaches its end and more rows should be loaded. */
public interface OnLoadMoreListener {
	void onLoadMore();
}

package com.lantavan.ttlive_client.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Scroll listener of a RecyclerView: called when the list is scrolled to its last row. */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

	public abstract void onLoadMore();

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if ((dx > 0 || dy > 0) && manager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1) {
			onLoadMore();
		}
	}
}

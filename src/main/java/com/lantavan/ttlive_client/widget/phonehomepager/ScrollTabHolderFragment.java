package com.lantavan.ttlive_client.widget.phonehomepager;

import android.widget.AbsListView;

import com.lantavan.ttlive_client.common.BaseFragment;

/** Base of the home page's tab pages: knows its tab id and the host to report its scrolling to. */
public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {
	protected ScrollTabHolder scrollTabHolder;
	private int fragmentId;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		this.scrollTabHolder = scrollTabHolder;
	}

	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}

	public int getFragmentId() {
		return fragmentId;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}

	@Override
	public void onHeaderScroll(boolean isInit, int size, int pagePosition) {
	}
}

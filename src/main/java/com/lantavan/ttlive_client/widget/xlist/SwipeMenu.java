package com.lantavan.ttlive_client.widget.xlist;

import java.util.ArrayList;
import java.util.List;

/** The buttons that a row of a {@link SwipeMenuListView} shows when swiped left. */
public class SwipeMenu {
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}

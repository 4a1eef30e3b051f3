package com.lantavan.ttlive_client.widget.xlist;

/** Builds the swipe menu of one row from the row's read and top states. */
public interface ISwipeMenuCreator {
	void create(SwipeMenu menu, int isread, int istop);
}

package com.lantavan.ttlive_client.widget.phonehomepager;

/** Told which rows of a works list are in view, and the scroll direction. */
public interface productionInterface {
	void visableItemPosition(int firstItem, int visableItemCount, boolean scroll_up);
}

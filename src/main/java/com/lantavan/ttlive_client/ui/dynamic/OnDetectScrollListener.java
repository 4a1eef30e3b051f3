/*
 * Scroll-direction callbacks; FriendRefreshView implements them to update bScrollDown.
 */
package com.lantavan.ttlive_client.ui.dynamic;

public interface OnDetectScrollListener {
	public void onUpScrolling();

	public void onDownScrolling();
}

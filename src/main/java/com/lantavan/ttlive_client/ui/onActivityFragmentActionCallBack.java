/*
 * Callback that hands an action result string from a fragment to its activity.
 */
package com.lantavan.ttlive_client.ui;

public interface onActivityFragmentActionCallBack {
	public void onActionResult(String data);
}

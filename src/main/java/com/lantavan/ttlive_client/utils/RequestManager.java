package com.lantavan.ttlive_client.utils;

import android.content.Context;

import com.lantavan.ttlive_client.net.NetworkManager;

/**
 * Starts the app's Volley queue (NetworkManager's) at start-up.
 */
public class RequestManager {

	public static void init(Context context) {
		NetworkManager.getInstance().getRequestQueue();
	}
}

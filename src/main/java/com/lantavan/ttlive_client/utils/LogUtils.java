package com.lantavan.ttlive_client.utils;

import android.util.Log;

/**
 * Log lines under the app's tag when no tag is given.
 */
public class LogUtils {
	private static final String TAG = "ttlive";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}

package com.dravilix.encoder.filter.utils;

import com.dravilix.encoder.utils.Log;

/**
 * Log front of the filters.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

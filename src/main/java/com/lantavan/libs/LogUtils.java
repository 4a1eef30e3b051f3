/*
 * Wraps android.util.Log so that every call is dropped unless the public, non-final isDebug flag
 * is true, which any code can flip at runtime. One-argument overloads log under the fixed tag
 * MEDIASDK; two-argument overloads use the tag the caller passes.
 */
package com.lantavan.libs;

import android.util.Log;

public class LogUtils {

    /**
     * Throwing here means no instance can be created, not even through reflection.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 是否debug
     */
    public static boolean isDebug = true;

    private static final String TAG = "MEDIASDK";

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }
}

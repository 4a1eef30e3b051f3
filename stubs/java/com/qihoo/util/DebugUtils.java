package com.qihoo.util;

import android.util.Log;

/**
 * Stand-in for the 360 update SDK's log helper: writes to android.util.Log.
 */
public class DebugUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

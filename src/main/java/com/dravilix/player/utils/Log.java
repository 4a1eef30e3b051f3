package com.dravilix.player.utils;

/**
 * Log front of the player SDK: passes each line to android.util.Log; verbose lines only when
 * debugging is on.
 */
public class Log {
    private static boolean debug = false;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        if (debug) android.util.Log.v(tag, String.valueOf(msg));
    }
}

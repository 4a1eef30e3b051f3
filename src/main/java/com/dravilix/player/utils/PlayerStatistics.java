package com.dravilix.player.utils;

import android.content.Context;

/**
 * Stand-in for the player SDK's playback statistics, which the SDK reports to its maker's
 * analytics service. No such service is reached: each event is logged.
 */
public class PlayerStatistics {
    private static final String TAG = "PlayerStatistics";

    public static void init(Context context) {
    }

    public static void onStart(String url, int type) {
        Log.d(TAG, "start " + url + " type " + type);
    }

    public static void onPause(long positionSecs, String url) {
        Log.d(TAG, "pause " + url + " at " + positionSecs);
    }

    public static void onStop(long positionSecs, String url) {
        Log.d(TAG, "stop " + url + " at " + positionSecs);
    }

    public static void onSeek(long positionSecs, int count, String url) {
        Log.d(TAG, "seek " + url + " at " + positionSecs + " (" + count + ")");
    }

    public static void reportBufferStart(int count, long positionSecs, long sinceLastSecs, String url) {
        Log.d(TAG, "buffer start #" + count + " " + url + " at " + positionSecs);
    }

    public static void reportBufferEnd(int count, long positionSecs, int type, long durationSecs, String url) {
        Log.d(TAG, "buffer end #" + count + " " + url + " after " + durationSecs + " ms");
    }

    public static void reportError(String host, String url, int code, String detail, int type) {
        Log.e(TAG, "error " + code + " " + url + " " + detail);
    }
}

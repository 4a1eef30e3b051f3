package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's JPushInterface. The push service is not here: the device never
 * registers, so it has no registration id and no pushes arrive. Stopping and resuming push
 * are remembered.
 */
public class JPushInterface {
    private static boolean pushStopped;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /** No push ever posts a notification, so there are none to clear. */
    public static void clearAllNotifications(Context context) {
    }
}

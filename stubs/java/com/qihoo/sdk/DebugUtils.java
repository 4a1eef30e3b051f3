package com.qihoo.sdk;

/**
 * Stand-in for the 360 SDK's debug switch: off.
 */
public class DebugUtils {
    public static boolean isDebug() {
        return false;
    }
}

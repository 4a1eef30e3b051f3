package com.qihoo.sdk;

import android.content.Context;

/**
 * Stand-in for the 360 SDK's ContextHolder: the application context the SDK was given. Nothing
 * in the app hands it one, so it holds none.
 */
public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}

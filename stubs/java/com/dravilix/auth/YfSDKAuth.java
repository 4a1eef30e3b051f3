package com.dravilix.auth;

import android.content.Context;

/**
 * Stand-in for the SDK's per-feature licence bits (app id, play URL, edit features). There is no
 * licence here: every check answers false.
 */
public class YfSDKAuth {
    private static final YfSDKAuth INSTANCE = new YfSDKAuth();

    public static YfSDKAuth getInstance() {
        return INSTANCE;
    }

    public boolean appIDAuthSuccess(Context context) {
        return false;
    }

    public boolean urlAuthSuccess(String url) {
        return false;
    }

    public boolean configAuthSuccess(int feature) {
        return false;
    }
}

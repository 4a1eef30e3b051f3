package com.qihoo.update;

import com.qihoo.update.model.UpdateInfo;

/**
 * Stand-in for the 360 update SDK's ApkChecker, which vouches for a merged update. The app store
 * is not here and offers no update, so no update passes.
 */
public class ApkChecker {
    private static final ApkChecker instance = new ApkChecker();

    public static ApkChecker getInstance() {
        return instance;
    }

    public boolean check(UpdateInfo info) {
        return false;
    }
}

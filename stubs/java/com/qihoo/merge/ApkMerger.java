package com.qihoo.merge;

import com.qihoo.update.model.UpdateInfo;

/**
 * Stand-in for the 360 update SDK's ApkMerger, which applies a patch to the installed APK. The
 * patch engine is not here, so every merge fails.
 */
public class ApkMerger {
    private static final ApkMerger instance = new ApkMerger();

    public static ApkMerger getInstance() {
        return instance;
    }

    public boolean merge(UpdateInfo info) {
        return false;
    }
}

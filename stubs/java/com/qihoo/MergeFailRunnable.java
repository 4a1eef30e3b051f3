package com.qihoo;

import com.qihoo.update.model.UpdateInfo;
import com.qihoo.util.DebugUtils;

/**
 * Stand-in for the 360 update SDK's report of a failed merge: logs it on the main thread.
 */
class MergeFailRunnable implements Runnable {
    private final DiffUpdater updater;
    private final UpdateInfo info;

    MergeFailRunnable(DiffUpdater updater, UpdateInfo info) {
        this.updater = updater;
        this.info = info;
    }

    @Override
    public void run() {
        DebugUtils.log("DiffUpdate", "merge failed: " + info.packageName);
    }
}

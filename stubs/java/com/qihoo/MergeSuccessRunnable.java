package com.qihoo;

import android.content.Context;

import com.qihoo.update.model.UpdateInfo;
import com.qihoo.util.DebugUtils;

/**
 * Stand-in for the 360 update SDK's report of a merged update: logs it on the main thread (the
 * install itself is launched by DiffUpdater). The stand-in merger never succeeds.
 */
class MergeSuccessRunnable implements Runnable {
    private final DiffUpdater updater;
    private final Context context;
    private final UpdateInfo info;

    MergeSuccessRunnable(DiffUpdater updater, Context context, UpdateInfo info) {
        this.updater = updater;
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        DebugUtils.log("DiffUpdate", "merge ok: " + info.packageName);
    }
}

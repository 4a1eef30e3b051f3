package com.qihoo.appstore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the 360 SDK's AppStoreThread: builds the app store page's address off the main
 * thread, then opens it in the browser.
 */
class AppStoreThread extends Thread {
    private final Context context;
    private final String pkg;
    private final String action;

    AppStoreThread(Context context, String pkg, String action) {
        this.context = context;
        this.pkg = pkg;
        this.action = action;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppStoreLauncher.buildUrl(context, pkg, action)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

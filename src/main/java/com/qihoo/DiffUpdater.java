/*
 * Runs an update's APK merge on a background looper thread that is started on first use, then
 * verifies the merged APK and posts a success or failure runnable to the main thread. install only
 * queues the merge. When a package name is present, it also starts the app-store install straight
 * away, without waiting for the merge result.
 */
package com.qihoo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.merge.ApkMerger;
import com.qihoo.update.ApkChecker;
import com.qihoo.update.model.UpdateInfo;
import com.qihoo.util.DebugUtils;
import com.qihoo.appstore.AppStoreLauncher;
import com.qihoo.util.thread.LooperThread;

public class DiffUpdater {

	private static DiffUpdater instance = new DiffUpdater();
	public static DiffUpdater getInstance() {
		return instance;
	}
	
	/**
	 * Merge outcomes are posted here, so MergeFailRunnable and MergeSuccessRunnable run on the
	 * main thread rather than on install_thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	LooperThread installThread = null;
	public void install(final Context context,  final UpdateInfo param) {
		// The thread is created on the first install call and then reused, so later merges queue
		// behind earlier ones in call order.
		if (null == installThread) {
			installThread = new LooperThread("install_thread");
			installThread.start();
		}
		installThread.post(new Runnable() {
			
			@Override
			public void run() {
				mergeApk(context, param);
			}
		});
		
		if (!TextUtils.isEmpty(param.packageName)) {
			AppStoreLauncher.startInstall(context, param.packageName);
		}
	}

	void mergeApk(Context context, UpdateInfo param) {
		DebugUtils.log("DiffUpdate", "mergeApk run() begin " + hashCode());
		
		boolean mergeOk = false;
		if (ApkMerger.getInstance().merge(param)) {
			DebugUtils.log("DiffUpdate", "mergeApk merge ok ");
			mergeOk = ApkChecker.getInstance().check(param);
			if (mergeOk) {
				DebugUtils.log("DiffUpdate", "mergeApk check ok 2 ");
			} 
		}

		// mergeOk is true only when the merge succeeds and the check then also passes, so a failed
		// merge skips the check and reports failure.
		if (!mergeOk) {
			mainHandler.post(new MergeFailRunnable(this, param));
			
		} else {
			mainHandler.post(new MergeSuccessRunnable(this, context, param));
		}
	}

}

/*
 * Shows an AlertDialog and dismisses it after the given milliseconds using a one-task scheduler.
 */
package com.lantavan.ttlive_client.ui.im;

import android.app.AlertDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AutoCloseDialog {
	private AlertDialog dialog;
	public AutoCloseDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}
	public void show(long timeMillis) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		};
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		executor.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
		// Shutting down does not cancel the delayed task; it still runs, then the thread ends.
		executor.shutdown();
		dialog.show();
	}
}

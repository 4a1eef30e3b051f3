/*
 * Abstract broadcast receiver that reads the message type, caller, callee, status and capability
 * extras into its fields, then passes them to the subclass's onReceive. caller, callee and status
 * arrive as strings and are parsed; capability defaults to 1.
 */
package com.lantavan.ttlive_client.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

public abstract class MediaSubNotifyUiReceiver<T> extends BroadcastReceiver {
	
	int msgType;
	int caller;
	int callee;
	int status;
	int capability;

	T result;

	@Override
	public void onReceive(Context context, Intent intent) {
		msgType = intent.getIntExtra("msgtype", 0);
		// A missing or non-numeric extra makes parseInt throw, so the subclass is not called.
		caller = Integer.parseInt((String) (intent.getSerializableExtra("caller")));
		callee = Integer.parseInt((String) intent.getSerializableExtra("callee"));
		status = Integer.parseInt((String) intent.getSerializableExtra("status"));
		capability = intent.getIntExtra("capability", 1);
		try {
			this.onReceive(msgType, caller, callee, status, capability);
		} catch (InterruptedException e) {
			// An InterruptedException from the subclass is only printed.
			e.printStackTrace();
			
		}
	}

	public void onNoDataOnline() {
		Logger.i("The server return a null result.");
	}

	public abstract void onReceive(int msgType, int caller, int callee, int status, int capability) throws InterruptedException;
	
}

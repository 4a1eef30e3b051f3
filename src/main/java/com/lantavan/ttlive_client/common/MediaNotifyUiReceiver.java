package com.lantavan.ttlive_client.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * Base receiver that unpacks call notification broadcasts into plain ints before handing them to
 * the subclass.
 */
public abstract class MediaNotifyUiReceiver<T> extends BroadcastReceiver {
	
	int msgType;
	int caller;
	int callee;
	int status;
	int capability;

	T result;

	@Override
	public void onReceive(Context context, Intent intent) {
		msgType = intent.getIntExtra("msgtype", 0);
		// caller, callee and status must arrive as decimal String extras; a missing or non-numeric
		// value makes parseInt throw out of onReceive. A missing msgtype becomes 0, a missing
		// capability 1.
		caller = Integer.parseInt((String) intent.getSerializableExtra("caller"));
		callee = Integer.parseInt((String) intent.getSerializableExtra("callee"));
		status = Integer.parseInt((String) intent.getSerializableExtra("status"));
		capability = intent.getIntExtra("capability", 1);

		this.onReceive(msgType, caller, callee, status, capability);
	}

	public void onNoDataOnline() {
		Logger.i("The server return a null result.");
	}

	/**
	 * Called with the values carried by the received broadcast.
	 * @param msgType: the message type
	 * @param caller: the caller
	 * @param callee: the callee
	 * @param status: the callee status
	 * @param capability: the callee capability
	 */
	public abstract void onReceive(int msgType, int caller, int callee, int status, int capability);
	
}

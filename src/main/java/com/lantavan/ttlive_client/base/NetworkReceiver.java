package com.lantavan.ttlive_client.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.NetUtils;

/**
 * Connectivity changes: when the network comes back, the current screen reconnects to the IM and
 * media servers. isReconnectSuccess tells whether the media server has been reconnected since the
 * last drop.
 */
public class NetworkReceiver extends BroadcastReceiver {

	public static boolean isReconnectSuccess = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		if (NetUtils.isConnected(context) && MyApplication.curActivity instanceof BaseActivity) {
			((BaseActivity) MyApplication.curActivity).dealnetworkConnect();
		}
	}
}

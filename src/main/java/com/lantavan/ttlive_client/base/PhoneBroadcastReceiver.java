/*
 * Mutes or unmutes the live session through MyApplication.curActivity when the call state changes.
 * An outgoing call, a ringing call or an answered call mutes only when TTLiveConstants.serviceRoom
 * is set and isLive is true. Ringing and answered calls also set PHONE_SIGN. Going back to idle
 * unmutes whenever serviceRoom is set.
 */
package com.lantavan.ttlive_client.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;

public class PhoneBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "message";
	/**
	 * These are static, so every instance of this receiver shares the same values.
	 */
	private static boolean mIncomingFlag = false;
	private static String mIncomingNumber = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than an outgoing call counts as a call-state change, and the state is
		// read from TelephonyManager rather than from the intent.
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {// 如果是去电
			mIncomingFlag = false;
			// curActivity must be a BaseActivity, or the cast throws ClassCastException.
			if (TTLiveConstants.serviceRoom != null && TTLiveConstants.isLive) {
				((BaseActivity) MyApplication.curActivity).openMute();
			}

		} else { // 来电

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING:
				mIncomingNumber = intent.getStringExtra("incoming_number");
				Log.i(TAG, "RINGING :" + mIncomingNumber);
				if (TTLiveConstants.serviceRoom != null&&TTLiveConstants.isLive) {
					TTLiveConstants.PHONE_SIGN = true;
					((BaseActivity) MyApplication.curActivity).openMute();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (mIncomingFlag) {
					Log.i(TAG, "incoming ACCEPT :" + mIncomingNumber);
				}
				if (TTLiveConstants.serviceRoom != null&&TTLiveConstants.isLive) {
					TTLiveConstants.PHONE_SIGN = true;
					((BaseActivity) MyApplication.curActivity).openMute();
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (mIncomingFlag) {
					Log.i(TAG, "incoming IDLE");
				}
				if (TTLiveConstants.serviceRoom != null) {
					((BaseActivity) MyApplication.curActivity).closeMute();
				}
				break;
			}
		}
	}
	
}

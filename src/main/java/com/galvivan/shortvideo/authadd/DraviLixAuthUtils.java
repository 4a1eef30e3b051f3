/*
 * Starts authentication with a fixed key and token and handles the result in one shared static
 * callback. Success is only logged; an error shows a toast on the current activity's UI thread and
 * there resets the global Configure encoder settings.
 */
package com.galvivan.shortvideo.authadd;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.galvivan.shortvideo.utils.Configure;
import com.galvivan.shortvideo.utils.Const;
import com.dravilix.auth.YfAuthentication;

public class DraviLixAuthUtils {
	private static final String AccessKey = "YOUR_ACCESS_KEY";
	private static final String Token = "YOUR_TOKEN";

	/**
	 * Overwrites the shared Configure fields with fixed Const defaults, replacing any earlier
	 * values; only the error callback calls it.
	 */
	private static void configParams() {
		Configure.BITRATE = Const.DEFAULT_OUTPUT_BITRATE;
		Configure.FRAME_RATE = Const.DEFAULT_FRAMERATE;
		Configure.RESOLUTION = Const.RESOLUTION_540;
		Configure.HEVC_ENCODER = false;
		Configure.HIGH_QUALITY = true;
		Configure.RECORD_BITRATE = Const.DEFAULT_RECORD_BITRATE;
	}
	
	/**
	 * The context argument is unused; the outcome goes to mCallback.
	 */
	public static void addAuth(FragmentActivity context){
		YfAuthentication.getInstance().authenticate(AccessKey, Token, mCallback);
	}
	
	private static YfAuthentication.AuthCallBack mCallback = new YfAuthentication.AuthCallBack() {
		@Override
		public void onAuthenticateSuccess() {
			Log.d("DraviLixAuthUtils", "onAuthenticateSuccess: ");
		} 
		@Override
		public void onAuthenticateError(int errorCode) {
			Log.d("DraviLixAuthUtils", "onAuthenticateError: " + errorCode);
			MyApplication.curActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ToastUtils.showShort(MyApplication.curActivity, "短视频鉴权失败");
					configParams();
				}
			});

		}
	};
}

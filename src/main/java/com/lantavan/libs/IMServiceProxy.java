/*
 * Starts, stops and binds the IM service through explicit intents built from
 * TTLiveConstants.IM_SERVICE plus the app's package name, and keeps the bound IMService instance
 * in a static field that other classes read directly. The instance only appears after bind() has
 * run and the connection callback has fired, and getService() asks the application's shared proxy
 * to bind whenever that field is still empty.
 */
package com.lantavan.libs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;

public class IMServiceProxy {

	static String TAG = "IMServiceProxy";
	
	private Context mContext;
	/**
	 * Shared by every proxy instance: set in onServiceConnected, cleared in onServiceDisconnected,
	 * and read directly by IMediaListener to send broadcasts.
	 */
	public static IMService mIMService;
	
	public IMServiceProxy(Context context) {
		this.mContext = context;
	}

	public void start(){
			Intent service = new Intent(TTLiveConstants.IM_SERVICE);
			service.setPackage(MyApplication.getInstance().getPackageName());
			// From Android O on, background apps must use startForegroundService, and the started
			// service then has to call startForeground itself.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	            mContext.startForegroundService(service);
	        } else {
				mContext.startService(service);
	        }
		Log.i(TAG, "start()");
	}
	
	public void stop(){
        Logger.i(TAG + "---stop");

		Intent it = new Intent(TTLiveConstants.IM_SERVICE);
		// service intents must be explicit, as in start() and bind()
		it.setPackage(MyApplication.getInstance().getPackageName());
		mContext.stopService(it);

	}
	public void bind(){
		Intent service = new Intent(TTLiveConstants.IM_SERVICE);
		service.setPackage(MyApplication.getInstance().getPackageName());
			// BIND_AUTO_CREATE creates the service if it is not running, so bind works even
			// without a prior start().
			mContext.bindService(service,conn,Context.BIND_AUTO_CREATE);
	}
	public void unbind(){
		mContext.unbindService(conn);
	}
	private ServiceConnection conn = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIMService = null;
			
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.i(name + "TAG");
			
			try {
				// If the binder is not an IMService.MyBinder, the cast exception is caught and
				// mIMService keeps its previous value.
				mIMService =((IMService.MyBinder)service).getService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public static IMService getService(){
		synchronized (TAG) {
			// bindService connects asynchronously, so on a first call the returned value is still
			// null; it is filled only once onServiceConnected runs.
			if(mIMService==null){
				MyApplication.mIMServiceProxy.bind();
			}
		}
		return mIMService;
	}
}

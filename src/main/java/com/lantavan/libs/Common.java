package com.lantavan.libs;

import android.util.Log;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Common {

	static String TAG = "Common";
	private static Common instance = null;
	
	static {
		try {
			System.loadLibrary("common");
			System.loadLibrary("mediasdk");
		} catch (UnsatisfiedLinkError e) {
			Logger.i("Unsatisfied Link error: " + e.toString());
		}
	}
	
	private Common() {
		
	}
	

	public static native void Init();
	public static native MyCommon GetCommon();
	public static native void Destroy();
	
	public static native int Connect(String ip,int port);
	public static native void Disconnect();
		
	/**
	 * Starts a one-shot check that warns the user if the video server is still not reconnected a
	 * minute after this disconnect.
	 */
	public void serverDisconnect() {
		Log.e(TAG, "av serverDisconnect!!!!");
		// Cleared first so the delayed check skips the toast only if the flag is set to true again
		// after this disconnect.
		NetworkReceiver.isReconnectSuccess = false;
		// Each call creates its own Timer and background thread.
		final Timer timer = new Timer();
		// After a minute, tell the user if the reconnect has not succeeded yet
		TimerTask task = new TimerTask() {
			public void run() {
				timer.cancel();
				// With no current activity the check ends silently and no toast is shown.
				if (MyApplication.curActivity != null) {
					// The timer task runs on the Timer thread, so the toast is posted to the UI
					// thread.
					MyApplication.curActivity.runOnUiThread(new Runnable() {
						public void run() {
							// Read on the UI thread at display time, so a reconnect finishing
							// before then suppresses the warning.
							if (NetworkReceiver.isReconnectSuccess) {
								return;
							}
							
							// Without network the user is told to check the connection; otherwise
							// the server link dropped and a reconnect is under way.
							if (!NetUtils.isConnected(MyApplication.getInstance())) {
								
								ToastUtils.show(MyApplication
										.getInstance(), "无法连接到视频服务器，请检查网络连接状态！",
										Toast.LENGTH_SHORT);
							} else {
								ToastUtils.show(MyApplication
										.getInstance(), "与视频服务器连接断开，正在尝试重连！",
										Toast.LENGTH_SHORT);
							}
						}
					});
				}
			}
		};
		// The delay is in milliseconds: 60 * 1000 gives 60 seconds, with a single run.
		timer.schedule(task, 60 * 1000);
	}


	public static native int SendRequestToIm(int cmd, byte[] body);



	/**
	<summary>Initialize the SDK features
	@return	error code
	</summary>
	 */
	public static native int TT_init(String appCode,int appName);

	/**
	<summary>Create a CTTLiveHost object
	@return object of CTTLiveHost
	</summary>
	 */
	public static native Object TT_hostCreate(Object surfaceview,int width,int height,int bit);

	/**
	<summary>Release the object of CTTLiveHost
	@return Returns error
	</summary>
	 */
	public static native int TT_hostDestroy(Object CTTLiveHost);

	 /**
	<summary>Start making stream
	TT_hostStart
	@return	Returns error:
		0:success
		-2:already in the state of make stream before
		-4:failed to make stream
	</summary>
	 */
	public static native  int TT_hostStart(Object CTTLiveHost);
	 /**
	<summary>Stop making stream
	must run after TT_hostStart
	TT_hostStop
	@return	Returns error
	</summary>
	 */
	public static native int TT_hostStop(Object CTTLiveHost);
	 /**
	<summary>Switch device
	TT_hostSwitchDevice
	@return	Returns error:
		0:success
	</summary>
	 */
	public static native int TT_hostSwitchDevice(Object CTTLiveHost);

	 /**
	<summary>Create a CTTLivePlayer object
	TT_playerCreate
	@return	Returns the created CTTLivePlayer object
	</summary>
	 */
	public static native Object TT_playerCreate(int index,int type,int mode,Object surface);
	/**
	 * Unlike TT_playerCreate, this takes no mode argument.
	 */
	public static native Object TT_playerReCreate(int index,int type,Object surface);
	 /**
	<summary>Destroy CTTLivePlayer objects
	TT_playerDestroy
	@return	Returns error:See Error Code List
	</summary>
	 */
	public static native int TT_playerDestroy(Object CTTLivePlayer);

	 /**
	<summary>start the transfer
	must run after TT_playerCreate
	TT_playerStart
	@return	Returns error:See Error Code List
	</summary>
	 */
	public static native int TT_playerStart(Object CTTLivePlayer);
	 /**
	<summary>start audio decode
	must run after TT_playerStart
	TT_playerStartAudio
	@return	Returns error:See Error Code List
	</summary>
	 */
	public static native int TT_playerStartAudio(Object CTTLivePlayer);
	 /**
	<summary>start video decode
	must run after TT_playerStartAudio
	TT_playerStartVideo
	@return	Returns error:See Error Code List
	</summary>
	 */
	public static native int TT_playerStartVideo(Object CTTLivePlayer);
	 /**
	<summary>Stop video decode
	must run after TT_playerStartVideo
	TT_playerStopVideo
	@return	Returns error:See Error Code List
	</summary>
	 */
	public static native int TT_playerStopVideo(Object CTTLivePlayer);
	 /**
	<summary>Stop audio decode
	must run after TT_playerStartAudio
	TT_playerStopAudio
	@return	Returns error:See Error Code List
	</summary>
	 */
	public static native int TT_playerStopAudio (Object CTTLivePlayer);
	 /**
	<summary>Stop the transfer
	must run after TT_playerStart
	TT_playerStop
	@return	Returns error:See Error Code List
	</summary>
	 */
	public static native int TT_playerStop(Object CTTLivePlayer);
	public static native int TT_playerDump(Object CTTLivePlayer);
	public static native int TT_playerSetVolume(Object CTTLivePlayer, int volume);



	 /**
	<summary>Connect to the server
	TT_serverConnect
	@param [in]  token	: users login key
	@return	Returns error
	</summary>
	 */
	public static native int TT_serverConnect(String host,String port,String token);
	
	 /**
	<summary>Close the server connection
	TT_serverClose
	@return	Returns error
	</summary>
	 */
	public static native int TT_serverClose();
	 /**
	<summary>Reconnect to the server
	TT_serverReConnect
	@return	Returns error
	</summary>
	 */
	public static native int TT_serverReConnect(int times,String token,int interval,int flag);
	/**
	 * The overloads differ only by argument list, so the types passed pick which native entry
	 * runs.
	 */
	public static native int TT_serverReConnect(int times,String host,int port,int flag,Object object);
	public static native int TT_serverReConnect(int times,String host,int port,int flag, int extra1, int extra2);

	 /**
	<summary>Destroy SDK
	TT_destroy
	@return	Returns error
	</summary>
	 */
	public static native int TT_destroy();
	 /**
	<summary>enter room
	TT_enterRoom
	@param [in]  roomId		:room id
	@param [in]  userId		:users id
	@return	errorcode,See Error Code List
	</summary>
	 */
	public static native int TT_enterRoom(int roomId, int userId);
	/**
	<summary>Exit room
	TT_leaveRoom
	@param [in]  roomId		:room id
	@return	Returns error
	</summary>
	 */
	public static native int TT_leaveRoom(int roomId);


	public static native Object TT_groupChatCreate();
	public static native int TT_groupChatCreateSpeaker(Object speaker);
	public static native int TT_groupChatDestroy(Object speaker);
	public static native int TT_groupChatDestroySpeaker(Object speaker);
	public static native int TT_groupChatEnterRoom(Object speaker);
	public static native int TT_groupChatLeaveRoom(Object speaker);
	public static native int TT_groupChatStartSpeaker(Object speaker);
	public static native int TT_groupChatStopSpeaker(Object speaker);


}

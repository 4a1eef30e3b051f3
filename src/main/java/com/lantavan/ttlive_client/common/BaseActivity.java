/*
 * Base activity that the app's screens extend, shared by lifecycle tracking, title-bar wiring,
 * reconnection to the IM and media servers, server push handlers, dialog builders and navigation
 * helpers. Each instance registers itself in MyApplication's activity list and becomes
 * MyApplication.curActivity on create and resume, and many methods act on that current activity
 * rather than on this one. Reconnection runs as a chain: dealnetworkConnect or dealReConnect logs
 * in again, dealLoginResult handles the reply, and dealReTTServerConnect calls reInitVideo on a
 * UIThreadPool worker. Login state is shared through the SpUtil flag "user_islogin" and the static
 * TTLiveConstants.CONSTANTUSER, which kick-off and freeze handling both clear.
 */
package com.lantavan.ttlive_client.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.example.jpushdemo.MyReceiver;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.show.UserLevelChangeNotify;
import com.lantavan.struct.FrozenUserNotifyResponse;
import com.lantavan.struct.GroupPushCT;
import com.lantavan.struct.LoginRequest;
import com.lantavan.struct.LoginResponse;
import com.lantavan.ttlive_client.base.NetworkReceiver;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.ui.BindPhoneActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.LoginActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.im.IMReceiveVideoActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveLookActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveShowActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.MD5Utils;
import com.lantavan.ttlive_client.utils.NetUtils;
import com.lantavan.ttlive_client.utils.RegexUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.SuggestedFollowsHelper;
import com.lantavan.ttlive_client.utils.TTLiveUtils;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 用于在程序意外退出的情况下，再次启动程序自动切换到主界面
 *
 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * One toast shared by every instance; show() replaces its text instead of queuing a new toast,
	 * and it keeps the context of the first caller that created it.
	 */
	static Toast toast;
	/**
	 * Passed to TTLiveUtils.expandHitArea for the left title button in initTitleBar; subclasses
	 * can change it before setContentView.
	 */
	public static int HIT_AREA = 30;
	public Context mContext;
	protected BaseActivity mActivity;
	protected TextView mLeftText;
	protected Button mLeftBtn;
	protected ImageButton mLeftImgBtn;
	protected Button mRightBtn;
	protected ImageButton mRightImgBtn;
	protected TextView mTextViewTitle;
	protected DisplayMetrics metric;
	/**
	 * Dialog slot shared by the clear-cache, link-user, close-live and disconnect dialogs, so
	 * opening any one of them dismisses whichever of them is showing.
	 */
	public Dialog pDialog = null;
	/**
	 * Set in initMetric during onCreate; openMute and closeMute assume onCreate has already run.
	 */
	private AudioManager mAudioManager = null;
	/**
	 * Music-stream volume saved before muting so closeMute can restore it; it starts at the volume
	 * read in onCreate.
	 */
	private int mCurrentVoice = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the system is recreating this activity after its process was
		// lost; the app relaunches from its launcher entry with CLEAR_TOP, finishes and kills its
		// own process, so no restored state is used.
		if (null != savedInstanceState) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					MyApplication.getContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		// These run even on the relaunch path above, because killProcess is called without
		// returning first.
		mContext = this;
		mActivity = this;
		// Registering here and removing in onDestroy keeps MyApplication.activities in creation
		// order, which onDestroy and dealKickOff read from the end.
		MyApplication.addActivity(this);
		MyApplication.curActivity = this;
		initMetric();
		// setNavigationBarColor exists only from Lollipop, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setNavigationBarColor(getResources().getColor(
					R.color.black));
		}
	}

	private void initMetric() {
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Reads the current music volume so closeMute has a value even if openMute is never
		// called.
		mCurrentVoice = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Display metrics are measured once per instance and then kept.
		if(metric==null){
			metric=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
		}
	}

	/**
	 * With fullScreen the status bar turns translucent and content draws under it; otherwise the
	 * window draws the bar background itself and colors it with the given hex value.
	 */
	public void inittouming(boolean fullScreen) {
		if (fullScreen) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#80FFFF00"));
		}
	}

	public int getStatusBarHeight(Context mContext) {

		// Reads the platform's own status_bar_height dimension; if the identifier is not found the
		// method returns 0.
		int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = 0;
		if (resourceId > 0) {
			height = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return height;
	}

	/**
	 * Finishes MyApplication.curActivity, which is usually but not always this instance. isLeft
	 * picks the push_right pair of animations, and false picks push_left.
	 */
	public void back(boolean isLeft) {
		MyApplication.curActivity.finish();
		if (isLeft){
			MyApplication.curActivity.overridePendingTransition( R.anim.push_right_in, R.anim.push_right_out);
		}else{
			MyApplication.curActivity.overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	protected void back() {
		back(false);
	}

	/**
	 * Lets a layout without the shared title bar skip initTitleBar, which would otherwise look up
	 * views that layout lacks.
	 */
	public void setContentView(int layoutResID, boolean skipTitleBar) {
		super.setContentView(layoutResID);
		if (!skipTitleBar) {
			initTitleBar();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Both standard overloads wire the title bar, so their layouts must contain btnLeft,
		// imgBtnLeft, textLeft, btnRight and imgBtnRight; of the title views only textViewTitle is
		// null-checked.
		initTitleBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initTitleBar();
	}

	public void initTitleBar() {
		mTextViewTitle = ((TextView) findViewById(R.id.textViewTitle));
		if (mTextViewTitle != null) {
			// getTitleName returns null in the base class, and TextView shows null as empty text.
			mTextViewTitle.setText(getTitleName());
		}
		mLeftBtn = (Button) findViewById(R.id.btnLeft);
		mLeftImgBtn = (ImageButton) findViewById(R.id.imgBtnLeft);
		mLeftText = ((TextView) findViewById(R.id.textLeft));
		// The style hooks get the looked-up views before their click listeners are attached, so
		// subclasses can hide or restyle them first.
		getLeftBtnStyle(mLeftBtn, mLeftImgBtn, mLeftText);
		TTLiveUtils.expandHitArea(mLeftBtn, HIT_AREA);
		mLeftText.setOnClickListener(_onTitleClickListener);
		mLeftBtn.setOnClickListener(_onTitleClickListener);
		mLeftImgBtn.setOnClickListener(_onTitleClickListener);
		mRightBtn = (Button) findViewById(R.id.btnRight);
		mRightImgBtn = (ImageButton) findViewById(R.id.imgBtnRight);
		getRightBtnStyle(mRightBtn, mRightImgBtn);
		mRightBtn.setOnClickListener(_onTitleClickListener);
		mRightImgBtn.setOnClickListener(_onTitleClickListener);
	}

    /**
     *
     * 通话中时自动拉起视频接听界面
     */
	@Override
	protected void onStart() {
		super.onStart();
		// While a call is in progress and auto-launch is allowed, every activity start brings the
		// video answer screen back to the front.
		if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status
				&& MediaUtils.isAutoStartIMReceiveVideoActivity == true) {
			Intent intent = new Intent(getApplicationContext(),
					IMReceiveVideoActivity.class);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Set again on resume because a screen returning to the front must become the target of
		// code that uses curActivity.
		MyApplication.curActivity = this;
		if (TTLiveConstants.LIVEROOMISHOME) {
			// curActivity was just set to this, so the class check matches only when this instance
			// is itself a LiveRoomActivity; the flag is cleared either way.
			if (LiveRoomActivity.class.equals(MyApplication.curActivity
					.getClass())) {
				switchActivity(this, LiveRoomActivity.class);
			}
			TTLiveConstants.LIVEROOMISHOME = false;
		}
		// PHONE_SIGN is consumed once: the volume saved by openMute is restored and the flag is
		// reset.
		if (TTLiveConstants.PHONE_SIGN) {
			TTLiveConstants.PHONE_SIGN = false;
			closeMute();
		}
		// Resuming any screen discards pending unread entries and resets the launcher badge and
		// MyReceiver's counter together.
		if (TTLiveConstants.msgUndreadList.size() > 0) {
			TTLiveConstants.msgUndreadList.clear();
		}
		//角标消失
		ShortcutBadger.removeCount(mContext);
		if (MyReceiver.number > 0) {
			MyReceiver.number = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// Clears auto-launch on every pause, so onStart brings up the video answer screen again
		// only after something sets the flag anew.
		MediaUtils.isAutoStartIMReceiveVideoActivity = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeListActivity(this);
		// After removal, the most recently added remaining activity becomes curActivity; with an
		// empty list the old value is kept.
		if (MyApplication.activities.size() >= 1)
			MyApplication.curActivity = MyApplication.activities
					.get(MyApplication.activities.size() - 1);
		// Destroying the main screen marks the user logged out, which stops dealReConnect from
		// logging in again automatically.
		if (this instanceof MainActivity) {
			SpUtil.put("user_islogin", false);
		}
		// With mContext null, showToast does nothing for the rest of this instance's life.
		mContext = null;
		System.gc();
	}

	/**
	 * Handles being kicked off the server: leaves any live room, sends a logout while the user is
	 * still known, clears the stored login, disconnects media on a worker thread, then shows the
	 * exit dialog.
	 */
	public void dealKickOff() {
		if (TTLiveConstants.serviceRoom != null) {
			if (LiveRoomActivity.instance != null) {
				LiveRoomActivity.instance.exitRoom();
				LiveRoomActivity.instance.exitShowRoom();
			}
			TTLiveConstants.serviceRoom = null;
			TTLiveConstants.isLive = false;
		}
		if (TTLiveConstants.CONSTANTUSER != null) {
			// Must run before CONSTANTUSER is cleared below, because it reads the user id.
			IMManager.sendLogoutRequest(12,
					TTLiveConstants.CONSTANTUSER.getUserID(), 2);
		}
		SpUtil.put("user_islogin", false);
		TTLiveConstants.CONSTANTUSER = null;
		SharedPreferences_storage.SetIsstra(MyApplication.curActivity, "0");
		SharedPreferences_storage.set_state(MyApplication.curActivity, "", "");
		// disconnectServer runs on a pool thread so the native call does not block the caller.
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						MobileMediaLib.disconnectServer();
					}

					@Override
					public void exception() {

					}
				});
		if (MyApplication.getInstance() != null) {
			// The dialog goes on this activity only if it is still open and the current screen is
			// not one of the three live screens; otherwise it goes on the second-newest activity
			// in the list, and with fewer than two activities no dialog is shown.
			if (MyApplication
					.IsActivityOpened(BaseActivity.this.getClass())
					&& !LiveRoomActivity.class
							.equals(MyApplication.curActivity
									.getClass())
					&& !PhoneLiveShowActivity.class
							.equals(MyApplication.curActivity
									.getClass())
					&& !PhoneLiveLookActivity.class
							.equals(MyApplication.curActivity
									.getClass())) {
				DialogUtils.initExitDailogEvent(BaseActivity.this);
			} else {
				// Example: with activities [Main, Room], count is 0, so the dialog is attached to
				// Main.
				int count = MyApplication.activities.size() - 2;
				if (count >= 0) {
					DialogUtils.initExitDailogEvent(MyApplication.activities.get(count));
				}
			}
		}
	}

	/**
	 * IM reconnection waits for the login address when IP or PORT is missing. The media server
	 * address is fetched on its own with no callback, so it only fills TTParameters for a later
	 * connect.
	 */
	public void dealnetworkConnect() {
		if (TextUtils.isEmpty(TTLiveConstants.IP)
				|| TextUtils.isEmpty(TTLiveConstants.PORT)) {
			UserInterFaceImpl
					.requestLoginIp(response -> dealReConnect());
		} else {
			dealReConnect();
		}
		if (TextUtils.isEmpty(TTParameters.mServerIP)
				|| TTParameters.mServerPort == 0) {
			UserInterFaceImpl.requestMediaServerIp(null);
		}
	}

	/**
	 * Logs in to the IM server again with the saved credentials; it does nothing when no activity
	 * is current, when a reconnect has already succeeded, or when the saved flag, name or password
	 * is missing.
	 */
	public void dealReConnect() {
		if (MyApplication.curActivity == null) {
			return;
		}
		if (NetworkReceiver.isReconnectSuccess)
			return;
		boolean loginsuccess = SpUtil.getBoolean("user_islogin");
		if (loginsuccess) {
			String login_name = SpUtil.getString("login_name");
			String password = SpUtil.getString("login_pwd");
			if (!TextUtils.isEmpty(login_name)
					&& !TextUtils.isEmpty(password)) {
				LoginRequest loginReq = new LoginRequest();
				loginReq.setServerHost(TTLiveConstants.IP);
				// PORT must parse as a short, at most 32767, or Short.parseShort throws
				// NumberFormatException.
				loginReq.setServerPort(Short
						.parseShort(TTLiveConstants.PORT));
				loginReq.setLogin_name(login_name);
				loginReq.setLogin_type(diffLoginName(login_name));
				// The stored password is sent as its MD5 hash, not as plain text.
				loginReq.setPassword(MD5Utils.getMD5(password));
				loginReq.setOnline_state((short) 0);
				loginReq.setTerminal_type((short) 2);
				loginReq.setHas_camera((short) 0);
				IMManager.reLoginIMServer(loginReq);
			}
		}
	}

	/**
	 * Only result 0 is acted on; any other login result leaves all state unchanged.
	 */
	public void dealLoginResult(byte[] msg, int iMsgLen, int wMsgType,
			int byKey, int wSrcModuleID, int wDstModuleID, String clientInfo) {
		LoginResponse loginRes = IMManager.getLoginResponse(iMsgLen, msg);
		if (loginRes.getResult() == 0) {
			if (TTLiveConstants.CONSTANTUSER != null) {
				TTLiveConstants.CONSTANTUSER.setUserID(loginRes
						.getUser_id());
				TTLiveConstants.CONSTANTUSER.setToken(loginRes
						.getToken());
			}
			// The user id is also kept in guestUserId and in preferences, so these stay set even
			// when CONSTANTUSER is null.
			TTLiveConstants.guestUserId = loginRes.getUser_id();
			SpUtil.put("current_login_user_id",loginRes.getUser_id());
			// Needs both a media IP and a non-zero port before connecting directly; otherwise it
			// fetches the address first and connects in the callback.
			if (!TextUtils.isEmpty(TTParameters.mServerIP)
					&& TTParameters.mServerPort != 0) {
				dealReTTServerConnect();
			} else {
				UserInterFaceImpl
						.requestMediaServerIp(new UserInterFaceImpl.getMediaIpCallback() {
							@Override
							public void getMediaIp(String serverIp) {
								dealReTTServerConnect();
							}
						});
			}
		}
	}

	/**
	 * Runs the blocking reInitVideo on a pool thread and stores its result in
	 * NetworkReceiver.isReconnectSuccess, which dealReConnect and dealVideoServerReConnect check
	 * to skip further attempts.
	 */
	public void dealReTTServerConnect() {
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						NetworkReceiver.isReconnectSuccess = reInitVideo();
						if (TTLiveConstants.isTTServerConnectSuccess) {
							// When a viewer screen exists, its old player is torn down on the UI
							// thread, with LiveRoomActivity taking precedence over
							// PhoneLiveLookActivity.
							if (LiveRoomActivity.instance != null
									|| PhoneLiveLookActivity.instance != null) {
								BaseActivity.this
										.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												try {
													if (LiveRoomActivity.instance != null) {
														LiveRoomActivity.instance
																.DestoryPlayBeforeReConnect();
													} else if (PhoneLiveLookActivity.instance != null) {
														PhoneLiveLookActivity.instance.DestoryPlayBeforeReConnect();
		                                            }
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
							} else if (MyApplication
									.IsActivityOpened(PhoneLiveShowActivity.class)) {
								// Unlike the viewer branch, the broadcaster's reConnect is called
								// directly on the pool thread.
								PhoneLiveShowActivity.instance.reConnect();
							}
						}
					}

					@Override
					public void exception() {

					}
				});
	}

	/**
	 * Used when only the media link dropped: nothing happens without network or after a successful
	 * reconnect; otherwise the live room player is destroyed at once on the calling thread before
	 * reconnecting.
	 */
	public void dealVideoServerReConnect() {
		if (!NetUtils
				.isConnected(MyApplication.getInstance())) {
			return;
		}
		if (NetworkReceiver.isReconnectSuccess) {
			return;
		}
		Log.e("BaseActivity", "dealVideoServerReConnect");
		if (LiveRoomActivity.instance != null) {
			LiveRoomActivity.instance.DestroyPlay();
		}
		UIThreadPool.getInstance().addTask(
				new UIThreadPool.UIThreadPoolRunable() {
					@Override
					public void run() {
						NetworkReceiver.isReconnectSuccess = reInitVideo();
						// connectVideoRoom runs only after the media server connected, and on the
						// owning activity's UI thread, because the pool thread cannot touch views.
						if (TTLiveConstants.isTTServerConnectSuccess) {
							
							if (LiveRoomActivity.instance != null) {
								LiveRoomActivity.instance
										.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LiveRoomActivity.instance
																.connectVideoRoom();
													}
												});
							} else if (PhoneLiveLookActivity.instance != null) {
								PhoneLiveLookActivity.instance
										.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														PhoneLiveLookActivity.instance
																.connectVideoRoom();
													}
												});
							}
						}
					}

					@Override
					public void exception() {

					}
				});
	}

	/**
	 * This returns false when no user is logged in or initialize returns non-zero. There are at
	 * most two connect attempts, each followed on failure by a 2000 ms sleep. Two failures
	 * therefore cost at least 4 s, so it must not run on the UI thread. The success flag is
	 * written on the calling thread before this returns.
	 */
	public boolean reInitVideo() {
		if (TTLiveConstants.CONSTANTUSER == null) {
			return false;
		}
		{
			// initialize gets the user id as a string; any non-zero return ends the attempt before
			// any connect call.
			if (0 != MobileMediaLib.initialize(
					String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()), 0)) {
				Log.e("MEDIASDK", "initialize fail~~~~~~~~~~~~~~~~~~~~!");
				return false;
			}

			Log.i("BaseActivity", "reInitVideo start~~~~~~~~~~~~~~~~~~~~!");
			// Two tries at most, so the worst case is two connect calls plus two 2000 ms sleeps.
			for (int i = 0; i < 2; i++) {
				Log.i("BaseActivity",
						"reInitVideo srcID:"
								+ TTLiveConstants.CONSTANTUSER.getUserID());
				if (0 == MobileMediaLib.connectServer(""
						+ TTLiveConstants.CONSTANTUSER.getUserID(),
						TTParameters.mServerIP, TTParameters.mServerPort)) {
					TTLiveConstants.isTTServerConnectSuccess = true;
					Log.i("BaseActivity",
							"reInitVideo success~~~~~~~~~~~~~~~~~~~~!");
					return true;
				}
				// The flag is set false after each failed try, so other threads see false while
				// the retry is pending.
				TTLiveConstants.isTTServerConnectSuccess = false;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after both connect attempts have failed.
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Base versions of these hooks do nothing or return null; subclasses override the ones their
	 * screens use.
	 */
	protected void fillViews() {
	}

	public String getName() {
		return null;
	}

	public String getTitleName() {
		return null;
	}

	public void getLeftBtnStyle(Button mleftbtn, ImageButton mleftImgBtn,
			TextView mLefttext) {
	}

	public void getRightBtnStyle(Button mrightbtn, ImageButton mrightImgBtn) {
	}

	protected void onLeftClick(View v) {
	}

	protected void onRightClick(View v) {
	}

	/**
	 * Left controls call onLeftClick and right controls call onRightClick. The animation is
	 * overridden right after the hook, so it applies to whatever finish or start the hook
	 * triggered.
	 */
	private View.OnClickListener _onTitleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnLeft:
			case R.id.imgBtnLeft:
			case R.id.textLeft:
				onLeftClick(v);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case R.id.btnRight:
			case R.id.imgBtnRight:
				onRightClick(v);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.textViewTitle:
				break;
			}
		}
	};

	/**
	 * Any message delivered here, whatever its payload, is treated as being kicked off.
	 */
	protected UpdateUiReceiver<String> errorReceiver = new UpdateUiReceiver<String>() {
		@Override
		public void onReceive(byte[] msg, int protocol_type, int seq,
				int result, int byKey, int wProductID, String payload) {
			dealKickOff();
		}
	};

	/**
	 * Replies are ignored while LoginActivity is current, so only reconnect logins started from
	 * other screens reach dealLoginResult.
	 */
	protected UpdateUiReceiver<LoginResponse> loginReceiver = new UpdateUiReceiver<LoginResponse>() {
		@Override
		public void onReceive(byte[] msg, int protocol_type, int seq,
				int result, int byKey, int wProductID, String payload) {
			if (!LoginActivity.class.equals(MyApplication.curActivity
					.getClass())) {
				dealLoginResult(msg, protocol_type, seq, result, byKey,
						wProductID, payload);
			}
		}
	};

	/**
	 * Applies level changes pushed through the group channel to the logged-in user. It requires
	 * CONSTANTUSER to be non-null, and the user id is compared as a string.
	 */
	public UpdateUiReceiver<GroupPushCT> getGroupPushUserLevelNotify = new UpdateUiReceiver<GroupPushCT>() {
		@Override
		public void onReceive(byte[] msg, int protocol_type, int seq,
				int result, int byKey, int wProductID, String payload) {
			Logger.i("群消息推送通知");
			GroupPushCT pushCT = IMManager.getGroupPushNotify(protocol_type,msg);
			if (pushCT.getCmd().equals("upLevel")) {
				if (String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())
						.equals(pushCT.getUserLevelChangeNotify().getUserID())) {
					UserLevelChangeNotify mMyUserExpLevelMsg = pushCT
							.getUserLevelChangeNotify();
					// Level type "star" updates the star level and "user" updates the play level
					// and experience; other types change nothing.
					if ("star".equals(mMyUserExpLevelMsg.getLevelType())) {
						TTLiveConstants.CONSTANTUSER.setStarLevel(mMyUserExpLevelMsg.getLevel());
					}
					if ("user".equals(mMyUserExpLevelMsg.getLevelType())) {
						TTLiveConstants.CONSTANTUSER.setPlayLevel(mMyUserExpLevelMsg.getLevel());
						long nowExp = 0;
						// Missing or unparseable experience values count as 0.
						if (!TextUtils.isEmpty(mMyUserExpLevelMsg.getExp())) {
							try {
								nowExp = Long.parseLong(mMyUserExpLevelMsg.getExp());
							} catch (Exception e) {

							}
						}
						long nextExp = 0;
						if (!TextUtils.isEmpty(mMyUserExpLevelMsg.getNextExp())) {
							try {
								nextExp = Long.parseLong(mMyUserExpLevelMsg.getNextExp());
							} catch (Exception e) {
							}
						}
						TTLiveConstants.CONSTANTUSER.setUser_exp(String.valueOf(nowExp));
						// The stored next threshold is current plus next. Example: exp "120" and
						// nextExp "80" store User_exp "120" and User_Next_exp "200".
						TTLiveConstants.CONSTANTUSER.setUser_Next_exp(String.valueOf(nowExp+nextExp));
					}

				}
			}

		}
	};

	/**
	 * Handles a server freeze notice. It acts only when this activity is open, the current screen
	 * is not a live screen, the user is marked logged in and the notice's uid matches the current
	 * user.
	 */
	protected UpdateUiReceiver<FrozenUserNotifyResponse> FrozenUserNotifyReceiver = new UpdateUiReceiver<FrozenUserNotifyResponse>() {
		@Override
		public void onReceive(byte[] msg, int protocol_type, int seq,
				int result, int byKey, int wProductID, String payload) {
			FrozenUserNotifyResponse mFrozenUserNotifyResponse = IMManager
					.onNotifyFrozenUser(protocol_type, msg, byKey, wProductID, payload);
			if (MyApplication
					.IsActivityOpened(BaseActivity.this.getClass())
					&& !LiveRoomActivity.class
							.equals(MyApplication.curActivity
									.getClass())
					&& !PhoneLiveShowActivity.class
							.equals(MyApplication.curActivity
									.getClass())
					&& !PhoneLiveLookActivity.class
							.equals(MyApplication.curActivity
									.getClass())
                    && SpUtil
							.getBoolean("user_islogin")) {
				if (mFrozenUserNotifyResponse.getUid() == TTLiveConstants.CONSTANTUSER
						.getUserID()) {
					// Returns to MainActivity first, then shows the server's reason or a default
					// message when the reason is empty.
					MyApplication.ExitToActivity(MainActivity.class);
					if (TextUtils.isEmpty(mFrozenUserNotifyResponse.getReason())) {
						ToastUtils.show("您的帐号已被冻结,暂时无法登录!");

					} else {
						ToastUtils.show(mFrozenUserNotifyResponse.getReason());
					}

					// The logout request reads CONSTANTUSER, so it has to be sent before the user
					// is cleared on the next lines.
					IMManager.sendLogoutRequest(12,
							TTLiveConstants.CONSTANTUSER.getUserID(), 2);
					SpUtil.put("user_islogin", false);
					TTLiveConstants.CONSTANTUSER = null;
					SharedPreferences_storage.set_state(BaseActivity.this, "",
							"");
					SharedPreferences_storage.SetIsstra(BaseActivity.this, "0");
					finishActivity();
					UIThreadPool.getInstance().addTask(
							new UIThreadPool.UIThreadPoolRunable() {
								@Override
								public void run() {
									MobileMediaLib.disconnectServer();
								}

								@Override
								public void exception() {

								}
							});
				}
			}
		}

	};

	@Override
	public Resources getResources() {
		// Forces fontScale 1.0 on every call, so text size ignores the system font-size setting.
		// It is applied to the shared Resources object each time resources are requested.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.fontScale = 1.0f;
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
	
	/**
	 * 显示文本提示
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		// Does nothing after onDestroy, because onDestroy clears mContext.
		if(mContext!=null){
			show(mContext, text);
		}
	}
	
	public static void show(Context context, String showText) {
		// Reusing the static toast means a new message replaces the one on screen instead of
		// waiting behind it.
		try {
			if (toast != null) {
				toast.setText(showText);
			} else {
				toast = Toast.makeText(context, showText, Toast.LENGTH_SHORT);
			}
			toast.show();
		} catch (Exception e) {
			// If the show fails, a Looper is prepared on the current thread and a new toast is
			// shown there; Looper.loop then keeps that thread in its message loop.
			Looper.prepare();
			Toast.makeText(context, showText, Toast.LENGTH_SHORT)
					.show();
			Looper.loop();
		}
	}
	
	/**
	 * Maps a login name to a login type: email gives 3; a numeric name shorter than 8 digits gives
	 * 4; a longer numeric name that checkMobile accepts gives 2, and other numeric names give 1;
	 * anything else gives 0. Example: "12345" gives 4.
	 */
	private short diffLoginName(String loginName) {
		if (RegexUtils.checkEmail(loginName)) {
			return 3;
		} else if (RegexUtils.isNumeric(loginName)) {
			if (loginName.length() < 8) {
				return 4;
			} else if (RegexUtils.checkMobile(loginName)) {
				return 2;
			}
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * dialog
	 */
	public Button initClearCacheDailogEvent(Activity activity) {
		// The dialog builders below share one pattern: nothing happens while finishing, a dialog
		// already held in the same field is dismissed and replaced, outside touches do not cancel
		// it, and the returned button has no listener for the caller to wire. null is returned
		// while finishing.
		Button clearCache = null;
		if (!isFinishing()) {
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(activity, R.style.loadingDialogStyle);
			View dialogview = LayoutInflater.from(activity).inflate(
					R.layout.clear_cache_dialog, null);
			Button cancle_dialog = (Button) dialogview
					.findViewById(R.id.cancle_dialog);
			cancle_dialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			});
			clearCache = (Button) dialogview
					.findViewById(R.id.clear_cache);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(dialogview);
			pDialog.show();
		}
		return clearCache;
	}
	
	/**
	 * Dialog slot used only by the two confirm dialogs, separate from pDialog, so a confirm dialog
	 * and a pDialog dialog can be shown together.
	 */
	public Dialog pdialog = null;

	/**
	 * 创建出确认dailog
	 * 
	 * @param msg
	 */
	public Button initConfirmDailogEvent(String msg, Context context) {
		Button btn_cancle = null;
		if (!isFinishing()) {
			if (pdialog != null) {
				if (pdialog.isShowing()) {
					pdialog.dismiss();
				}
				pdialog = null;
			}
			pdialog = new Dialog(context, R.style.loadingDialogStyle);
			View dialogview = LayoutInflater.from(context).inflate(
					R.layout.dialog_view_cofirm, null);
			TextView tex_id = (TextView) dialogview
					.findViewById(R.id.dialog_tip);
			tex_id.setText(msg);
			LinearLayout layout = (LinearLayout) dialogview
					.findViewById(R.id.but_layout);
			layout.setVisibility(View.VISIBLE);
			btn_cancle = (Button) dialogview
							.findViewById(R.id.btn_cancel);
			Button btn_ok = (Button) dialogview
					.findViewById(R.id.btn_ok);
			btn_ok.setVisibility(View.VISIBLE);
			// OK closes the dialog, stores WIFI_STATE as false and sets isCreateVideo on
			// LiveRoomActivity.instance, so a live room must exist when it is pressed. The
			// returned cancel button gets no listener here.
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pdialog != null) {
						pdialog.cancel();
					}
					SPUtils.put(mContext, TTLiveConstants.WIFI_STATE, false);
					LiveRoomActivity.instance.isCreateVideo = true;
					
				}
			});
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.setContentView(dialogview);
			pdialog.show();
		}
		return btn_cancle;
	}
	
	/**
	 * 创建出确认dailog
	 * 
	 * @param msg
	 */
	public Button initConfirmDailogEvent1(String msg, Context context) {
		Button btn_ok = null;
		if (!isFinishing()) {
			if (pdialog != null) {
				if (pdialog.isShowing()) {
					pdialog.dismiss();
				}
				pdialog = null;
			}
			pdialog = new Dialog(context, R.style.loadingDialogStyle);
			View dialogview = LayoutInflater.from(context).inflate(
					R.layout.dialog_view_cofirm, null);
			TextView tex_id = (TextView) dialogview
					.findViewById(R.id.dialog_tip);
			tex_id.setText(msg);
			LinearLayout layout = (LinearLayout) dialogview
					.findViewById(R.id.but_layout);
			layout.setVisibility(View.VISIBLE);
			Button btn_cancle = (Button) dialogview
					.findViewById(R.id.btn_cancel);
			btn_ok = (Button) dialogview
					.findViewById(R.id.btn_ok);
			btn_ok.setVisibility(View.VISIBLE);
			// The reverse of the previous builder: cancel is wired here, and OK is returned for
			// the caller to handle.
			btn_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pdialog != null) {
						pdialog.cancel();
					}
				}
			});
			pdialog.setCanceledOnTouchOutside(false);
			pdialog.setContentView(dialogview);
			pdialog.show();
		}
		return btn_ok;
	}
	
	/**
	 * 连麦确认dialog，返回确认按钮
	 */
	public Button initLinkUserConfirmDailog(String mLinkUserName,String mLinkUserPic, Context context) {
		Button btn_confirm = null;
		if (!isFinishing()) {
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			View dialogview = LayoutInflater.from(context).inflate(
					R.layout.dialog_link_confirm_view, null);
			TextView linkuser_name = (TextView) dialogview
					.findViewById(R.id.linkuser_name);
			linkuser_name.setText(mLinkUserName);
			
			ImageView linkuser_pic = (ImageView) dialogview
					.findViewById(R.id.linkuser_pic);
			// With a picture name the avatar is loaded as a circle from its URL; otherwise the
			// default login drawable is set as the background.
			if(!TextUtils.isEmpty(mLinkUserPic)){
				GlideUtils.displayImageCircle(BaseActivity.this, HttpRequest.getInstance().getPicURL(mLinkUserPic),
						linkuser_pic);
			}else{
				linkuser_pic.setBackgroundResource(R.drawable.login_def);
			}
			
			Button btn_refuse = (Button) dialogview
					.findViewById(R.id.link_btn_refuse);
			btn_confirm = (Button) dialogview
					.findViewById(R.id.link_btn_confirm);
			btn_refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pDialog != null) {
						pDialog.cancel();
					}
				}
			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(dialogview);
			pDialog.show();
		}
		return btn_confirm;
	}
	/**
	 * 
	 * @param msg
	 */
	public Button initClosePhoneLiveDailog(Context context,String msg) {
		Button btn_close = null;
		if (!isFinishing()) {
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			View dialogview = LayoutInflater.from(context).inflate(
					R.layout.dialog_close_phonelive_view, null);
			TextView confirm_content = (TextView) dialogview
					.findViewById(R.id.confirm_content);
			confirm_content.setText(msg);
			Button btn_continue = (Button) dialogview
					.findViewById(R.id.continue_live_btn);
			btn_close = (Button) dialogview
					.findViewById(R.id.close_live_btn);
			// "Continue" only closes the dialog; the returned close button carries the caller's
			// action.
			btn_continue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pDialog != null) {
						pDialog.cancel();
					}
				}
			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(dialogview);
			pDialog.show();
		}
		return btn_close;
	}
	/**
	 * 断线提示dialog，返回退出按钮
	 */
	public Button initPhoneLiveUnConnectDailog(Context context) {
		Button btn_exit = null;
		if (!isFinishing()) {
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			View dialogview = LayoutInflater.from(context).inflate(
					R.layout.phonelive_unconnect_dialog, null);
			// The exit button is the only control in this layout, and outside touches do not
			// cancel the dialog.
			btn_exit = (Button) dialogview
					.findViewById(R.id.exit_btn);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(dialogview);
			pDialog.show();
		}
		return btn_exit;
	}
	
	/**
	 * 开启视频静音
	 */
	public void openMute(){
		//获取当前声音
		mCurrentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		//设置声音获取为静音
	    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
	}
	
	/**
	 * 关闭视频静音
	 */
	public void closeMute(){
		// A saved volume of 0 would leave the stream silent, so 5 is used instead.
		if (mCurrentVoice==0) {
			mCurrentVoice =5;
		}
		//设置成开启前的声音获取
		 mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVoice,  AudioManager.FLAG_PLAY_SOUND);
	}
	
	/**
	 * 获取云端黑名单，结果非空时先清空数据库中的黑名单数据再写入
	 */
	public void getBlackUserList() {
		// Request errors are ignored, so a failed request keeps the stored blacklist unchanged.
		UserInterFaceImpl.getBlackUserList(new UserInterFaceImpl.getBlackUserListCallback() {
			@Override
			public void onResult(List<User> list) {
				int i =0;
				int length = list.size();
				if(length>0){
					FriendDao.getInstance(MyApplication.getInstance())
					.delBlackUserAll();
					for(i=0;i<length;i++){
						FriendDao.getInstance(
								MyApplication.getInstance()).addBlackUser(list.get(i));
					}
				}
				
			}
			
			@Override
			public void requestError(VolleyError error) {
				
			}
			});
	}
	
	/**
	 * 登录成功后的后续：黑名单、接收策略、推荐关注、媒体服务器连接（WelcomeActivity与LoginActivity的登录共用）
	 */
	public void loginFollowUp() {
		// 获取用户的黑名单
		getBlackUserList();
		//获取用户接收策略
		getReceiveMessage();
		SuggestedFollowsHelper.getDate();
		//没有媒体服务器地址时先请求
		if(TextUtils.isEmpty(TTParameters.mServerIP)){
			// Only the IP is checked here, so a set IP with port 0 goes straight to the connect
			// attempt.
			UserInterFaceImpl.requestMediaServerIp((result)-> {
				dealReTTServerConnect();
			});						
		}else{
			dealReTTServerConnect();
		}
	}

	/**
	 * Requires a logged-in user, because the request uses CONSTANTUSER's id. A reply of "NULL"
	 * leaves the stored setting unchanged, "1" stores true, and any other value stores false.
	 */
	final void getReceiveMessage(){
		DynamicInterFaceImpl.getReceiveMessage(""+TTLiveConstants.CONSTANTUSER.getUserID(), new DynamicInterFaceImpl.CallBack() {

			@Override
			public void requestSuccess(String value) {
				if(!value.equals("NULL")){
					if("1".equals(value)){
						SPUtils.put(BaseActivity.this, "isRecvMsgStranger", true);
					}else{
						SPUtils.put(BaseActivity.this, "isRecvMsgStranger", false);
					}
				}
			}

			@Override
			public void requestError(String error) {
				
			}
		});
	}

	//是否绑定过手机号
	public void isBindPhone() {
		// The callback is null, so the result is not handled in this class.
		UserInterFaceImpl.getUserBindPhoneState(
				TTLiveConstants.CONSTANTUSER.getUserID(), null);
	}
	
	public void bindPhoneDialogShow(){
		DialogUtils.initCommonDialog(mContext,
				"应国家法律要求，在使用信息发布等互联网服务"+ "，需提供基于移动电话等方式的真实身份信息", "取消", "确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirming opens BindPhoneActivity; cancelling is left to DialogUtils.
						switchActivity(mContext, BindPhoneActivity.class);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the right-slide animation, and the key is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes this instance and uses the push_right pair of animations, the same pair used for
	 * left title-bar clicks.
	 */
	public void finishActivity() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 带Bundle跳转 */
	public void switchActivity(Context packageContext, Class<?> cls,
			Bundle bundle) {
		// A null context makes all these switch helpers do nothing. The context only builds the
		// intent; the start always comes from this activity.
		if (packageContext != null) {
			Intent intent = new Intent(packageContext, cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/** 带Bundle跳转 */
	public void switchActivityForResult(Context packageContext, Class<?> cls,
			Bundle bundle, int requestCode) {
		if (packageContext != null) {
			Intent intent = new Intent(packageContext, cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/** 带Bundle,自定义动画跳转 */
	public void switchActivityForResult1(Context packageContext, Class<?> cls,
			Bundle bundle, int requestCode) {
		if (packageContext != null) {
			Intent intent = new Intent(packageContext, cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
			// Enters with push_bottom_in, and 0 means no exit animation for this screen.
			overridePendingTransition(R.anim.push_bottom_in, 0);
		}
	}

	/** 带一个参数跳转 */
	public void switchAsignActivity(Context packageContext, Class<?> cls,
			String asign) {
		if (packageContext != null) {
			Intent intent = new Intent(packageContext, cls);
			Bundle bundle = new Bundle();
			// The single value travels under the extra key "asign".
			bundle.putString("asign", asign);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/** 直接跳转 */
	public void switchActivity(Context packageContext, Class<?> cls) {
		if (packageContext != null) {
			Intent intent = new Intent(packageContext, cls);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@NonNull
	protected String getVideoPic() {
		// These getters read one field each from the private "adImageUrl" preferences file and
		// fall back to an empty string, which is why they can be marked NonNull.
		return getAdImageUrl().getString("videoPic", "");
	}

	@NonNull
	protected String getDeliveryid() {
		return getAdImageUrl().getString("deliveryid", "");
	}

	@NonNull
	protected String getAdvTitle() {
		return getAdImageUrl().getString("advTitle", "");
	}

	@NonNull
	protected String getAdvLink() {
		return getAdImageUrl().getString("advLink", "");
	}

	@NonNull
	protected String getPic() {
		return getAdImageUrl().getString("pic", "");
	}

	protected SharedPreferences getAdImageUrl() {
		// MODE_PRIVATE limits the file to this app.
		return getSharedPreferences("adImageUrl", MODE_PRIVATE);
	}
	
}

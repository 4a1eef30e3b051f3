/*
 * Base fragment that turns socket-error and kick-offline broadcasts into a full logout, and gives
 * subclasses helpers for reconnecting to the media server, showing a confirm dialog and starting
 * activities with a slide-in animation. onCreate registers one receiver for both message types
 * through a helper bound to the host activity, and onDestroy unregisters it and releases that
 * helper. dealKickOff clears the login state held in TTLiveConstants and MyApplication, then shows
 * the exit dialog on whichever activity suits. Most helpers call getActivity(), so they need the
 * fragment to be attached.
 */
package com.lantavan.ttlive_client.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.Common;
import com.lantavan.libs.MobileMediaLib;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.base.TTParameters;
import com.lantavan.ttlive_client.ui.BindPhoneActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveLookActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveShowActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.SharedPreferences_storage;
import com.lantavan.ttlive_client.utils.SpUtil;
import com.lantavan.ttlive_client.utils.UIThreadPool;
import com.lantavan.ttlive_im.manager.IMManager;

public class BaseFragment extends Fragment {

	/**
	 * Created in onCreate and released in onDestroy; it holds the receiver registrations.
	 */
	private BaseActivityImpl aImpl;

	/**
	 * Only one confirm dialog is kept: initConfirmDailogEvent dismisses and replaces any earlier
	 * one, and the OK handler cancels it.
	 */
	public Dialog pdialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.aImpl = new BaseActivityImpl(this.getActivity());

		// Both message types go to the same receiver, keyed by the string form of the type
		// constant, so a socket error is handled exactly like being kicked offline.
		aImpl.registReceiver(errorReceiver, String.valueOf(MsgResponseType.GetSocketErrorType));
		aImpl.registReceiver(errorReceiver, String.valueOf(MsgResponseType.KickUserOffLineType));


	}

	/**
	 * The message payload is ignored; any delivery ends the session.
	 */
	private UpdateUiReceiver<String> errorReceiver = new UpdateUiReceiver<String>() {

		@Override
		public void onReceive(byte[] msgBuffer, int msgLenth, int call, int callee, int status, int capability,
							  String content) {
			dealKickOff();
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// One-shot flag: it is cleared once LiveRoomActivity is started, so only the first
		// fragment resumed while it is set opens the room.
		if(TTLiveConstants.LIVEROOMISHOME){
			startActivity(new Intent(getActivity(), LiveRoomActivity.class));
			TTLiveConstants.LIVEROOMISHOME = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister before releasing the helper, which owns the registration.
		aImpl.unRegistReceiver(errorReceiver);
		aImpl.realseContext();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.gc();

	}

	/**
	 * Returns false with no logged-in user or when media init fails; otherwise it tries to connect
	 * twice. Each failed try sleeps 2 s while the fragment is attached, so two failures block the
	 * calling thread for about 4 s.
	 */
	public boolean reInitVideo() {
		if(TTLiveConstants.CONSTANTUSER  == null){
			return false;
		}
		int res = MobileMediaLib.initialize(String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),0);
		if (res != 0) {
			Log.e("MEDIASDK", "initialize fail~~~~~~~~~~~~~~~~~~~~!");
			return false;
		}
		Log.i("BaseActivity", "reInitVideo start~~~~~~~~~~~~~~~~~~~~!");
		for (int i = 0; i < 2; i++) {
			Log.i("BaseActivity", "reInitVideo srcID:" + TTLiveConstants.CONSTANTUSER.getUserID());
			int ret = Common.TT_serverConnect(TTParameters.mServerIP,
					TTParameters.mServerPort+"", TTLiveConstants.CONSTANTUSER.getUserID()+"");
			if (ret == 0) {
				// The flag is written on the calling thread before this returns.
				TTLiveConstants.isTTServerConnectSuccess = true;
				Log.i("BaseActivity", "reInitVideo success~~~~~~~~~~~~~~~~~~~~!");
				return true;
			} else {
				TTLiveConstants.isTTServerConnectSuccess = false;
				// When the fragment is detached the sleep is skipped, so the second attempt runs
				// at once.
				if (getActivity() != null) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}


	/**
	 * Returns the cancel button with no listener so the caller can wire it, or null when the
	 * activity is finishing. OK stores WIFI_STATE as false and sets isCreateVideo, so
	 * LiveRoomActivity.instance must be set by then.
	 */
	public Button initConfirmDailogEvent(String line, final Context context) {
		Button cancelBtn = null;
		if (getActivity().isFinishing())
			return null;
		if (pdialog != null) {
			if (pdialog.isShowing()) {
				pdialog.dismiss();
			}
			pdialog = null;
		}
		pdialog = new Dialog(context, R.style.loadingDialogStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_view_cofirm, null);

		TextView text = (TextView) v.findViewById(R.id.dialog_tip);
		text.setText(line);

		LinearLayout bt_layout = (LinearLayout) v.findViewById(R.id.but_layout);
		bt_layout.setVisibility(View.VISIBLE);

		cancelBtn = (Button) v.findViewById(R.id.btn_cancel);

		Button okBtn = (Button) v.findViewById(R.id.btn_ok);
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pdialog != null)
					pdialog.cancel();
				SPUtils.put(getActivity(), TTLiveConstants.WIFI_STATE,false);
				LiveRoomActivity.instance.isCreateVideo = true;
			}
		});
		// Touches outside the dialog don't close it; only the buttons do.
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.setContentView(v);
		pdialog.show();

		return cancelBtn;

	}

	public void bindPhoneDialogShow(final Context ac) {
		// Confirming opens BindPhoneActivity with no extras.
		DialogUtils.initCommonDialog(ac, "应国家法律要求，在使用信息发布等互联网服务，需提供基于移动电话等方式的真实身份信息",
				"取消", "确定",
				v -> switchActivity(ac, BindPhoneActivity.class, null));
	}

	/**
	 * 带参数的 灵活跳转
	 *
	 * @param context
	 * @param tagActivity
	 */
	public void switchAsignActivity(Context context, Class<?> tagActivity, String pos) {
		// The target reads the value under the "asign" key.
		Intent intent = new Intent(context, tagActivity);
		Bundle data = new Bundle();
		data.putString("asign", pos);
		intent.putExtras(data);
		startActivity(intent);
		// The transition must follow startActivity at once to apply to this launch.
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 带参数的 灵活跳转
	 *
	 * @param context
	 * @param tagActivity
	 */
	public void switchActivity(Context context, Class<?> tagActivity, Bundle bundle) {
		Intent intent = new Intent(context, tagActivity);
		// A null bundle starts the activity with no extras.
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}


	/**
	 * Ends the session: leaves any live room, sends the logout request, clears stored login state
	 * and the current user, disconnects the media server through the UI thread pool, then shows
	 * the exit dialog. This method sets CONSTANTUSER to null.
	 */
	public void dealKickOff() {
		// Room teardown only happens while a service room is recorded.
		if (TTLiveConstants.serviceRoom != null) {
			if (LiveRoomActivity.instance != null) {
				LiveRoomActivity.instance.exitRoom();
				LiveRoomActivity.instance.exitShowRoom();
			}

			TTLiveConstants.serviceRoom = null;
			TTLiveConstants.isLive = false;
		}
		// Must run before CONSTANTUSER is cleared below, since it reads the user ID; a screen that
		// handled the same kick-off first has already cleared it.
		if (TTLiveConstants.CONSTANTUSER != null)
			IMManager.sendLogoutRequest(12, TTLiveConstants.CONSTANTUSER.getUserID(), 2);
        /*Login refresh*/
		SpUtil.put("user_islogin",false);
		TTLiveConstants.CONSTANTUSER = null;
		// Uses the current activity as the context, so curActivity must be set.
		SharedPreferences_storage.SetIsstra(MyApplication.curActivity, "0");


		// The media disconnect runs on the pool instead of this thread; failures are ignored.
		UIThreadPool.getInstance().addTask(new com.lantavan.ttlive_client.utils.UIThreadPool.UIThreadPoolRunable() {
			@Override
			public void run() {
				MobileMediaLib.disconnectServer();
			}

			@Override
			public void exception() {

			}
		});
		if (MyApplication.getInstance() != null) {
			// The dialog goes to this fragment's activity unless the current screen is a live room
			// or a phone-show screen. Otherwise it goes to the second-newest tracked activity; for
			// example, [Main, LiveRoom] gives num 0, which is Main, and fewer than two entries
			// shows no dialog.
			if (getActivity() != null && MyApplication.IsActivityOpened(getActivity().getClass()) &&
					!LiveRoomActivity.class.equals(MyApplication.curActivity.getClass()) &&
					!PhoneLiveShowActivity.class.equals(MyApplication.curActivity.getClass()) &&
					!PhoneLiveLookActivity.class.equals(MyApplication.curActivity.getClass())) {
				DialogUtils.initExitDailogEvent(this.getActivity());
			} else {
				int num = MyApplication.activities.size() - 2;
				if (num >= 0) {
					DialogUtils.initExitDailogEvent(MyApplication.activities.get(num));
				}
			}
		}
	}

	/**
	 * Since it is called on the fragment, the result comes back to this fragment's
	 * onActivityResult with the given code.
	 */
	public void switchActivityForResult(Context context, Class<?> tagActivity, Bundle bundle, int code) {
		Intent intent = new Intent(context, tagActivity);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivityForResult(intent, code);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}

/*
 * Builds and shows the app's dialogs as static helpers: loading spinners, one- and two-button
 * confirmations, bottom sheets, a top permission banner, an exit/relogin menu, a report/blacklist
 * menu and a nearby-person filter. State is shared through static slots: `dialog` for spinners,
 * `pDialog` for most confirmations and menus, `pDialog1` for single-button tips, and
 * `permissionMsgDialog` for the banner. Most builders close whatever holds their slot and store
 * the new dialog there; a few instead return early while their slot is showing. Button listeners
 * read the slot when clicked, not when built, so a later builder that refills the slot changes
 * which dialog they close.
 */
package com.lantavan.ttlive_client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.db.UserRecordDao;
import com.lantavan.ttlive_client.entitys.User;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveUpgradeTipActivity;
import com.lantavan.ttlive_client.widget.PermissionMsgDialog;
import com.lantavan.ttlive_client.widget.PopWindowUserMainPage;
import com.lantavan.ttlive_client.widget.RangeSeekBar;

/**
 * Every member is static and no instance is ever needed, so dialogs opened from different screens
 * compete for the same few slots declared below.
 */
public class DialogUtils {

	/**
	 * Slot for the loading and waiting spinner filled by initDialog and initLoadDialog and cleared
	 * by dismiss(); it stays public so other code can check whether a spinner is up.
	 */
	public static Dialog dialog;
	/**
	 * Slot shared by the exit menu, the report menu, the bottom sheets, the two-button
	 * confirmations and the person filter, so opening one of them usually closes whichever of the
	 * others is showing.
	 */
	private static Dialog pDialog;
	/**
	 * Holds the single permission explanation banner; initPermissionDialog replaces it and
	 * dismissPermissionDialog closes and clears it.
	 */
	public static PermissionMsgDialog permissionMsgDialog;

	/**
	 * Closes any banner still showing and then builds a new one pinned to the top of the window
	 * and stretched to the full display width. The title and message are set only after show().
	 */
	public static void initPermissionDialog(Activity activity, String title, String content) {
		// The old banner must be closed here, because the reassignment below drops the only
		// reference to it and it could no longer be dismissed through this class.
		if (permissionMsgDialog != null && permissionMsgDialog.isShowing()) {
			permissionMsgDialog.dismiss();
		}
		permissionMsgDialog = new PermissionMsgDialog(activity);
		permissionMsgDialog.getWindow().setGravity(Gravity.TOP);
		permissionMsgDialog.show();
		// Display.getWidth() gives the screen width in pixels, so on a 1080-pixel-wide display the
		// banner window becomes 1080 pixels wide, edge to edge.
		Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = permissionMsgDialog.getWindow().getAttributes();
		params.width = defaultDisplay.getWidth();
		// getAttributes() returns the window's parameter object; changing its width has no effect
		// until it is written back with setAttributes().
		permissionMsgDialog.getWindow().setAttributes(params);
		permissionMsgDialog.setPermissionTitle(title);
		permissionMsgDialog.setPermissionMsg(content);
	}

	/**
	 * Closes the permission banner and clears the slot, but only while it is showing; a banner
	 * that was already closed keeps its reference until the next initPermissionDialog call
	 * replaces it.
	 */
	public static void dismissPermissionDialog(){
		// Exceptions from dismissing are only printed, so a failure while closing the banner never
		// reaches the caller.
		try {
			if (permissionMsgDialog != null
					&& permissionMsgDialog.isShowing()) {
				permissionMsgDialog.dismiss();
				permissionMsgDialog = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the waiting spinner with an optional message and replaces any spinner already showing.
	 * The back key can close it because it is cancelable, but a tap outside cannot.
	 */
	public static void initDialog(Context mContext, String text) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// The new spinner goes straight into the shared `dialog` slot, so dismiss() and
			// initLoadDialog both see it.
			dialog = new Dialog(mContext, R.style.loadingDialogStyle);
			View dView = View.inflate(mContext, R.layout.common_waiting_dialog, null);

			TextView showTextView = (TextView) dView.findViewById(R.id.tv_common_waiting_dialog_content);
			// With a null text the layout's own default text stays in the content view.
			if (text != null) {
				showTextView.setText(text);
			}

			dialog.setContentView(dView);
			dialog.setCancelable(true);
			dialog.show();
			// Outside-touch cancelling is turned off after show(); setCancelable(true) above still
			// leaves the back key able to close the spinner.
			dialog.setCanceledOnTouchOutside(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes and clears both the spinner slot and the `pDialog` slot. `pDialog1`, the permission
	 * banner and dialogs from initMsjDialog are left untouched. Each field is nulled only when its
	 * dialog was showing.
	 */
	public static void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
				pDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the account menu with switch-account, exit and relogin buttons. It returns at once
	 * while any dialog in `pDialog` is showing, so an open confirmation or menu in that slot
	 * blocks this menu instead of being replaced. Neither the back key nor an outside tap closes
	 * it, so the user must pick a button.
	 */
	public static void initExitDailogEvent(Context context) {
		if (pDialog != null && pDialog.isShowing()) {
			return;
		}
		pDialog = new Dialog(context, R.style.loadingDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View alertView = inflater.inflate(R.layout.exit_dialog, null);

		final Button switch_count = (Button) alertView.findViewById(R.id.switch_count);
		final Button exit = (Button) alertView.findViewById(R.id.exit_dialog);
		Button relogin_dialog = (Button) alertView.findViewById(R.id.relogin_dialog);
		// The relogin button is hidden when there is no current user, because its handler reads
		// the current user's ID to look up stored credentials.
		if (TTLiveConstants.CONSTANTUSER == null) {
			relogin_dialog.setVisibility(View.GONE);
		}
		// Switch account: leaves any live room first, marks the user as logged out in preferences,
		// clears the error flag and then opens the login screen with mode 1.
		switch_count.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The room is exited only when both a service room and the live room activity
				// exist; with either one null this step is skipped and the logout still proceeds.
				if (TTLiveConstants.serviceRoom != null && LiveRoomActivity.instance != null) {
					LiveRoomActivity.instance.exitRoom();
					LiveRoomActivity.instance.exitShowRoom();
				}
				SpUtil.put("user_islogin",false);
				TTLiveConstants.ISERROR = false;
				UserHelper.toLoginActivity(context, 1);
				// Reads the `pDialog` slot at click time, which still holds this menu because
				// initExitDailogEvent does not replace a showing dialog.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		});
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The menu is closed before MyApplication.exit() so its window is not left
				// attached while the application shuts down.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				MyApplication.exit();

			}
		});
		relogin_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				// Relogin: shows the waiting spinner in the separate `dialog` slot, so it does not
				// replace this menu's slot, then looks up the stored record for the current user
				// ID.
				initDialog(context, "正在登录,请稍等");
				UserRecordDao mUserRecordDao = new UserRecordDao(context);
				User curUser = mUserRecordDao.getUserById(TTLiveConstants.CONSTANTUSER.getUserID());
				// Login is started only when a stored record for the current user exists;
				// otherwise only the spinner remains and it must be dismissed elsewhere.
				if(curUser != null){
					// LoginUtil is bound to the last entry of MyApplication.activities, which is
					// the most recently added activity, and is given the stored login name and
					// password.
					LoginUtil loginCtrl = new LoginUtil(MyApplication.activities.get(MyApplication.activities.size() - 1));
					loginCtrl.Login(curUser.getLoginName(), curUser.getUserPsw());
				}
			}
		});

		// Outside taps and the back key are both disabled below, so only the three buttons can
		// close this menu.
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setContentView(alertView);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	/**
	 * 开启直播权限不足 显示升级提示。
	 * 
	 * @param context
	 */
	public static void initStartLiveLimitDialog(final Context context, final String tip) {
		// Replaces any dialog in `pDialog` with a two-button notice carrying the given tip: one
		// button just closes it, the other opens PhoneLiveUpgradeTipActivity and then closes it.
		// The back key can still close it because setCancelable is never called.
		try {

			// Closing and nulling the old dialog before building the new one keeps a showing
			// dialog in this slot from staying on screen once its reference is lost.
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			// dialog_view_cofirm is the same two-button layout used by the common confirmation
			// builders further down; only the texts and handlers differ.
			final View alertView = inflater.inflate(R.layout.dialog_view_cofirm, null);
			TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
			dialog_tip1.setText(tip);
			LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
			// The button row and the OK button are made visible explicitly, so the layout's own
			// visibility settings do not decide whether they appear.
			button_layout.setVisibility(View.VISIBLE);
			Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
			but_cancel.setText("知道了");
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setText("如何升级");
			but_ok.setVisibility(View.VISIBLE);
			but_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (pDialog != null) {
						// cancel() runs any cancel listener and then dismisses; none is set here,
						// so it acts as a plain close.
						pDialog.cancel();
					}
				}
			});
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The upgrade screen is started first and the notice cancelled afterwards, so
					// the notice does not stay behind it.
					Intent intent = new Intent(context, PhoneLiveUpgradeTipActivity.class);
					context.startActivity(intent);
					if (pDialog != null) {
						pDialog.cancel();
					}

				}

			});
			// Outside taps are ignored, but the back key still closes the notice through the
			// default cancelable setting.
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安卓系统升级提示
	 * 
	 * @param context
	 */
	public static void initOSUpdateTipDialog(final Context context, final String tip) {
		// Replaces any dialog in `pDialog` with a two-button tip. The confirm button opens the
		// system device-information settings screen and leaves the tip open, so it is still there
		// when the user returns; only the cancel button or the back key closes it.
		try {

			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			final View alertView = inflater.inflate(R.layout.dialog_view_cofirm, null);
			TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
			dialog_tip1.setText(tip);
			LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
			button_layout.setVisibility(View.VISIBLE);
			Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
			but_cancel.setText("取消");
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setText("升级");
			but_ok.setVisibility(View.VISIBLE);
			but_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (pDialog != null) {
						pDialog.cancel();
					}
				}
			});
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This action string is the value of Settings.ACTION_DEVICE_INFO_SETTINGS,
					// which opens the system's About-device page.
					String action = "android.settings.DEVICE_INFO_SETTINGS";
					Intent intent = new Intent(action);
					context.startActivity(intent);

				}

			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Separate slot for single-button tips, so a tip can be shown over a dialog held in `pDialog`
	 * without closing it; dismiss() does not touch this slot.
	 */
	private static Dialog pDialog1;

	/**
	 * 拍摄过程中网络错误
	 * 
	 * @param context
	 */
	public static void initNetErrorPLiveDialog(final Context context, final String tip) {
		// Shows a one-button notice with the given tip in `pDialog1`, replacing any tip already
		// there. The back key is handled by its own key listener, and an outside tap does nothing.
		try {

			if (pDialog1 != null) {
				if (pDialog1.isShowing()) {
					pDialog1.dismiss();
				}
				pDialog1 = null;
			}
			pDialog1 = new Dialog(context, R.style.loadingDialogStyle);
			// The key listener receives both the key-down and key-up events of the back key;
			// returning true consumes them so the dialog's default back handling does not also
			// run, while every other key is passed on by returning false.
			pDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (pDialog1 != null) {
							pDialog1.cancel();
						}
						return true;
					} else {
						return false;
					}
				}
			});
			LayoutInflater inflater = LayoutInflater.from(context);
			// dialog_view_confirm1 is the single-button layout, so only btn_ok is looked up and
			// wired.
			final View alertView = inflater.inflate(R.layout.dialog_view_confirm1, null);
			TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
			dialog_tip1.setText(tip);
			LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
			button_layout.setVisibility(View.VISIBLE);
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setText("我知道了");
			but_ok.setVisibility(View.VISIBLE);
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The null check guards against the slot having been cleared by another
					// builder before the click arrives.
					if (pDialog1 != null) {
						pDialog1.cancel();
					}
				}
			});
			pDialog1.setCanceledOnTouchOutside(false);
			pDialog1.setContentView(alertView);
			pDialog1.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the report and blacklist menu for another user and returns early while a dialog in
	 * `pDialog` is showing. The blacklist button's label and action are chosen once, from the
	 * friend record read when the menu opens, so they always agree with each other.
	 */
	public static void initPhoneReportDailog(final Context context,
											 final PopWindowUserMainPage.PopWindowUserMainPageCallBack callBack, final User user) {
		try {
			if (pDialog != null && pDialog.isShowing()) {
				return;
			}
			// The two arrays pair column names with values by position: friendId matches the
			// target user's ID and userId matches the current user's ID. If there is no current
			// user the call throws, the catch below prints it, and no menu appears.
			final FriendBaseInfo info = FriendDao.getInstance(MyApplication.getInstance()).queryFriend(new String[]{"friendId","userId"},new String[]{String.valueOf(user.getUserID()),String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID())});
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			View alertView = inflater.inflate(
					R.layout.phone_show_report_dialog, null);
			Button reportButton = (Button) alertView
					.findViewById(R.id.reportBtn);
			Button addBlackButton = (Button) alertView
					.findViewById(R.id.addBlackBtn);
			// A found record with branch ID 0 is treated as already blacklisted and gets the
			// remove label; a missing record or any other branch ID, for example 1, gets the block
			// label.
			if(info!=null&&info.getBranchId()==0) {
				addBlackButton.setText("解除黑名单");
			}
			else{
				addBlackButton.setText("拉黑");
			}

			Button cancelButton = (Button) alertView.findViewById(R.id.cancel);
			reportButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pDialog.dismiss();
					// The menu is dismissed before the callback runs, so the callback can open its
					// own dialog in `pDialog` without that dialog being closed by this handler.
					callBack.onResult2("REPORT", user);
				}
			});
			addBlackButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pDialog.dismiss();
					// Same branch test as the label: removing from the blacklist goes straight to
					// the callback, while adding to it first asks for confirmation.
					if (info != null && info.getBranchId() == 0) {
						callBack.onResult2("removeBlack", user);
					}else {
						// This confirmation reuses the `pDialog` slot just freed by the dismiss
						// above; the "addBlack" result is sent only when the user confirms, and
						// the cancel button only closes the confirmation.
						initCommonDialog(context, "加入黑名单后，将不再收到对方发来的消息，且会取消你们的关注关系", "取消", "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								callBack.onResult2("addBlack", user);
							}
						});
					}
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pDialog.dismiss();
				}
			});

			// The menu cannot be closed by the back key or an outside tap; the report, blacklist
			// and cancel buttons are the only ways out.
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.setCancelable(false);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载中弹出框
	 */
	public static void initLoadDialog(Context context) {
		try {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			dialog = new Dialog(context, R.style.loadingDialogStyle);
			View dView = View.inflate(context, R.layout.common_loading_dialog,
					null);
			dialog.setContentView(dView);
			dialog.setCancelable(true);
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a one-button tip in `pDialog1`, replacing any tip already there. The message is drawn
	 * in the grey color resource, the button gets the given label and the darker color, and the
	 * button only closes the tip.
	 */
	public static void initTipDialog(final Context context, final String tip, String name) {
		try {
			if (pDialog1 != null) {
				if (pDialog1.isShowing()) {
					pDialog1.dismiss();
				}
				pDialog1 = null;
			}
			pDialog1 = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			// dialog_view_confirm2 is the message-plus-one-button layout, also used by
			// initTipDialog1 and initMsjDialog.
			final View alertView = inflater.inflate(R.layout.dialog_view_confirm2, null);
			TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
			dialog_tip1.setTextColor(context.getResources().getColor(R.color.color_999999));
			dialog_tip1.setText(tip);
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setText(name);
			but_ok.setTextColor(context.getResources().getColor(R.color.color_333333));
			but_ok.setVisibility(View.VISIBLE);
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (pDialog1 != null) {
						pDialog1.cancel();
					}

				}
			});
			pDialog1.setCanceledOnTouchOutside(false);
			pDialog1.setContentView(alertView);
			pDialog1.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same tip as initTipDialog, but the callback runs when the tip is closed with its button or
	 * with the back key. Closing it in any other way does not run the callback.
	 */
	public static void initTipDialog1(final Context context, final String tip, String name,
									  final InitTipDialog1Callbacker initTipDialog1Callbacker) {
		try {
			if (pDialog1 != null) {
				if (pDialog1.isShowing()) {
					pDialog1.dismiss();
				}
				pDialog1 = null;
			}
			pDialog1 = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			final View alertView = inflater.inflate(R.layout.dialog_view_confirm2, null);
			TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
			dialog_tip1.setTextColor(context.getResources().getColor(R.color.color_999999));
			dialog_tip1.setText(tip);
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setText(name);
			but_ok.setTextColor(context.getResources().getColor(R.color.color_333333));
			but_ok.setVisibility(View.VISIBLE);
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tip is cancelled before the callback runs, so a callback that opens
					// another tip in `pDialog1` does not have it closed by this handler.
					if (pDialog1 != null) {
						pDialog1.cancel();
						initTipDialog1Callbacker.initTipDialog1Callback();
					}

				}
			});
			pDialog1.setCanceledOnTouchOutside(false);
			pDialog1.setContentView(alertView);
			// The key listener is attached to this particular dialog, so it never fires for a tip
			// that later replaces it in `pDialog1`.
			pDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// A repeat count of 0 skips the repeated events sent while the back key is
					// held down. Returning false lets the dialog's default back handling continue
					// after the dialog has been dismissed here.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						dialog.dismiss();
						initTipDialog1Callbacker.initTipDialog1Callback();
					}
					return false;
				}
			});
			pDialog1.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Callback for initTipDialog1, run after its tip closes through the button or the back key.
	 */
	public interface InitTipDialog1Callbacker {
		public void initTipDialog1Callback();
	}

	/**
	 * 通用底部确定对话框
	 *
	 * @param confrimMsg
	 */
	public static void initBottomDailog(final Context context, String confrimMsg, final OnClickListener listener) {
		try {
			// The previous dialog is only dismissed, not nulled, because the slot is overwritten
			// on the next line anyway.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			View alertView = inflater.inflate(R.layout.im_clear_new_friend_diaglog, null);
			View parentView = alertView.findViewById(R.id.parent_view);
			Button clearBtn = (Button) alertView.findViewById(R.id.clearBtn);
			clearBtn.setText(confrimMsg);
			Button cancelButton = (Button) alertView.findViewById(R.id.cancel);
			clearBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing before calling the listener means a listener that opens another
					// dialog in `pDialog` is not closed by this handler, since the slot is read
					// when this line runs.
					pDialog.dismiss();
					listener.onClick(v);
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pDialog.dismiss();
				}
			});
			// The outside-touch flag is off, so taps on the layout's parent_view are what close
			// the sheet instead; the extra check keeps a second tap from dismissing an already
			// closed sheet.
			parentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.setCancelable(false);
			pDialog.show();
			// Window attributes are changed after show(), once the window holds its content:
			// gravity BOTTOM docks the sheet to the bottom, MATCH_PARENT stretches it to the full
			// width, and zero decor padding lets it reach the screen edges.
			WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			pDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			pDialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通用底部选择对话框
	 */
	public static void initPushDynamicSelectDailog(final Context context, final OnClickListener listener) {
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			View alertView = inflater.inflate(R.layout.dynamic_push_select_diaglog, null);
			TextView fromCameraTV = (TextView) alertView.findViewById(R.id.fromCameraTV);
			TextView fromPhotoTV = (TextView) alertView.findViewById(R.id.fromPhotoTV);
			TextView cancelTV = (TextView) alertView.findViewById(R.id.cancelTV);
			fromCameraTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pDialog.dismiss();
					// While MediaUtils reports a voice or video call in progress, the camera
					// choice shows a toast and the listener is not called; the sheet has already
					// been closed either way.
					if (MediaUtils.currMediaStatus == MediaUtils.Media_Calling_Status) {
						Toast.makeText(context, "语音/视频聊天中，暂不能使用此功能", Toast.LENGTH_SHORT).show();
					} else {
						listener.onClick(v);
					}
				}
			});
			fromPhotoTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The photo choice skips the call-state check and always reaches the listener.
					pDialog.dismiss();
					listener.onClick(v);
				}
			});
			cancelTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.setCancelable(false);
			pDialog.show();
			// Same window setup as initBottomDailog: after show() the sheet is docked to the
			// bottom, made full width and stripped of decor padding.
			WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			pDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			pDialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通用图标样式对话框
	 *
	 * @param context
	 * @param str
	 * @param cancel
	 * @param ok
	 * @param onClickListener
	 */
	public static void initCommonDialog(final Context context, final String str, final String cancel, final String ok,
										final OnClickListener onClickListener) {
		// Any dialog in `pDialog` is closed before the null-context check, so calling with a null
		// context still removes the current dialog and shows nothing in its place.
		if (pDialog != null) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = null;
		}
		if (context == null) {
			return;
		}
		// Shows a centered confirmation with the given message and labels. Cancel only closes it,
		// while OK calls the listener, if there is one, with the button and then closes it.
		pDialog = new Dialog(context, R.style.loadingDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View alertView = inflater.inflate(R.layout.dialog_view_cofirm, null);
		TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
		dialog_tip1.setText(str);
		LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
		button_layout.setVisibility(View.VISIBLE);
		Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
		but_cancel.setText(cancel);
		Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
		but_ok.setText(ok);
		but_ok.setVisibility(View.VISIBLE);
		but_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		});
		but_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The listener runs before the dialog is cancelled, and cancel() reads `pDialog`
				// only after the listener has returned.
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		});
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setContentView(alertView);
		pDialog.show();
		// After show() the window is centered, given a fixed width of 280 dp converted to pixels
		// by PixelUtil.dip2px, and left to wrap its content height, so the size no longer comes
		// from the dialog style.
		WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = PixelUtil.dip2px(context, 280);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		pDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		pDialog.getWindow().setAttributes(params);
	}


	/**
	 * Same centered confirmation as the five-argument overload, except the cancel button also
	 * calls CLoseDialog before closing. This version has no null-context check.
	 */
	public static void initCommonDialog(final Context context, final String str, final String cancel, final String ok,
										final OnClickListener CLoseDialog,
										final OnClickListener onClickListener) {
		if (pDialog != null) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = null;
		}
		pDialog = new Dialog(context, R.style.loadingDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View alertView = inflater.inflate(R.layout.dialog_view_cofirm, null);
		TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
		dialog_tip1.setText(str);
		LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
		button_layout.setVisibility(View.VISIBLE);
		Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
		but_cancel.setText(cancel);
		Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
		but_ok.setText(ok);
		but_ok.setVisibility(View.VISIBLE);
		but_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The cancel callback runs before the dialog closes, following the same order as
				// the OK handler below.
				if (CLoseDialog != null) {
					CLoseDialog.onClick(arg0);
				}
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		});
		but_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		});
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setContentView(alertView);
		pDialog.show();
		WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = PixelUtil.dip2px(context, 280);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		pDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		pDialog.getWindow().setAttributes(params);
	}

	/**
	 * 红色三通用图标样式对话框
	 *
	 * @param context
	 * @param str
	 * @param cancel
	 * @param ok
	 * @param onClickListener
	 */
	public static void initCommonDialogThree(final Context context, final String str, final String cancel, final String ok,
											 final OnClickListener onClickListener) {
		if (pDialog != null) {
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = null;
		}
		pDialog = new Dialog(context, R.style.loadingDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View alertView = inflater.inflate(R.layout.dialog_view_cofirm, null);
		TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
		dialog_tip1.setText(str);
		LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
		button_layout.setVisibility(View.VISIBLE);
		Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
		but_cancel.setText(cancel);
		Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
		but_ok.setText(ok);
		// Color.parseColor reads the eight-digit string as alpha, red, green and blue bytes and
		// overrides the button text color set in the layout.
		but_ok.setTextColor(Color.parseColor("#FFED2A5B"));
		but_ok.setVisibility(View.VISIBLE);
		but_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		});
		but_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onClickListener != null) {
					onClickListener.onClick(arg0);
				}
				if (pDialog != null) {
					pDialog.cancel();
				}
			}
		});
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setContentView(alertView);
		pDialog.show();
		WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = PixelUtil.dip2px(context, 280);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		pDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		pDialog.getWindow().setAttributes(params);
	}

	/**
	 * Centered two-button confirmation like the six-argument initCommonDialog, but the listeners
	 * come in the opposite order: the OK listener first, then the cancel listener. Failures while
	 * building are caught and only printed.
	 */
	public static void initCommonDialogtwo(final Context context, String str, String cancel, String ok, final OnClickListener clickListener, final OnClickListener cancleOnclik) {
		try {

			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			final View alertView = inflater.inflate(R.layout.dialog_view_cofirm, null);
			TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
			dialog_tip1.setText(str);
			LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
			button_layout.setVisibility(View.VISIBLE);
			Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
			but_cancel.setText(cancel);
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setText(ok);
			but_ok.setVisibility(View.VISIBLE);
			but_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (cancleOnclik != null) {
						cancleOnclik.onClick(arg0);
					}
					if (pDialog != null) {
						pDialog.cancel();
					}
				}
			});
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (clickListener != null) {
						clickListener.onClick(arg0);
					}
					if (pDialog != null) {
						pDialog.cancel();
					}

				}

			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.show();
			WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
			params.gravity = Gravity.CENTER;
			params.width = PixelUtil.dip2px(context, 280);
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			pDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			pDialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a short toast warning about mobile data use instead of building a dialog; the name
	 * stays the same for existing callers.
	 */
	public static void initWiFiDialog(final Context context) {
		ToastUtils.showShort(context, "当前为非WIFI环境,请注意流量消耗!");
	}

	/**
	 * Shows a one-button notice from dialog_view_confirm3, whose text comes from the layout. Its
	 * button closes the notice, clears `pDialog` and finishes MyApplication.curActivity, the
	 * activity the application tracks as current, which need not be the context passed in. Closing
	 * it with the back key does not finish any activity.
	 */
	public static void initOpenCameraTipDialog(final Context context) {
		try {
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			final View alertView = inflater.inflate(
					R.layout.dialog_view_confirm3, null);
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (pDialog != null) {
						pDialog.cancel();
						pDialog = null;
					}
					MyApplication.curActivity.finish();
				}
			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Confirmation like initCommonDialog with an extra title above the message, built from
	 * dialog_view_cofirm_title. No gravity or width is set, so its size comes from the style and
	 * layout.
	 */
	public static void initTitleCommonDialog(final Context context, final String str, final String title, final String cancel, final String ok,
											 final OnClickListener onClickListener) {
		try {

			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			final View alertView = inflater.inflate(
					R.layout.dialog_view_cofirm_title, null);
			TextView dialog_title = (TextView) alertView.findViewById(R.id.dialog_title);
			dialog_title.setText(title);
			TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
			dialog_tip1.setText(str);
			LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
			button_layout.setVisibility(View.VISIBLE);
			Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
			but_cancel.setText(cancel);
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setText(ok);
			but_ok.setVisibility(View.VISIBLE);
			but_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (pDialog != null) {
						pDialog.cancel();
					}

				}
			});
			but_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (onClickListener != null) {
						onClickListener.onClick(arg0);
					}
					pDialog.cancel();
				}

			});
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setContentView(alertView);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bottom menu for choosing a group-message prompt mode. The check mark starts on the row for
	 * the given mode, and tapping a row moves the mark, calls the listener with that row and
	 * closes the menu. The caller reads the chosen mode from the row's ID.
	 */
	public static void initGroupMsgPrompModeDailog(final Context context, int promptMode, final OnClickListener onClickListener) {
		try {
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			View alertView = inflater.inflate(R.layout.im_group_msg_promp_mode, null);
			RelativeLayout msgok_btn = (RelativeLayout) alertView.findViewById(R.id.set_msgok);
			RelativeLayout msg_accept_btn = (RelativeLayout) alertView.findViewById(R.id.set_msg_accept);
			RelativeLayout msgno_btn = (RelativeLayout) alertView.findViewById(R.id.set_msgno);
			final ImageView pop_right_1 = (ImageView) alertView.findViewById(R.id.pop_right_1);
			final ImageView pop_right_2 = (ImageView) alertView.findViewById(R.id.pop_right_2);
			final ImageView pop_right_3 = (ImageView) alertView.findViewById(R.id.pop_right_3);
			// 0-接受消息，并提示；1-收消息，不提示；2-不接收消息
			if (promptMode == 0) {
				// Any mode other than 0 or 1, for example 2 or 5, marks the third row.
				pop_right_1.setVisibility(View.VISIBLE);
				pop_right_2.setVisibility(View.GONE);
				pop_right_3.setVisibility(View.GONE);
			} else if (promptMode == 1) {
				pop_right_1.setVisibility(View.GONE);
				pop_right_2.setVisibility(View.VISIBLE);
				pop_right_3.setVisibility(View.GONE);
			} else {
				pop_right_1.setVisibility(View.GONE);
				pop_right_2.setVisibility(View.GONE);
				pop_right_3.setVisibility(View.VISIBLE);
			}
			TextView cancle_tv = (TextView) alertView.findViewById(R.id.cancle_tv);
			msgok_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pop_right_1.setVisibility(View.VISIBLE);
					pop_right_2.setVisibility(View.GONE);
					pop_right_3.setVisibility(View.GONE);
					// The listener runs before dismiss(), so the check mark has already moved when
					// the listener is called.
					onClickListener.onClick(v);
					pDialog.dismiss();
				}
			});
			msg_accept_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pop_right_1.setVisibility(View.GONE);
					pop_right_2.setVisibility(View.VISIBLE);
					pop_right_3.setVisibility(View.GONE);
					onClickListener.onClick(v);
					pDialog.dismiss();
				}
			});
			msgno_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pop_right_1.setVisibility(View.GONE);
					pop_right_2.setVisibility(View.GONE);
					pop_right_3.setVisibility(View.VISIBLE);
					onClickListener.onClick(v);
					pDialog.dismiss();
				}
			});
			cancle_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pDialog.dismiss();
				}
			});
			// Unlike the other bottom sheets, this menu closes when the user taps outside it.
			pDialog.setCanceledOnTouchOutside(true);
			pDialog.setContentView(alertView);
			pDialog.show();
			WindowManager.LayoutParams params = pDialog.getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			pDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
			pDialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filter dialog for nearby people with a sex choice, a time window and an age range. The
	 * current choice is kept only in the views: the visible check image marks each selection, and
	 * OK reads those visibilities back before calling the callback with the result.
	 */
	public static void initAroundPersonSelectDialog(final Context context, final aroundPersonSelectDiaglogCallback callback, int minAge, int maxAge, int sex, String time) {
		try {
			//age=16-45;sex=1-male,0-female,2-all;time=30minutes-30分钟内;3hours-3小时内;3days-3天内;
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			pDialog = new Dialog(context, R.style.loadingDialogStyle);
			LayoutInflater inflater = LayoutInflater.from(context);
			final View alertView = inflater.inflate(R.layout.community_select_person_diaglog, null);
			final LinearLayout sexAllLayout = (LinearLayout) alertView.findViewById(R.id.sexAllLayout);
			final LinearLayout sexManLayout = (LinearLayout) alertView.findViewById(R.id.sexManLayout);
			final LinearLayout sexWoManLayout = (LinearLayout) alertView.findViewById(R.id.sexWoManLayout);
			final ImageView sexAllSelectImage = (ImageView) alertView.findViewById(R.id.sexAllImage);
			final ImageView sexManImage = (ImageView) alertView.findViewById(R.id.sexManImage);
			final ImageView sexWoManImage = (ImageView) alertView.findViewById(R.id.sexWoManImage);
			final TextView sexTV1 = (TextView) alertView.findViewById(R.id.sexTV1);
			final TextView sexTV2 = (TextView) alertView.findViewById(R.id.sexTV2);
			final TextView sexTV3 = (TextView) alertView.findViewById(R.id.sexTV3);
			final LinearLayout time1Layout = (LinearLayout) alertView.findViewById(R.id.time1Layout);
			final LinearLayout time2Layout = (LinearLayout) alertView.findViewById(R.id.time2Layout);
			final LinearLayout time3Layout = (LinearLayout) alertView.findViewById(R.id.time3Layout);
			final TextView timeTV1 = (TextView) alertView.findViewById(R.id.timeTV1);
			final TextView timeTV2 = (TextView) alertView.findViewById(R.id.timeTV2);
			final TextView timeTV3 = (TextView) alertView.findViewById(R.id.timeTV3);
			final ImageView time1Image = (ImageView) alertView.findViewById(R.id.time1Image);
			final ImageView time2Image = (ImageView) alertView.findViewById(R.id.time2Image);
			final ImageView time3Image = (ImageView) alertView.findViewById(R.id.time3Image);
			// Declared final before it is assigned so the OK listener further down can capture the
			// seek bar.
			final RangeSeekBar seekBar;
			// Sex 1 highlights the middle option, 0 the third, and any other value, such as 2, the
			// first; the white color comes from the agentweb library's R class and black from the
			// app's own.
			if (sex == 1) {
				sexAllLayout.setBackgroundResource(0);
				sexManLayout.setBackgroundResource(R.drawable.reb_btn_bg);
				sexWoManLayout.setBackgroundResource(0);
				sexAllSelectImage.setVisibility(View.GONE);
				sexManImage.setVisibility(View.VISIBLE);
				sexWoManImage.setVisibility(View.GONE);
				sexTV1.setTextColor(context.getResources().getColor(R.color.black));
				sexTV2.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
				sexTV3.setTextColor(context.getResources().getColor(R.color.black));
			} else if (sex == 0) {
				sexAllLayout.setBackgroundResource(0);
				sexManLayout.setBackgroundResource(0);
				sexWoManLayout.setBackgroundResource(R.drawable.reb_btn_bg);
				sexAllSelectImage.setVisibility(View.GONE);
				sexManImage.setVisibility(View.GONE);
				sexWoManImage.setVisibility(View.VISIBLE);
				sexTV1.setTextColor(context.getResources().getColor(R.color.black));
				sexTV2.setTextColor(context.getResources().getColor(R.color.black));
				sexTV3.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
			} else {
				sexAllLayout.setBackgroundResource(R.drawable.reb_btn_bg);
				sexManLayout.setBackgroundResource(0);
				sexWoManLayout.setBackgroundResource(0);
				sexAllSelectImage.setVisibility(View.VISIBLE);
				sexManImage.setVisibility(View.GONE);
				sexWoManImage.setVisibility(View.GONE);
				sexTV1.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
				sexTV2.setTextColor(context.getResources().getColor(R.color.black));
				sexTV3.setTextColor(context.getResources().getColor(R.color.black));
			}
			// equals() is called on the literal, so a null time falls to the last branch; "3days"
			// picks the third option, "3hours" the second, and anything else, including
			// "30minutes", the first.
			if ("3days".equals(time)) {
				time1Layout.setBackgroundResource(0);
				time2Layout.setBackgroundResource(0);
				time3Layout.setBackgroundResource(R.drawable.reb_btn_bg);
				time1Image.setVisibility(View.GONE);
				time2Image.setVisibility(View.GONE);
				time3Image.setVisibility(View.VISIBLE);
				timeTV1.setTextColor(context.getResources().getColor(R.color.black));
				timeTV2.setTextColor(context.getResources().getColor(R.color.black));
				timeTV3.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
			} else if ("3hours".equals(time)) {
				time1Layout.setBackgroundResource(0);
				time2Layout.setBackgroundResource(R.drawable.reb_btn_bg);
				time3Layout.setBackgroundResource(0);
				time1Image.setVisibility(View.GONE);
				time2Image.setVisibility(View.VISIBLE);
				time3Image.setVisibility(View.GONE);
				timeTV1.setTextColor(context.getResources().getColor(R.color.black));
				timeTV2.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
				timeTV3.setTextColor(context.getResources().getColor(R.color.black));
			} else {
				time1Layout.setBackgroundResource(R.drawable.reb_btn_bg);
				time2Layout.setBackgroundResource(0);
				time3Layout.setBackgroundResource(0);
				time1Image.setVisibility(View.VISIBLE);
				time2Image.setVisibility(View.GONE);
				time3Image.setVisibility(View.GONE);
				timeTV1.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
				timeTV2.setTextColor(context.getResources().getColor(R.color.black));
				timeTV3.setTextColor(context.getResources().getColor(R.color.black));
			}
			// Each click handler repeats the matching initial-state branch above, so the check
			// image that OK reads back always matches the highlight the user sees.
			sexAllLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sexAllLayout.setBackgroundResource(R.drawable.reb_btn_bg);
					sexManLayout.setBackgroundResource(0);
					sexWoManLayout.setBackgroundResource(0);
					sexAllSelectImage.setVisibility(View.VISIBLE);
					sexManImage.setVisibility(View.GONE);
					sexWoManImage.setVisibility(View.GONE);
					sexTV1.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
					sexTV2.setTextColor(context.getResources().getColor(R.color.black));
					sexTV3.setTextColor(context.getResources().getColor(R.color.black));
				}
			});
			sexManLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sexAllLayout.setBackgroundResource(0);
					sexManLayout.setBackgroundResource(R.drawable.reb_btn_bg);
					sexWoManLayout.setBackgroundResource(0);
					sexAllSelectImage.setVisibility(View.GONE);
					sexManImage.setVisibility(View.VISIBLE);
					sexWoManImage.setVisibility(View.GONE);
					sexTV1.setTextColor(context.getResources().getColor(R.color.black));
					sexTV2.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
					sexTV3.setTextColor(context.getResources().getColor(R.color.black));
				}
			});
			sexWoManLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sexAllLayout.setBackgroundResource(0);
					sexManLayout.setBackgroundResource(0);
					sexWoManLayout.setBackgroundResource(R.drawable.reb_btn_bg);
					sexAllSelectImage.setVisibility(View.GONE);
					sexManImage.setVisibility(View.GONE);
					sexWoManImage.setVisibility(View.VISIBLE);
					sexTV1.setTextColor(context.getResources().getColor(R.color.black));
					sexTV2.setTextColor(context.getResources().getColor(R.color.black));
					sexTV3.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
				}
			});
			time1Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					time1Layout.setBackgroundResource(R.drawable.reb_btn_bg);
					time2Layout.setBackgroundResource(0);
					time3Layout.setBackgroundResource(0);
					time1Image.setVisibility(View.VISIBLE);
					time2Image.setVisibility(View.GONE);
					time3Image.setVisibility(View.GONE);
					timeTV1.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
					timeTV2.setTextColor(context.getResources().getColor(R.color.black));
					timeTV3.setTextColor(context.getResources().getColor(R.color.black));
				}
			});
			time2Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					time1Layout.setBackgroundResource(0);
					time2Layout.setBackgroundResource(R.drawable.reb_btn_bg);
					time3Layout.setBackgroundResource(0);
					time1Image.setVisibility(View.GONE);
					time2Image.setVisibility(View.VISIBLE);
					time3Image.setVisibility(View.GONE);
					timeTV1.setTextColor(context.getResources().getColor(R.color.black));
					timeTV2.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
					timeTV3.setTextColor(context.getResources().getColor(R.color.black));
				}
			});
			time3Layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					time1Layout.setBackgroundResource(0);
					time2Layout.setBackgroundResource(0);
					time3Layout.setBackgroundResource(R.drawable.reb_btn_bg);
					time1Image.setVisibility(View.GONE);
					time2Image.setVisibility(View.GONE);
					time3Image.setVisibility(View.VISIBLE);
					timeTV1.setTextColor(context.getResources().getColor(R.color.black));
					timeTV2.setTextColor(context.getResources().getColor(R.color.black));
					timeTV3.setTextColor(context.getResources().getColor(com.just.agentweb.R.color.white));
				}
			});
			final TextView ageTV = (TextView) alertView.findViewById(R.id.ageRangeTV);
			LinearLayout ageRangeLayout = (LinearLayout) alertView.findViewById(R.id.ageRangeLayout);
			// The seek bar is built in code with fixed bounds of 16 and 45 years, colors and thumb
			// drawables, then added to ageRangeLayout.
			seekBar = new RangeSeekBar<Integer>(16, 45, context, 0xffe8e8e8, 0xffd43b33, 0xffe8e8e8, R.drawable.seek_thumb_presse, R.drawable.seek_thumb_presse);
			seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
					// The full range 16 to 45 shows the "all" label, 20 and 30 shows "20-30", and
					// 25 and 25 shows "25". The equality branch compares intValue() because == on
					// two Integer objects compares references, not values.
					if (minValue == 16 && maxValue == 45) {
						ageTV.setText("全部");
					} else if (minValue < maxValue) {
						ageTV.setText(minValue + "-" + maxValue);
					} else if (minValue.intValue() == maxValue.intValue()) {
						ageTV.setText(String.valueOf(minValue));
					}
				}
			});
			ageRangeLayout.addView(seekBar);
			// The label is also set directly below from the arguments, so the opening text does
			// not depend on whether setting these values fires the change listener.
			seekBar.setSelectedMinValue(minAge);
			seekBar.setSelectedMaxValue(maxAge);
			// Same labelling rule as the listener; if minAge is greater than maxAge no branch
			// matches and the layout's default text stays.
			if (minAge == 16 && maxAge == 45) {
				ageTV.setText("全部");
			} else if (minAge < maxAge) {
				ageTV.setText(minAge + "-" + maxAge);
			} else if (minAge == maxAge) {
				ageTV.setText(String.valueOf(minAge));
			}
			LinearLayout button_layout = (LinearLayout) alertView.findViewById(R.id.but_layout);
			button_layout.setVisibility(View.VISIBLE);
			Button but_cancel = (Button) alertView.findViewById(R.id.btn_cancel);
			Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
			but_ok.setVisibility(View.VISIBLE);
			but_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (pDialog != null) {
						pDialog.cancel();
					}
				}
			});
			but_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The seek bar is held through a raw type, so its values are cast to Integer
					// and then unboxed.
					int minAge = (Integer) seekBar.getSelectedMinValue();
					int maxAge = (Integer) seekBar.getSelectedMaxValue();
					// The first visible check image wins; if none is visible, sex stays 2 and time
					// stays "3days".
					int sex = 2;
					if (sexAllSelectImage.getVisibility() == View.VISIBLE) {
						sex = 2;   //ALL
					} else if (sexManImage.getVisibility() == View.VISIBLE) {
						sex = 1;  //man
					} else if (sexWoManImage.getVisibility() == View.VISIBLE) {
						sex = 0; //woman
					}
					String time = "3days";
					if (time1Image.getVisibility() == View.VISIBLE) {
						time = "30minutes";
					} else if (time2Image.getVisibility() == View.VISIBLE) {
						time = "3hours";
					} else if (time3Image.getVisibility() == View.VISIBLE) {
						time = "3days";
					} else {
						time = "3days";
					}
					// The callback gets the ages, a sex code of 2, 1 or 0 and one of the three
					// time keys, and the dialog is closed afterwards.
					if (callback != null) {
						callback.onSelect(minAge, maxAge, sex, time);
					}
					if (pDialog != null) {
						pDialog.cancel();
					}

				}

			});
			// The background drawable is set on the window before the content, and an outside tap
			// closes the dialog without calling the callback.
			pDialog.setCanceledOnTouchOutside(true);
			pDialog.getWindow().setBackgroundDrawableResource(R.drawable.selectpeopledialogbg);
			pDialog.setContentView(alertView);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Receives the chosen age range, a sex code of 2 for all, 1 for male or 0 for female, and a
	 * time key of "30minutes", "3hours" or "3days".
	 */
	public interface aroundPersonSelectDiaglogCallback {
		public void onSelect(int minAge, int maxAge, int sex, String time);
	}

	/**
	 * Callback for initMsjDialog, run after its single button closes the dialog.
	 */
	public interface Callback {
		void dialogCall();
	}

	/**
	 * 单按钮消息对话框
	 */

	public static void initMsjDialog(Context mContext, String messageText, String buttonText, final Callback callback) {
		final Dialog pDialog = new Dialog(mContext, R.style.loadingDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View alertView = inflater.inflate(R.layout.dialog_view_confirm2, null);
		TextView dialog_tip1 = (TextView) alertView.findViewById(R.id.dialog_tip);
		dialog_tip1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
		dialog_tip1.setText(messageText);
		Button but_ok = (Button) alertView.findViewById(R.id.btn_ok);
		but_ok.setText(buttonText);
		but_ok.setTextColor(mContext.getResources().getColor(R.color.color_333333));
		but_ok.setVisibility(View.VISIBLE);
		but_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before the callback, so a callback that opens another
				// dialog is not hidden behind this one.
				pDialog.dismiss();
				if(callback != null){
					callback.dialogCall();
				}
			}
		});
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setContentView(alertView);
		pDialog.show();
	}

	/**
	 * 取消接口
	 */
	public interface Callcancel {
		public void cancel();
	}
}

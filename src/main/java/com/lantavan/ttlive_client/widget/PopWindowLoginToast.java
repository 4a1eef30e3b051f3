/*
 * Shows a bottom login prompt popup at construction and reports to the caller as plain strings:
 * displayImage right after showing, hide on any dismissal, and Login or Register for the two
 * buttons.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;

public class PopWindowLoginToast implements OnClickListener{
	private Context mContext;
	private PopupWindow popupWindow;
	private View contentview;
	private PopWindowLoginToastCallBack callback;
	private Button loginBtn, registerBtn;
	
	public PopWindowLoginToast(View v, Context context, boolean isBottom, PopWindowLoginToastCallBack cb) {
		mContext = MyApplication.getInstance();
		callback = cb;
		contentview = LayoutInflater.from(context).inflate(R.layout.popwindow_login_toast, null);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
		// When isBottom is true the window is full width. Otherwise its width is set to the
		// default display's height value in pixels.
		if (isBottom) {
			popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}else {
			popupWindow = new PopupWindow(contentview, wm.getDefaultDisplay().getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		fillViews(contentview);
		showAsDropDown(v);
	}
	
	private void fillViews(View v) {
		loginBtn = (Button) v.findViewById(R.id.loginBtn);
		registerBtn = (Button) v.findViewById(R.id.registerBtn);
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	/**
	 * An outside tap, the Back key or dismiss() all reach the dismiss listener, so hide is sent
	 * once per close. displayImage is sent last, while the constructor is still running.
	 */
	private void showAsDropDown(View v) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				callback.onResult("hide");
			}
		});
		callback.onResult("displayImage");
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public interface PopWindowLoginToastCallBack {
		void onResult(String result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			callback.onResult("Login");
			break;

		case R.id.registerBtn:
			callback.onResult("Register");
			break;

		default:
			break;
		}
	}
}

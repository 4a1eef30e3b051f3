/*
 * Shows a full-width popup for choosing between two options, maps them to the strings "1" and "0",
 * and keeps the last choice for getResult(). The callback's onBack hears window lifecycle events:
 * "displayImage" when the popup is shown and "hide" on any dismissal. Its onResult hears only a
 * choice. A tap on the popup's root view outside the buttons also closes it.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;

public class PopWindowSex implements View.OnClickListener {

	private View contentview;

	private PopupWindow popupWindow;

	private PopWindowSexCallBack callback;

	private Button man_bt, woman_bt, sex_cancle;

	private Context mContext;

	/**
	 * Stays "-1" until a choice is made, so getResult() can tell "no choice" apart from "1" or
	 * "0".
	 */
	private String result = "-1";

	public PopWindowSex(View view, Context context,
			PopWindowSexCallBack callback) {
		contentview = LayoutInflater.from(context).inflate(
				R.layout.sex_popwindow, null);
		popupWindow = new PopupWindow(contentview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		this.callback = callback;
		// The window is shown, and onBack("displayImage") fires, before the buttons are looked up
		// and given their listeners later in this constructor.
		showAsDropDown(view);
		this.mContext = context;
		fillViews(contentview);
	}

	private void fillViews(View view) {
		man_bt = (Button) view.findViewById(R.id.man_bt);
		woman_bt = (Button) view.findViewById(R.id.woman_bt);
		sex_cancle = (Button) view.findViewById(R.id.cancle_bt);

		man_bt.setOnClickListener(this);
		woman_bt.setOnClickListener(this);
		sex_cancle.setOnClickListener(this);
	}

	private void showAsDropDown(View view) {
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		if (Build.VERSION.SDK_INT < 24) {// Android 7.0 以下从底部弹出
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			// From API 24 the window is placed with NO_GRAVITY at offset 0,0, which puts it at the
			// top-left corner.
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		}

		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onBack("hide");
			}
		});
		callback.onBack("displayImage");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The choice goes to onResult before the window closes, so onBack("hide") arrives second.
		case R.id.man_bt:
			result = "1";
			callback.onResult(result);
			dismiss();
			break;
		case R.id.woman_bt:
			result = "0";
			callback.onResult(result);
			dismiss();
			break;
		case R.id.cancle_bt:
			// Cancel closes without calling onResult and leaves result unchanged; the dismiss
			// listener still reports "hide".
			popupWindow.dismiss();
			break;
		}

	}

	public String getResult() {
		return result;

	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public interface PopWindowSexCallBack {

		public void onResult(String result);

		public void onBack(String result);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

}

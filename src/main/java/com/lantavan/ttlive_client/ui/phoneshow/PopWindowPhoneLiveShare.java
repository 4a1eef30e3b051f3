/*
 * Builds a bottom share panel with three share targets and reports everything back through one
 * string callback. The constructor inflates the layout, wires the click listeners and shows the
 * window at once, so creating an instance is what displays it. The callback gets "displayImage"
 * when the window is shown, "hide" whenever it is dismissed, and "WX", "WXCIRCLE" or "SINA" when a
 * target is tapped.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

/**
 * 直播分享pop窗口的类.
 *
 */
@SuppressWarnings("ALL")
public class PopWindowPhoneLiveShare implements View.OnClickListener{

	private View currentview;
	private PopupWindow popupWindow;
	private LinearLayout shareLayout;
	private LinearLayout shareWx;
	private LinearLayout shareWxCircle;
	private LinearLayout shareSina;
	private PopMenuPhoneLiveShareCallBack callback;

	/**
	 * The anchor view only supplies the window token for showAtLocation; where the panel appears
	 * comes from the gravity and offsets chosen in showAsDropDown.
	 */
	public PopWindowPhoneLiveShare(View view, Context context, PopMenuPhoneLiveShareCallBack call) {
		LayoutInflater inflater = LayoutInflater.from(context);
		currentview = inflater.inflate(R.layout.phonelive_pop_menu_share, null);
		// The layout is inflated with a null root, so its root layout params are not applied:
		// these values make the panel full screen width and as tall as its content.
		popupWindow = new PopupWindow(currentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		callback = call;
		fillViews(currentview);
		showAsDropDown(view);
	}
	private void fillViews(View view) {
		shareLayout = (LinearLayout) view.findViewById(R.id.layout_menu_share);
		shareWx = (LinearLayout) view.findViewById(R.id.share_wx_layout);
		shareWxCircle = (LinearLayout) view.findViewById(R.id.share_wxcircle_layout);
		shareSina = (LinearLayout) view.findViewById(R.id.share_sina_layout);

		shareWx.setOnClickListener(this);
		shareWxCircle.setOnClickListener(this);
		shareSina.setOnClickListener(this);
	}

	public void showAsDropDown(View anchor) {
		// The background drawable, together with the outside-touchable and focusable flags, lets
		// taps outside the panel and the back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// Below Android N the panel is pinned to the bottom edge; from N on it is placed with
		// NO_GRAVITY at an explicit y offset instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} else {
			// y is the screen height minus PixelUtil.dip2px of 240 minus the status bar height;
			// for example 1920 - 720 - 75 gives 1125, which is where the panel's top edge sits.
			int supply = ScreenUtils.getScreenHeight(MyApplication.getInstance())
					- PixelUtil.dip2px(MyApplication.getInstance(),240)
					- ScreenUtils.getStatusHeight(MyApplication.getInstance());
			popupWindow.showAtLocation(anchor,Gravity.NO_GRAVITY, 0,
					supply);
		}
		popupWindow.update();
		// Runs for dismiss() calls, outside taps and back presses alike, and reports "hide" each
		// time.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				callback.onResult("hide");
			}
		});
		// Sent only after the window is already showing.
		callback.onResult("displayImage");
	}
	public void dismiss() {
		popupWindow.dismiss();
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.share_wx_layout:
			callback.onResult("WX");
			break;
		case R.id.share_wxcircle_layout:
			callback.onResult("WXCIRCLE");
			break;
		case R.id.share_sina_layout:
			callback.onResult("SINA");
			break;
		default:
			break;
		}

	}

	public interface PopMenuPhoneLiveShareCallBack {
		void onResult(String string);
	}
}

/*
 * Shows a bottom popup with three cyclic number wheels for days, hours and minutes, and turns the
 * choice into a duration in seconds. The constructor inflates the layout, finds the buttons and
 * wheels, configures the wheels, then shows the window, and the wheel setup depends on the views
 * already being found. Show and hide are reported through onBack as "displayImage" and "hide".
 * Confirm computes the seconds, stores them for getResult and passes them to onResult without
 * closing the window; cancel only dismisses.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.NumericWheelAdapter;
import com.lantavan.ttlive_client.utils.DisplayUtil;

public class PopWindowNoSpeakPicker implements OnClickListener {

	private View contentview;
	private Context mContext;
	private PopupWindow popupWindow;
	private PopWindowNoSpeakPickerCallBack callback;
	private WheelView datePicker, hourPicker, minutePicker;
	/**
	 * Last confirmed duration in seconds; it stays 0 until confirm is pressed.
	 */
	private int result;
	private Button cancleBtn, commitBtn;

	public interface PopWindowNoSpeakPickerCallBack {
		void onResult(int result);

		void onBack(String msg);
	}

	public PopWindowNoSpeakPicker(View parent, Context context,
			PopWindowNoSpeakPickerCallBack callback) {

		this.contentview = LayoutInflater.from(context).inflate(
				R.layout.popwindow_nospeak_wheelview, null);
		popupWindow = new PopupWindow(contentview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.callback = callback;
		this.mContext = context;
		fillViews(contentview);
		setWhellView();
		showAsDropDown(parent);

	}

	/**
	 * Lookups use the contentview field rather than the parameter; the constructor passes the same
	 * view for both.
	 */
	private void fillViews(View view) {
		// 禁言
		cancleBtn = (Button) contentview.findViewById(R.id.nospeak_cancle);
		cancleBtn.setOnClickListener(this);
		commitBtn = (Button) contentview.findViewById(R.id.nospeak_commit);
		commitBtn.setOnClickListener(this);
		datePicker = (WheelView) contentview.findViewById(R.id.date);
		hourPicker = (WheelView) contentview.findViewById(R.id.hour);
		minutePicker = (WheelView) contentview.findViewById(R.id.minute);

	}

	/**
	 * 时间选择
	 */
	private void setWhellView() {


		// Days run from 0 to 29 and start at 2, so an untouched picker gives 2 × 86400 = 172800
		// seconds.
		datePicker.setAdapter(new NumericWheelAdapter(0, 29));

		datePicker.setCyclic(true);

		datePicker.setLabel("天");

		datePicker.setCurrentItem(2);

		hourPicker.setAdapter(new NumericWheelAdapter(0, 23));
		hourPicker.setCyclic(true);
		hourPicker.setLabel("小时");
		hourPicker.setCurrentItem(0);

		minutePicker.setAdapter(new NumericWheelAdapter(0, 59));
		minutePicker.setCyclic(true);
		minutePicker.setLabel("分钟");
		minutePicker.setCurrentItem(0);

		// Converts 20sp to pixels once and writes the value straight into each wheel's TEXT_SIZE
		// field before the window is shown.
		int textSize = DisplayUtil.sp2px(mContext, 20);
		datePicker.TEXT_SIZE = textSize;
		hourPicker.TEXT_SIZE = textSize;
		minutePicker.TEXT_SIZE = textSize;

	}

	// 显示在窗口底部
	private void showAsDropDown(View parent) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置是否能触摸外部
		popupWindow.setOutsideTouchable(true);
		// 设置是否能获取焦点
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Set after showing; the update() call below applies it to the window that is already
		// shown.
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.update();
		// 这是监听华丽的消失了怎么回调
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				callback.onBack("hide");
			}
		});
		callback.onBack("displayImage");

	}

	public int getResult() {
		return result;
	}

	/**
	 * 在需要的地方调用此方法，来隐藏选择框
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nospeak_cancle:
			// The dismiss listener reports "hide"; onResult is not called and result keeps its
			// previous value.
			dismiss();
			break;
		case R.id.nospeak_commit:
			result = getTime();
			callback.onResult(result);

			break;

		default:
			break;
		}

	}

	/**
	 * @return 时间转换为s
	 */
	public int getTime() {
		// The wheel indices are used directly as counts. Example: 1 day, 2 hours and 30 minutes
		// gives 86400 + 7200 + 1800 = 95400. The largest value, 2591940, fits in an int.
		int time = 86400 * datePicker.getCurrentItem() + 3600
				* hourPicker.getCurrentItem() + 60 * minutePicker.getCurrentItem();

		return time;
	}

}

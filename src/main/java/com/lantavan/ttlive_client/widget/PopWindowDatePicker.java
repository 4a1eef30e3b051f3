/*
 * Shows a full-width popup at the bottom of the screen with a DatePicker set to today, and passes
 * the chosen date to a callback as a zero-padded year-month-day string. The constructor inflates
 * the layout and wraps it in the popup. It shows the popup before it binds the views, so the
 * picker's date and the button listeners are applied to a window that is already on screen. Cancel
 * only dismisses. Confirm formats the picker's date and calls the callback but leaves the popup
 * open, so the caller must call dismiss(). The last confirmed value also stays readable through
 * getResult().
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.DateUtils;

import java.util.Calendar;

public class PopWindowDatePicker implements View.OnClickListener {
	private PopWindowDateCallBack callback;
	private DatePicker datePicker;
	private PopupWindow popupWindow;
	private View contentview;
	private TextView popCannel;
	private TextView popSure;
	/**
	 * Holds null until confirm is first tapped, and each later confirm replaces it with a new
	 * buffer.
	 */
	private StringBuffer result = null;
	private Context mContext;

	public PopWindowDatePicker(View parent, Context context,
			PopWindowDateCallBack callback) {
		this.contentview = LayoutInflater.from(context).inflate(
				R.layout.popwindow_date, null);
		popupWindow = new PopupWindow(contentview,
				RadioGroup.LayoutParams.MATCH_PARENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		this.callback = callback;
		// Runs before fillViews, and mContext is assigned only after this call.
		showAsDropDown(parent);
		this.mContext = context;
		fillViews(contentview);
	}

	private void fillViews(View parent) {

		datePicker = (DatePicker) parent.findViewById(R.id.datePicker);

		// The picker is seeded from the current time. Calendar.MONTH and DatePicker both use
		// zero-based months, so the value is passed through unchanged.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH), null);
		popCannel = (TextView) parent.findViewById(R.id.date_cannel);
		popSure = (TextView) parent.findViewById(R.id.date_sure);
		popCannel.setOnClickListener(this);
		popSure.setOnClickListener(this);
	}

	private void showAsDropDown(View parent) {

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	private DatePicker.OnDateChangedListener dateChangeListener = new DatePicker.OnDateChangedListener() {

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			Logger.i("year:" + year);
			Logger.i("monthOfYear:" + monthOfYear);
			Logger.i("dayOfMonth:" + dayOfMonth);

			if (year > DateUtils.year()) {
				view.init(year, monthOfYear + 1, dayOfMonth, dateChangeListener);
			} else if (monthOfYear > DateUtils.month()) {
				view.init(year, monthOfYear + 1, dayOfMonth, dateChangeListener);
			} else if (dayOfMonth > DateUtils.day()) {
				view.init(year, monthOfYear, dayOfMonth, dateChangeListener);
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_cannel:
			dismiss();
			break;
		case R.id.date_sure:

			result = new StringBuffer();
			// getMonth() is zero-based, so one is added to it, and %02d pads month and day to two
			// digits. For example, year 2020, month index 0 and day 5 give "2020-01-05".
			result.append(String.format("%d-%02d-%02d", datePicker.getYear(),
					datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
			// The popup is not dismissed here, so the caller sees the result while the window is
			// still showing.
			callback.onResult(result);
			break;
		default:
			break;
		}

	}

	public interface PopWindowDateCallBack {
		public void onResult(StringBuffer result);
	}

	public StringBuffer getResult() {
		return result;
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

}

/*
 * Shows a bottom picker popup for choosing a membership duration from four fixed text entries, and
 * hands the chosen entry's text to the callback on confirm. The constructor shows the window
 * before filling the picker, so onBack("displayImage") reaches the caller before the picker has
 * data. onBack("hide") follows every dismissal, whether by cancel, confirm or a click on the root
 * view.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.widget.ScrollerNumberPicker.OnSelectListener;

import java.util.ArrayList;

public class PopWindowMember implements OnClickListener {
	/**
	 * Static, so it is shared by all instances. Index 1 makes the picker start on the second
	 * entry, the three-month option.
	 */
	private static int temMemberIndex = 1;
	private final String ONE_MONTH = "1个月(30天月费会员时长)";
	private final String THREE_MONTH = "3个月(90天季费会员时长)";
	private final String SIX_MONTH = "6个月(180天年费会员时长)";
	private final String TWELVE_MONTH = "12个月(360天年费会员时长)";
	private PopupWindow popupWindow;
	private PopWindowMemberCallBack callback;
	private View contentview;
	/**
	 * Stays -1 until confirm sets it to the picker's selected text.
	 */
	private String result = "-1";
	private TextView cancle_bt;
	private TextView ok_bt;
	private ScrollerNumberPicker memberTime;
	private Context mContext;
	private int memberId;

	public PopWindowMember(View v, Context context, PopWindowMemberCallBack cb) {
		contentview = LayoutInflater.from(context).inflate(
				R.layout.member_popwindow, null);
		popupWindow = new PopupWindow(contentview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A click handled by the root view itself closes the popup.
		contentview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		callback = cb;
		showAsDropDown(v);
		mContext = context;
		fillViews(contentview);
	}

	private void fillViews(View v) {
		cancle_bt = (TextView) v.findViewById(R.id.member_cancle);
		ok_bt = (TextView) v.findViewById(R.id.member_commit);
		memberTime = (ScrollerNumberPicker) v
				.findViewById(R.id.member_time_np);
		// The order in which the entries are added defines the picker indices, so default index 1
		// maps to THREE_MONTH.
		ArrayList<String> data = new ArrayList<String>();
		data.add(new String(ONE_MONTH));
		data.add(new String(THREE_MONTH));
		data.add(new String(SIX_MONTH));
		data.add(new String(TWELVE_MONTH));
		memberTime.setData(data);
		memberTime.setDefault(temMemberIndex);
		memberTime.setOnSelectListener(new OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (!text.equals("") && text != null) {
				}
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		cancle_bt.setOnClickListener(this);
		ok_bt.setOnClickListener(this);
	}

	/**
	 * The background plus focus lets the Back key close the window.
	 */
	private void showAsDropDown(View v) {
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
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
		case R.id.member_cancle:
			// Cancel closes without calling onResult, so result keeps its previous value.
			popupWindow.dismiss();
			break;
		case R.id.member_commit:
			// Only confirm reports a selection: the text goes to onResult first, and the dismissal
			// that follows triggers onBack("hide").
			result = memberTime.getSelectedText();
			callback.onResult(result);
			dismiss();
			break;
		default:
			break;
		}
	}

	public String getResult() {
		return result;
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * onBack carries the lifecycle strings, and onResult carries the chosen entry text.
	 */
	public interface PopWindowMemberCallBack {
		void onBack(String result);

		void onResult(String time);
	}
}

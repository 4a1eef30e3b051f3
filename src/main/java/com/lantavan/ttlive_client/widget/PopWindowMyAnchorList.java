/*
 * Shows a bottom picker popup listing the nicknames of followed anchors from the shared
 * TTLiveConstants.attentionList, after a leading placeholder row, and reports the confirmed text
 * to the callback. It reuses the member_popwindow layout and shows itself in the constructor
 * before the picker is filled. It sends onBack strings when shown and on every dismissal. The last
 * confirmed row index is kept in a static field, so the next popup opens on that row.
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
import com.lantavan.struct.AttentionAnchorInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.widget.ScrollerNumberPicker.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PopWindowMyAnchorList implements OnClickListener {
	/**
	 * Static and updated on confirm, so it carries over to later instances within the process. Row
	 * 0 is the placeholder.
	 */
	private static int temDefaultAnchorNameIndex = 0;
	private PopupWindow popupWindow;
	private PopWindowMyAnchorListCallBack callback;
	private View contentview;
	private String result = "-1";
	private TextView cancle_bt, ok_bt;
	private ScrollerNumberPicker anchorName;
	private Context mContext;
	private ArrayList<String> anchorNameList = new ArrayList<String>();
	private List<AttentionAnchorInfo> attentionList = new ArrayList<AttentionAnchorInfo>();
	private int memberId;

	public PopWindowMyAnchorList(final View v, Context context, PopWindowMyAnchorListCallBack cb) {
		contentview = LayoutInflater.from(context).inflate(R.layout.member_popwindow, null);
		popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
		// Takes the shared list by reference before fillViews reads it. The list must be non-null
		// because fillViews calls size() on it.
		attentionList = TTLiveConstants.attentionList;
		fillViews(contentview);
	}

	private void fillViews(View v) {
		cancle_bt = (TextView) v.findViewById(R.id.member_cancle);
		ok_bt = (TextView) v.findViewById(R.id.member_commit);
		anchorName = (ScrollerNumberPicker) v.findViewById(R.id.member_time_np);
		// Row 0 is the placeholder, so anchor i in attentionList sits at picker row i+1. For
		// example, two followed anchors give three rows, and an empty list shows only the
		// placeholder.
		anchorNameList.add("选择主播");
		for (int i = 0; i < attentionList.size(); i++) {
			anchorNameList.add(attentionList.get(i).getNickName());
		}
		anchorName.setData(anchorNameList);
		anchorName.setDefault(temDefaultAnchorNameIndex);
		anchorName.setOnSelectListener(new OnSelectListener() {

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
		// Cancel closes without reporting and leaves the saved row index unchanged.
		case R.id.member_cancle:
			popupWindow.dismiss();
			break;
		case R.id.member_commit:
			// Confirm stores both the text and the row index. Choosing the placeholder reports its
			// text like any other row.
			result = anchorName.getSelectedText();
			temDefaultAnchorNameIndex = anchorName.getSelected();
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
	 * onBack carries the lifecycle strings, and onResult carries the selected nickname or
	 * placeholder text.
	 */
	public interface PopWindowMyAnchorListCallBack {
		void onBack(String result);

		void onResult(String id);
	}
}

/*
 * Shows a popup near the top-right of the window with actions on an item, and the actions depend
 * on whether the item belongs to the user. For the user's own item only the second entry stays
 * visible; it is relabelled and reports "Delete". For other items that entry reports "Report". The
 * first entry and its divider are shown for "from_dynamic" and hidden for "from_main". Taps go to
 * a single onResult callback, and no tap closes the popup.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.utils.PixelUtil;

public class PopWindowDynamicEdit implements OnClickListener {

	private Context mContext;
	private PopWindowDynamicEditCallBack callBack;
	private PopupWindow popupWindow;
	private boolean isMySelf;
	private View contentview;
	private TextView screenDynamic, reportDynamic;
	private View divideLine;

	public PopWindowDynamicEdit(Context context, boolean isMySelf, String who,
			View parent, PopWindowDynamicEditCallBack callBack) {

		this.contentview = LayoutInflater.from(context).inflate(
				R.layout.popwindow_dynamic_edit, null);
		popupWindow = new PopupWindow(contentview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		this.mContext = context;
		this.isMySelf = isMySelf;
		this.callBack = callBack;

		initView(who);
		showAsDropDown(parent);
	}

	private void initView(String who) {
		screenDynamic = (TextView) contentview
				.findViewById(R.id.screenDynamic);
		reportDynamic = (TextView) contentview
				.findViewById(R.id.reportDynamic);
		divideLine = contentview
				.findViewById(R.id.divideLine);
		// isMySelf is fixed at construction and later decides both this layout and the string that
		// onClick reports.
		if (isMySelf) {
			screenDynamic.setVisibility(View.GONE);
			divideLine.setVisibility(View.GONE);
			reportDynamic.setText("删除");
		} else {
			// who must be non-null when isMySelf is false. Any value other than the two checked
			// leaves the visibility defined in the layout.
			if (who.equals("from_dynamic")) {
				screenDynamic.setVisibility(View.VISIBLE);
				divideLine.setVisibility(View.VISIBLE);

			}
			if (who.equals("from_main")) {
				screenDynamic.setVisibility(View.GONE);
				divideLine.setVisibility(View.GONE);

			}
			reportDynamic.setText("举报");
		}
		screenDynamic.setOnClickListener(this);
		reportDynamic.setOnClickListener(this);

	}

	public void showAsDropDown(View v) {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		int y = PixelUtil.dp2px(125);
		int x = PixelUtil.dp2px(13);
		// With RIGHT|TOP gravity, x is the inset from the right edge and y is the inset from the
		// top. Both are the PixelUtil.dp2px values for 13 and 125.
		popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, x, y);
		popupWindow.update();


	}

	public void dismiss() {

		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// This entry is hidden for the user's own items, so "Screen" can only be reported for
		// other items.
		case R.id.screenDynamic:

			callBack.onResult("Screen");
			break;
		case R.id.reportDynamic:
			if (isMySelf) {
				callBack.onResult("Delete");
			} else {
				callBack.onResult("Report");

			}
			break;


		default:
			break;
		}
	}

	public interface PopWindowDynamicEditCallBack {
		public void onResult(String result);

	}

}

package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * "More" menu of a feed: report, and shield when allowed. It shows at once at the bottom of the
 * anchor's window; each choice is handed to the callback.
 */
public class PopwindowDynamicListMore {
	public interface PopwindowDynamicMoreCallback {
		void ReporThisDynamic(String msg);

		void ShieldThisDynamic(String msg);
	}

	private final PopupWindow popupWindow;

	public PopwindowDynamicListMore(Context context, View anchor, boolean canShield, final PopwindowDynamicMoreCallback callback) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xffffffff);
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		if (canShield) {
			layout.addView(item(context, "屏蔽此动态", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.ShieldThisDynamic("屏蔽");
				}
			}));
		}
		layout.addView(item(context, "举报", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.ReporThisDynamic("举报");
				dismiss();
			}
		}));
		layout.addView(item(context, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	private static TextView item(Context context, String text, View.OnClickListener listener) {
		TextView tv = new TextView(context);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setTextColor(0xff333333);
		tv.setText(text);
		tv.setOnClickListener(listener);
		return tv;
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}

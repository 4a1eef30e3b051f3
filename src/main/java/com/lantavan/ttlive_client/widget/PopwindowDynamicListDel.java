/*
 * Shows a focusable popup just below an anchor view with a delete item and a close area for one
 * dynamic-list item. The delete tap reports a fixed string through PopwindowDynamicDelCallback and
 * then dismisses. The close tap only dismisses.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

public class PopwindowDynamicListDel implements View.OnClickListener {
	private Context mContext;
	private PopupWindow popwindow;
	private PopwindowDynamicDelCallback mCallback;

	public PopwindowDynamicListDel(Context context, View view,PopwindowDynamicDelCallback callback) {
		mContext = context;
		mCallback = callback;
		
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_dynamiclist_del, null);
		popwindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The window is shown before initPopWindow wires the two listeners.
		showPop(view);
		initPopWindow(contentView);
	}

	private void initPopWindow(View rootView) {

		TextView dynamic_del_btn = (TextView) rootView.findViewById(R.id.tv_del);
		LinearLayout close_button = (LinearLayout) rootView.findViewById(R.id.layout_popwindow_close);
		
		close_button.setOnClickListener(this);
		dynamic_del_btn.setOnClickListener(this);
	}

	private void showPop(View view) {
		popwindow.setOutsideTouchable(true);// 设置点击屏幕其它地方弹出框消失
		popwindow.setFocusable(true);

		popwindow.setBackgroundDrawable(new BitmapDrawable());
		// Placed 7 px below the anchor's bottom-left corner.
		popwindow.showAsDropDown(view, 0, 7);
		
		popwindow.update();

	}

	public interface PopwindowDynamicDelCallback {
		
		/**
		 * 
		 * @param input 删除
		 */
		void delThisDynamic(String input);


	}

	public void dismiss() {
		popwindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_popwindow_close:
			this.dismiss();
			break;
		case R.id.tv_del:
			// The callback runs before dismiss, so the window is still showing while
			// delThisDynamic executes.
			mCallback.delThisDynamic("删除");
			popwindow.dismiss();
			break;

		default:
			break;
		}
	}

}

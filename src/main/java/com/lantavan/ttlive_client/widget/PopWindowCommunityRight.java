/*
 * Shows a small dropdown menu under an anchor with two rows. Each row closes the window and then
 * reports 0 for adding a friend or 1 for scanning a code. The Listener interface lets callers
 * implement itemClick instead, because its default onResult forwards to it.
 */
package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;

public class PopWindowCommunityRight {
	public PopWindowCommunityRight(View v,Context mContext,PopWindowCommunityCallBack back) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_community, null);
		PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//添加朋友
		view.findViewById(R.id.addfriend_layout).setOnClickListener((v1) -> {
			window.dismiss();
			back.onResult(0);
		});
		//扫码
		view.findViewById(R.id.twocode_layout).setOnClickListener((v1) -> {
			window.dismiss();
			back.onResult(1);
		});
		window.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches are not delivered to the window, but it is focusable, so it takes key
		// events such as back.
		window.setOutsideTouchable(false);
		window.setFocusable(true);
		window.showAsDropDown(v);
	}


	/**
	 * A single-method adapter: implementing itemClick is enough, and the menu's onResult calls are
	 * passed straight to it.
	 */
	public interface Listener extends PopWindowCommunityCallBack {
		void itemClick(int value);

		default void onResult(int result) {
			itemClick(result);
		}
	}

	public interface PopWindowCommunityCallBack{
		void onResult(int result);//0,是添加朋友，1是二维码
	}
}

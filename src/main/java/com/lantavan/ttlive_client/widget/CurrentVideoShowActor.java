package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.ttlive_client.common.TTLiveConstants;

/**
 * Bar for the room the user is in (TTLiveConstants.serviceRoom): its title, a button that answers
 * "ENTERROOM" and one that answers "EXITROOM" through the callback.
 */
public class CurrentVideoShowActor extends LinearLayout {
	public interface CurrentVideoShowCallBack {
		void onResult(String result);
	}

	private CurrentVideoShowCallBack mCallBack;
	private final TextView mTitle;

	public CurrentVideoShowActor(Context context) {
		this(context, null);
	}

	public CurrentVideoShowActor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xcc000000);
		mTitle = new TextView(context);
		mTitle.setTextColor(0xffffffff);
		mTitle.setSingleLine(true);
		addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(button(context, "进入", "ENTERROOM"));
		addView(button(context, "退出", "EXITROOM"));
	}

	private Button button(Context context, String text, final String result) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.onResult(result);
				}
			}
		});
		return button;
	}

	public void setCallBack(CurrentVideoShowCallBack callBack) {
		mCallBack = callBack;
	}

	/** Shows the current room's title, or hides the bar when the user is in no room. */
	public void fillData() {
		if (TTLiveConstants.serviceRoom == null) {
			setVisibility(View.GONE);
			return;
		}
		mTitle.setText("正在观看：" + TTLiveConstants.serviceRoom.getTitle());
		setVisibility(View.VISIBLE);
	}
}

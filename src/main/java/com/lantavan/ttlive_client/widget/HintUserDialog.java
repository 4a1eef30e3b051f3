package com.lantavan.ttlive_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

/** Tells the user the phone number is already bound; its button hands on to the caller. */
public class HintUserDialog extends Dialog {
	public interface OnConfirmListener {
		void onConfirm();
	}

	private final OnConfirmListener mListener;

	public HintUserDialog(Context context, int theme, OnConfirmListener listener) {
		super(context, theme);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint_user);
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.hint_user_confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onConfirm();
				}
			}
		});
	}
}

package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A checkable row of the group category list: picture, name and a check mark. */
public class CustomGroupListIten extends LinearLayout {
	public interface OnCustomGroupListItenClickListenner {
		void OnCustomGroupListItenClick(Context context, View view);
	}

	private final ImageView mImage;
	private final TextView mText;
	private final TextView mCheck;
	private boolean mChecked;
	private OnCustomGroupListItenClickListenner mListener;

	public CustomGroupListIten(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		mImage = new ImageView(context);
		addView(mImage, new LayoutParams(size, size));
		mText = new TextView(context);
		mText.setTextSize(15);
		mText.setPadding(size / 4, size / 4, size / 4, size / 4);
		addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mCheck = new TextView(context);
		mCheck.setText("✓");
		mCheck.setTextColor(0xffd43b33);
		addView(mCheck);
		setChecked(false);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setChecked(true);
				if (mListener != null) {
					mListener.OnCustomGroupListItenClick(getContext(), CustomGroupListIten.this);
				}
			}
		});
	}

	public CustomGroupListIten setText(String text) {
		mText.setText(text);
		return this;
	}

	public String getText() {
		return mText.getText().toString();
	}

	public CustomGroupListIten setChecked(boolean checked) {
		mChecked = checked;
		mCheck.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public ImageView getImageView() {
		return mImage;
	}

	public void setOnCustomGroupListItenClickListenner(OnCustomGroupListItenClickListenner listener) {
		mListener = listener;
	}
}

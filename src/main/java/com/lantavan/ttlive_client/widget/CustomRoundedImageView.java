package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Round avatar of the feed rows. */
public class CustomRoundedImageView extends CircleImageView {
	public CustomRoundedImageView(Context context) {
		super(context);
	}

	public CustomRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Image shown in a bubble: drawn with rounded corners. */
public class BubbleImageView extends RoundedImageView {
	public BubbleImageView(Context context) {
		super(context);
	}

	public BubbleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.lantavan.ttlive_client.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantavan.ttlive_client.widget.RoundedImageView;

/** Picture with rounded corners (banner images). */
public class RoundAngleImageView extends RoundedImageView {
	public RoundAngleImageView(Context context) {
		super(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

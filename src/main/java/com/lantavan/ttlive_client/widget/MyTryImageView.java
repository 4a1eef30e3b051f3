package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The "try" mark of a work cover. */
public class MyTryImageView extends ImageView {
	public MyTryImageView(Context context) {
		super(context);
	}

	public MyTryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

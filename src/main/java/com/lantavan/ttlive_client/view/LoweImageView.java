package com.lantavan.ttlive_client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Picture of the my-page and online-background rows. */
public class LoweImageView extends ImageView {
	public LoweImageView(Context context) {
		super(context);
	}

	public LoweImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

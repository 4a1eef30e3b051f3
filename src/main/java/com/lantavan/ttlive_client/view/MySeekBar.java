package com.lantavan.ttlive_client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Seek bar that picks where the cut of the music starts. */
public class MySeekBar extends SeekBar {
	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

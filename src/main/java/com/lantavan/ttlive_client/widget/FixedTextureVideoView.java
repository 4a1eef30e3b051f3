package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** Video view (playback screen) whose video surface can be fixed to a given size. */
public class FixedTextureVideoView extends VideoView {
	public FixedTextureVideoView(Context context) {
		super(context);
	}

	public FixedTextureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFixedSize(int width, int height) {
		getHolder().setFixedSize(width, height);
	}
}

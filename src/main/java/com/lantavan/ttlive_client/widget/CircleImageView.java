package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.util.AttributeSet;

/** ImageView that draws its image clipped to a circle (avatars). */
public class CircleImageView extends RoundedImageView {
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected float radius(int width, int height) {
		return Math.min(width, height) / 2f;
	}
}

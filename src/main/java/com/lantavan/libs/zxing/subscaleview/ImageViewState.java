package com.lantavan.libs.zxing.subscaleview;

import android.graphics.PointF;

/** Scale, centre and orientation a {@link SubsamplingScaleImageView} shows a picture at. */
public class ImageViewState {
	private final float scale;
	private final PointF center;
	private final int orientation;

	public ImageViewState(float scale, PointF center, int orientation) {
		this.scale = scale;
		this.center = center;
		this.orientation = orientation;
	}

	public float getScale() {
		return scale;
	}

	public PointF getCenter() {
		return center;
	}

	public int getOrientation() {
		return orientation;
	}
}

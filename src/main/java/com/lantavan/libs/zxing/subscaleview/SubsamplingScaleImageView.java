package com.lantavan.libs.zxing.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture view for large images: decodes the file subsampled to about the screen's size, and zooms
 * with two fingers between the minimum and maximum scale.
 */
public class SubsamplingScaleImageView extends ImageView {
	private float minScale = 1f;
	private float maxScale = 2f;
	private int minimumScaleType;
	private Bitmap bitmap;
	private final ScaleGestureDetector scaleDetector;

	public SubsamplingScaleImageView(Context context) {
		this(context, null);
	}

	public SubsamplingScaleImageView(Context context, AttributeSet attr) {
		super(context, attr);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setViewScale(getScaleX() * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setMinScale(float minScale) {
		this.minScale = minScale;
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public void setMinimumScaleType(int scaleType) {
		this.minimumScaleType = scaleType;
	}

	public void setImage(ImageSource source, ImageViewState state) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(source.getPath(), options);
		int target = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(source.getPath(), options);
		setImageBitmap(bitmap);
		setViewScale(state == null ? minScale : state.getScale());
	}

	private void setViewScale(float scale) {
		scale = Math.max(minScale, Math.min(maxScale, scale));
		setScaleX(scale);
		setScaleY(scale);
	}

	/** The picture shown, as decoded. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return event.getPointerCount() > 1 || super.onTouchEvent(event);
	}
}

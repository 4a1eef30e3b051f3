package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView that draws its image clipped to a rounded rectangle. */
public class RoundedImageView extends ImageView {
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	protected float mCornerRadius;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCornerRadius = 6 * context.getResources().getDisplayMetrics().density;
	}

	/** The corner radius for a view of the given size. */
	protected float radius(int width, int height) {
		return mCornerRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		float r = radius(getWidth(), getHeight());
		mClip.reset();
		mClip.addRoundRect(mRect, r, r, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}

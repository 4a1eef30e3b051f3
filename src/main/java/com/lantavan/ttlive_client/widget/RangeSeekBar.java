package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Bar with two thumbs that pick a range of whole numbers between an absolute minimum and maximum
 * (the age range); the listener hears each change.
 */
public class RangeSeekBar<T extends Number> extends ImageView {
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMin;
	private final T absoluteMax;
	private final int lineColor;
	private final int rangeColor;
	private final Bitmap thumb;
	private final Bitmap thumbPressed;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double normalizedMin = 0d;
	private double normalizedMax = 1d;
	private int pressedThumb = 0;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMin, T absoluteMax, Context context, int lineColor, int rangeColor, int outColor,
			int thumbRes, int thumbPressedRes) {
		super(context);
		this.absoluteMin = absoluteMin;
		this.absoluteMax = absoluteMax;
		this.lineColor = lineColor;
		this.rangeColor = rangeColor;
		this.thumb = BitmapFactory.decodeResource(getResources(), thumbRes);
		this.thumbPressed = BitmapFactory.decodeResource(getResources(), thumbPressedRes);
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public T getSelectedMinValue() {
		return toValue(normalizedMin);
	}

	public T getSelectedMaxValue() {
		return toValue(normalizedMax);
	}

	public void setSelectedMinValue(T value) {
		normalizedMin = Math.max(0d, Math.min(normalizedMax, toNormalized(value)));
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMax = Math.min(1d, Math.max(normalizedMin, toNormalized(value)));
		invalidate();
	}

	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		double v = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
		if (absoluteMin instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		}
		if (absoluteMin instanceof Long) {
			return (T) Long.valueOf(Math.round(v));
		}
		return (T) Double.valueOf(v);
	}

	private double toNormalized(T value) {
		double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
		return range == 0 ? 0d : (value.doubleValue() - absoluteMin.doubleValue()) / range;
	}

	private float thumbHalf() {
		return thumb == null ? 20 : thumb.getWidth() / 2f;
	}

	private float toScreen(double normalized) {
		return (float) (thumbHalf() + normalized * (getWidth() - 2 * thumbHalf()));
	}

	private double toNormalizedX(float x) {
		float width = getWidth() - 2 * thumbHalf();
		return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbHalf()) / width));
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = thumb == null ? 40 : thumb.getHeight();
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) > 0 ? MeasureSpec.getSize(widthMeasureSpec) : 200,
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(6);
		paint.setColor(lineColor);
		canvas.drawLine(thumbHalf(), cy, getWidth() - thumbHalf(), cy, paint);
		paint.setColor(rangeColor);
		canvas.drawLine(toScreen(normalizedMin), cy, toScreen(normalizedMax), cy, paint);
		drawThumb(canvas, toScreen(normalizedMin), pressedThumb == 1);
		drawThumb(canvas, toScreen(normalizedMax), pressedThumb == 2);
	}

	private void drawThumb(Canvas canvas, float x, boolean pressed) {
		Bitmap b = pressed ? thumbPressed : thumb;
		if (b != null) {
			canvas.drawBitmap(b, x - b.getWidth() / 2f, (getHeight() - b.getHeight()) / 2f, paint);
		} else {
			canvas.drawCircle(x, getHeight() / 2f, thumbHalf(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			pressedThumb = Math.abs(x - toScreen(normalizedMin)) <= Math.abs(x - toScreen(normalizedMax)) ? 1 : 2;
			getParent().requestDisallowInterceptTouchEvent(true);
		case MotionEvent.ACTION_MOVE:
			double n = toNormalizedX(event.getX());
			if (pressedThumb == 1) {
				normalizedMin = Math.min(n, normalizedMax);
			} else if (pressedThumb == 2) {
				normalizedMax = Math.max(n, normalizedMin);
			}
			invalidate();
			if (listener != null) {
				listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressedThumb = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}

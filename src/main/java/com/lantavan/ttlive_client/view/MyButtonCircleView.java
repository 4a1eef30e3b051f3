package com.lantavan.ttlive_client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round record button of the video recorder: a red disc in a white ring. As a Runnable it redraws
 * itself on its own thread while it is on screen.
 */
public class MyButtonCircleView extends View implements Runnable {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyButtonCircleView(Context context) {
		super(context);
	}

	public MyButtonCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void run() {
		do {
			postInvalidate();
			SystemClock.sleep(16);
		} while (isAttachedToWindow());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
		mPaint.setColor(isPressed() ? 0xffb71c1c : 0xffe53935);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.8f, mPaint);
	}
}

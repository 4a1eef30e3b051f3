package com.lantavan.ttlive_client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable picture that grows out of the thumbnail it was opened from ({@link #transformIn()}) and
 * shrinks back into it ({@link #transformOut()}); the listener hears when each move ends.
 */
public class SmoothImageView extends PhotoView {
	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;

	public interface TransformListener {
		void onTransformComplete(int mode);
	}

	private int mOriginalWidth;
	private int mOriginalHeight;
	private int mOriginalLocationX;
	private int mOriginalLocationY;
	private TransformListener mTransformListener;

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Size and screen location of the thumbnail the picture comes from. */
	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		mOriginalWidth = width;
		mOriginalHeight = height;
		mOriginalLocationX = locationX;
		mOriginalLocationY = locationY;
	}

	public void setOnTransformListener(TransformListener listener) {
		mTransformListener = listener;
	}

	/** Shows the picture in full at once, with no move. */
	public void initTransform1() {
		setScaleX(1);
		setScaleY(1);
		setTranslationX(0);
		setTranslationY(0);
	}

	public void transformIn() {
		post(new Runnable() {
			@Override
			public void run() {
				toThumbnail();
				move(1, 1, 0, 0, STATE_TRANSFORM_IN);
			}
		});
	}

	public void transformOut() {
		float sx = getWidth() == 0 ? 1 : mOriginalWidth / (float) getWidth();
		float sy = getHeight() == 0 ? 1 : mOriginalHeight / (float) getHeight();
		move(sx, sy, dx(), dy(), STATE_TRANSFORM_OUT);
	}

	private void toThumbnail() {
		if (getWidth() > 0 && getHeight() > 0 && mOriginalWidth > 0) {
			setScaleX(mOriginalWidth / (float) getWidth());
			setScaleY(mOriginalHeight / (float) getHeight());
			setTranslationX(dx());
			setTranslationY(dy());
		}
	}

	private float dx() {
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		return mOriginalLocationX + mOriginalWidth / 2f - (loc[0] - getTranslationX() + getWidth() / 2f);
	}

	private float dy() {
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		return mOriginalLocationY + mOriginalHeight / 2f - (loc[1] - getTranslationY() + getHeight() / 2f);
	}

	private void move(float scaleX, float scaleY, float tx, float ty, final int mode) {
		animate().scaleX(scaleX).scaleY(scaleY).translationX(tx).translationY(ty).setDuration(300)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						if (mTransformListener != null) {
							mTransformListener.onTransformComplete(mode);
						}
					}
				}).start();
	}
}

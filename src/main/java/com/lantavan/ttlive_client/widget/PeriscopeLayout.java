package com.lantavan.ttlive_client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/** Layer of a live room where each "like" sends a heart floating up from the bottom right. */
public class PeriscopeLayout extends RelativeLayout {
	private static final int[] COLORS = { 0xffff4f6e, 0xffffb300, 0xff4fc3f7, 0xff8bc34a, 0xffba68c8 };
	private final Random random = new Random();

	public PeriscopeLayout(Context context) {
		super(context);
	}

	public PeriscopeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a heart of the given kind (its colour) and floats it up, then removes it. */
	public void addHeart(int type) {
		final ImageView heart = new ImageView(getContext());
		ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(COLORS[Math.abs(type) % COLORS.length]);
		heart.setImageDrawable(dot);
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.rightMargin = size;
		addView(heart, lp);
		heart.animate().translationY(-Math.max(getHeight() - size, size * 4)).translationX((random.nextFloat() - 0.5f) * size * 3)
				.alpha(0).setDuration(2500).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						removeView(heart);
					}
				}).start();
	}
}

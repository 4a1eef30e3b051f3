package com.lantavan.ttlive_client.widget;

import android.graphics.Color;

/** The colours between a start and an end colour, in a given number of steps. */
public class ColorGradient {
	private final int mStart;
	private final int mEnd;
	private final int mSteps;

	public ColorGradient(int startColor, int endColor, int steps) {
		mStart = startColor;
		mEnd = endColor;
		mSteps = steps;
	}

	public int getColor(int step) {
		float f = Math.max(0, Math.min(1, mSteps == 0 ? 1 : step / (float) mSteps));
		return Color.argb(mix(Color.alpha(mStart), Color.alpha(mEnd), f), mix(Color.red(mStart), Color.red(mEnd), f),
				mix(Color.green(mStart), Color.green(mEnd), f), mix(Color.blue(mStart), Color.blue(mEnd), f));
	}

	private static int mix(int a, int b, float f) {
		return (int) (a + (b - a) * f);
	}
}

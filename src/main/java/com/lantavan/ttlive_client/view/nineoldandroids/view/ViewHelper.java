package com.lantavan.ttlive_client.view.nineoldandroids.view;

import android.view.View;

/** View property helpers. */
public final class ViewHelper {
	private ViewHelper() {
	}

	public static float getTranslationY(View view) {
		return view.getTranslationY();
	}

	public static void setTranslationY(View view, float translationY) {
		view.setTranslationY(translationY);
	}
}

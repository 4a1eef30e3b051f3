package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image loading, done with Glide.
 */
public class GlideEngine implements ImageEngine {

	private static GlideEngine instance;

	public static synchronized GlideEngine createGlideEngine() {
		if (instance == null) {
			instance = new GlideEngine();
		}
		return instance;
	}

	@Override
	public void loadImage(Context context, String url, ImageView imageView) {
		GlideUtils.displayImage(context, url, imageView);
	}
}

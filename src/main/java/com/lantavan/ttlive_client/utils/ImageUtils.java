package com.lantavan.ttlive_client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file scaled down to at most about MAX_SIDE pixels a side.
 */
public class ImageUtils {
	private static final int MAX_SIDE = 480;

	/** The picture at path, or null when it is not a readable picture file. */
	public static Bitmap getBitmapAutoResize(String path) {
		return BitmapProvider.decodeSampledBitmapFromResource(path, MAX_SIDE, MAX_SIDE);
	}
}

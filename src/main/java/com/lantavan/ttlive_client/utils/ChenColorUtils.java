package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colours between two colour resources.
 */
public class ChenColorUtils {

	/** The colour at fraction (0 to 1) of the way from startColor to endColor, channel by channel. */
	public static int getNewColorByStartEndColor(Context context, float fraction, int startColor, int endColor) {
		int start = ContextCompat.getColor(context, startColor);
		int end = ContextCompat.getColor(context, endColor);
		int a = (int) ((start >>> 24) + ((end >>> 24) - (start >>> 24)) * fraction);
		int r = (int) (((start >> 16) & 0xff) + (((end >> 16) & 0xff) - ((start >> 16) & 0xff)) * fraction);
		int g = (int) (((start >> 8) & 0xff) + (((end >> 8) & 0xff) - ((start >> 8) & 0xff)) * fraction);
		int b = (int) ((start & 0xff) + ((end & 0xff) - (start & 0xff)) * fraction);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}

package com.lantavan.ttlive_client.utils;

import android.content.Context;

public class DisplayUtil {

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}

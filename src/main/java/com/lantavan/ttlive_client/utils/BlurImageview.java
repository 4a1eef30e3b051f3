package com.lantavan.ttlive_client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture and blurs it (a box blur of the given radius, run three times). Blocks, so it
 * runs off the UI thread.
 */
public class BlurImageview {

	/** The blurred picture at url, or null when it cannot be fetched. */
	public static Bitmap GetUrlBitmap(String url, int radius) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap == null ? null : blur(bitmap, radius);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pix = new int[w * h];
		source.getPixels(pix, 0, w, 0, 0, w, h);
		if (radius > 0) {
			int[] tmp = new int[w * h];
			for (int pass = 0; pass < 3; pass++) {
				boxBlur(pix, tmp, w, h, radius, true);
				boxBlur(tmp, pix, w, h, radius, false);
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w, len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = in[horizontal ? line * w + k : k * w + line];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}

package com.lantavan.libs;

/**
 * Rotation of camera preview frames. Each method writes the rotated frame of src (width x height)
 * into dst, which then holds a height x width frame.
 */
public class AvcUtils {

	/** Planar YUV 4:2:0 (Y plane, then two quarter-size chroma planes), rotated by 270 degrees. */
	public static void YUV420pRotate270(byte[] dst, byte[] src, int width, int height) {
		rotatePlane(dst, 0, src, 0, width, height, false);
		int cw = width / 2, ch = height / 2, ySize = width * height;
		rotatePlane(dst, ySize, src, ySize, cw, ch, false);
		rotatePlane(dst, ySize + cw * ch, src, ySize + cw * ch, cw, ch, false);
	}

	/** Semi-planar YUV 4:2:0 (NV21: Y plane, then interleaved VU pairs), rotated by 90 degrees. */
	public static void YUV420spRotate90(byte[] dst, byte[] src, int width, int height) {
		rotatePlane(dst, 0, src, 0, width, height, true);
		rotatePairs(dst, src, width, height, true);
	}

	/** Semi-planar YUV 4:2:0 (NV21), rotated by -90 degrees. */
	public static void YUV420spRotateNegative90(byte[] dst, byte[] src, int width, int height) {
		rotatePlane(dst, 0, src, 0, width, height, false);
		rotatePairs(dst, src, width, height, false);
	}

	private static void rotatePlane(byte[] dst, int dstOff, byte[] src, int srcOff, int w, int h, boolean clockwise) {
		int k = dstOff;
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int sx = clockwise ? x : w - 1 - x;
				int sy = clockwise ? h - 1 - y : y;
				dst[k++] = src[srcOff + sy * w + sx];
			}
		}
	}

	private static void rotatePairs(byte[] dst, byte[] src, int width, int height, boolean clockwise) {
		int ySize = width * height, cw = width / 2, ch = height / 2;
		int k = ySize;
		for (int x = 0; x < cw; x++) {
			for (int y = 0; y < ch; y++) {
				int sx = clockwise ? x : cw - 1 - x;
				int sy = clockwise ? ch - 1 - y : y;
				int s = ySize + sy * width + sx * 2;
				dst[k++] = src[s];
				dst[k++] = src[s + 1];
			}
		}
	}
}

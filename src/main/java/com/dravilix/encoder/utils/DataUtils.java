/*
 * Small helpers that join two byte arrays, copy a slice and compute a population variance.
 */
package com.dravilix.encoder.utils;

public class DataUtils {

	/**
	 * The result is src2 from offset2 onward followed by all of src1. E.g. src1 of 3 bytes, src2
	 * of 5 and offset2 2 give 6 bytes: src2[2..4] then src1[0..2]. A negative total length returns
	 * src2 unchanged.
	 */
	public static final byte[] mergeBytes(byte[] src1, byte[] src2, int offset2) {
		if ((src1.length + src2.length - offset2) < 0) {
			Log.d("Yf_DataUtils", "pcm merge error");
			return src2;
		}
		byte[] mergeResult = new byte[src1.length + src2.length - offset2];
		System.arraycopy(src2, offset2, mergeResult, 0, src2.length - offset2);
		System.arraycopy(src1, 0, mergeResult, src2.length - offset2, src1.length);
		return mergeResult;
	}

	public static final byte[] copyRange(final byte[] source, int from, int len) {
		byte[] result = new byte[len];
		System.arraycopy(source, from, result, 0, len);
		return result;
	}

	/**
	 * Computes the mean of squares minus the squared mean, dividing by the count rather than count
	 * - 1; an empty array gives NaN from 0/0.
	 */
	public static double computeVariance(double x[]) {
		int m = x.length;
		double sum = 0;
		double sum2 = 0;
		for (int i = 0; i < m; i++) {
			sum = sum + x[i];
			sum2 = sum2 + x[i] * x[i];
		}
		double dAve = sum / m; //平均值
		double dVar = sum2 / m - dAve * dAve; //方差
		return dVar;
	}
}

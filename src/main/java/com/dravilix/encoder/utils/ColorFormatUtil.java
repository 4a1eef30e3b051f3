/*
 * Finds which YUV420 input color format the device's video encoder accepts by configuring and
 * starting a throwaway encoder for each candidate in order, then caching the index of the first
 * one that starts. getColorFormat returns that candidate constant and getDstFormat maps the same
 * index to 25 or 0. Either call runs the probe when nothing is cached. A probe that finds nothing
 * leaves the cache at -1, so the next call probes again.
 */
package com.dravilix.encoder.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import com.dravilix.encoder.entity.Params;

public class ColorFormatUtil {
	/**
	 * Order matters: semi-planar is tried first, so it wins whenever both formats start an
	 * encoder. Index 0 and 1 are the values getDstFormat maps to 25 and 0.
	 */
	private static final int candidateFormats[] = {
		CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
		CodecCapabilities.COLOR_FormatYUV420Planar, };
	private static int selectedIndex = -1;

	/**
	 * Returns a started encoder that the caller must release, or null when creating, configuring
	 * or starting throws. An encoder that was created before the failure is released before
	 * returning null.
	 */
	private static final MediaCodec createEncoder(final MediaFormat format, final Params params) {
		MediaCodec encoder = null;
		try {
			encoder = MediaCodec.createEncoderByType(params.getFrameMime());
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
			return encoder;
		} catch (Throwable t) {
			t.printStackTrace();
			if (encoder != null) {
				encoder.release();
			}
		}
		return null;
	}

	private static MediaFormat createFormat(final Params params) {
		MediaFormat format = null;
		// Width and height are swapped when not landscape so the probe matches the frame
		// orientation; the bit rate value is then multiplied by 1000 for the bits-per-second key.
		if (params.isLandscape()) {
			format = MediaFormat.createVideoFormat(params.getFrameMime(),
					params.getFrameWidth(), params.getFrameHeight());
		} else {
			format = MediaFormat.createVideoFormat(params.getFrameMime(),
					params.getFrameHeight(), params.getFrameWidth());
		}
		format.setInteger(MediaFormat.KEY_BIT_RATE, params.getFrameBitRate() * 1000);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, params.getFrameRate());
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, (int) params.getFrameIInterval());
		return format;
	}

	public static int getColorFormat(boolean enableHEVC) {
		if (selectedIndex < 0) {
			getDstFormat(enableHEVC);
		}
		
		if (selectedIndex < 0) {
			return -1;
		} else {
			Log.d("Yf_ColorFormatUtil", "color format:" + candidateFormats[selectedIndex] + ","
					+ selectedIndex);
			return candidateFormats[selectedIndex];
		}
	}

	// probes the candidate color formats once and maps the chosen one to its destination format
	public static int getDstFormat(boolean enableHEVC) {
		// A cached index returns at once, skipping the encoder start-ups of the probe.
		if (selectedIndex == 0) {
			Log.d("Yf_ColorFormatUtil", "dst format:25");
			return 25;
		} else if (selectedIndex == 1) {
			Log.d("Yf_ColorFormatUtil", "dst format:0");
			return 0;
		}
		Params params = new Params();
		params.setEnableHEVC(enableHEVC);
		MediaFormat format = createFormat(params);
		// Stops at the first candidate that yields a running encoder and releases it immediately,
		// since only the index is kept.
		for (int i = 0; i < candidateFormats.length; i++) {
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, candidateFormats[i]);
			MediaCodec encoder = createEncoder(format, params);
			if (encoder != null) {
				selectedIndex = i;
				encoder.release();
				break;
			}
		}
		if (selectedIndex == 0) {
			return 25;
		} else if (selectedIndex == 1) {
			return 0;
		} else {
			Log.e("Yf_ColorFormatUtil",
					"not support COLOR_FormatYUV420Planar and COLOR_FormatYUV420SemiPlanar.");
			return -1;
		}
	}
}

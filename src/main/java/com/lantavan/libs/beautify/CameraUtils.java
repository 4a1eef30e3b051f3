package com.lantavan.libs.beautify;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * Camera-related utility functions.
 */
public class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * Attempts to find a preview size that matches the provided width and height (which
     * specify the dimensions of the encoded video).  If it fails to find a match it just
     * uses the default preview size for video.
     */
    public static int choosePreviewSize(Camera.Parameters parms, int width, int height) {
        // Only an exact width and height match is taken. Otherwise the preferred video size is
        // used, or the camera default if there is none. Always returns 0.
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(size.width, size.height);
                return 0;
            }
        }

        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }
        // else use whatever the default size is
        return 0;
    }

    /**
     * Sets the narrowest supported preview fps range that contains the desired rate.
     * <p>
     * Returns the upper bound of the chosen range, or 0 if no range contains the rate.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();
        int diff = 100000;
        int bestMin = 0, bestMax = 0;
        for (int[] entry : supported) {
            Log.d(TAG, "entry: " + entry[0] + " - " + entry[1]);
            if (entry[0] <= desiredThousandFps && desiredThousandFps <= entry[1]) {
                int d = entry[1] - entry[0];
                // Values are in thousandths of fps. With >=, ties go to the later entry, e.g. for
                // 30000 the ranges [15000,30000] and [30000,30000] give 30000.
                if (diff >= d) {
                    diff = d;
                    bestMin = entry[0];
                    bestMax = entry[1];
                }
            }
        }

        // Still at its start value, so no range contained the rate and nothing is set.
        if (diff == 100000) {
            return 0;
        } else {
            parms.setPreviewFpsRange(bestMin, bestMax);
            return bestMax;
        }
    }
}

package com.dravilix.encoder.utils;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;

/**
 * The camera's frame-rate choice falls back to the expected rate when the camera lists no rates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecorderUtilTest {
    @Test
    public void cameraWithoutFrameRateListKeepsExpectedRate() {
        Camera.Parameters params = Camera.open().getParameters();
        params.remove("preview-frame-rate-values");
        params.set("preview-fps-range-values", "(15000,30000)");

        assertArrayEquals(new int[] {25, 25, 25}, RecorderUtil.getSupportFPSRange(params, 25));
    }
}

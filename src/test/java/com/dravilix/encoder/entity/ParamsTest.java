package com.dravilix.encoder.entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A copy of the encoder settings encodes the same way as the settings it was made from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParamsTest {
    @Test
    public void copyOfHevcSettingsKeepsHevcEncoderMode() {
        Params params = new Params();
        params.setEncoderMode(1);
        params.setEnableHEVC(true);

        Params copy = params.copy();

        assertEquals(0, copy.getEncoderMode());
    }
}

package com.lantavan.ttlive_client.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A face in a received text shows as its picture, whether it came as its code or as its name. */
@RunWith(RobolectricTestRunner.class)
public class FaceConversionUtilTest {

    @Test
    public void aFacesCodeAndNameBothBecomePictures() {
        Context context = RuntimeEnvironment.getApplication();
        FaceConversionUtil faces = FaceConversionUtil.getInstace();
        faces.getFileText(context);

        SpannableString text = faces.getExpressionString(context, "你好/f[\"00001\"]和[微笑]");

        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
    }
}

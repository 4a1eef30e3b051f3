package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A group's QR code page shows the group's name and its code. */
@RunWith(RobolectricTestRunner.class)
public class IMQRCodeActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void theGroupsCodeShows() throws Exception {
        long groupId = im.peerB.createGroup("读书会");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMQRCodeActivity.class)
                .putExtra("sourckType", 2).putExtra("unionid", groupId).putExtra("groupname", "读书会");
        IMQRCodeActivity page = Robolectric.buildActivity(IMQRCodeActivity.class, intent).setup().get();

        assertEquals("读书会", ((TextView) page.findViewById(R.id.name_tx)).getText().toString());
        ImageView code = (ImageView) page.findViewById(R.id.qr_code_img);
        ImScreensSupport.waitFor("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
    }
}

package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.common.TTLiveConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** F3: a post written with a picture from the album is uploaded and published. */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {

    private FeedsSupport feeds;

    @Before
    public void setUp() {
        feeds = FeedsSupport.start();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    @Test
    public void aPostWithTextAndAPictureIsPublished() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shanding.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        // the album screen hands its picks back through TTLiveConstants.sendImagesUrls
        TTLiveConstants.sendImagesUrls.add(picture.getAbsolutePath());
        activity.onActivityResult(66, Activity.RESULT_OK, null);
        ((EditText) activity.findViewById(R.id.et_dynamic_content)).setText("山顶的日出");
        activity.findViewById(R.id.btnRight).performClick();

        FeedsSupport.waitFor("the published post", () -> {
            for (Store.Feed f : feeds.store.feeds.values()) {
                if (f.userId == feeds.a.id && "山顶的日出".equals(f.content)) {
                    return true;
                }
            }
            return false;
        });
        Store.Feed published = null;
        for (Store.Feed f : feeds.store.feeds.values()) {
            published = f;
        }
        assertEquals("山顶的日出", published.content);
        assertEquals(1, published.resources.size());
    }
}

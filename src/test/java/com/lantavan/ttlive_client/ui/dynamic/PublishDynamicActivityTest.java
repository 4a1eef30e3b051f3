package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.greendao.manager.VideoDynamicTableManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A post written with a picture from the album, or with text alone, is published. */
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

        Store.Feed published = publishedBy(activity);
        assertEquals("山顶的日出", published.content);
        assertEquals(1, published.resources.size());
    }

    @Test
    public void aPostWithTextAloneIsPublished() {
        // pictures picked by another test of this JVM; a new process starts with none
        PublishDynamicActivity.list_url.clear();
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_dynamic_content)).setText("只有文字的动态");
        activity.findViewById(R.id.btnRight).performClick();

        Store.Feed published = publishedBy(activity);
        assertEquals("只有文字的动态", published.content);
        assertEquals(0, published.resources.size());
        // the draft kept while the post was on its way is gone once it is published
        assertTrue(VideoDynamicTableManager.selectTxt(String.valueOf(feeds.a.id)).isEmpty());
    }

    /** A picture whose upload reply is cut off midway (the connection drops) says so and closes the wait. */
    @Test
    public void aPictureWhoseUploadReplyIsCutOffSaysItFailed() throws Exception {
        PublishDynamicActivity.list_url.clear();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "haibian.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        TTLiveConstants.sendImagesUrls.add(picture.getAbsolutePath());
        activity.onActivityResult(66, Activity.RESULT_OK, null);
        ((EditText) activity.findViewById(R.id.et_dynamic_content)).setText("海边");
        FeedsSupport.cutOffReplyTo("/PhotoUpload/uploadPhoto");

        activity.findViewById(R.id.btnRight).performClick();

        FeedsSupport.waitFor("the failure shown", () -> "上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The screen closes once the server has taken the post; the post is the server's last, by user A. */
    private Store.Feed publishedBy(PublishDynamicActivity activity) {
        FeedsSupport.waitFor("the published post", activity::isFinishing);
        Store.Feed published = null;
        for (Store.Feed f : feeds.store.feeds.values()) {
            published = f;
        }
        assertEquals(feeds.a.id, published.userId);
        return published;
    }
}

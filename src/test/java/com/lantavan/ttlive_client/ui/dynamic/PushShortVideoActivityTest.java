package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.galvivan.shortvideo.utils.Const;
import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.iservice.impl.ShortVideoFaceImpl;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A recorded video published with a text and a topic is uploaded by the main screen and kept under that topic. */
@RunWith(RobolectricTestRunner.class)
public class PushShortVideoActivityTest {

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
    public void aPublishedVideoIsKeptUnderItsTopic() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE); // the user allows the upload to read the video
        Robolectric.buildActivity(MainActivity.class).setup(); // it uploads what the publish screen hands on
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "record.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        File cover = new File(dir, "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Store.Topic topic = feeds.store.topics.values().iterator().next();

        // as the edit screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushShortVideoActivity.class)
                .putExtra(Const.KEY_VIDEO_PLAY_URL, video.getAbsolutePath()).putExtra("videoDuration", "15300")
                .putExtra("selectFramePath", cover.getAbsolutePath()).putExtra("musicId", "")
                .putExtra("topicId", String.valueOf(topic.id)).putExtra("topicName", topic.name);
        PushShortVideoActivity publish = Robolectric.buildActivity(PushShortVideoActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.share_dynamic_et)).append("山顶的日出");
        publish.findViewById(R.id.tv_send).performClick();

        FeedsSupport.waitFor("the published video", () -> !feeds.store.feeds.isEmpty());
        Store.Feed f = feeds.store.feeds.values().iterator().next();
        assertTrue(f.content.contains("山顶的日出"));
        assertEquals(topic.id, f.topicId);
        assertEquals(15, f.videoTimeLen);
        assertTrue(feeds.store.files.containsKey(f.videoUrl.substring(f.videoUrl.lastIndexOf('/') + 1)));
    }

    /** A video whose upload reply is cut off midway (the connection drops) is reported as failed to the pages that follow uploads. */
    @Test
    public void aVideoWhoseUploadReplyIsCutOffIsReportedFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> states = new CopyOnWriteArrayList<>();
        ShortVideoFaceImpl.addUploadStateCallback(new ShortVideoFaceImpl.uploadStateCallback() { // as my page follows it
            public void uploading() {
                states.add("uploading");
            }

            public void uploadSuccess() {
                states.add("success");
            }

            public void uploadFail() {
                states.add("fail");
            }
        });
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushShortVideoActivity.class)
                .putExtra(Const.KEY_VIDEO_PLAY_URL, video.getAbsolutePath()).putExtra("videoDuration", "15300")
                .putExtra("musicId", "");
        PushShortVideoActivity publish = Robolectric.buildActivity(PushShortVideoActivity.class, intent).setup().get();
        ShortVideoFaceImpl.uploadServer = "http://api.service.example/Video/upload"; // where the stand-in sends uploads
        FeedsSupport.cutOffReplyTo(ShortVideoFaceImpl.uploadServer);

        publish.findViewById(R.id.tv_send).performClick();

        FeedsSupport.waitFor("the failure reported", () -> states.contains("fail"));
    }
}

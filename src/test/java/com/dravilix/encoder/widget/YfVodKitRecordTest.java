package com.dravilix.encoder.widget;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Recording a short video: a recorded segment is written through the muxer and, when recording
 * is finished, handed to the screen as the finished video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YfVodKitRecordTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String finished;

    private YfVodKit openKit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YfVodKit kit = new YfVodKit(activity, folder.getRoot().getAbsolutePath(), 1280, 720, 30, 2000, false,
                44100, 5000, new YfVodKit.VodKitMonitor() {
            @Override
            public void onInfo(int what, double arg1, double arg2, Object object) {
            }

            @Override
            public void onStartRecording() {
            }

            @Override
            public void onRecordPaused() {
            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onFinish(String path) {
                finished = path;
            }
        });
        kit.onResume();
        kit.openCamera(new GLSurfaceView(activity));
        ShadowLooper.idleMainLooper();
        return kit;
    }

    @Test
    public void recordedSegmentBecomesTheFinishedVideo() throws Exception {
        YfVodKit kit = openKit();
        kit.startRecord(1f);
        ShadowLooper.idleMainLooper();
        assertTrue(kit.isRecording());
        kit.pauseRecord();
        ShadowLooper.idleMainLooper();
        assertEquals(1, kit.getVideoList().size());
        kit.finishRecord();
        ShadowLooper.idleMainLooper();
        assertNotNull(finished);
        assertEquals(kit.getVideoList().getFirst().getPath(), finished);
        assertTrue(new File(finished).exists());
    }

    @Test
    public void deletingTheLastSegmentRemovesItsFile() throws Exception {
        YfVodKit kit = openKit();
        kit.startRecord(1f);
        ShadowLooper.idleMainLooper();
        kit.pauseRecord();
        ShadowLooper.idleMainLooper();
        File segment = new File(kit.getVideoList().getLast().getPath());
        assertTrue(segment.exists());

        kit.deleteVideo(kit.getVideoList().getLast().getId());
        assertEquals(0, kit.getVideoList().size());
        assertTrue(!segment.exists());
        kit.finishRecord();
        ShadowLooper.idleMainLooper();
        assertEquals(null, finished);
    }
}

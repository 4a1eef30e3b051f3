package com.galvivan.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.galvivan.shortvideo.utils.Const;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.ui.dynamic.PushShortVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/** G3: the edit screen of a recorded video hands the video, its chosen cover and its topic on to the publish screen. */
@RunWith(RobolectricTestRunner.class)
public class YFVideoFilterActivityTest {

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
    public void theEditedVideoGoesOnToPublishing() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // as the record screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YFVideoFilterActivity.class)
                .putExtra(Const.KEY_PATH_MUX_VIDEO, video.getAbsolutePath()).putExtra("isFromRecord", true)
                .putExtra("musicId", "").putExtra("topicId", "7").putExtra("topicName", "旅行");
        YFVideoFilterActivity edit = Robolectric.buildActivity(YFVideoFilterActivity.class, intent).setup().get();
        displayCreatesTheSurface((GLSurfaceView) edit.findViewById(R.id.yf_surface));
        edit.findViewById(R.id.iv_select_video_cover).performClick();
        Intent cover = shadowOf(edit).getNextStartedActivity();
        assertEquals(YFSetVideoCoverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), cover.getStringExtra("videoPath"));
        String frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.jpeg").getAbsolutePath();
        shadowOf(edit).receiveResult(cover, Activity.RESULT_OK, new Intent().putExtra("selectFramePath", frame)); // the frame chosen there
        edit.findViewById(R.id.tv_next).performClick();

        Intent publish = shadowOf(edit).getNextStartedActivity();
        assertEquals(PushShortVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), publish.getStringExtra(Const.KEY_VIDEO_PLAY_URL));
        assertEquals("7", publish.getStringExtra("topicId"));
        assertEquals("旅行", publish.getStringExtra("topicName"));
        assertEquals(frame, publish.getStringExtra("selectFramePath"));
    }

    /** What the device's GL thread does once the display gives the view its surface (no display here). */
    private static void displayCreatesTheSurface(GLSurfaceView view) throws Exception {
        Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
        renderer.setAccessible(true);
        GLSurfaceView.Renderer r = (GLSurfaceView.Renderer) renderer.get(view);
        // the GL of a display without a GPU name: every call does nothing, every query answers empty
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "" : null);
        r.onSurfaceCreated(gl, null);
        r.onSurfaceChanged(gl, 720, 1280);
    }
}

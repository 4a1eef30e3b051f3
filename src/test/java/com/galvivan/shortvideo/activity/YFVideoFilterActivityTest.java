package com.galvivan.shortvideo.activity;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galvivan.shortvideo.utils.Const;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.service.MyIntentService;
import com.lantavan.ttlive_client.ui.dynamic.PushShortVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.opengles.GL10;

/** The edit screen of a recorded video hands the video, its chosen cover and its topic on to the publish screen. */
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

    /** On the cover screen, the frame tapped in the row of frames is the cover handed back. */
    @Test
    public void aTappedFrameIsTheCoverHandedBack() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // the frame the device's decoder gives for the video's start
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        YFSetVideoCoverActivity cover = Robolectric.buildActivity(YFSetVideoCoverActivity.class,
                new Intent().putExtra("videoPath", video.getAbsolutePath())).setup().get();
        RecyclerView frames = (RecyclerView) cover.findViewById(R.id.id_rv);
        waitFor("the frames", () -> frames.findViewHolderForAdapterPosition(0) != null);
        frames.findViewHolderForAdapterPosition(0).itemView.performClick();
        cover.findViewById(R.id.sv_confirm_tv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        assertTrue(new File(shadowOf(cover).getResultIntent().getStringExtra("selectFramePath")).exists());
    }

    /** Closing the cover screen releases every video reader it set up. */
    @Test
    @Config(shadows = HeldRetriever.class)
    public void closingTheCoverScreenReleasesItsVideoReaders() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reader.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        ActivityController<YFSetVideoCoverActivity> cover = Robolectric.buildActivity(YFSetVideoCoverActivity.class,
                new Intent().putExtra("videoPath", video.getAbsolutePath())).setup();
        cover.destroy();

        waitFor("the readers to be released", () -> HeldRetriever.held.isEmpty());
    }

    /** A render the editor cannot finish (a video it cannot read) ends the background service, so it can take the next one. */
    @Test
    public void aRenderThatFailsLetsTheServiceEnd() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "render.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YFVideoFilterActivity.class)
                .putExtra(Const.KEY_PATH_MUX_VIDEO, video.getAbsolutePath()).putExtra("isFromRecord", true);
        YFVideoFilterActivity edit = Robolectric.buildActivity(YFVideoFilterActivity.class, intent).setup().get();
        displayCreatesTheSurface((GLSurfaceView) edit.findViewById(R.id.yf_surface));
        edit.findViewById(R.id.iv_select_video_effect).performClick(); // while the bottom bar shows, a tap closes the panel
        edit.findViewById(R.id.iv_select_video_effect).performClick(); // and the next one opens it
        edit.findViewById(R.id.sv_confirm_tv).performClick();
        Intent render = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), render.getComponent().getClassName());
        MyIntentService service = Robolectric.buildService(MyIntentService.class, render).create().startCommand(0, 1).get();

        long end = System.currentTimeMillis() + 60000; // the service gives up once the editor is silent for half a minute
        while (!shadowOf(service).isStoppedBySelf()) {
            assertTrue("the service still waits", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The device's video reader, keeping those set up and not yet released (releasing shows nothing here). */
    @Implements(MediaMetadataRetriever.class)
    public static class HeldRetriever extends ShadowMediaMetadataRetriever {
        static final Set<MediaMetadataRetriever> held = ConcurrentHashMap.newKeySet();
        @RealObject
        private MediaMetadataRetriever retriever;

        @Override
        @Implementation
        protected void setDataSource(String path) {
            super.setDataSource(path);
            held.add(retriever);
        }

        @Implementation
        protected void release() {
            held.remove(retriever);
        }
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

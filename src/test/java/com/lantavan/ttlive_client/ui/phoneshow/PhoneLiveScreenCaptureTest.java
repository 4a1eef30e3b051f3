package com.lantavan.ttlive_client.ui.phoneshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.compat.Compatibility;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Surface;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.screenshot.Screenshotter;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The live anchor's screenshot button asks the system for screen capture; a refusal is told, a consent captures the screen into the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the native ImageReader hands out the captured frame's pixels
public class PhoneLiveScreenCaptureTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
        // The app targets SDK 28, where a projection needs no callback (MEDIA_PROJECTION_REQUIRES_CALLBACK);
        // Robolectric turns every change on.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(), Collections.singleton(269849258L)));
        // At SDK 28 the app writes the album's _data as the legacy media store lets it; Robolectric's media
        // store refuses that, so the album is the resolver's record of inserts.
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    @After
    public void tearDown() throws Exception {
        Compatibility.clearOverrides();
        im.stop();
    }

    /** The show screen with the extras the start screen gives it, once the anchor's channel is made. */
    private PhoneLiveShowActivity goLive() {
        PhoneLiveShowActivityTest.createChannel();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLiveShowActivity.class)
                .putExtra("action", "null").putExtra("title", "今晚唱歌").putExtra("cameraDirection", 1);
        return Robolectric.buildActivity(PhoneLiveShowActivity.class, intent).setup().get();
    }

    private static Display capture(Context context) {
        for (Display display : ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            if ("Screenshotter".equals(display.getName())) {
                return display;
            }
        }
        return null;
    }

    @Test
    public void theScreenshotButtonCapturesTheScreenOnlyWithConsent() throws Exception {
        PhoneLiveShowActivity show = goLive();
        ShadowActivity screen = shadowOf(show);
        Intent systemDialog = ((MediaProjectionManager) show.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();

        show.findViewById(R.id.phone_live_screenshot_image).performClick();
        ShadowActivity.IntentForResult ask = screen.getNextStartedActivityForResult();
        assertEquals(systemDialog.getComponent(), ask.intent.getComponent());
        screen.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You denied the permission.", ShadowToast.getTextOfLatestToast());
        assertNull(capture(show));

        // the system's consent hands over a projection token, as its dialog does
        List<String> projectionCalls = new ArrayList<>();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    projectionCalls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? (Object) 0 : null;
                });
        Binder token = new Binder();
        token.attachInterface(projection, IMediaProjection.class.getName());
        Bundle consent = new Bundle();
        consent.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        show.findViewById(R.id.phone_live_screenshot_image).performClick();
        ask = screen.getNextStartedActivityForResult();
        screen.receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtras(consent));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Display mirror = capture(show);
        assertNotNull(mirror);
        assertEquals(show.screenWidth, mirror.getWidth());
        assertEquals(show.screenHeight, mirror.getHeight());

        // the platform posts a frame of the screen into the surface the app gave the virtual display
        // (Robolectric's surface canvas draws nothing, so the frame is blank)
        Field readerField = Screenshotter.class.getDeclaredField("mImageReader");
        readerField.setAccessible(true);
        Surface surface = ((ImageReader) readerField.get(Screenshotter.getInstance())).getSurface();
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertNotNull(show.popScreenShot);
        assertNull(capture(show));
        assertTrue(projectionCalls.contains("stop"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(show.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement album = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getUri());
        String saved = album.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA);
        BufferedImage picture = ImageIO.read(new File(saved));
        assertEquals(show.screenWidth, picture.getWidth());
        assertEquals(show.screenHeight, picture.getHeight());
    }
}

package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** A post's second picture, tapped in its detail, opens the viewer on it, and is saved to the album. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPicLookActivityTest {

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
    public void theTappedPictureOpensAndIsSaved() throws Exception {
        Store.Feed post = feeds.post(feeds.b, "两张照片");
        for (String name : new String[]{"pic1.png", "pic2.png"}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            feeds.store.files.put(name, png.toByteArray());
            post.resources.add("http://images.service.example/" + name);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class);
        intent.putExtra("feed_id", String.valueOf(post.id));
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        GridView grid = (GridView) detail.findViewById(R.id.moreThanOneGridView);
        FeedsSupport.waitFor("the post's pictures", () -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent look = shadowOf(detail).getNextStartedActivity();
        assertEquals(DynamicPicLookActivity.class.getName(), look.getComponent().getClassName());
        DynamicPicLookActivity viewer = Robolectric.buildActivity(DynamicPicLookActivity.class, look).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.selectIndexTV)).getText().toString());

        View[] photo = new View[1];
        FeedsSupport.waitFor("the picture", () -> {
            photo[0] = shownPhoto(viewer);
            return photo[0] != null;
        });
        // a finger held on the picture (the photo view's gesture detector sees the long press)
        long now = android.os.SystemClock.uptimeMillis();
        photo[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.savePhotoTV).performClick();
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TTLivePhoto");
        assertTrue(album.list() != null && album.list().length == 1);
    }

    /** The viewer's page photo once its picture has loaded. */
    private static View shownPhoto(DynamicPicLookActivity viewer) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewpaper);
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.ImageView p = (android.widget.ImageView) pager.getChildAt(i).findViewById(R.id.photoview);
            if (p.getDrawable() instanceof BitmapDrawable) {
                return p;
            }
        }
        return null;
    }
}

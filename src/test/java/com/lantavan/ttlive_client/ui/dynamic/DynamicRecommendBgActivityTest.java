package com.lantavan.ttlive_client.ui.dynamic;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** A system background, downloaded and then chosen, becomes the background of my dynamic page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicRecommendBgActivityTest {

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
    public void aChosenSystemBackgroundIsSet() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, where the download is kept
        // as the change-background screen opens it for my page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicRecommendBgActivity.class)
                .putExtra("userid", (long) feeds.a.id).putExtra("sourceType", 3);
        DynamicRecommendBgActivity screen = Robolectric.buildActivity(DynamicRecommendBgActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.recommend_images_gv);
        FeedsSupport.waitFor("the system backgrounds", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        grid.performItemClick(null, 1, 1); // the first tap downloads it
        File saved = new File(Environment.getExternalStorageDirectory(), "com.lantavan.ttlive_client/chat/background/feedbg2.png");
        FeedsSupport.waitFor("the download", saved::exists);
        grid.performItemClick(null, 1, 1); // a tap on a downloaded one sets it
        FeedsSupport.waitFor("the background on the server", () -> feeds.store.backgrounds.get(1).equals(feeds.a.feedBackground));
    }
}

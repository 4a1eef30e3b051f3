package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The people ranking lists the user with the most fans first. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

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
    public void thePeopleRankingPutsTheMostFollowedFirst() {
        feeds.a.follows.add(feeds.b.id);
        feeds.c.follows.add(feeds.b.id);
        feeds.b.follows.add(feeds.c.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class);
        intent.putExtra("type", 1);
        OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        FeedsSupport.waitFor("the ranking", () -> FeedsSupport.rowShowing(list, "小红") >= 0);
        assertEquals(0, FeedsSupport.rowShowing(list, "小红"));
        assertTrue(FeedsSupport.rowShowing(list, "小刚") > 0);
    }

    /** Each row wears the badge of its own rank, the 22nd as well. */
    @Test
    public void theTwentySecondRowWearsTheBadgeOf22() {
        for (int i = 0; i < 19; i++) {
            feeds.store.register("138000001" + (10 + i), "pw-" + i, "用户" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class);
        intent.putExtra("type", 1);
        OrderInfoActivity activity = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        FeedsSupport.waitFor("the ranking", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 22);
        ImageView badge = (ImageView) list.getAdapter().getView(21, null, list).findViewById(R.id.img_cover);
        assertEquals(R.drawable.gang_22, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }
}

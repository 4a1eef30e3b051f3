package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertEquals;



import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F1: the friend-circle tab shows the posts of the server, the newest first, each with its time. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFriendCircleFragmentTest {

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
    public void theFeedShowsTheNewestPostFirst() {
        feeds.post(feeds.b, "周末去爬山").addtime = java.time.LocalDateTime.of(2024, 5, 1, 8, 30)
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        feeds.post(feeds.c, "今天的晚霞真好看");

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get(); // as MainActivity hosts it (MyApplication.curActivity)
        DynamicFriendCircleFragment fragment = new DynamicFriendCircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        XListView1 list = (XListView1) fragment.getView().findViewById(R.id.dynamic_main_list);
        FeedsSupport.waitFor("the posts in the feed", () -> FeedsSupport.rowShowing(list, "周末去爬山") >= 0);
        int newest = FeedsSupport.rowShowing(list, "今天的晚霞真好看");
        int older = FeedsSupport.rowShowing(list, "周末去爬山");
        assertEquals(older - 1, newest);
        assertEquals(older, FeedsSupport.rowShowing(list, "2024-05-01 08:30"));
    }
}

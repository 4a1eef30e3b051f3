package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.fragments.Fragment_hotsearch;
import com.lantavan.ttlive_client.fragments.Fragment_positive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot list page's second tab ranks the short videos, the most liked first. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchListActivityTest {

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
    public void thePositiveListPutsTheMostLikedPostFirst() {
        feeds.post(feeds.c, "安静的一条").videoUrl = "http://media.service.example/v1.mp4";
        Store.Feed liked = feeds.post(feeds.b, "大家都喜欢的一条");
        liked.videoUrl = "http://media.service.example/v2.mp4";
        liked.likes.put(feeds.store.nextId(), feeds.a.id);
        liked.likes.put(feeds.store.nextId(), feeds.c.id);

        HotSearchListActivity activity = Robolectric.buildActivity(HotSearchListActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.m_viewpager)).setCurrentItem(1);
        FeedsSupport.waitFor("the ranked posts", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment_positive && f.getView() != null) {
                    ListView list = (ListView) f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
                    int top = FeedsSupport.rowShowing(list, "大家都喜欢的一条");
                    if (top >= 0) {
                        assertEquals(top + 1, FeedsSupport.rowShowing(list, "安静的一条"));
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** The hot-search tab ranks the words searched most, marking a word searched again as hot. */
    @Test
    public void theHotSearchTabPutsTheMostSearchedWordFirst() {
        feeds.store.searchedWords.put("美食", 1);
        feeds.store.searchedWords.put("旅行", 3);

        HotSearchListActivity activity = Robolectric.buildActivity(HotSearchListActivity.class).setup().get();
        FeedsSupport.waitFor("the hot words", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment_hotsearch && f.getView() != null) {
                    ListView list = (ListView) f.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
                    int top = FeedsSupport.rowShowing(list, "旅行");
                    if (top >= 0) {
                        assertEquals(top + 1, FeedsSupport.rowShowing(list, "美食"));
                        return true;
                    }
                }
            }
            return false;
        });
    }
}

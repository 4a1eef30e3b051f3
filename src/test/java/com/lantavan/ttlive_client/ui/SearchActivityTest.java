package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A live-room search finds the rooms whose name holds the word, and not the others. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private FeedsSupport feeds;

    @Before
    public void setUp() {
        feeds = FeedsSupport.start();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    private void room(Store.Account anchor, String name) {
        Store.Channel ch = new Store.Channel();
        ch.id = feeds.store.nextId();
        ch.anchorId = anchor.id;
        ch.name = name;
        ch.live = true;
        feeds.store.channels.put(ch.id, ch);
    }

    @Test
    public void searchingAWordListsOnlyTheMatchingRooms() {
        room(feeds.b, "小红的旅行直播");
        room(feeds.c, "小刚唱歌");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edit_search)).setText("旅行");
        activity.findViewById(R.id.btn_search).performClick();

        ListView list = (ListView) activity.findViewById(R.id.search_list);
        FeedsSupport.waitFor("the search result", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(FeedsSupport.rowShowing(list, "小红的旅行直播") >= 0);
    }
}

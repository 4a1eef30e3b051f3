package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.common.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My page's works tab lists my ended live shows, not another anchor's. */
@RunWith(RobolectricTestRunner.class)
public class Mywork_FragmentTest {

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
    public void myEndedShowIsListedAsAWork() {
        endedShow(feeds.a, "周末茶话会");
        endedShow(feeds.b, "小红的歌会");

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get(); // as my page hosts its tabs
        Mywork_Fragment fragment = new Mywork_Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        GridView works = (GridView) fragment.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        FeedsSupport.waitFor("my work", () -> FeedsSupport.rowShowing(works, "周末茶话会") >= 0);
        assertEquals(1, works.getAdapter().getCount());
    }

    /** A channel whose show has ended, as the anchor's end of the live leaves it. */
    private void endedShow(Store.Account anchor, String subject) {
        Store.Channel ch = new Store.Channel();
        ch.id = feeds.store.nextId();
        ch.anchorId = anchor.id;
        ch.name = subject;
        ch.liveId = feeds.store.nextId();
        feeds.store.channels.put(ch.id, ch);
    }
}

package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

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

/** Forwarding another user's post publishes my post that refers to it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicShareActivityTest {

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
    public void aForwardedPostRefersToTheOriginal() {
        Store.Feed original = feeds.post(feeds.b, "湖边的秋天");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicShareActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("shareName", feeds.b.nickname);
        intent.putExtra("shareContent", original.content);
        intent.putExtra("sharePic", "");
        intent.putExtra("ref_feed", String.valueOf(original.id));
        intent.putExtra("last_feed", String.valueOf(original.id));
        DynamicShareActivity activity = Robolectric.buildActivity(DynamicShareActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.share_dynamic_et)).setText("一起去看看");
        activity.findViewById(R.id.btnRight).performClick();

        FeedsSupport.waitFor("the forwarded post", () -> {
            for (Store.Feed f : feeds.store.feeds.values()) {
                if (f.userId == feeds.a.id) {
                    return true;
                }
            }
            return false;
        });
        Store.Feed forward = null;
        for (Store.Feed f : feeds.store.feeds.values()) {
            if (f.userId == feeds.a.id) {
                forward = f;
            }
        }
        assertEquals(original.id, forward.refFeed);
        assertEquals("一起去看看", forward.content);
    }
}

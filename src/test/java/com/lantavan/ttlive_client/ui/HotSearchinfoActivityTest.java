package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.fragments.HotSearchUserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: a search for a word finds the matching user in the users tab, and not the others. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchinfoActivityTest {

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
    public void aSearchFindsTheMatchingUserOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotSearchinfoActivity.class);
        intent.putExtra("hotstr", "小红");
        HotSearchinfoActivity activity = Robolectric.buildActivity(HotSearchinfoActivity.class, intent).setup().get();

        HotSearchUserFragment users = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotSearchUserFragment) {
                users = (HotSearchUserFragment) f;
            }
        }
        if (users == null) { // the users tab is built when it is first shown
            ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HotSearchUserFragment) {
                    users = (HotSearchUserFragment) f;
                }
            }
        }
        HotSearchUserFragment tab = users;
        FeedsSupport.waitFor("the users found", () -> {
            ListView list = tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.show_channel_listview1);
            return FeedsSupport.rowShowing(list, "小红") >= 0;
        });
        ListView list = (ListView) tab.getView().findViewById(R.id.show_channel_listview1);
        assertEquals(-1, FeedsSupport.rowShowing(list, "小明"));
        assertEquals(-1, FeedsSupport.rowShowing(list, "小刚"));
    }
}

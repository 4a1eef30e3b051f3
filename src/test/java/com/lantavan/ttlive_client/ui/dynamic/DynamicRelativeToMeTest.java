package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

/** A comment and a like of other users on my post show in "related to me", each with its own time, and clearing empties the list. */
@RunWith(RobolectricTestRunner.class)
public class DynamicRelativeToMeTest {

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
    public void anotherUsersCommentShowsAndClearingEmptiesTheList() {
        Store.Feed mine = feeds.post(feeds.a, "我的新家");
        feeds.comment(mine, feeds.b, "恭喜乔迁").addtime
                = java.time.LocalDateTime.of(2024, 5, 1, 8, 30).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        int like = feeds.store.nextId(); // 小刚's like, with its time as liking keeps it
        mine.likes.put(like, feeds.c.id);
        feeds.store.likeTimes.put(like, java.time.LocalDateTime.of(2024, 5, 2, 9, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());

        DynamicRelativeToMe activity = Robolectric.buildActivity(DynamicRelativeToMe.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.relativeToMelistview);
        FeedsSupport.waitFor("the comment notice", () -> FeedsSupport.rowShowing(list, "恭喜乔迁") >= 0);
        assertTrue(FeedsSupport.rowShowing(list, "小红") >= 0);
        assertTrue(FeedsSupport.rowShowing(list, "2024-05-01 08:30") >= 0);
        assertTrue(FeedsSupport.rowShowing(list, "2024-05-02 09:00") >= 0); // the like's own time, not the post's

        activity.findViewById(R.id.btnRight).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.clearBtn).performClick();
        FeedsSupport.waitFor("the emptied list", () -> activity.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getCount());
    }
}

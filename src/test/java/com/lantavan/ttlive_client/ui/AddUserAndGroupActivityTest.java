package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Searching a group by name on the add page lists the group the IM server has. */
@RunWith(RobolectricTestRunner.class)
public class AddUserAndGroupActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void aGroupIsFoundByItsName() throws Exception {
        GroupBaseInfo group = im.groupOfB("周末爬山");
        AddUserAndGroupActivity add = Robolectric.buildActivity(AddUserAndGroupActivity.class).setup().get();
        add.findViewById(R.id.text2).performClick(); // the group tab
        View page = add.findViewById(R.id.search_group_bt); // the group page: both pages have a search box
        while (page.getParent() != add.findViewById(R.id.vPager)) {
            page = (View) page.getParent();
        }
        ((EditText) page.findViewById(R.id.im_search_content)).setText("爬山");
        add.findViewById(R.id.search_group_bt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the page searches a moment later

        ListView found = (ListView) add.findViewById(R.id.search_group_res_lv);
        ImScreensSupport.waitFor("the group found", () -> found.isShown() && found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals(group.getGroupId(), ((GroupBaseInfo) found.getAdapter().getItem(0)).getGroupId());
    }
}

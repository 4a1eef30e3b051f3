package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A person's dynamic page lists that person's posts and no one else's. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDynamicPageActivityTest {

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
    public void thePageListsOnlyThatPersonsPosts() {
        feeds.post(feeds.b, "小红的第一条动态");
        feeds.post(feeds.c, "小刚的动态");
        PersonalDynamicPageActivity activity = openPageOfB();
        ListView list = (ListView) activity.findViewById(R.id.personal_dynamic_listview);
        assertEquals(-1, FeedsSupport.rowShowing(list, "小刚的动态"));
    }

    @Test
    public void thePageHeaderShowsThePersonsName() {
        feeds.post(feeds.b, "小红的第一条动态");
        PersonalDynamicPageActivity activity = openPageOfB();
        FeedsSupport.waitFor("the name in the header", () -> {
            TextView name = (TextView) activity.findViewById(R.id.friend_nickname);
            return name != null && feeds.b.nickname.equals(name.getText().toString());
        });
        assertTrue(activity.findViewById(R.id.friend_nickname).isShown());
    }

    /** Opens feeds.b's page as a tap on the person does, and waits for the post "小红的第一条动态". */
    private PersonalDynamicPageActivity openPageOfB() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDynamicPageActivity.class);
        intent.putExtra("friendid", (long) feeds.b.id);
        intent.putExtra("name", feeds.b.nickname);
        intent.putExtra("logourl", "");
        PersonalDynamicPageActivity activity = Robolectric.buildActivity(PersonalDynamicPageActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.personal_dynamic_listview);
        FeedsSupport.waitFor("the person's posts", () -> FeedsSupport.rowShowing(list, "小红的第一条动态") >= 0);
        return activity;
    }
}

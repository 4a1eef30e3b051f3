package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** F8: a friend chosen not to see my posts is listed in the hidden-friends screen and no longer sees them. */
@RunWith(RobolectricTestRunner.class)
public class SetNoSeeFriendListActivityTest {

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
    public void aFriendHiddenFromMyPostsIsListed() {
        boolean[] added = new boolean[1];
        // as SetSelectFriendActivity saves the choice (its screen type 6 is list type 1)
        DynamicInterFaceImpl.addDynamicManageUserList(1, Collections.singletonList((long) feeds.b.id),
                new DynamicInterFaceImpl.addDynamicManageUserCallBack() {
                    @Override
                    public void requestSuccess() {
                        added[0] = true;
                    }

                    @Override
                    public void requestError(String msg) {
                        throw new AssertionError(msg);
                    }
                });
        FeedsSupport.waitFor("the saved choice", () -> added[0]);
        assertTrue(feeds.a.blocks.contains(feeds.b.id));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNoSeeFriendListActivity.class);
        intent.putExtra("type", 6);
        SetNoSeeFriendListActivity activity = Robolectric.buildActivity(SetNoSeeFriendListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.myListview);
        FeedsSupport.waitFor("the hidden friend", () -> FeedsSupport.rowShowing(list, "小红") >= 0);
    }
}

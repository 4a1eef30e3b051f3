package com.lantavan.ttlive_client.ui.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A friend picked not to see my posts is kept by the server and listed in the hidden-friends screen. */
@RunWith(RobolectricTestRunner.class)
public class SetNoSeeFriendListActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
        im.loadFriends();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void aFriendPickedNotToSeeMyPostsIsListed() {
        // 不让Ta看我的动态, as the privacy settings start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNoSeeFriendListActivity.class).putExtra("type", 6);
        ActivityController<SetNoSeeFriendListActivity> listScreen = Robolectric.buildActivity(SetNoSeeFriendListActivity.class, intent).setup();
        SetNoSeeFriendListActivity list = listScreen.get();
        list.findViewById(R.id.btnRight).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SetSelectFriendActivity.class.getName(), pick.intent.getComponent().getClassName());
        listScreen.pause().stop();

        SetSelectFriendActivity select = Robolectric.buildActivity(SetSelectFriendActivity.class, pick.intent).setup().get();
        ListView friends = select.findViewById(R.id.lv_contacts);
        ImScreensSupport.waitFor("the friend listed", () -> ImScreensSupport.findText(friends, im.b.nickname) != null);
        friends.getChildAt(0).findViewById(R.id.friendInfoLayout).performClick();
        select.findViewById(R.id.btnRight).performClick();
        ImScreensSupport.waitFor("the saved choice", select::isFinishing);
        assertTrue(im.a.keptOut.contains(im.b.id));

        listScreen.restart().resume();
        ListView hidden = list.findViewById(R.id.myListview);
        ImScreensSupport.waitFor("the hidden friend", () -> FeedsSupport.rowShowing(hidden, im.b.nickname) >= 0);
    }

    @Test
    public void aFriendLetBackLeavesTheList() {
        im.a.keptOut.add(im.b.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNoSeeFriendListActivity.class).putExtra("type", 6);
        ActivityController<SetNoSeeFriendListActivity> listScreen = Robolectric.buildActivity(SetNoSeeFriendListActivity.class, intent).setup();
        ListView hidden = listScreen.get().findViewById(R.id.myListview);
        ImScreensSupport.waitFor("the hidden friend", () -> FeedsSupport.rowShowing(hidden, im.b.nickname) >= 0);
        listScreen.pause().stop();

        // let back in from another screen, then this list comes back to the front
        im.a.keptOut.clear();
        listScreen.restart().resume();
        ImScreensSupport.waitFor("the friend gone from the list", () -> FeedsSupport.rowShowing(hidden, im.b.nickname) < 0);
    }
}

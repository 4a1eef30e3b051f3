package com.lantavan.ttlive_client.ui.im;

import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E1: the contacts tab lists the user's friends, fetched from the IM server. */
@RunWith(RobolectricTestRunner.class)
public class IMContactFragmentTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void aFriendIsListedInTheContacts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IMContactFragment fragment = new IMContactFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ImScreensSupport.waitFor("the friend in the contacts",
                () -> ImScreensSupport.findText(fragment.getView(), im.b.nickname) != null);
    }
}

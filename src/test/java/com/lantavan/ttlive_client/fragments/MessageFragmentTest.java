package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;

import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E1: the conversation list of the community page shows what a friend sent. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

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
    public void aFriendsMessageShowsInTheConversationList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        im.peerB.sendText(im.a.id, im.b.nickname, "今晚一起吃饭");

        ImScreensSupport.waitFor("the conversation row",
                () -> ImScreensSupport.findText(fragment.getView(), "今晚一起吃饭") != null);
        assertNotNull(ImScreensSupport.findText(fragment.getView(), im.b.nickname));
    }
}

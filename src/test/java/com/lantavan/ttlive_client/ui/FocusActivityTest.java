package com.lantavan.ttlive_client.ui;

import android.content.Intent;

import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** E16: the new-followers reminder lists who followed the user, and when (today). */
@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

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
    public void aNewFollowerIsListed() {
        im.b.follows.add(im.a.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusActivity.class).putExtra("type", 0);
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class, intent).setup().get();

        ImScreensSupport.waitFor("the new follower, followed today",
                () -> ImScreensSupport.findText(focus.getWindow().getDecorView(), im.b.nickname) != null
                        && ImScreensSupport.findText(focus.getWindow().getDecorView(), "今天") != null);
    }
}

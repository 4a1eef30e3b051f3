package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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

/** The new-followers reminder lists who followed the user, and when (today), marked new until he was listed once. */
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
        assertEquals(View.VISIBLE, newDot(focus));

        FocusActivity later = Robolectric.buildActivity(FocusActivity.class, intent).setup().get();
        ImScreensSupport.waitFor("the follower listed again",
                () -> ImScreensSupport.findText(later.getWindow().getDecorView(), im.b.nickname) != null);
        assertEquals(View.GONE, newDot(later));
    }

    /** The visibility of the red dot on the follower's row. */
    private int newDot(FocusActivity focus) {
        ListView list = (ListView) focus.findViewById(R.id.fans_xlist);
        return list.getAdapter().getView(FeedsSupport.rowShowing(list, im.b.nickname), null, list)
                .findViewById(R.id.view_red).getVisibility();
    }
}

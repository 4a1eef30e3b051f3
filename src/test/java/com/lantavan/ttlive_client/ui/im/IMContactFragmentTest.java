package com.lantavan.ttlive_client.ui.im;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts tab lists the user's friends, fetched from the IM server. */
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
        // the contacts page lives in the message tab's community page, as the app shows it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_filmTVLayout).performClick();
        ImScreensSupport.waitFor("the community page", () -> main.findViewById(R.id.contant_tv) != null);
        main.findViewById(R.id.contant_tv).performClick();

        ImScreensSupport.waitFor("the friend in the contacts",
                () -> ImScreensSupport.findText(main.getWindow().getDecorView(), im.b.nickname) != null);
    }
}

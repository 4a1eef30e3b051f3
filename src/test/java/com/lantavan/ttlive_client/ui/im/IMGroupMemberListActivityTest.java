package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.view.View;

import com.lantavan.struct.GroupBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group's member list shows its owner and the member who joined. */
@RunWith(RobolectricTestRunner.class)
public class IMGroupMemberListActivityTest {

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
    public void theMembersAreListed() throws Exception {
        GroupBaseInfo group = im.groupOfB("读书会");
        im.join(group);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGroupMemberListActivity.class).putExtra("group", group);
        IMGroupMemberListActivity list = Robolectric.buildActivity(IMGroupMemberListActivity.class, intent).setup().get();

        View window = list.getWindow().getDecorView();
        ImScreensSupport.waitFor("both members", () -> ImScreensSupport.findText(window, im.a.nickname) != null
                && ImScreensSupport.findText(window, im.b.nickname) != null);
    }
}

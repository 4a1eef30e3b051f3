package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.view.View;

import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page of a group found by search shows the group's number and name (GroupInfoResponseType). */
@RunWith(RobolectricTestRunner.class)
public class OtherGroupInfoActivityTest {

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
    public void theGroupIsShown() throws Exception {
        GroupBaseInfo group = im.groupOfB("读书会");
        group.setGroupName("");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherGroupInfoActivity.class).putExtra("group", group);
        OtherGroupInfoActivity page = Robolectric.buildActivity(OtherGroupInfoActivity.class, intent).setup().get();

        View window = page.getWindow().getDecorView();
        ImScreensSupport.waitFor("the group's number and name", () -> ImScreensSupport.findText(window, "群号:" + group.getGroupId()) != null
                && ImScreensSupport.findText(window, "读书会") != null);
    }
}

package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.view.View;

import com.lantavan.standin.ImWire;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;

/** A group member's page lists the groups that member has joined and shows. */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupActivityTest {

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
    public void theMembersShownGroupsAreListed() throws Exception {
        GroupBaseInfo group = im.groupOfB("读书会");
        GroupBaseInfo hidden = im.groupOfB("登山队");
        im.join(group);
        // B keeps one group off his page (IMGroupShowsSettingActivity's SetUserGroupVisibleRequest)
        im.peerB.send(RequestType.SetUserGroupVisibleRequest, new ImWire.Out().i64(im.b.id).i64(hidden.getGroupId()).i32(0).bytes());
        im.peerB.await(MsgResponseType.SetUserGroupVisibleResponse);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupActivity.class).putExtra("curGroupId", group.getGroupId())
                .putExtra("targetUserId", (long) im.b.id);
        JoinGroupActivity list = Robolectric.buildActivity(JoinGroupActivity.class, intent).setup().get();

        View window = list.getWindow().getDecorView();
        ImScreensSupport.waitFor("B's group", () -> ImScreensSupport.findText(window, "读书会") != null);
        assertNull(ImScreensSupport.findText(window, "登山队"));
    }
}

package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.view.View;

import com.lantavan.bobo_client.R;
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

import static org.robolectric.Shadows.shadowOf;

/** On a member's page of the group, the owner stops that member's messages from reminding him. */
@RunWith(RobolectricTestRunner.class)
public class GroupSetMoreActivityTest {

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
    public void theMembersRemindersAreBlocked() throws Exception {
        long groupId = im.groupOfA("读书会", 1);
        im.peerB.send(RequestType.JoinGroupRequest, new ImWire.Out().i64(groupId).i64(groupId).i64(im.b.id).str(im.b.nickname, 64)
                .str("", 512).i64(0).bytes());
        im.peerB.await(MsgResponseType.JoinGroupResponseType);
        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(groupId);
        group.setGroupName("读书会");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSetMoreActivity.class).putExtra("group", group)
                .putExtra("targetUserId", (long) im.b.id);
        GroupSetMoreActivity page = Robolectric.buildActivity(GroupSetMoreActivity.class, intent).setup().get();
        View window = page.getWindow().getDecorView();
        ImScreensSupport.waitFor("the member's reminders", () -> ImScreensSupport.findText(window, "接收消息提醒") != null);

        page.findViewById(R.id.msg_ts_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.set_msgno).performClick();
        ImScreensSupport.waitFor("the reminders blocked", () -> ImScreensSupport.findText(window, "屏蔽消息提醒") != null);
    }
}

package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

import java.util.List;

/** E11: creating a group with the default photo; the new group exists for others to join. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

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
    public void aCreatedGroupOpensItsInfoAndCanBeJoined() throws Exception {
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.editText)).setText("户外群");
        create.findViewById(R.id.submitBtn).performClick();

        final Intent[] next = new Intent[1];
        ImScreensSupport.waitFor("the group's info page", () -> (next[0] = shadowOf(create).getNextStartedActivity()) != null);
        assertEquals(IMGoupInfoModifyActivity.class.getName(), next[0].getComponent().getClassName());
        GroupBaseInfo group = (GroupBaseInfo) next[0].getSerializableExtra("group");
        assertEquals("户外群", group.getGroupName());

        // JoinGroupRequest: group id, group number, user id, name[64], avatar[512], avatar id; the screen creates
        // groups that ask for verification, so the request goes to the owner (code 3)
        List<Intent> asked = ImScreensSupport.receive(MsgResponseType.JoinGroupVerifyRequestNotify);
        im.peerB.send(RequestType.JoinGroupRequest, new ImWire.Out().i64(group.getGroupId()).i64(group.getGroupId())
                .i64(im.b.id).str(im.b.nickname, 64).str("", 512).i64(0).bytes());
        ImWire.In joined = im.peerB.await(MsgResponseType.JoinGroupResponseType);
        assertEquals(3, joined.i32());
        ImScreensSupport.waitFor("the request at the owner", () -> !asked.isEmpty());
    }
}

package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The owner picks a friend in the invite list; the friend gets the invitation. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendJoinMyGroupActivityTest {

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
    public void aPickedFriendIsInvited() throws Exception {
        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(im.groupOfA("摄影小组", 1));
        group.setGroupName("摄影小组");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendJoinMyGroupActivity.class).putExtra("group", group);
        InviteFriendJoinMyGroupActivity invite = Robolectric.buildActivity(InviteFriendJoinMyGroupActivity.class, intent).setup().get();

        ListView friends = invite.findViewById(R.id.lv_contacts);
        ImScreensSupport.waitFor("the friend listed", () -> ImScreensSupport.findText(friends, im.b.nickname) != null);
        friends.getChildAt(0).findViewById(R.id.friendInfoLayout).performClick();
        invite.findViewById(R.id.btnRight).performClick();

        // InviteJoinGroupNotify: the inviter first
        ImWire.In invitation = im.peerB.await(MsgResponseType.InviteJoinGroupNotify);
        assertEquals(im.a.id, invitation.i64());
    }
}

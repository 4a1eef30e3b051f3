package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.MsgResponseType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;

/** A group's owner invites the managers of his own channel into the group; another's channel is refused. */
@RunWith(RobolectricTestRunner.class)
public class InviteChannelJoinSetTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    private InviteChannelJoinSet invite(GroupBaseInfo group, int anchor) {
        Store.Channel channel = new Store.Channel();
        channel.id = 10000000 + anchor;
        channel.anchorId = anchor;
        im.standIns.store().channels.put(channel.id, channel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteChannelJoinSet.class).putExtra("group", group)
                .putExtra("channelId", String.valueOf(channel.id));
        InviteChannelJoinSet set = Robolectric.buildActivity(InviteChannelJoinSet.class, intent).setup().get();
        set.findViewById(R.id.joinset_select1).performClick();
        set.findViewById(R.id.sendinvitebtn).performClick();
        return set;
    }

    @Test
    public void theOwnersChannelManagersAreInvited() throws Exception {
        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(im.groupOfA("读书会", 1));
        group.setGroupName("读书会");

        List<Intent> answers = ImScreensSupport.receive(MsgResponseType.InviteChannelManagersJoinResponse);
        InviteChannelJoinSet refused = invite(group, im.b.id);
        ImScreensSupport.waitFor("the refusal", () -> !answers.isEmpty());
        assertFalse(refused.isFinishing());
        refused.finish();

        InviteChannelJoinSet invited = invite(group, im.a.id);
        ImScreensSupport.waitFor("the invitation sent", invited::isFinishing);
    }
}

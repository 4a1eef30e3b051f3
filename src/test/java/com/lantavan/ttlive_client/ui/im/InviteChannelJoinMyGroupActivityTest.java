package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.entitys.ChannelListMyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A group's owner picks one of his own channels (channel/my) to invite its managers; another's channel is not offered. */
@RunWith(RobolectricTestRunner.class)
public class InviteChannelJoinMyGroupActivityTest {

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
    public void theOwnersChannelsAreOfferedAndOneOpensTheInvitation() throws Exception {
        for (Store.Account anchor : new Store.Account[] {im.a, im.b}) {
            Store.Channel channel = new Store.Channel();
            channel.id = 10000000 + anchor.id;
            channel.anchorId = anchor.id;
            channel.name = anchor.nickname + "的频道";
            im.standIns.store().channels.put(channel.id, channel);
        }
        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(im.groupOfA("读书会", 1));
        group.setGroupName("读书会");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteChannelJoinMyGroupActivity.class).putExtra("group", group);
        InviteChannelJoinMyGroupActivity activity = Robolectric.buildActivity(InviteChannelJoinMyGroupActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.mychannel_listview);
        ImScreensSupport.waitFor("the owner's channels", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(String.valueOf(10000000 + im.a.id), ((ChannelListMyInfo) list.getAdapter().getItem(0)).getRoomID());

        list.performItemClick(null, 0, 0);
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteChannelJoinSet.class.getName(), invite.getComponent().getClassName());
        assertEquals(String.valueOf(10000000 + im.a.id), invite.getStringExtra("channelId"));
    }
}

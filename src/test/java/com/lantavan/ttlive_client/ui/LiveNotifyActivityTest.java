package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveNotifyActivityTest extends StandInTest {

    @After
    public void clearNotices() {
        TTLiveConstants.myLiveNotifyList.clear();
    }

    /** B9: the "live started" notices list their rooms, and tapping one enters that room. */
    @Test
    public void noticeEntersTheRoom() {
        signIn(account("13800138040", "123456"));
        Room room = new Room();
        room.setChannelid("1001");
        room.setTitle("波波的直播间");
        TTLiveConstants.myLiveNotifyList.add(room);

        LiveNotifyActivity notices = Robolectric.buildActivity(LiveNotifyActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.my_group_lv);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(LiveRoomActivity.class.getName(), nextStarted(notices).getComponent().getClassName());
        assertSame(room, TTLiveConstants.ROOM);
    }
}

package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C1: a viewer enters a PC live room (an 8-digit channel) and watches it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.ROOM = null;
        im.stop();
    }

    @Test
    public void enteringAPcRoomSendsTheEnterRequestAndShowsTheRoom() throws Exception {
        long channel = 10000000L + im.b.id;
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        Room room = new Room();
        room.setChannelid(String.valueOf(channel));
        room.setAnchorid(String.valueOf(im.b.id));
        room.setAnchorname(im.b.nickname);
        TTLiveConstants.ROOM = room;
        TTLiveConstants.isTTServerConnectSuccess = true; // the media server connect LoginUtil makes at login

        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();

        // the anchor, already in the room, is told that the viewer came in
        ImWire.In online = im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        assertEquals(1000000000L + channel, online.i64());
        ImScreensSupport.waitFor("the room's channel number", () -> {
            TextView id = (TextView) activity.findViewById(R.id.channelIDTV);
            return id != null && String.valueOf(channel).equals(id.getText().toString());
        });
        assertNotNull(activity.findViewById(R.id.mPcRoomViewPager));
    }
}

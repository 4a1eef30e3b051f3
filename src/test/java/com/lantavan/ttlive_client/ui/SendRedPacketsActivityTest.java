package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A red packet that a viewer (user A) sends in a room is grabbed by another user there (user B). */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketsActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.curRedPacketInfo = null;
        im.stop();
    }

    @Test
    public void aRedPacketSentInARoomIsGrabbedByAnotherUser() throws Exception {
        long channel = 10000000L + im.b.id;
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        // as the room's gift menu opens it
        SendRedPacketsActivity screen = send(im, new Intent(RuntimeEnvironment.getApplication(), SendRedPacketsActivity.class)
                .putExtra("from", 0).putExtra("channel_id", channel), "恭喜发财");

        grabbedByB(im);
        assertEquals(80, im.a.balance);
        assertTrue(im.b.balance >= 1);
        // the sender goes back to the room
        ImScreensSupport.waitFor("the room", () -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && LiveRoomActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** User A (100 T币) sends 20 T币 in 2 packets with this wish from the screen this intent opens (a room's or a group chat's). */
    public static SendRedPacketsActivity send(ImScreensSupport im, Intent intent, String wish) {
        im.a.balance = 100;
        TTLiveConstants.CONSTANTUSER.setBalance(100);
        SendRedPacketsActivity screen = Robolectric.buildActivity(SendRedPacketsActivity.class, intent).setup().get();
        ImScreensSupport.waitFor("the red packet rules", () -> TTLiveConstants.curRedPacketInfo != null);
        ((EditText) screen.findViewById(R.id.my_total_et)).setText("20");
        ((EditText) screen.findViewById(R.id.my_packets_et)).setText("2");
        ((EditText) screen.findViewById(R.id.benediction_et)).setText(wish);
        screen.findViewById(R.id.send_redpacket_btn).performClick();
        return screen;
    }

    /** User B, told of A's packet, grabs and opens a share of it. */
    public static void grabbedByB(ImScreensSupport im) throws Exception {
        ImWire.In notify = im.peerB.await(MsgResponseType.OnNotifySendRedPackType);
        notify.str(8 + 8 + 8 + 620); // group, sender, time and the sender's card
        String packId = notify.str(128);
        im.peerB.send(RequestType.GrabRedPacketRequestType, new ImWire.Out().i64(im.b.id).str(packId, 128).bytes());
        assertEquals(0, im.peerB.await(MsgResponseType.OnGrabRedPackResponseType).i32());
        im.peerB.send(RequestType.OpenRedPacketRequestType, new ImWire.Out().i64(im.b.id).i64(im.a.id).str(packId, 128).i32(0).bytes());
        assertEquals(0, im.peerB.await(MsgResponseType.OnOpenRedPackResponseType).i32());
    }
}

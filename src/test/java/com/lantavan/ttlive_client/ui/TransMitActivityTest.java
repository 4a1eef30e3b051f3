package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Forwarding a message to a recent chat sends it to that friend. */
@RunWith(RobolectricTestRunner.class)
public class TransMitActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
        im.loadFriends();
        // a chat with B, so B is among the recent chats
        im.peerB.sendText(im.a.id, im.b.nickname, "在吗");
        ImScreensSupport.waitFor("the stored message", () -> TTLiveConstants.UNIONId == im.b.id);
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void aForwardedTextReachesTheFriend() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransMitActivity.class).putExtra("text", "转发一条消息");
        TransMitActivity transmit = Robolectric.buildActivity(TransMitActivity.class, intent).setup().get();
        ListView recent = (ListView) transmit.findViewById(R.id.listview_recent_chat);
        ImScreensSupport.waitFor("the recent chat with B", () -> recent.getCount() > 0);

        recent.performItemClick(recent.getAdapter().getView(0, null, recent), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImScreensSupport.findText(dialog.getWindow().getDecorView(), transmit.getString(R.string.confirm)).performClick();

        ImWire.In received = im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
        received.str(64);
        received.i64();
        received.str(64);
        received.i64();
        received.i64();
        received.i32();
        received.i32();
        assertTrue(received.str(8192).contains("转发一条消息"));
    }
}

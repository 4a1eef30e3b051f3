package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** User A sends his friend B a red packet from their chat; B opens it and A's detail shows what B got. */
@RunWith(RobolectricTestRunner.class)
public class IMSendRedPocketActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
        im.loadFriends();
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.curRedPacketInfo = null;
        im.stop();
    }

    @Test
    public void aRedPacketSentToAFriendIsOpenedByHimAndShownInTheDetail() throws Exception {
        im.a.balance = 100;
        TTLiveConstants.CONSTANTUSER.setBalance(100);
        Application app = RuntimeEnvironment.getApplication();
        FriendBaseInfo friend = new FriendBaseInfo();
        friend.setFriendId(im.b.id);
        friend.setFriendNickName(im.b.nickname);
        Intent intent = new Intent(app, ChatActivity.class).putExtra("imtype", 1).putExtra("msg", friend);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        chat.findViewById(R.id.tv_redPocket).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        IMSendRedPocketActivity screen = Robolectric.buildActivity(IMSendRedPocketActivity.class, open).setup().get();
        ImScreensSupport.waitFor("the red packet rules", () -> TTLiveConstants.curRedPacketInfo != null);
        ((EditText) screen.findViewById(R.id.my_total_et)).setText("20");
        ((EditText) screen.findViewById(R.id.benediction_et)).setText("新年快乐");
        screen.findViewById(R.id.send_redpacket_btn).performClick();
        ImScreensSupport.waitFor("the sent red packet", screen::isFinishing);
        assertEquals(80, im.a.balance);
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        // B is told of the packet, grabs and opens it: all 20 are his
        ImWire.In notify = im.peerB.await(MsgResponseType.OnNotifySendRedPackType);
        notify.str(8 + 8 + 8 + 620); // group, sender, time and the sender's card
        String packId = notify.str(128);
        im.peerB.send(RequestType.GrabRedPacketRequestType, new ImWire.Out().i64(im.b.id).str(packId, 128).bytes());
        assertEquals(0, im.peerB.await(MsgResponseType.OnGrabRedPackResponseType).i32());
        im.peerB.send(RequestType.OpenRedPacketRequestType, new ImWire.Out().i64(im.b.id).i64(im.a.id).str(packId, 128).i32(0).bytes());
        assertEquals(0, im.peerB.await(MsgResponseType.OnOpenRedPackResponseType).i32());

        // A taps his packet in the chat and sees its detail
        ImScreensSupport.waitFor("the packet in the chat", () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "新年快乐") != null);
        ((View) ImScreensSupport.findText(chat.getWindow().getDecorView(), "新年快乐").getParent()).performClick();
        Intent detailIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(IMRedPocketDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        IMRedPocketDetailActivity detail = Robolectric.buildActivity(IMRedPocketDetailActivity.class, detailIntent).setup().get();
        TextView state = detail.findViewById(R.id.redpocket_detail);
        ImScreensSupport.waitFor("the lucky list", () -> state.getText().toString().contains("对方已领取"));
        assertEquals("红包金额20.0T币，对方已领取", state.getText().toString());
        View luckyList = detail.findViewById(R.id.redpockets_receivers_listview);
        assertNotNull(ImScreensSupport.findText(luckyList, im.b.nickname));
        assertNotNull(ImScreensSupport.findText(luckyList, "20.0T币"));
        assertEquals(20, im.b.balance);
    }

    @Test
    public void aRedPacketFromAFriendIsOpenedInTheChat() throws Exception {
        im.b.balance = 50;
        long before = im.a.balance;
        Application app = RuntimeEnvironment.getApplication();
        FriendBaseInfo friend = new FriendBaseInfo();
        friend.setFriendId(im.b.id);
        friend.setFriendNickName(im.b.nickname);
        Intent intent = new Intent(app, ChatActivity.class).putExtra("imtype", 1).putExtra("msg", friend);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // B sends A a packet of 30 (SendRedPacketRequest: user, tt number, receivers, their type, rule, money, number, source, wish)
        im.peerB.send(RequestType.SendRedPacketRequestType, new ImWire.Out().i64(im.b.id).i64(0).str(String.valueOf(im.a.id), 256)
                .i32(2).i32(1).f64(30).i32(1).i32(6).str("大吉大利", 256).bytes());
        assertEquals(0, im.peerB.await(MsgResponseType.OnSendRedPackResponseType).i32());

        ImScreensSupport.waitFor("the packet in the chat", () -> ImScreensSupport.findText(chat.getWindow().getDecorView(), "大吉大利") != null);
        ((View) ImScreensSupport.findText(chat.getWindow().getDecorView(), "大吉大利").getParent()).performClick();
        ImScreensSupport.waitFor("the red packet", () -> shadowOf(app).getLatestPopupWindow() != null);
        View pocket = shadowOf(app).getLatestPopupWindow().getContentView();
        pocket.findViewById(R.id.open_redpocket_bt).performClick();
        TextView coins = pocket.findViewById(R.id.redpocket_num);
        ImScreensSupport.waitFor("the opened packet", () -> coins.getText().length() > 0);
        assertEquals("30.0", coins.getText().toString());
        assertEquals(before + 30, im.a.balance);
        assertEquals(20, im.b.balance);
    }
}

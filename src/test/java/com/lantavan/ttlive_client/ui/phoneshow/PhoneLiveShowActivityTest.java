package com.lantavan.ttlive_client.ui.phoneshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.standin.Store;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.iservice.impl.SceneInterfaceImply;
import com.lantavan.ttlive_client.ui.InsertBuyCarToPhoneLiveActivity;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;
import com.lantavan.ttlive_client.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;

import javax.imageio.ImageIO;

/** The anchor (user A) starts a phone live in his channel, then ends it and sees its statistics. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLiveShowActivityTest {

    private ImScreensSupport im;
    private PhoneLiveShowActivity show;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (show != null) { // its 5 s live-start timer outlives the test: stopped, so that it fires into no later test
            Field timer = PhoneLiveShowActivity.class.getDeclaredField("timer");
            timer.setAccessible(true);
            if (timer.get(show) != null) {
                ((Timer) timer.get(show)).cancel();
            }
        }
        TTLiveConstants.ROOM = null; // the online-users button makes one
        im.stop();
    }

    /** The anchor's live screen that startLive's intent opens, once the camera streams. */
    private PhoneLiveShowActivity openShow(Intent intent) {
        show = Robolectric.buildActivity(PhoneLiveShowActivity.class, intent).setup().get();
        ImScreensSupport.waitFor("the stream", () -> ((ViewGroup) show.findViewById(R.id.video_layout)).getChildCount() > 0);
        return show;
    }

    /** The user's phone-live channel, as the recorder's live mode asks the server for it. */
    static long createChannel() {
        long[] channel = new long[1];
        SceneInterfaceImply.createChannelId(new SceneInterfaceImply.createPhoneLiveChannelIdCallback() {
            @Override
            public void requestChannelId(long channelId) {
                channel[0] = channelId;
            }

            @Override
            public void requestError(VolleyError volleyError) {
                throw new AssertionError("channel id", volleyError);
            }
        });
        ImScreensSupport.waitFor("the channel id", () -> channel[0] != 0);
        return channel[0];
    }

    /** The start screen, as the recorder's live mode opens it: the user's channel and a cover chosen before. */
    private PhoneLiveStartActivity openStartScreen() throws Exception {
        long channel = createChannel();
        File cover = File.createTempFile("cover", ".png");
        cover.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", cover);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_cover:" + im.a.id, cover.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLiveStartActivity.class)
                .putExtra("channelId", channel).putExtra("cameraPosition", 1);
        return Robolectric.buildActivity(PhoneLiveStartActivity.class, intent).setup().get();
    }

    /** Starts the live as the start button does; returns the intent of the show screen it opens. */
    private Intent startLive(PhoneLiveStartActivity start) {
        ((EditText) start.findViewById(R.id.showTitleTV)).setText("今晚唱歌");
        start.findViewById(R.id.start_phonelive_show).performClick();
        Intent[] next = new Intent[1];
        ImScreensSupport.waitFor("the show screen", () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void startingAPhoneLivePutsTheAnchorOnTheMic() throws Exception {
        Intent show = startLive(openStartScreen());

        assertEquals(PhoneLiveShowActivity.class.getName(), show.getComponent().getClassName());
        Store.Channel channel = im.standIns.store().channels.get((int) TTLiveConstants.PHONELIVE_CHANNELID);
        assertTrue(channel.live);
        assertEquals("今晚唱歌", channel.name);
        // a viewer who opens the room finds the anchor on the first mic
        im.peerB.send(RequestType.GetMicStateInfoRequestType, new ImWire.Out().i64(im.b.id).i64(channel.id).bytes());
        ImWire.In state = im.peerB.await(MsgResponseType.GetMicStateInfoResponseType);
        assertEquals(channel.id, state.i64());
        state.str(7); // the modes and the mic state
        state.str(16); // the up-mic and leave times
        assertEquals(im.a.id, state.i64());
    }

    /** A paid live asks for both prices; with them left empty it does not start. */
    @Test
    public void aPaidLiveWithoutPricesDoesNotStart() throws Exception {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        PhoneLiveStartActivity start = openStartScreen();
        start.findViewById(R.id.tv_nofree).performClick();
        ((EditText) start.findViewById(R.id.showTitleTV)).setText("今晚唱歌");
        start.findViewById(R.id.start_phonelive_show).performClick();

        assertEquals("请输入直播中收费和回放收费", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void stoppingThePhoneLiveTellsTheRoomAndShowsTheStatistics() throws Exception {
        Intent intent = startLive(openStartScreen());
        long channel = TTLiveConstants.PHONELIVE_CHANNELID;
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        PhoneLiveShowActivity show = openShow(intent);
        // once the camera streams, the close button asks first
        show.findViewById(R.id.close_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.close_live_btn).performClick();

        ImWire.In stopped = im.peerB.await(MsgResponseType.onNotifyStopLiveType);
        stopped.i64();
        assertEquals(im.a.id, stopped.i64());
        ImScreensSupport.waitFor("the end statistics", () -> show.findViewById(R.id.phonelive_end_layout).getVisibility() == View.VISIBLE
                && !((TextView) show.findViewById(R.id.phonelive_duration)).getText().toString().isEmpty());
        ImScreensSupport.waitFor("the live ended over HTTP", () -> !im.standIns.store().channels.get((int) channel).live);
        assertFalse(im.standIns.store().channels.get((int) channel).live);
    }

    /** An anchor whose user info carries no shop flag goes live: his live screen comes up, without the cart button. */
    @Test
    public void anAnchorWithoutAShopFlagGoesLive() throws Exception {
        Intent intent = startLive(openStartScreen());
        TTLiveConstants.CONSTANTUSER.setOpenShop(null);
        PhoneLiveShowActivity show = openShow(intent);

        assertEquals(View.GONE, show.findViewById(R.id.phone_live_buycar_image).getVisibility());
    }

    /** While live, the anchor's online-users button opens the users of his room. */
    @Test
    public void theAnchorsOnlineUsersButtonOpensTheRoomsUsers() throws Exception {
        PhoneLiveShowActivity show = openShow(startLive(openStartScreen()));
        show.findViewById(R.id.showOnlineUserBtn).performClick();

        Intent next = shadowOf(show).getNextStartedActivity();
        assertEquals(LiveRoomOnLineUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getExtras().getInt("showType"));
    }

    /** While live, the anchor sees a viewer come in and the viewer's gift in his room's chat. */
    @Test
    public void theAnchorSeesAViewersGift() throws Exception {
        Intent intent = startLive(openStartScreen());
        long channel = TTLiveConstants.PHONELIVE_CHANNELID;
        PhoneLiveShowActivity show = openShow(intent);

        im.b.balance = 100;
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        im.peerB.send(RequestType.SendGiftRequestType, new ImWire.Out().i64(im.b.id).i64(im.a.id).i64(channel).i32(2).i32(1).i32(1).bytes());
        im.peerB.await(MsgResponseType.SendGiftResponseType);

        ImScreensSupport.waitFor("the viewer's gift in the anchor's chat", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the chat list refreshes a moment later
            ListView chat = (ListView) show.findViewById(R.id.chat_messagelist);
            for (int i = 0; chat.getAdapter() != null && i < chat.getAdapter().getCount(); i++) {
                Object line = chat.getAdapter().getItem(i);
                if (line instanceof RoomChat && ((RoomChat) line).contentType == 2 && ((RoomChat) line).fromId == im.b.id) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(10, im.a.balance);
    }

    /** The anchor puts goods of his shop window into his live; the viewers are told. */
    @Test
    public void goodsPutInTheLiveAreToldToTheRoom() throws Exception {
        Store.Goods goods = new Store.Goods();
        goods.id = im.standIns.store().nextId();
        goods.userId = im.a.id;
        goods.title = "蓝牙耳机";
        goods.price = "99";
        im.standIns.store().goods.put(goods.id, goods);
        startLive(openStartScreen());
        long channel = TTLiveConstants.PHONELIVE_CHANNELID;
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        // a viewer's room listens to the room's group, as the room screens register it
        im.peerB.send(RequestType.RegisterInterestGroupIdRequest, new ImWire.Out().i64(im.b.id).i32(1).i64(channel)
                .i32(GroupType.COMPERE_GROUP_TYPE.getType()).bytes());

        // as the live's cart button opens it
        InsertBuyCarToPhoneLiveActivity insert = Robolectric.buildActivity(InsertBuyCarToPhoneLiveActivity.class).setup().get();
        ListView list = (ListView) insert.findViewById(R.id.lv_list);
        ImScreensSupport.waitFor("the shop window's goods", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        insert.findViewById(R.id.btnRight).performClick();
        ImScreensSupport.waitFor("the goods put in", insert::isFinishing);

        ImWire.In told = im.peerB.await(MsgResponseType.RecvGroupMsgRequestNotifyType);
        assertTrue(new String(told.rest(), java.nio.charset.StandardCharsets.UTF_8).contains("主播更新橱窗了"));
        assertEquals(goods.id, (int) im.standIns.store().channels.get((int) channel).cart.get(0));
    }

    /** A viewer asks the live anchor to link mics; the anchor opens the viewer's card from his audience and links him. */
    @Test
    public void theAnchorLinksAViewerWhoAsked() throws Exception {
        Intent intent = startLive(openStartScreen());
        long channel = TTLiveConstants.PHONELIVE_CHANNELID;
        PhoneLiveShowActivity show = openShow(intent);
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        im.peerB.send(RequestType.linkAnchorRequestType, new ImWire.Out().i64(im.b.id).i64(im.a.id).i64(channel).bytes());
        im.peerB.await(MsgResponseType.onLinkAnchorResponseType);

        GridView audience = (GridView) show.findViewById(R.id.user_gridlist);
        ImScreensSupport.waitFor("the viewer in the anchor's audience", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the audience is fetched a moment later
            return audience.getAdapter() != null && audience.getAdapter().getCount() > 0;
        });
        audience.performItemClick(null, 0, 0);
        View link = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.user_link);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();

        ImWire.In linked = im.peerB.await(MsgResponseType.onNotifyLinkUserType);
        linked.str(20); // the room, the sender and the time
        assertEquals(im.a.id, linked.i64());
        assertEquals(im.b.id, linked.i64());
        ImScreensSupport.waitFor("the link-mic layout", () -> show.findViewById(R.id.link_video_layout).getVisibility() == View.VISIBLE);
    }
}

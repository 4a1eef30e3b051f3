package com.lantavan.ttlive_client.ui.phoneshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.standin.Store;
import com.lantavan.struct.GroupType;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.phonelive_struct.GetLiveStatisticsInfoRequest;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_im.manager.IMManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

/** In a phone room: a viewer (user A) opens the phone live of user B, sees the goods in his cart, reads what B says there and asks to link mics. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLiveLookFragmentTest {

    private static final long ROOM_GROUP_BASE = 1000000000L; // the IM stand-in's group id of a room

    private ImScreensSupport im;
    private Store.Channel channel;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.ROOM = null;
        im.stop();
    }

    private LiveRoomActivity openBsPhoneLive() throws Exception {
        channel = new Store.Channel();
        return openBsPhoneLive(im, channel);
    }

    /** The viewer opens the phone live B runs in a new channel (filled in here); returns the room once the viewer is in it. */
    static LiveRoomActivity openBsPhoneLive(ImScreensSupport im, Store.Channel channel) throws Exception {
        return openBsPhoneLiveRoom(im, channel).get();
    }

    /** As openBsPhoneLive, returning the room's controller. */
    static ActivityController<LiveRoomActivity> openBsPhoneLiveRoom(ImScreensSupport im, Store.Channel channel) throws Exception {
        Store store = im.standIns.store();
        channel.id = store.nextId(); // a phone channel: fewer than eight digits
        channel.anchorId = im.b.id;
        channel.name = "今晚唱歌";
        channel.live = true;
        store.channels.put(channel.id, channel);
        Store.Goods goods = new Store.Goods(); // put in the live's cart by its anchor
        goods.id = store.nextId();
        goods.userId = im.b.id;
        goods.title = "蓝牙耳机";
        store.goods.put(goods.id, goods);
        channel.cart.add(goods.id);
        im.peerB.send(RequestType.StartLiveRequestType, new ImWire.Out().i64(im.b.id).i64(channel.id).bytes());
        im.peerB.await(MsgResponseType.onStartLiveResponseType);
        Room room = new Room();
        room.setChannelid(String.valueOf(channel.id));
        room.setAnchorid(String.valueOf(im.b.id));
        room.setAnchorname(im.b.nickname);
        TTLiveConstants.ROOM = room;
        TTLiveConstants.isTTServerConnectSuccess = true; // the media server connect LoginUtil makes at login
        ActivityController<LiveRoomActivity> activity = Robolectric.buildActivity(LiveRoomActivity.class).setup();
        // the viewer is in the room once the anchor's mic state let him enter it
        ImScreensSupport.waitFor("the viewer in the room", () -> {
            try {
                im.peerB.send(RequestType.GetOnlineUserInfoRequestType, new ImWire.Out().i64(im.b.id).i64(channel.id).i32(0).i32(20).bytes());
                ImWire.In online = im.peerB.await(MsgResponseType.GetOnlineUserInfoResponseType);
                online.str(16);
                return online.i32() == 2; // the anchor, live in his room, and the viewer
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return activity;
    }

    @Test
    public void aViewerOfAPhoneLiveReadsTheAnchorsChat() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        ImScreensSupport.waitFor("the live's cart", () -> MainChatFragment.buycarList != null && MainChatFragment.buycarList.size() == 1
                && "蓝牙耳机".equals(MainChatFragment.buycarList.get(0).getTitle()));
        JSONObject content = new JSONObject();
        content.put("nickname", im.b.nickname);
        content.put("content", "谢谢大家来看");
        String text = content.toString();
        im.peerB.send(RequestType.SendGroupMsgRequest, new ImWire.Out().str(UUID.randomUUID().toString(), 64).i64(im.b.id)
                .i64(ROOM_GROUP_BASE + channel.id).i32(GroupType.COMPERE_GROUP_TYPE.getType()).i32(0)
                .i32(text.getBytes(StandardCharsets.UTF_8).length).str(text, 8192).bytes());

        ImScreensSupport.waitFor("the anchor's line in the room's chat", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ListView chat = (ListView) activity.findViewById(R.id.chatListView);
            for (int i = 0; chat != null && chat.getAdapter() != null && i < chat.getAdapter().getCount(); i++) {
                Object line = chat.getAdapter().getItem(i);
                if (line instanceof RoomChat && ((RoomChat) line).message != null && ((RoomChat) line).message.contains("谢谢大家来看")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** In a phone room, the viewer's online-users button opens the room's users. */
    @Test
    public void theOnlineUsersButtonOpensTheRoomsUsers() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        activity.findViewById(R.id.showOnlineUserBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomOnLineUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getExtras().getInt("showType"));
    }

    /** On mobile data with wifi-only watching on, the viewer agrees to turn it off: the setting goes off and the live's video comes up. */
    @Test
    public void agreeingToWatchOnMobileDataShowsTheVideo() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), TTLiveConstants.WIFI_STATE, true); // Robolectric's network is mobile data
        LiveRoomActivity activity = openBsPhoneLive();
        ImScreensSupport.waitFor("the wifi-only question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ViewGroup video = (ViewGroup) activity.findViewById(R.id.videoLayout);
        assertEquals(0, video.getChildCount());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(false, SPUtils.get(activity, TTLiveConstants.WIFI_STATE, true));
        assertTrue(video.getChildCount() > 0);
    }

    /** The viewer presses the room's link button; the anchor is told that the viewer asks to link mics. */
    @Test
    public void aViewerAsksThePhoneAnchorToLinkMics() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        activity.findViewById(R.id.phone_live_linkline_image).performClick();

        ImWire.In asked = im.peerB.await(MsgResponseType.onNotifyLinkAnchorType);
        assertEquals(ROOM_GROUP_BASE + channel.id, asked.i64());
        asked.str(12); // the sender and the time
        assertEquals(im.a.id, asked.i64());
    }

    /** In a phone room: the viewer taps 关注 in the top bar; the bar shows the anchor followed, and a second tap unfollows. */
    @Test
    public void aViewerFollowsThePhoneAnchorFromTheTopBarAndUnfollows() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        ImScreensSupport.waitFor("the follow button", () -> activity.findViewById(R.id.rightLayoutTV).isShown());

        activity.findViewById(R.id.rightLayout).performClick();
        ImScreensSupport.waitFor("the anchor shown followed", () -> activity.findViewById(R.id.rightLayoutHasNoticeIV).isShown()
                && !activity.findViewById(R.id.rightLayoutTV).isShown());
        assertTrue(im.a.follows.contains(im.b.id));

        activity.findViewById(R.id.rightLayout).performClick();
        ImScreensSupport.waitFor("the anchor unfollowed", () -> !im.a.follows.contains(im.b.id)
                && activity.findViewById(R.id.rightLayoutTV).isShown());
    }

    /** In a phone room: a red packet another user sends to the room rains on the viewer, who taps a falling packet, grabs and opens it. */
    @Test
    public void aViewerGrabsAPacketOfTheRoomsRedPacketRain() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        ViewGroup rain = (ViewGroup) activity.findViewById(R.id.redpocket_rain_layout);
        ImScreensSupport.waitFor("the room's page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ((ListView) activity.findViewById(R.id.chatListView)).getAdapter() != null;
        });
        assertTrue(rain.getHeight() > activity.getResources().getDisplayMetrics().heightPixels / 2); // the rain falls over the room
        im.b.balance = 100;
        // as SendRedPacketsActivity sends it from a phone room
        im.peerB.send(RequestType.SendRedPacketRequestType, new ImWire.Out().i64(im.b.id).i64(0).str("[" + channel.id + "]", 256).i32(1)
                .i32(1).f64(20).i32(2).i32(5).str("恭喜发财", 256).bytes());
        im.peerB.await(MsgResponseType.OnSendRedPackResponseType);
        awaitFallingPacket(rain);

        grabAndOpenAFallingPacket(rain);

        ImScreensSupport.waitFor("the share on the viewer's balance", () -> im.a.balance > 0);
        assertEquals(80, im.b.balance);
    }

    /** The anchor stops his phone live while the viewer watches; the viewer's end page counts its viewers. */
    @Test
    public void theEndPageCountsTheViewers() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        im.peerB.send(RequestType.StopLiveRequestType, new ImWire.Out().i64(im.b.id).i64(channel.id).bytes());

        TextView viewers = activity.findViewById(R.id.tv_person_count);
        ImScreensSupport.waitFor("the viewers on the end page", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "1".equals(viewers.getText().toString());
        });
    }

    /** The statistics reply that reaches the viewer after his end page is up, as over a slower network, still counts the viewers. */
    @Test
    public void aStatisticsReplyAfterTheEndPageCountsTheViewers() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        im.peerB.send(RequestType.StopLiveRequestType, new ImWire.Out().i64(im.b.id).i64(channel.id).bytes());
        TextView viewers = activity.findViewById(R.id.tv_person_count);
        ImScreensSupport.waitFor("the end page", viewers::isShown);
        viewers.setText(""); // here the end page's own reply can come in before its receivers go

        GetLiveStatisticsInfoRequest request = new GetLiveStatisticsInfoRequest();
        request.setUserId(im.b.id);
        request.setChannelId(channel.id);
        IMManager.GetPhoneLiveStaticsRequest(request);
        ImScreensSupport.waitFor("the viewers on the end page", () -> "1".equals(viewers.getText().toString()));
    }

    /** The viewer closes the phone live: the IM service no longer holds the closed room's callback. */
    @Test
    public void closingThePhoneLiveLetsGoOfItsImCallback() throws Exception {
        LiveRoomActivity activity = openBsPhoneLive();
        PhoneLiveLookFragment room = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhoneLiveLookFragment) {
                room = (PhoneLiveLookFragment) fragment;
            }
        }
        assertTrue(PhoneLiveLookActivityTest.imCallBacks().contains(room.chatCallBack));

        activity.findViewById(R.id.phone_live_close_image).performClick();
        assertFalse(PhoneLiveLookActivityTest.imCallBacks().contains(room.chatCallBack));
    }

    /** The viewer leaves the app while in a phone live: the room's wake lock no longer keeps the screen on. */
    @Test
    public void leavingThePhoneLiveLetsTheScreenGoOff() throws Exception {
        ActivityController<LiveRoomActivity> room = openBsPhoneLiveRoom(im, new Store.Channel());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld()); // the room's, taken after the activity's

        room.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Runs the main looper task by task until a packet falls in the rain (idling would run the whole rain to its end). */
    public static void awaitFallingPacket(ViewGroup rain) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (rain.getChildCount() == 0 || ((ViewGroup) rain.getChildAt(0)).getChildCount() == 0) {
            assertTrue("timed out waiting for a falling packet", System.currentTimeMillis() < end);
            long next = main.getNextScheduledTaskTime().toMillis();
            if (next > 0 && next <= SystemClock.uptimeMillis() + 100) {
                main.runOneTask();
            } else {
                Thread.sleep(20);
            }
        }
    }

    /** Taps the first falling packet, then the 开 of the red packet that the grab opens. */
    public static void grabAndOpenAFallingPacket(ViewGroup rain) {
        ((ViewGroup) rain.getChildAt(0)).getChildAt(0).performClick();
        ImScreensSupport.waitFor("the red packet", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.open_redpocket_bt) != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.open_redpocket_bt).performClick();
    }
}

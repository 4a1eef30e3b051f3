package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lantavan.ttlive_client.entitys.RedPacketGroup;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.fragments.PcLiveLookChildFragment;
import com.lantavan.ttlive_client.fragments.PcLiveLookFragment;
import com.lantavan.ttlive_client.ui.im.ImPeer;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveLookFragmentTest;
import com.lantavan.ttlive_client.utils.SPUtils;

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
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

/** A viewer enters a PC live room (an 8-digit channel) and watches it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private static final long ROOM_GROUP_BASE = 1000000000L; // the IM stand-in's group id of a room

    private ImScreensSupport im;
    private ActivityController<LiveRoomActivity> controller;
    private LiveRoomActivity activity;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.ROOM = null;
        im.stop();
        // Glide keeps its view tag id in statics that outlive the application; the next test's
        // MyApplication sets it again
    }

    /** Starts the room screen on the anchor's PC channel, the anchor (user B) already in it (on the mic); returns the channel. */
    private long enterAnchorsRoom() throws Exception {
        long channel = 10000000L + im.b.id; // a PC room: eight digits
        Store.Channel pcRoom = new Store.Channel();
        pcRoom.id = (int) channel;
        pcRoom.anchorId = im.b.id;
        pcRoom.name = im.b.nickname;
        im.standIns.store().channels.put(pcRoom.id, pcRoom);
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        Room room = new Room();
        room.setChannelid(String.valueOf(channel));
        room.setAnchorid(String.valueOf(im.b.id));
        room.setAnchorname(im.b.nickname);
        TTLiveConstants.ROOM = room;
        TTLiveConstants.isTTServerConnectSuccess = true; // the media server connect LoginUtil makes at login
        controller = Robolectric.buildActivity(LiveRoomActivity.class).setup();
        activity = controller.get();
        return channel;
    }

    @Test
    public void enteringAPcRoomSendsTheEnterRequestAndShowsTheRoom() throws Exception {
        long channel = enterAnchorsRoom();

        // the anchor, already in the room, is told that the viewer came in
        ImWire.In online = im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        assertEquals(ROOM_GROUP_BASE + channel, online.i64());
        ImScreensSupport.waitFor("the room's channel number", () -> {
            TextView id = (TextView) activity.findViewById(R.id.channelIDTV);
            return id != null && String.valueOf(channel).equals(id.getText().toString());
        });
        assertNotNull(activity.findViewById(R.id.mPcRoomViewPager));
        // the audience the room polls (MobileLive/countrand) is the IM room's: the anchor and the viewer
        ImScreensSupport.waitFor("the room's audience", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            TextView count = (TextView) activity.findViewById(R.id.userCountView);
            return count != null && "观众：2".equals(count.getText().toString());
        });
    }

    /** The room keeps the screen on while it is in front: leaving it lets the screen go off, coming back keeps it on again. */
    @Test
    public void theRoomKeepsTheScreenOnOnlyWhileInFront() throws Exception {
        enterAnchorsRoom();

        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()); // the room's own lock, taken after the screen's
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** A room plays in the background (its gift count chosen) and the viewer opens another: the other room starts from one gift. */
    @Test
    public void openingAnotherRoomOverABackgroundRoomStartsItsGiftCountAnew() throws Exception {
        Room background = new Room();
        background.setChannelid("99999999");
        background.setTitle("后台的房间");
        TTLiveConstants.serviceRoom = background;
        TTLiveConstants.isLive = true;
        TTLiveConstants.GIFT_SELECT_COUNT = 10;

        enterAnchorsRoom();

        assertEquals(1, TTLiveConstants.GIFT_SELECT_COUNT);
    }

    /** On mobile data with wifi-only watching on, the viewer agrees to turn it off: the setting goes off and the anchor's video comes up. */
    @Test
    public void agreeingToWatchOnMobileDataShowsTheVideo() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), TTLiveConstants.WIFI_STATE, true); // Robolectric's network is mobile data
        enterAnchorsRoom();
        ImScreensSupport.waitFor("the wifi-only question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ViewGroup video = (ViewGroup) activity.findViewById(R.id.videoLayout);
        assertEquals(0, video.getChildCount());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse((Boolean) SPUtils.get(activity, TTLiveConstants.WIFI_STATE, true));
        assertTrue(video.getChildCount() > 0);
    }

    /** A line the anchor says in the room shows in the viewer's room chat. */
    @Test
    public void aRoomChatLineOfTheAnchorShowsInTheViewersChat() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);

        JSONObject content = new JSONObject();
        content.put("nickname", im.b.nickname);
        content.put("content", "欢迎来到直播间");
        String text = content.toString();
        im.peerB.send(RequestType.SendGroupMsgRequest, new ImWire.Out().str(UUID.randomUUID().toString(), 64).i64(im.b.id)
                .i64(ROOM_GROUP_BASE + channel).i32(GroupType.COMPERE_GROUP_TYPE.getType()).i32(0)
                .i32(text.getBytes(StandardCharsets.UTF_8).length).str(text, 8192).bytes());

        ImScreensSupport.waitFor("the chat line in the room", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the chat list refreshes a second later
            ListView chat = (ListView) activity.findViewById(R.id.chatListView);
            if (chat == null || chat.getAdapter() == null) {
                return false;
            }
            for (int i = 0; i < chat.getAdapter().getCount(); i++) {
                RoomChat line = (RoomChat) chat.getAdapter().getItem(i);
                if (line.message != null && line.message.contains("欢迎来到直播间")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A viewer sends the anchor a gift twice: his balance drops by its price, the gift shows in the room and its banner counts ×2. */
    @Test
    public void aGiftLowersTheBalanceAndShowsInTheRoom() throws Exception {
        im.a.balance = 100;
        TTLiveConstants.CONSTANTUSER.setBalance(100);
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        ImScreensSupport.waitFor("the anchor on the mic", () -> activity.findViewById(R.id.phone_live_gift_image) != null
                && activity.findViewById(R.id.chatListView) != null);

        // after the red packet and the flower: the second gift, 10 coins
        ImScreensSupport.sendGift(activity.findViewById(R.id.phone_live_gift_image), 3);
        ImScreensSupport.sendGift(activity.findViewById(R.id.phone_live_gift_image), 3);

        ImWire.In notify = im.peerB.await(MsgResponseType.SendGiftNotifyType);
        assertEquals(ROOM_GROUP_BASE + channel, notify.i64());
        ImScreensSupport.waitFor("the new balance", () -> TTLiveConstants.CONSTANTUSER.getBalance() == 80);
        assertEquals(80, im.a.balance);
        View digit = activity.findViewById(R.id.giftLayout1).findViewById(R.id.tv_pop_gift_count1);
        ImScreensSupport.waitFor("the banner's ×2", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return digit.isShown() && shadowOf(digit.getBackground()).getCreatedFromResId() == R.drawable.phone_combo_2;
        });
        ImScreensSupport.waitFor("the gift in the room's chat", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ListView chat = (ListView) activity.findViewById(R.id.chatListView);
            for (int i = 0; chat.getAdapter() != null && i < chat.getAdapter().getCount(); i++) {
                RoomChat line = (RoomChat) chat.getAdapter().getItem(i);
                if (line.contentType == 2 && line.giftID == 2 && line.isSelf) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A viewer's tap on the room sends the anchor a heart, and his flower earned by watching reaches the anchor. */
    @Test
    public void heartsAndFlowersOfAViewerReachTheAnchor() throws Exception {
        enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        ImScreensSupport.waitFor("the anchor on the mic", () -> activity.findViewById(R.id.mainChatLayout) != null
                && activity.findViewById(R.id.phone_live_gift_image) != null);
        activity.findViewById(R.id.mainChatLayout).performClick();
        ImWire.In heart = im.peerB.await(MsgResponseType.ClickHeartNotifyType);
        heart.str(8 + 8 + 4 + 8);
        assertEquals(im.a.id, heart.i64());

        activity.flowerNum = 1; // a flower comes every 30 s of watching
        ImScreensSupport.sendGift(activity.findViewById(R.id.phone_live_gift_image), 1); // the flower
        ImWire.In flower = im.peerB.await(MsgResponseType.SendFlowerNotifyType);
        flower.str(8 + 8 + 4 + 8);
        assertEquals(im.a.id, flower.i64());
        ImScreensSupport.waitFor("the flower spent", () -> activity.flowerNum == 0);
    }

    /** A viewer follows the anchor from the room; the room then shows him as followed. */
    @Test
    public void followingTheAnchorFromTheRoomMarksHimFollowed() throws Exception {
        enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        ImScreensSupport.waitFor("the follow button", () -> activity.findViewById(R.id.rightLayout) != null
                && activity.findViewById(R.id.rightLayoutTV).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.rightLayout).performClick();

        ImScreensSupport.waitFor("the anchor followed", () -> activity.findViewById(R.id.rightLayoutHasNoticeIV).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.rightLayoutTV).getVisibility() == View.GONE);
        assertTrue(im.a.follows.contains(im.b.id));
    }

    /** A red packet the anchor sends into his room is listed in the viewer's red packets of the room. */
    @Test
    public void aRedPacketSentIntoTheRoomIsInItsList() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        im.b.balance = 100;
        im.peerB.send(RequestType.SendRedPacketRequestType, new ImWire.Out().i64(im.b.id).i64(0).str(String.valueOf(channel), 256).i32(1)
                .i32(1).f64(20).i32(2).i32(0).str("恭喜发财", 256).bytes());
        im.peerB.await(MsgResponseType.OnSendRedPackResponseType);
        ImScreensSupport.waitFor("the room's tools", () -> activity.findViewById(R.id.phone_live_more_image) != null);

        activity.findViewById(R.id.phone_live_more_image).performClick();
        ImScreensSupport.waitFor("the more menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pc_redpocket_layout) != null);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertFalse(menu.findViewById(R.id.phone_msg_layout).isShown()); // a PC room's menu shows no phone row
        menu.findViewById(R.id.pc_redpocket_layout).performClick();

        ImScreensSupport.waitFor("the anchor's red packet in the list", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = popup == null ? null : (ListView) popup.getContentView().findViewById(R.id.red_packet_listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && ((RedPacketGroup) list.getAdapter().getItem(list.getHeaderViewsCount())).getRedPackList().get(0).getSender().getUser_id() == im.b.id;
        });
    }

    /** A red packet the anchor sends into his PC room rains over the viewer's room; the viewer grabs a falling packet. */
    @Test
    public void aViewerGrabsAPacketOfTheRoomsRedPacketRain() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        ViewGroup rain = (ViewGroup) activity.findViewById(R.id.redpocket_rain_layout);
        ImScreensSupport.waitFor("the room's page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.findViewById(R.id.chatListView) != null && ((ListView) activity.findViewById(R.id.chatListView)).getAdapter() != null;
        });
        assertTrue(rain.getHeight() > activity.getResources().getDisplayMetrics().heightPixels / 2); // the rain falls over the room
        im.b.balance = 100;
        // as SendRedPacketsActivity sends it from a PC room
        im.peerB.send(RequestType.SendRedPacketRequestType, new ImWire.Out().i64(im.b.id).i64(0).str("[" + channel + "]", 256).i32(1)
                .i32(1).f64(20).i32(2).i32(4).str("恭喜发财", 256).bytes());
        im.peerB.await(MsgResponseType.OnSendRedPackResponseType);
        PhoneLiveLookFragmentTest.awaitFallingPacket(rain);

        PhoneLiveLookFragmentTest.grabAndOpenAFallingPacket(rain);

        ImScreensSupport.waitFor("the share on the viewer's balance", () -> im.a.balance > 0);
        assertEquals(80, im.b.balance);
    }

    /** A viewer whom the anchor puts on his channel's black list leaves the room. */
    @Test
    public void aViewerTheAnchorBlacklistsLeavesTheRoom() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        ImScreensSupport.waitFor("the room's tools", () -> activity.findViewById(R.id.phone_live_edit_image) != null);

        ActivityManager.RunningTaskInfo roomTask = new ActivityManager.RunningTaskInfo(); // the room's own task, as a device lists it
        roomTask.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(roomTask));

        im.peerB.send(RequestType.SetChannelBlackListRequestType, new ImWire.Out().i64(im.b.id).i64(channel).i64(im.a.id).i32(1).bytes());

        ImScreensSupport.waitFor("the room closed", activity::isFinishing);
        ImWire.In left = im.peerB.await(MsgResponseType.ExitChannelNotifyType);
        assertEquals(ROOM_GROUP_BASE + channel, left.i64());
    }

    /** Error path: once the anchor has left his room, a viewer who opens it finds the live ended. */
    @Test
    public void aRoomWhoseAnchorLeftShowsTheLiveEnded() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);

        im.peerB.send(RequestType.ExitChannelRequestType, new ImWire.Out().i64(im.b.id).str("", 64).i64(0).i64(channel).i64(im.b.id)
                .str("", 64).i64(0).i32(0).bytes());
        im.peerB.await(MsgResponseType.ExitChannelResponseType);
        activity.finish();
        LiveRoomActivity again = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        ImScreensSupport.waitFor("the live ended", () -> again.findViewById(R.id.phonelive_end_layout) != null
                && again.findViewById(R.id.phonelive_end_layout).getVisibility() == View.VISIBLE);
    }

    /** The anchor leaves his PC room while a viewer watches: the live ends there, and its end page still follows and shares him. */
    @Test
    public void theAnchorLeavingWhileWatchedEndsTheLive() throws Exception {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType); // the viewer, told the anchor holds the mic, came in
        ImScreensSupport.waitFor("the room's page", () -> activity.findViewById(R.id.phonelive_end_layout) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.phonelive_end_layout).getVisibility());

        im.peerB.send(RequestType.ExitChannelRequestType, new ImWire.Out().i64(im.b.id).str("", 64).i64(0).i64(channel).i64(im.b.id)
                .str("", 64).i64(0).i32(0).bytes());

        ImScreensSupport.waitFor("the live ended", () -> activity.findViewById(R.id.phonelive_end_layout).getVisibility() == View.VISIBLE);
        assertEquals("直播结束", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.endAnchorAttentTV).performClick();
        ImScreensSupport.waitFor("the anchor followed", () -> im.a.follows.contains(im.b.id));
        Object share = field(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PcLiveLookFragment).findFirst().get(), "share");
        activity.findViewById(R.id.wx_share_bt).performClick();
        ImScreensSupport.waitFor("the share of the ended live", () -> field(share, "title") != null);
        assertEquals("【" + im.b.nickname + "】直播作品", field(share, "title"));
    }

    /** What a viewer says in the room reaches the anchor, who listens to the room's group. */
    @Test
    public void aViewersChatLineReachesTheAnchor() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        im.peerB.send(RequestType.RegisterInterestGroupIdRequest, new ImWire.Out().i64(im.b.id).i32(1).i64(channel)
                .i32(GroupType.COMPERE_GROUP_TYPE.getType()).bytes());
        ImScreensSupport.waitFor("the room's tools", () -> activity.findViewById(R.id.phone_live_edit_image) != null);

        activity.findViewById(R.id.phone_live_edit_image).performClick();
        View input = activity.getWindow().getDecorView();
        ImScreensSupport.waitFor("the chat input", () -> input.findViewById(R.id.et_sendmessage) != null);
        ((EditText) input.findViewById(R.id.et_sendmessage)).setText("主播唱得真好");
        input.findViewById(R.id.btn_send).performClick();

        ImWire.In line = im.peerB.await(MsgResponseType.RecvGroupMsgRequestNotifyType);
        assertTrue(new String(line.rest(), StandardCharsets.UTF_8).contains("主播唱得真好"));

        // a viewer whose profile has no sex set is heard too
        TTLiveConstants.CONSTANTUSER.setSex(null);
        activity.findViewById(R.id.phone_live_edit_image).performClick();
        ImScreensSupport.waitFor("the chat input again", () -> input.findViewById(R.id.et_sendmessage) != null);
        ((EditText) input.findViewById(R.id.et_sendmessage)).setText("我也想听");
        input.findViewById(R.id.btn_send).performClick();
        line = im.peerB.await(MsgResponseType.RecvGroupMsgRequestNotifyType);
        assertTrue(new String(line.rest(), StandardCharsets.UTF_8).contains("我也想听"));
    }

    /** Sharing the room hands the share address the server gives for its channel to the share; the share's cancel leaves the room. */
    @Test
    public void sharingTheRoomHandsTheServersShareAddressToTheShare() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        ImScreensSupport.waitFor("the room's share buttons", () -> activity.findViewById(R.id.wx_share_bt) != null);
        Object share = field(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PcLiveLookFragment).findFirst().get(), "share");

        activity.findViewById(R.id.wx_share_bt).performClick();

        ImScreensSupport.waitFor("the share address", () -> field(share, "shareUrl") != null);
        assertTrue((String) field(share, "shareUrl"), ((String) field(share, "shareUrl")).endsWith("?channelid=" + channel));
        assertTrue(((String) field(share, "title")).contains("【" + im.b.nickname + "】"));
        shadowOf(Looper.getMainLooper()).idle(); // the share stand-in cancels
        assertTrue(!activity.isFinishing() && shadowOf(activity).getNextStartedActivity() == null);
        assertEquals(View.GONE, activity.findViewById(R.id.phonelive_end_layout).getVisibility());
        assertEquals(String.valueOf(channel), ((TextView) activity.findViewById(R.id.channelIDTV)).getText().toString());
    }

    /** Pushing the room up switches the viewer to the next live room, whose anchor sees him come in. */
    @Test
    public void pushingTheRoomUpSwitchesToTheNextLiveRoom() throws Exception {
        long channel = enterAnchorsRoom();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        Store store = im.standIns.store();
        Store.Account c = store.register("13800000013", "c-pw-3", "小刚");
        Store.Channel next = new Store.Channel();
        next.id = 10000000 + c.id; // a PC room too
        next.anchorId = c.id;
        next.name = c.nickname;
        next.live = store.channels.get((int) channel).live = true;
        store.channels.put(next.id, next);
        try (ImPeer peerC = new ImPeer(im.standIns.imPort())) {
            peerC.login(c.phone, "c-pw-3");
            peerC.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(next.id).bytes());
            peerC.await(MsgResponseType.EnterChannelResponseType);
            ImScreensSupport.waitFor("the room's page", () -> activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof PcLiveLookChildFragment && f.isResumed()));
            View room = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PcLiveLookChildFragment).findFirst().get().getView();

            int height = activity.getResources().getDisplayMetrics().heightPixels;
            room.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, height * 3 / 4, 0));
            room.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, height / 4, 0));
            room.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, height / 4, 0));

            ImScreensSupport.waitFor("the next room's number", () -> String.valueOf(next.id)
                    .equals(((TextView) activity.findViewById(R.id.channelIDTV)).getText().toString()));
            assertEquals(ROOM_GROUP_BASE + channel, im.peerB.await(MsgResponseType.ExitChannelNotifyType).i64());
            // the next room's mic state comes after its number shows, and is handled (entering the
            // room) on the main looper, which peerC.await leaves still: wait for it as the viewer does
            ImScreensSupport.waitFor("the next room's anchor", () -> c.nickname
                    .equals(((TextView) activity.findViewById(R.id.nickNameView)).getText().toString()));
            assertEquals(ROOM_GROUP_BASE + next.id, peerC.await(MsgResponseType.UserOnlineNotifyType).i64());
        }
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

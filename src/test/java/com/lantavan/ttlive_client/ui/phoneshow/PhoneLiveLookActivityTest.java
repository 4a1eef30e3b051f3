package com.lantavan.ttlive_client.ui.phoneshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMService;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.standin.Store;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A viewer (user A) opens the phone live viewer on the first live of the phone live list, the live of user B. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLiveLookActivityTest {

    private ImScreensSupport im;
    private Store.Channel channel;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.phoneLiveRoomList = null;
        TTLiveConstants.ROOM = null;
        im.stop();
    }

    /** B starts a live; the viewer opens it as the live list does, at position 0 of the phone lives. */
    private PhoneLiveLookActivity openFirstPhoneLive() throws Exception {
        return openPhoneLive(0);
    }

    /** B starts a live, first in the phone lives, the given rooms after it; the viewer opens the live list's row at position. */
    private PhoneLiveLookActivity openPhoneLive(int position, PhoneRoom... after) throws Exception {
        Store store = im.standIns.store();
        channel = new Store.Channel();
        channel.id = store.nextId(); // a phone channel: fewer than eight digits
        channel.anchorId = im.b.id;
        channel.name = "今晚唱歌";
        channel.live = true;
        store.channels.put(channel.id, channel);
        im.peerB.send(RequestType.StartLiveRequestType, new ImWire.Out().i64(im.b.id).i64(channel.id).bytes());
        im.peerB.await(MsgResponseType.onStartLiveResponseType);
        PhoneRoom room = new PhoneRoom();
        room.setChannelid(String.valueOf(channel.id));
        room.setAnchorid(String.valueOf(im.b.id));
        room.setAnchorname(im.b.nickname);
        TTLiveConstants.phoneLiveRoomList = new ArrayList<>(Collections.singletonList(room));
        Collections.addAll(TTLiveConstants.phoneLiveRoomList, after);
        Room tapped = new Room(); // the live notice's row tap sets the room
        tapped.setChannelid(room.getChannelid());
        tapped.setAnchorid(room.getAnchorid());
        tapped.setAnchorname(room.getAnchorname());
        TTLiveConstants.ROOM = tapped;
        TTLiveConstants.isTTServerConnectSuccess = true; // the media server connect LoginUtil makes at login

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLiveLookActivity.class);
        intent.putExtra("position", position);
        return Robolectric.buildActivity(PhoneLiveLookActivity.class, intent).setup().get();
    }

    /** The viewer is in B's live. */
    @Test
    public void theViewerOpensTheFirstPhoneLiveOfTheList() throws Exception {
        openFirstPhoneLive();

        ImScreensSupport.waitFor("the viewer in B's live", () -> {
            try {
                im.peerB.send(RequestType.GetOnlineUserInfoRequestType, new ImWire.Out().i64(im.b.id).i64(channel.id).i32(0).i32(20).bytes());
                ImWire.In online = im.peerB.await(MsgResponseType.GetOnlineUserInfoResponseType);
                online.str(16);
                return online.i32() == 2; // the anchor, live in his room, and the viewer
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** On mobile data with wifi-only watching on, the viewer agrees to turn it off: the setting goes off and the live's video comes up. */
    @Test
    public void agreeingToWatchOnMobileDataShowsTheVideo() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), TTLiveConstants.WIFI_STATE, true); // Robolectric's network is mobile data
        PhoneLiveLookActivity activity = openFirstPhoneLive();
        ImScreensSupport.waitFor("the wifi-only question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ViewGroup video = (ViewGroup) activity.findViewById(R.id.videoLayout);
        assertEquals(0, video.getChildCount());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(false, SPUtils.get(activity, TTLiveConstants.WIFI_STATE, true));
        assertTrue(video.getChildCount() > 0);
    }

    /** The viewer closes the live: the IM service no longer holds the closed screen's callback. */
    @Test
    public void closingTheLiveLetsGoOfItsImCallback() throws Exception {
        PhoneLiveLookActivity activity = openFirstPhoneLive();
        assertTrue(imCallBacks().contains(activity.chatCallBack));

        activity.findViewById(R.id.phone_live_close_image).performClick();
        assertFalse(imCallBacks().contains(activity.chatCallBack));
    }

    /** The viewer opens the last of two lives and swipes up, on to the first; a reconnect then keeps him in the first live. */
    @Test
    public void aReconnectAfterSwipingOnToTheFirstLiveStaysInIt() throws Exception {
        Store.Account c = im.standIns.store().register("13800000013", "c-pw-3", "小刚");
        PhoneRoom cs = new PhoneRoom(); // C's live, second in the list
        cs.setChannelid(String.valueOf(im.standIns.store().nextId()));
        cs.setAnchorid(String.valueOf(c.id));
        cs.setAnchorname(c.nickname);
        PhoneLiveLookActivity activity = openPhoneLive(1, cs);
        View page = activity.mainChatFragment.getView();
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, height * 9 / 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100, height / 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, height / 10, 0));
        assertEquals(channel.id, activity.currentChannelId);

        activity.DestoryPlayBeforeReConnect(); // as BaseActivity does once the media server is back
        assertEquals(channel.id, activity.currentChannelId);
    }

    /** The callbacks the IM service hands each reply to. */
    static List<?> imCallBacks() throws Exception {
        Field callBacks = IMService.class.getDeclaredField("responseCallBacks");
        callBacks.setAccessible(true);
        return (List<?>) callBacks.get(IMServiceProxy.mIMService);
    }
}

package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.standin.Store;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.StartSupport;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Error path: in a PC room, a gift that costs more than the viewer's coins is not sent; he is asked to top up. And the room drawer (更多). */
@RunWith(RobolectricTestRunner.class)
public class PcLiveLookChildFragmentTest {

    private ImScreensSupport im;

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

    /** Starts the room screen on user B's PC room, B in it. */
    private LiveRoomActivity enterBsRoom() throws Exception {
        long channel = 10000000L + im.b.id;
        Store.Channel pcRoom = new Store.Channel();
        pcRoom.id = (int) channel;
        pcRoom.anchorId = im.b.id;
        im.standIns.store().channels.put(pcRoom.id, pcRoom);
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        Room room = new Room();
        room.setChannelid(String.valueOf(channel));
        room.setAnchorid(String.valueOf(im.b.id));
        room.setAnchorname(im.b.nickname);
        TTLiveConstants.ROOM = room;
        TTLiveConstants.isTTServerConnectSuccess = true;
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
        return activity;
    }

    @Test
    public void aGiftBeyondTheCoinsAsksForATopUp() throws Exception {
        im.a.balance = 5;
        TTLiveConstants.CONSTANTUSER.setBalance(5);
        LiveRoomActivity activity = enterBsRoom();
        ImScreensSupport.waitFor("the room's tools", () -> activity.findViewById(R.id.phone_live_gift_image) != null);

        activity.findViewById(R.id.phone_live_gift_image).performClick();
        ImScreensSupport.waitFor("the gift list", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.gift_viewpager_gridview) != null;
        });
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) gifts.findViewById(R.id.gift_viewpager_gridview)).performItemClick(null, 3, 3); // 10 coins
        gifts.findViewById(R.id.pl_btn_send_gift).performClick();

        ImScreensSupport.waitFor("the top-up notice", () -> ShadowDialog.getLatestDialog() != null
                && ImScreensSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足") != null);
        assertEquals(5, im.a.balance);
    }

    /** The room drawer (更多) lists the live rooms, 20 a page, and loads the next page at the list's end. */
    @Test
    public void moreListsTheLiveRoomsPastTheFirstPage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            Store.Channel ch = new Store.Channel();
            ch.id = 20000000 + i;
            ch.anchorId = im.b.id;
            ch.name = "直播间" + i;
            ch.live = true;
            im.standIns.store().channels.put(ch.id, ch);
        }
        SpUtil.put(UserHelper.IS_SHOW_MORE_LIVE, true); // the home list found live rooms
        LiveRoomActivity activity = enterBsRoom();

        StartSupport.waitFor("更多", () -> StartSupport.findText(activity, "更多") != null);
        StartSupport.tap(StartSupport.findText(activity, "更多"));
        StartSupport.waitFor("the first page of rooms", () -> StartSupport.findText(activity, "直播间1") != null);
        RecyclerView rooms = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.grid_recyclerView);
        rooms.scrollToPosition(19);
        StartSupport.waitFor("the second page", () -> rooms.getAdapter().getItemCount() == 25);
    }
}

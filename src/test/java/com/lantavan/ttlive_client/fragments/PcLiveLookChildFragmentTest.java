package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** C3 error path: in a PC room, a gift that costs more than the viewer's coins is not sent; he is asked to top up. */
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

    @Test
    public void aGiftBeyondTheCoinsAsksForATopUp() throws Exception {
        long channel = 10000000L + im.b.id; // user B's PC room, B in it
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
        im.a.balance = 5;
        TTLiveConstants.CONSTANTUSER.setBalance(5);
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class).setup().get();
        im.peerB.await(MsgResponseType.UserOnlineNotifyType);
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
}

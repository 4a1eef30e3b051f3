package com.lantavan.ttlive_client.ui.phoneshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.standin.Store;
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


/** A viewer (user A) sees who is in the room and who is on the mic: the anchor (user B). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomOnLineUserActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.ROOM = null;
        TTLiveConstants.CHANNEL_ID = 0;
        im.stop();
    }

    /** Whether the page (the actor of that class) lists a row that shows the text. */
    private static boolean pageShows(ViewGroup pager, String page, String text) {
        return rowShowing(pager, page, text) != null;
    }

    /** The list of the page and the position of its first row that shows the text, or null. */
    private static Object[] rowShowing(ViewGroup pager, String page, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View actor = pager.getChildAt(i);
            if (!actor.getClass().getSimpleName().equals(page)) {
                continue;
            }
            ListView list = (ListView) actor.findViewById(R.id.ranklist_detail_listview);
            ListAdapter adapter = list.getAdapter();
            for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                if (holds(adapter.getView(row, null, list), text)) {
                    return new Object[] {list, row};
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRoomsUsersAndTheAnchorOnTheMicAreListed() throws Exception {
        long channel = 10000000L + im.b.id;
        Store.Channel pcRoom = new Store.Channel();
        pcRoom.id = (int) channel;
        pcRoom.anchorId = im.b.id;
        im.standIns.store().channels.put(pcRoom.id, pcRoom);
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        // as the room screen holds it when its online-users button opens this screen
        Room room = new Room();
        room.setChannelid(String.valueOf(channel));
        room.setAnchorid(String.valueOf(im.b.id));
        TTLiveConstants.ROOM = room;
        TTLiveConstants.CHANNEL_ID = channel;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomOnLineUserActivity.class)
                .putExtra("showType", 1).putExtra("fromWhere", 0).putExtra("currentLinkMicId", 0L);
        LiveRoomOnLineUserActivity screen = Robolectric.buildActivity(LiveRoomOnLineUserActivity.class, intent).setup().get();
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.online_user_pager);

        ImScreensSupport.waitFor("the anchor on the mic", () -> pageShows(pager, "GoodListActor", im.b.nickname));
        ImScreensSupport.waitFor("the anchor among the room's users", () -> pageShows(pager, "GoodListActor1", im.b.nickname));

        // tapping the anchor's row among the room's users opens his card, not the next row's
        Object[] row = rowShowing(pager, "GoodListActor1", im.b.nickname);
        ((ListView) row[0]).performItemClick(null, (Integer) row[1], 0);
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(im.b.nickname, ((TextView) card.findViewById(R.id.user_name)).getText().toString());
    }
}

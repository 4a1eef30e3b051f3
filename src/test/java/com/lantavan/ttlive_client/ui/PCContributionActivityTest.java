package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The anchor (user A) sees who gave most in his room: user B, with the coins B's gifts cost. */
@RunWith(RobolectricTestRunner.class)
public class PCContributionActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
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

    private static boolean listShows(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
            if (holds(adapter.getView(row, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theGiverOfTheRoomIsListedWithWhatHeGave() throws Exception {
        long channel = 10000000L + im.a.id;
        im.b.balance = 100;
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        // three gifts of 10 coins (gift 2) to the anchor
        im.peerB.send(RequestType.SendGiftRequestType, new ImWire.Out().i64(im.b.id).i64(im.a.id).i64(channel).i32(2).i32(3).i32(1).bytes());
        im.peerB.await(MsgResponseType.SendGiftResponseType);

        // as the room's contribution button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PCContributionActivity.class)
                .putExtra("channelID", channel).putExtra("fromType", 0).putExtra("anchorId", (long) im.a.id);
        PCContributionActivity screen = Robolectric.buildActivity(PCContributionActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.phonelive_ranklist_listview3);

        ImScreensSupport.waitFor("the giver and his coins", () -> listShows(list, im.b.nickname) && listShows(list, "30"));
    }
}

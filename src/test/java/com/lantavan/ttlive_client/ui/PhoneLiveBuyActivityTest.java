package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.TextUtils;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.entitys.PhoneRoom;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLivePlayBackActivity;
import com.lantavan.ttlive_client.widget.xlist.XListView1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PhoneLiveBuyActivityTest extends StandInTest {

    /** Buying a paid live pays from the balance, enters the room and lists the live among those bought; once it ended, its playback opens at its address. */
    @Test
    public void buyingAPaidLiveEntersAndListsIt() {
        Store.Account anchor = account("13800138060", "123456");
        Store.Channel channel = new Store.Channel();
        channel.id = store.nextId();
        channel.anchorId = anchor.id;
        channel.name = "付费直播";
        channel.live = true;
        channel.liveId = store.nextId();
        channel.price = 10;
        store.channels.put(channel.id, channel);
        Store.Account viewer = account("13800138061", "123456");
        viewer.balance = 100;
        signIn(viewer);
        Room room = new Room();
        room.setChannelid(String.valueOf(channel.id));
        room.setTitle(channel.name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLiveBuyActivity.class)
                .putExtra("room", room).putExtra("liveprice", "10").putExtra("converimg", "")
                .putExtra("opusid", String.valueOf(channel.liveId)).putExtra("subject", channel.name);

        PhoneLiveBuyActivity buy = Robolectric.buildActivity(PhoneLiveBuyActivity.class, intent).setup().get();
        buy.findViewById(R.id.tv_botton_buy).performClick();

        assertEquals(LiveRoomActivity.class.getName(), nextStarted(buy).getComponent().getClassName());
        assertEquals(90, viewer.balance);
        channel.live = false; // the show ends
        AlreadypayLiveActivity bought = Robolectric.buildActivity(AlreadypayLiveActivity.class).setup().get();
        XListView1 list = bought.findViewById(R.id.my_xlist);
        waitFor("the bought live", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.rl_rootview).performClick();
        Intent playback = nextStarted(bought);
        assertEquals(PhoneLivePlayBackActivity.class.getName(), playback.getComponent().getClassName());
        assertFalse(TextUtils.isEmpty(((PhoneRoom) playback.getSerializableExtra("production")).getLiveaddr()));
    }
}

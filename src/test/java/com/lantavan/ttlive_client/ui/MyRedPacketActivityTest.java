package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyRedPacketActivityTest extends StandInTest {

    /** H11: my red-packet records show what I grabbed of another user's packet. */
    @Test
    public void grabbedPacketsShowWithTheirSum() {
        Store.Account him = account("13800138111", "123456");
        Store.Account me = account("13800138112", "123456");
        Store.RedPacket packet = new Store.RedPacket();
        packet.id = store.nextId();
        packet.senderId = him.id;
        packet.total = 100;
        packet.count = 2;
        packet.addtime = System.currentTimeMillis() / 1000;
        packet.grabs.put(me.id, 60L);
        store.redPackets.add(packet);
        signIn(me);

        MyRedPacketActivity records = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        ViewPager pager = records.findViewById(R.id.myredpacket_viewpager);
        View grabbed = pager.getChildAt(0) instanceof MyRedPacketActivity.MySnagRedPacketActor ? pager.getChildAt(0) : pager.getChildAt(1);
        TextView sum = grabbed.findViewById(R.id.sum_total_tv);
        waitFor("the grabbed sum", () -> "60".equals(sum.getText().toString()));
        assertEquals("1", ((TextView) grabbed.findViewById(R.id.sum_num_tv)).getText().toString());
    }
}

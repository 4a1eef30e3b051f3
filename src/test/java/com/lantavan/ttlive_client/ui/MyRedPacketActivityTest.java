package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.im.ImScreensSupport.findText;
import static com.lantavan.ttlive_client.ui.im.ImScreensSupport.waitFor;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A packet the user sends in a room shows in his 红包记录 and on the room's 发红包榜; what another user grabs of it, on the 收红包榜. */
@RunWith(RobolectricTestRunner.class)
public class MyRedPacketActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.curRedPacketInfo = null;
        im.stop();
    }

    @Test
    public void aPacketSentInARoomShowsInTheRecordsAndTheRoomsRankings() throws Exception {
        long channel = 10000000L + im.b.id;
        im.peerB.send(RequestType.EnterChannelRequestType, new ImWire.Out().i64(channel).bytes());
        im.peerB.await(MsgResponseType.EnterChannelResponseType);
        SendRedPacketsActivityTest.send(im, new Intent(RuntimeEnvironment.getApplication(), SendRedPacketsActivity.class)
                .putExtra("from", 0).putExtra("channel_id", channel), "恭喜发财");
        SendRedPacketsActivityTest.grabbedByB(im);

        MyRedPacketActivity records = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        ViewPager pager = records.findViewById(R.id.myredpacket_viewpager);
        View sent = pager.getChildAt(0) instanceof MyRedPacketActivity.MySendRedPacketActor ? pager.getChildAt(0) : pager.getChildAt(1);
        TextView sum = sent.findViewById(R.id.sum_total_tv);
        waitFor("the sent sum", () -> "20".equals(sum.getText().toString()));
        assertNotNull(findText(sent, "20T币/2个"));

        RankListTotalActivity ranks = Robolectric.buildActivity(RankListTotalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListTotalActivity.class).putExtra("channelID", channel)).setup().get();
        ranks.findViewById(R.id.redpocket_title).performClick();
        waitFor("the sender on the 发红包榜", () -> findText(ranks.getWindow().getDecorView(), im.a.nickname) != null);
        ranks.findViewById(R.id.receiveRedPocketBt).performClick();
        waitFor("the grabber on the 收红包榜", () -> findText(ranks.getWindow().getDecorView(), im.b.nickname) != null);
    }
}

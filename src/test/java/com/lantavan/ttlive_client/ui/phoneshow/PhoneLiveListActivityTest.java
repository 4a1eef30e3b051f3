package com.lantavan.ttlive_client.ui.phoneshow;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhoneLiveListActivityTest extends StandInTest {

    /** The live list pages by category and lists the channels that are live. */
    @Test
    public void liveChannelsListedByCategory() {
        Store.Account anchor = account("13800138050", "123456");
        Store.Channel channel = new Store.Channel();
        channel.id = store.nextId();
        channel.anchorId = anchor.id;
        channel.name = "波波的直播间";
        channel.live = true;
        store.channels.put(channel.id, channel);

        PhoneLiveListActivity lives = Robolectric.buildActivity(PhoneLiveListActivity.class).setup().get();
        ViewPager pager = lives.findViewById(R.id.pager);
        waitFor("the categories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        waitFor("the live channel", () -> {
            RecyclerView list = lives.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }
}

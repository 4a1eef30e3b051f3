package com.lantavan.ttlive_client.fragments;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantavan.bobo_client.R;
import com.star.inke.ShortVideoListFragment;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.CollageActivity;
import com.lantavan.ttlive_client.ui.LiveRoomActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveListActivity;
import com.lantavan.ttlive_client.ui.AlreadypayLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FirstPageFragmentTest extends StandInTest {

    /** B2: the home page pages between the friend circle and the full-screen short videos, videos first. */
    @Test
    public void homePagesFriendCircleAndShortVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);

        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();

        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof DynamicFriendCircleFragment);
        assertTrue(pages.getItem(1) instanceof ShortVideoListFragment);
        assertEquals(1, pager.getCurrentItem());
    }

    /** B3: a followed anchor who is live shows in the header strip, and tapping it enters the room. */
    @Test
    public void followedLiveAnchorOpensTheRoom() {
        Store.Account anchor = account("13800138020", "123456");
        Store.Channel channel = new Store.Channel();
        channel.id = store.nextId();
        channel.anchorId = anchor.id;
        channel.name = "波波的直播间";
        channel.live = true;
        store.channels.put(channel.id, channel);
        Store.Account viewer = account("13800138021", "123456");
        viewer.follows.add(anchor.id);

        MainActivity main = signInToMain(viewer);
        RecyclerView strip = main.findViewById(R.id.rv_myrecycle);
        waitFor("the live anchor", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);
        assertEquals("1个直播", ((android.widget.TextView) main.findViewById(R.id.tv_num)).getText().toString());
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 720, 144);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(LiveRoomActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** B4, B6, B10: the header leads to the live channel lists, the paid lives and the collage page. */
    @Test
    public void headerEntriesOpenTheirPages() {
        MainActivity main = signInToMain(account("13800138022", "123456"));

        main.findViewById(R.id.ll_living).performClick();
        assertEquals(PhoneLiveListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.ll_collage).performClick();
        assertEquals(CollageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.ll_pay).performClick();
        assertEquals(AlreadypayLiveActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}

package com.lantavan.ttlive_client.fragments;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lantavan.bobo_client.R;
import com.star.inke.ShortVideoListFragment;
import com.lantavan.ttlive_client.ui.CollageActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.ui.phoneshow.PhoneLiveListActivity;
import com.lantavan.ttlive_client.ui.AlreadypayLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FirstPageFragmentTest extends StandInTest {

    /** The home page pages between the friend circle and the full-screen short videos, videos first. */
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

    /** The header leads to the live channel lists, the paid lives and the collage page. */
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

package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The contribution ranking of a room. */
@RunWith(RobolectricTestRunner.class)
public class RankListFragmentTest {

    @After
    public void tearDown() {
        TTLiveConstants.ROOM = null;
    }

    /** Pulling the ranking of a room that has no channel yet sends nothing, and its loading dialog goes away again. */
    @Test
    public void aPullInARoomWithoutAChannelClosesItsLoadingDialog() {
        TTLiveConstants.ROOM = new Room();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RankListFragment ranking = new RankListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ranking).commitNow();

        ranking.onRefresh(); // as the list's pull calls it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RankListTotalActivityTest extends StandInTest {

    /** The star ranking lists the anchors who received gifts, the one who received most on top. */
    @Test
    public void starRankingListsAnchorsByGifts() {
        Store.Account small = account("13800138080", "123456");
        Store.Account big = account("13800138081", "123456");
        store.giftsReceived.put(small.id, 10L);
        store.giftsReceived.put(big.id, 500L);
        signIn(account("13800138082", "123456"));

        RankListTotalActivity ranks = Robolectric.buildActivity(RankListTotalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListTotalActivity.class).putExtra("channelID", 0L)).setup().get();

        waitFor("the star ranking", () -> findText(ranks, big.nickname) != null && findText(ranks, small.nickname) != null);
        assertEquals(R.id.star_rank_1_name, findText(ranks, big.nickname).getId());
    }
}

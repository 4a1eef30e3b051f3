package com.lantavan.ttlive_client.fragments;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewCityCommonFragmentTest extends StandInTest {

    /** The city tab lists the short videos posted in the located city, and not another city's or a text post. */
    @Test
    public void cityTabListsTheCitysVideos() {
        Store.Account author = account("13800138030", "123456");
        post(author, "北京的早晨", "北京", true);
        post(author, "上海的夜景", "上海", true);
        post(author, "北京下雪了", "北京", false);
        SpUtil.put("location_city", "北京");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_communityLayout).performClick();
        RecyclerView list = main.findViewById(R.id.frag_recommend);

        waitFor("the city's video", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.no_video_ll).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private void post(Store.Account author, String content, String location, boolean video) {
        Store.Feed feed = new Store.Feed();
        feed.id = store.nextId();
        feed.userId = author.id;
        feed.content = content;
        feed.location = location;
        feed.videoUrl = video ? "http://media.service.example/v" + feed.id + ".mp4" : null;
        feed.addtime = System.currentTimeMillis() / 1000;
        store.feeds.put(feed.id, feed);
    }
}

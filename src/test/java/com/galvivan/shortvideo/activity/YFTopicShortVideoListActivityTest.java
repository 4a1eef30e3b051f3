package com.galvivan.shortvideo.activity;

import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YFTopicShortVideoListActivityTest extends StandInTest {

    /** A topic's page lists the short videos published under it, and a tile opens the player at that video. */
    @Test
    public void topicVideosListedAndOpened() {
        Store.Account author = account("13800138061", "123456");
        Store.Topic topic = store.topics.values().iterator().next();
        Store.Feed video = new Store.Feed();
        video.id = store.nextId();
        video.userId = author.id;
        video.content = "路上的风景";
        video.videoUrl = "http://media.service.example/video" + video.id + ".mp4";
        video.topicId = topic.id;
        video.addtime = System.currentTimeMillis() / 1000;
        store.feeds.put(video.id, video);

        Intent intent = new Intent().putExtra("topicId", String.valueOf(topic.id))
                .putExtra("topicName", topic.name).putExtra("topicContent", topic.detail);
        YFTopicShortVideoListActivity screen = Robolectric.buildActivity(YFTopicShortVideoListActivity.class, intent)
                .setup().get();
        waitFor("the topic's video", () -> findText(screen, "路上的风景") != null);
        View tile = findText(screen, "路上的风景");
        while (tile.getId() != R.id.layout1) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent player = nextStarted(screen);
        assertEquals(ShortVideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(0, player.getIntExtra("curPos", -1));
    }

    /** Loading more asks for the page after the last one shown: 11 videos, a page of 10, then the 11th alone (6 rows of two). */
    @Test
    public void loadMoreFetchesTheNextPage() {
        Store.Account author = account("13800138062", "123456");
        Store.Topic topic = store.topics.values().iterator().next();
        for (int i = 0; i < 11; i++) {
            Store.Feed video = new Store.Feed();
            video.id = store.nextId();
            video.userId = author.id;
            video.content = "视频" + i;
            video.videoUrl = "http://media.service.example/video" + video.id + ".mp4";
            video.topicId = topic.id;
            store.feeds.put(video.id, video);
        }
        Intent intent = new Intent().putExtra("topicId", String.valueOf(topic.id)).putExtra("topicName", topic.name);
        YFTopicShortVideoListActivity screen = Robolectric.buildActivity(YFTopicShortVideoListActivity.class, intent)
                .setup().get();
        waitFor("the first page", () -> rows(screen) == 5);
        screen.onLoadMore();
        waitFor("the next page", () -> rows(screen) != 5);
        assertEquals(6, rows(screen));
    }

    private static int rows(YFTopicShortVideoListActivity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.sv_music_product_listview)).getAdapter();
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** A topic whose text holds a bare '%' (not an escape) opens and shows that text. */
    @Test
    public void topicTextWithAPercentSignShows() {
        Intent intent = new Intent().putExtra("topicId", "1").putExtra("topicName", "好物").putExtra("topicContent", "好评率99%");
        YFTopicShortVideoListActivity screen = Robolectric.buildActivity(YFTopicShortVideoListActivity.class, intent)
                .setup().get();
        waitFor("the topic's text", () -> findText(screen, "好评率99%") != null);
    }
}

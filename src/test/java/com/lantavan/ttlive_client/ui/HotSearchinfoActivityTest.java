package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.FeedsSupport;
import com.lantavan.ttlive_client.fragments.HotSearchUserFragment;
import com.lantavan.ttlive_client.fragments.HotSearchVideoFragment;
import com.lantavan.ttlive_client.ui.dynamic.ShortVideoPlayActivity;
import com.star.inke.MusicVideoListPlayFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A search for a word finds the matching users, videos, music and topics. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchinfoActivityTest {

    private FeedsSupport feeds;

    @Before
    public void setUp() {
        feeds = FeedsSupport.start();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    private HotSearchinfoActivity search(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotSearchinfoActivity.class);
        intent.putExtra("hotstr", word);
        return Robolectric.buildActivity(HotSearchinfoActivity.class, intent).setup().get();
    }

    private Store.Feed video(Store.Account who, String content) {
        Store.Feed f = feeds.post(who, content);
        f.videoUrl = "http://media.service.example/v" + f.id + ".mp4";
        return f;
    }

    /** The users tab lists the matching user, and not the others. */
    @Test
    public void aSearchFindsTheMatchingUserOnly() {
        HotSearchinfoActivity activity = search("小红");

        HotSearchUserFragment users = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotSearchUserFragment) {
                users = (HotSearchUserFragment) f;
            }
        }
        if (users == null) { // the users tab is built when it is first shown
            ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HotSearchUserFragment) {
                    users = (HotSearchUserFragment) f;
                }
            }
        }
        HotSearchUserFragment tab = users;
        FeedsSupport.waitFor("the users found", () -> {
            ListView list = tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.show_channel_listview1);
            return FeedsSupport.rowShowing(list, "小红") >= 0;
        });
        ListView list = (ListView) tab.getView().findViewById(R.id.show_channel_listview1);
        assertEquals(-1, FeedsSupport.rowShowing(list, "小明"));
        assertEquals(-1, FeedsSupport.rowShowing(list, "小刚"));
    }

    /** A word typed into the box and searched with the button shows the results, and the screen stays open. */
    @Test
    public void aWordTypedAndSearchedWithTheButtonShowsTheResults() {
        HotSearchinfoActivity activity = Robolectric.buildActivity(HotSearchinfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotSearchinfoActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("小红");
        activity.findViewById(R.id.btn_search).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tablayout).getVisibility());
    }

    /** The videos tab lists the videos whose words hold the word, and not the others. */
    @Test
    public void aSearchFindsTheMatchingVideosOnly() {
        video(feeds.b, "旅行第一天");
        video(feeds.c, "美食探店");
        HotSearchinfoActivity activity = search("旅行");
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        FeedsSupport.waitFor("the videos found", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HotSearchVideoFragment && f.getView() != null) {
                    ListView list = (ListView) f.getView().findViewById(R.id.show_channel_listview1);
                    if (FeedsSupport.rowShowing(list, "旅行第一天") >= 0) {
                        assertEquals(-1, FeedsSupport.rowShowing(list, "美食探店"));
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** The overall tab's music and topic rows show how many posts use the music and take part in the topic. */
    @Test
    public void theMusicAndTopicRowsShowTheirCounts() {
        Store.Music music = new Store.Music();
        music.id = feeds.store.nextId();
        music.name = "旅行的歌";
        music.author = "小红";
        music.url = "http://media.service.example/m.mp3";
        feeds.store.musics.put(music.id, music);
        Store.Topic topic = new Store.Topic();
        topic.id = feeds.store.nextId();
        topic.name = "旅行日记";
        topic.detail = "";
        feeds.store.topics.put(topic.id, topic);
        video(feeds.b, "山里").musicId = music.id;
        Store.Feed sea = video(feeds.c, "海边");
        sea.musicId = music.id;
        sea.topicId = topic.id;

        HotSearchinfoActivity activity = search("旅行");
        FeedsSupport.waitFor("the music and topic rows", () -> {
            ListView musics = (ListView) activity.findViewById(R.id.mmusic_list);
            ListView topics = (ListView) activity.findViewById(R.id.mtalk_list);
            return FeedsSupport.rowShowing(musics, "旅行的歌") >= 0 && FeedsSupport.rowShowing(topics, "旅行日记") >= 0;
        });
        assertTrue(FeedsSupport.rowShowing((ListView) activity.findViewById(R.id.mmusic_list), "2人使用") >= 0);
        assertTrue(FeedsSupport.rowShowing((ListView) activity.findViewById(R.id.mtalk_list), "1人参与") >= 0);
    }

    /** A video that the search found plays on its page of the full-screen player, in one player also after the device turns. */
    @Test
    public void aVideoFoundPlaysInThePlayer() {
        video(feeds.b, "旅行第一天");
        HotSearchinfoActivity activity = search("旅行");
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        View[] tile = new View[1];
        FeedsSupport.waitFor("the video found", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HotSearchVideoFragment && f.getView() != null) {
                    tile[0] = StartSupport.findText(f.getView(), "旅行第一天");
                }
            }
            return tile[0] != null;
        });
        while (tile[0].getId() != R.id.layout1) {
            tile[0] = (View) tile[0].getParent();
        }
        tile[0].performClick();

        // The player's music animations never end; frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        Intent play = StartSupport.nextStarted(activity);
        ActivityController<ShortVideoPlayActivity> controller = Robolectric.buildActivity(ShortVideoPlayActivity.class, play).setup();
        ShortVideoPlayActivity player = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("the player on the video's page", player.findViewById(R.id.texture_view));

        // As the system does when the device turns: the state is saved, the screen ends and a new one starts from it.
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        ShortVideoPlayActivity turned = Robolectric.buildActivity(ShortVideoPlayActivity.class, play).setup(state).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Fragment> players = new ArrayList<>();
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicVideoListPlayFragment) {
                players.add(f);
            }
        }
        assertEquals(1, players.size());
        assertNotNull("the video's words", StartSupport.findText(players.get(0).getView(), "旅行第一天"));
    }
}

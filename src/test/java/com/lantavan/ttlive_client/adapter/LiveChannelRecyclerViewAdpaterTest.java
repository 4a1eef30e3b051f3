package com.lantavan.ttlive_client.adapter;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.jcvideoplayer.JCMediaManager;
import com.lantavan.libs.jcvideoplayer.JCVideoPlayerStandard;
import com.lantavan.ttlive_client.entitys.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The live list's rows, of which the selected one carries the inline video. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelRecyclerViewAdpaterTest {

    /** When the selection moves on while the selected row's video still loads, that video does not start behind the row. */
    @Test
    public void aRowLeftWhileItsVideoLoadsDoesNotStartIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Room> rooms = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Room room = new Room();
            room.setTitle("节目" + i);
            room.setVideo("http://video.example/" + i + ".mp4");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(room.getVideo()), new ShadowMediaPlayer.MediaInfo(60000, 500));
            rooms.add(room);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LiveChannelRecyclerViewAdpater adapter = new LiveChannelRecyclerViewAdpater(activity);
        adapter.setData(rooms);
        LiveChannelRecyclerViewAdpater.selectPos = 0;
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        JCVideoPlayerStandard first = list.getChildAt(0).findViewById(R.id.videoplayer);
        first.startButton.performClick();

        LiveChannelRecyclerViewAdpater.selectPos = 1;
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LiveChannelRecyclerViewAdpater.selectPos = 0;

        assertFalse(JCMediaManager.instance().mediaPlayer.isPlaying());
    }
}

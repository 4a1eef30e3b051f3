package com.lantavan.libs.jcvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The video player of a live-list row, on the player the rows share. */
@RunWith(RobolectricTestRunner.class)
public class JCVideoPlayerTest {

    /** A recycled row given the next room's video while the last one still loads does not start the last one. */
    @Test
    public void aRowGivenANewVideoWhileTheOldLoadsDoesNotPlayTheOld() {
        String old = "http://video.example/old.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(old), new ShadowMediaPlayer.MediaInfo(60000, 500));
        JCVideoPlayerStandard row = new JCVideoPlayerStandard(RuntimeEnvironment.getApplication());
        row.setUp(old, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST);
        row.startButton.performClick();

        row.setUp("http://video.example/new.mp4", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(JCMediaManager.instance().mediaPlayer.isPlaying());
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, row.currentState);
    }
}

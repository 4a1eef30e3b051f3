package com.dravilix.player.widget;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Short videos play through the SDK player, whose play-URL licence check stays in force: with the
 * licence refused, a stream URL is turned down with error -10086, a local file is handed to the
 * native player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalviVanPlayerLicenceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void refusesStreamsButPlaysLocalFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalviVanPlayer player = GalviVanPlayer.Factory.createPlayer(activity, 0);
        final List<Integer> errors = new ArrayList<Integer>();
        GalviVanPlayer.OnErrorListener listener = new GalviVanPlayer.OnErrorListener() {
            @Override
            public boolean onError(GalviVanPlayer p, int what, int extra) {
                errors.add(what);
                return true;
            }
        };
        player.setOnErrorListener(listener);

        player.setDataSource("http://video.example/sv/1.mp4");
        assertEquals(1, errors.size());
        assertEquals(-10086, (int) errors.get(0));

        player.setOnErrorListener(listener);
        File local = folder.newFile("record.mp4");
        player.setDataSource(local.getAbsolutePath());
        assertEquals(1, errors.size());
        assertTrue(local.getAbsolutePath().equals(player.getDataSource()));
        player.release();
    }
}

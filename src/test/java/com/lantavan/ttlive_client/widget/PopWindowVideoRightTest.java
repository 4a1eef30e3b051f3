package com.lantavan.ttlive_client.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lantavan.bobo_client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The right-hand button bar of a video room. */
@RunWith(RobolectricTestRunner.class)
public class PopWindowVideoRightTest {

    /** The room closes the menu it opened and resets the bar; the next tap on the menu button opens the menu again. */
    @Test
    public void theMenuButtonOpensTheMenuAgainAfterTheRoomResetsIt() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> keys = new ArrayList<>();
        PopWindowVideoRight bar = new PopWindowVideoRight(room.getWindow().getDecorView(), room, 50, keys::add, true);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.room_video_menu);

        menu.performClick();
        bar.setIsMenu(false); // the menu popup was dismissed
        menu.performClick();

        assertEquals(Arrays.asList("MENU", "MENU"), keys);
    }
}

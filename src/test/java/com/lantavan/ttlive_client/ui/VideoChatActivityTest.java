package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class VideoChatActivityTest {

    /** Leaving the video chat stops the chat service that the screen started. */
    @Test
    public void leavingTheChatStopsItsService() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<VideoChatActivity> chat = Robolectric.buildActivity(VideoChatActivity.class).setup();
        assertEquals(ChatvideoService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        chat.pause().stop().destroy();

        Intent stopped = app.getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(ChatvideoService.class.getName(), stopped.getComponent().getClassName());
    }
}

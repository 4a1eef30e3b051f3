package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMediaListener;
import com.lantavan.libs.MediaUtils;
import com.lantavan.ttlive_client.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** E5, the callee: a friend's voice call rings in the app, which shows who calls, and is answered. */
@RunWith(RobolectricTestRunner.class)
public class IMReceiveVideoActivityCalleeTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
        im.loadFriends();
    }

    @After
    public void tearDown() throws Exception {
        MediaUtils.currMediaStatus = MediaUtils.Media_Initialization_Status;
        MediaUtils.onlyVoice = false;
        im.stop();
    }

    @Test
    public void aFriendsVoiceCallRingsAndIsAnswered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the device lists the running task, the app's
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // the media engine reports B's voice call to A (type 20, status 19 "calling in", capability 1 voice)
        IMediaListener.instance().onNotify(20, String.valueOf(im.b.id), String.valueOf(im.a.id), "19", 1);
        ImScreensSupport.waitFor("the ringing call", () -> MediaUtils.currMediaStatus == MediaUtils.Media_Incoming_Call_Status);
        Intent ring = shadowOf(main).getNextStartedActivity();
        while (ring != null && !IMReceiveVideoActivity.class.getName().equals(ring.getComponent().getClassName())) {
            ring = shadowOf(main).getNextStartedActivity();
        }
        IMReceiveVideoActivity call = Robolectric.buildActivity(IMReceiveVideoActivity.class, ring).setup().get();
        assertEquals(im.b.nickname, ((TextView) call.findViewById(R.id.tv_username)).getText().toString());
        TextView status = call.findViewById(R.id.tv_status);
        assertEquals("邀请你语音通话", status.getText().toString());

        call.findViewById(R.id.ll_yes).performClick();
        assertEquals("正在语音通话", status.getText().toString());
    }
}

package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The callee: a friend's voice call, signalled over IM, rings in the app, which shows who calls; the
 * answer reaches the caller, and the caller's hang-up ends the call.
 */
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
    public void aFriendsVoiceCallRingsIsAnsweredAndHungUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the device lists the running task, the app's
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // B's media library places a voice call to A (type 20, status 19 "calling in", capability 1 voice)
        signal(im, "20," + im.b.id + "," + im.a.id + ",19,1");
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
        assertEquals("24," + im.b.id + "," + im.a.id + ",0,1", awaitSignal(im));

        signal(im, "30," + im.b.id + "," + im.a.id + ",0,1");
        ImScreensSupport.waitFor("the hang-up", call::isFinishing);
        assertEquals(MediaUtils.Media_Initialization_Status, MediaUtils.currMediaStatus);
    }

    /** A video call: it rings with its answer buttons in view, answering it as video reaches the caller, and it hangs up. */
    @Test
    public void aFriendsVideoCallRingsAndIsAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // capability 4: video
        signal(im, "20," + im.b.id + "," + im.a.id + ",19,4");
        ImScreensSupport.waitFor("the ringing call", () -> MediaUtils.currMediaStatus == MediaUtils.Media_Incoming_Call_Status);
        Intent ring = shadowOf(main).getNextStartedActivity();
        while (ring != null && !IMReceiveVideoActivity.class.getName().equals(ring.getComponent().getClassName())) {
            ring = shadowOf(main).getNextStartedActivity();
        }
        IMReceiveVideoActivity call = Robolectric.buildActivity(IMReceiveVideoActivity.class, ring).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.findViewById(R.id.ll_yes).isShown());
        assertFalse(call.findViewById(R.id.ll_cancel).isShown());

        call.findViewById(R.id.ll_yes).performClick();
        StartSupport.clickText(call, "继续"); // the phone is on mobile data
        assertEquals("正在视频通话", ((TextView) call.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("24," + im.b.id + "," + im.a.id + ",0,4", awaitSignal(im));

        assertTrue(call.findViewById(R.id.iv_close).isShown());
        call.findViewById(R.id.iv_close).performClick();
        assertTrue(call.isFinishing());
    }

    /** A video call answered as voice: the camera preview shown while it rang closes. */
    @Test
    public void aVideoCallAnsweredAsVoiceClosesThePreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        signal(im, "20," + im.b.id + "," + im.a.id + ",19,4");
        ImScreensSupport.waitFor("the ringing call", () -> MediaUtils.currMediaStatus == MediaUtils.Media_Incoming_Call_Status);
        Intent ring = shadowOf(main).getNextStartedActivity();
        while (ring != null && !IMReceiveVideoActivity.class.getName().equals(ring.getComponent().getClassName())) {
            ring = shadowOf(main).getNextStartedActivity();
        }
        IMReceiveVideoActivity call = Robolectric.buildActivity(IMReceiveVideoActivity.class, ring).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.findViewById(R.id.surfaceview_temp).isShown());

        call.findViewById(R.id.ll_video_to_audio_calling2).performClick();
        assertEquals("正在语音通话", ((TextView) call.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("24," + im.b.id + "," + im.a.id + ",0,1", awaitSignal(im));
        assertFalse(call.findViewById(R.id.surfaceview_temp).isShown());

        call.findViewById(R.id.iv_close).performClick();
        assertTrue(call.isFinishing());
    }

    /** User B's media library hands a call signal to user A, as IMediaListener.onSignalling sends it (an IM message of type 20). */
    static void signal(ImScreensSupport im, String text) throws Exception {
        im.peerB.send(RequestType.SendMessageRequest, new ImWire.Out().str("signal-" + text, 64).i64(im.b.id).i64(im.a.id)
                .i32(20).i32(8192).str(text, 8192).bytes());
    }

    /** The next call signal that user B gets from user A (RecvMsgRequestNotify: id, pts, uuid, from, to, type, length, content). */
    static String awaitSignal(ImScreensSupport im) throws Exception {
        ImWire.In in = im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
        in.str(64);
        in.i64();
        in.str(64);
        assertEquals(im.a.id, in.i64());
        in.i64();
        assertEquals(20, in.i32());
        in.i32();
        return in.str(8192);
    }
}

package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.MediaUtils;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.ui.ChatActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A voice call placed from a private chat rings out to the friend, and cancelling it reaches them and leaves a note in the chat. */
@RunWith(RobolectricTestRunner.class)
public class IMReceiveVideoActivityTest {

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
        im.stop();
    }

    @Test
    public void aCancelledVoiceCallIsNotedInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FriendBaseInfo friend = new FriendBaseInfo();
        friend.setFriendId(im.b.id);
        friend.setFriendNickName(im.b.nickname);
        Intent intent = new Intent(app, ChatActivity.class).putExtra("imtype", 1).putExtra("msg", friend);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        chat.findViewById(R.id.tv_audio).performClick();
        Intent call = shadowOf(chat).getNextStartedActivity();
        IMReceiveVideoActivity screen = Robolectric.buildActivity(IMReceiveVideoActivity.class, call).setup().get();
        assertEquals(im.b.nickname, ((TextView) screen.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("正在等待对方接受邀请...", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        String ids = im.a.id + "," + im.b.id;
        assertEquals("20," + ids + ",19,1", IMReceiveVideoActivityCalleeTest.awaitSignal(im));

        // the device lists the running task, the call screen's, which closing the call passes over
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        screen.findViewById(R.id.ll_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("28," + ids + ",0,1", IMReceiveVideoActivityCalleeTest.awaitSignal(im));
        ChatMsg note = new ChatMsgDao(app).getAllMsgListByUserId(TTLiveConstants.CONSTANTUSER.getUserID(), im.b.id, 1).get(0);
        assertEquals("已取消", note.getMessage());
        assertEquals(221, note.getContentType());
    }
}

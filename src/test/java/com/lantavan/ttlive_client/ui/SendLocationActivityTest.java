package com.lantavan.ttlive_client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A location picked on the map goes to the friend as a location message with its map picture. */
@RunWith(RobolectricTestRunner.class)
public class SendLocationActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        im.makeFriends();
        im.loadFriends();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
        // the map snapshot's folder, which the app names relative to the process's directory
        File dir = new File("sdcard/com.lantavan.ttlive_client.baidumap");
        for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
        dir.getParentFile().delete();
    }

    @Test
    public void aLocationReachesTheFriend() throws Exception {
        FriendBaseInfo friend = new FriendBaseInfo();
        friend.setFriendId(im.b.id);
        friend.setFriendNickName(im.b.nickname);
        Intent toChat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("imtype", 1).putExtra("msg", friend);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup();

        chat.pause();
        Intent toMap = new Intent(RuntimeEnvironment.getApplication(), SendLocationActivity.class)
                .putExtra("isFriend", true).putExtra("user", friend);
        SendLocationActivity map = Robolectric.buildActivity(SendLocationActivity.class, toMap).setup().get();
        map.findViewById(R.id.sendimage_btn).performClick();
        ImScreensSupport.waitFor("the map picture", () -> map.isFinishing());
        assertTrue(new File(TTLiveConstants.sendBaiduMapUrls.getMapUrl()).exists());
        chat.resume();
        ImScreensSupport.waitFor("the uploaded map picture", () -> TTLiveConstants.sendBaiduMapUrls == null);

        // RecvMsgRequestNotify: message_id[64], pts, uuid[64], from, to, type, length, content
        ImWire.In received = im.peerB.await(MsgResponseType.RecvMsgRequestNotifyType);
        received.str(64);
        received.i64();
        received.str(64);
        assertEquals(im.a.id, received.i64());
        assertEquals(im.b.id, received.i64());
        assertEquals(5, received.i32());
        received.i32();
        JSONObject location = new JSONObject(new JSONObject(received.str(8192)).getString("content"));
        assertTrue(location.getString("fileName").startsWith("http://files.example:8080/download/"));
    }
}

package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A friend request that arrives is listed among the new friends. */
@RunWith(RobolectricTestRunner.class)
public class IMNewFriendActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    @Test
    public void aRequestIsListed() throws Exception {
        List<Intent> got = ImScreensSupport.receive(MsgResponseType.FriendVerificationNotifyType);
        im.peerB.send(RequestType.FriendVerificationRequest, new ImWire.Out().i64(im.b.id).i64(im.a.id).i32(1).i32(0)
                .str("我是小红", 64).bytes());
        ImScreensSupport.waitFor("the request", () -> !got.isEmpty());

        IMNewFriendActivity list = Robolectric.buildActivity(IMNewFriendActivity.class).setup().get();

        assertNotNull(ImScreensSupport.findText(list.getWindow().getDecorView(), im.b.nickname));
        assertNotNull(ImScreensSupport.findText(list.getWindow().getDecorView(), "我是小红"));
    }
}

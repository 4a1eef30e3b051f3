package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.NewFriendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Accepting a friend request makes each user the other's friend. */
@RunWith(RobolectricTestRunner.class)
public class IMNewFriendDetailActivityTest {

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
    public void acceptingARequestMakesFriends() throws Exception {
        // B asks A (FriendVerificationRequest: from, to, type, reserved, text[64])
        im.peerB.send(RequestType.FriendVerificationRequest, new ImWire.Out().i64(im.b.id).i64(im.a.id).i32(1).i32(0)
                .str("我是小红", 64).bytes());
        im.peerB.await(MsgResponseType.FriendVerificationResponseType);

        // the request as the new-friends list hands it to its detail page
        NewFriendInfo request = new NewFriendInfo();
        request.setUserId(TTLiveConstants.CONSTANTUSER.getUserID());
        request.setFriendId(im.b.id);
        request.setFriendNickName(im.b.nickname);
        request.setVerificationMessage("我是小红");
        request.setAddState((short) 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewFriendDetailActivity.class).putExtra("friend", request);
        IMNewFriendDetailActivity detail = Robolectric.buildActivity(IMNewFriendDetailActivity.class, intent).setup().get();

        detail.findViewById(R.id.btn_ok).performClick();

        // AddFrientNotify to B: B's own id, the new friend's nickname[64], avatar[512] and id
        ImWire.In notify = im.peerB.await(MsgResponseType.AddFrientNotifyType);
        assertEquals(im.b.id, notify.i64());
        notify.str(64);
        notify.str(512);
        assertEquals(im.a.id, notify.i64());
        ImScreensSupport.waitFor("the accepted state",
                () -> ImScreensSupport.findText(detail.getWindow().getDecorView(), "已同意该申请") != null);
        assertEquals(im.b.id, TTLiveConstants.myFriendList.get(TTLiveConstants.myFriendList.size() - 1).getFriendId());
    }
}

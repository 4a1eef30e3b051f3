package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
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

/** E15: the owner of a group that asks for verification accepts a join request from its notices. */
@RunWith(RobolectricTestRunner.class)
public class IMGroupNoticeListActivityTest {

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
    public void acceptingARequestAddsTheMember() throws Exception {
        // A's group, join mode 2: verification (CreateGroupRequest: owner, name, avatar, reserved, mode, type, sub type, intro)
        List<Intent> created = ImScreensSupport.receive(MsgResponseType.CreateGroupReqsponseType);
        IMServiceProxy.mIMService.SendRequestToIm(RequestType.CreateGroupRequest.ordinal(), new ImWire.Out().i64(im.a.id)
                .str("摄影小组", 64).str("", 512).i32(0).i16(2).i32(0).i32(0).str("", 256).bytes());
        ImScreensSupport.waitFor("the group", () -> !created.isEmpty());
        ImWire.In reply = new ImWire.In(created.get(0).getByteArrayExtra("pMsg"));
        reply.i32();
        reply.str(128);
        reply.i64();
        long groupId = reply.i64();

        // B asks to join (GroupVerificationRequest: group, user, name, message, avatar, avatar id)
        List<Intent> asked = ImScreensSupport.receive(MsgResponseType.JoinGroupVerifyRequestNotify);
        im.peerB.send(RequestType.GroupVerificationRequest, new ImWire.Out().i64(groupId).i64(im.b.id).str(im.b.nickname, 64)
                .str("我也爱拍照", 64).str("", 512).i64(0).bytes());
        ImScreensSupport.waitFor("the request", () -> !asked.isEmpty());

        IMGroupNoticeListActivity notices = Robolectric.buildActivity(IMGroupNoticeListActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.commonlistview1);
        ImScreensSupport.waitFor("the request listed", () -> ImScreensSupport.findText(list, "我也爱拍照") != null);
        list.getChildAt(0).findViewById(R.id.btn2).performClick();

        ImWire.In joined = im.peerB.await(MsgResponseType.JoinGroupNotifyType);
        assertEquals(im.b.id, joined.i64());
        ImScreensSupport.waitFor("the accepted state", () -> ImScreensSupport.findText(list, "已同意") != null);
    }
}

package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.adapter.SystemMsgAdapter;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.SystemMsgModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Group notices: join requests and invitations accepted from the list. */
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
        long groupId = im.groupOfA("摄影小组", 2);

        // a plain join is refused: the group asks for verification (JoinGroupRequest: group, number, user, name, avatar, id)
        im.peerB.send(RequestType.JoinGroupRequest, new ImWire.Out().i64(groupId).i64(groupId).i64(im.b.id).str(im.b.nickname, 64)
                .str("", 512).i64(0).bytes());
        assertEquals(3, im.peerB.await(MsgResponseType.JoinGroupResponseType).i32());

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

    @Test
    public void acceptingAnInvitationJoins() throws Exception {
        long groupId = im.groupOfB("羽毛球群").getGroupId();
        // B invites A (InviteJoinGroupRequest: inviter, name, invited, name, group, name)
        List<Intent> invited = ImScreensSupport.receive(MsgResponseType.InviteJoinGroupNotify);
        im.peerB.send(RequestType.InviteJoinGroupRequestType, new ImWire.Out().i64(im.b.id).str(im.b.nickname, 64).i64(im.a.id)
                .str(im.a.nickname, 64).i64(groupId).str("羽毛球群", 64).bytes());
        ImScreensSupport.waitFor("the invitation", () -> !invited.isEmpty());

        IMGroupNoticeListActivity notices = Robolectric.buildActivity(IMGroupNoticeListActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.commonlistview1);
        ImScreensSupport.waitFor("the invitation listed", () -> ImScreensSupport.findText(list, "邀请你加入") != null);
        list.getChildAt(0).findViewById(R.id.btn2).performClick();

        // AgreeInviteJoinGroupNotify to the inviter: inviter, name, the invited user
        ImWire.In agreed = im.peerB.await(MsgResponseType.AgreeInviteJoinGroupNotify);
        assertEquals(im.b.id, agreed.i64());
        agreed.str(64);
        assertEquals(im.a.id, agreed.i64());
        ImScreensSupport.waitFor("the accepted state", () -> ImScreensSupport.findText(list, "已同意") != null);
    }

    @Test
    public void acceptingAnInvitationFromTheSystemMessagesJoins() throws Exception {
        long groupId = im.groupOfB("羽毛球群").getGroupId();
        List<Intent> invited = ImScreensSupport.receive(MsgResponseType.InviteJoinGroupNotify);
        im.peerB.send(RequestType.InviteJoinGroupRequestType, new ImWire.Out().i64(im.b.id).str(im.b.nickname, 64).i64(im.a.id)
                .str(im.a.nickname, 64).i64(groupId).str("羽毛球群", 64).bytes());
        ImScreensSupport.waitFor("the invitation", () -> !invited.isEmpty());

        // the system messages' invitation row: the inviter, and the group in its content; the group
        // ids of earlier cases' groups, which the row checks, come again from the new stand-in
        TTLiveConstants.myGroupList.clear();
        SystemMsgModel row = new SystemMsgModel();
        row.setQuestionType(5);
        row.setFromId(im.b.id);
        row.setsMsgName(im.b.nickname);
        row.setsMsgContent(String.valueOf(groupId));
        SystemMsgAdapter adapter = new SystemMsgAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.data.add(row);
        adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(R.id.btn_add).performClick();

        ImWire.In agreed = im.peerB.await(MsgResponseType.AgreeInviteJoinGroupNotify);
        assertEquals(im.b.id, agreed.i64());
        agreed.str(64);
        assertEquals(im.a.id, agreed.i64());
    }
}

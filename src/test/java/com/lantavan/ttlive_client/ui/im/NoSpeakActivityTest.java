package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.GroupMemberListItem;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A member the owner silences can no longer speak in the group. */
@RunWith(RobolectricTestRunner.class)
public class NoSpeakActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    /** B's group message (SendGroupMsgRequest); the message id of the answer, empty when refused. */
    private String say(long groupId, String text) throws Exception {
        im.peerB.send(RequestType.SendGroupMsgRequest, new ImWire.Out().str("u-" + text, 64).i64(im.b.id).i64(groupId).i32(0).i32(1)
                .i32(8192).str(text, 8192).bytes());
        ImWire.In answer = im.peerB.await(MsgResponseType.SendGroupMsgResponseType);
        answer.i64();
        return answer.str(64);
    }

    @Test
    public void aSilencedMemberCannotSpeak() throws Exception {
        long groupId = im.groupOfA("读书会", 1);
        im.peerB.send(RequestType.JoinGroupRequest, new ImWire.Out().i64(groupId).i64(groupId).i64(im.b.id).str(im.b.nickname, 64)
                .str("", 512).i64(0).bytes());
        im.peerB.await(MsgResponseType.JoinGroupResponseType);
        assertNotEquals("", say(groupId, "大家好"));

        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(groupId);
        group.setGroupName("读书会");
        GroupMemberListItem member = new GroupMemberListItem();
        member.setUserId(im.b.id);
        member.setUserName(im.b.nickname);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoSpeakActivity.class).putExtra("group", group)
                .putExtra("curGroupMemberItem", member);
        NoSpeakActivity noSpeak = Robolectric.buildActivity(NoSpeakActivity.class, intent).setup().get();
        List<Intent> done = ImScreensSupport.receive(MsgResponseType.ForbidMemberTalkResponse);
        noSpeak.findViewById(R.id.layout_time1).performClick();
        noSpeak.findViewById(R.id.request_btn).performClick();
        ImScreensSupport.waitFor("the silence set", () -> !done.isEmpty());

        assertEquals("", say(groupId, "还在吗"));
    }

    /** The custom length, its picker closed without a choice, silences no one for the last preset. */
    @Test
    public void theCustomLengthClosedUnchosenSilencesNoOne() throws Exception {
        GroupBaseInfo group = new GroupBaseInfo();
        group.setGroupId(im.groupOfA("读书会", 1));
        group.setGroupName("读书会");
        GroupMemberListItem member = new GroupMemberListItem();
        member.setUserId(im.b.id);
        member.setUserName(im.b.nickname);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoSpeakActivity.class).putExtra("group", group)
                .putExtra("curGroupMemberItem", member);
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication()); // as WelcomeActivity does
        NoSpeakActivity noSpeak = Robolectric.buildActivity(NoSpeakActivity.class, intent).setup().get();
        noSpeak.findViewById(R.id.layout_time5).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.nospeak_cancle).performClick();
        noSpeak.findViewById(R.id.request_btn).performClick();

        assertEquals("请选择禁言时长", ShadowToast.getTextOfLatestToast());
    }
}

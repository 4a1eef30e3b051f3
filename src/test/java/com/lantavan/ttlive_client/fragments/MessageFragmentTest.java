package com.lantavan.ttlive_client.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jpushdemo.MyReceiver;
import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.entitys.MessageInfo;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.MyGroupActivity;
import com.lantavan.ttlive_client.ui.SystemMsgActivity;
import com.lantavan.ttlive_client.ui.im.IMGroupNoticeListActivity;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;
import com.lantavan.ttlive_client.utils.TTLiveUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation list of the community page shows what a friend sent, group chats, system messages and group notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private ImScreensSupport im;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    private MessageFragment showMessages() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The list's row whose title or text holds this text, or -1 (the rows of earlier tests may stay in the database). */
    private static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            MessageInfo info = (MessageInfo) list.getAdapter().getItem(i);
            if ((info.getMsgFrom() + info.getMsgContent()).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row that shows this text and returns the screen it starts. */
    private Intent open(MessageFragment fragment, String text) {
        ListView list = fragment.getView().findViewById(R.id.msg_list);
        ImScreensSupport.waitFor(text, () -> row(list, text) >= 0);
        list.performItemClick(null, row(list, text), 0);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aFriendsMessageShowsInTheConversationList() throws Exception {
        im.makeFriends();
        im.loadFriends();
        MessageFragment fragment = showMessages();

        im.peerB.sendText(im.a.id, im.b.nickname, "今晚一起吃饭");

        ImScreensSupport.waitFor("the conversation row",
                () -> ImScreensSupport.findText(fragment.getView(), "今晚一起吃饭") != null);
        assertNotNull(ImScreensSupport.findText(fragment.getView(), im.b.nickname));
    }

    @Test
    public void myGroupIsInMyGroupsAndItsChatOpensFromTheList() throws Exception {
        long groupId = im.groupOfA("周末爬山", 1);
        im.peerB.joinGroup(groupId, im.b.nickname);
        sendToGroup(groupId, "山顶见");

        MyGroupActivity myGroups = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        ImScreensSupport.waitFor("the group in 我的群",
                () -> ImScreensSupport.findText(myGroups.findViewById(R.id.myGroupListView), "周末爬山") != null);

        Intent chat = open(showMessages(), "山顶见");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, ((GroupBaseInfo) chat.getSerializableExtra("msg")).getGroupId());
    }

    /** B speaks in the group as the app's chat sends it (SendGroupMsgRequest, the sender's card name in the content). */
    private void sendToGroup(long groupId, String text) throws Exception {
        JSONObject content = new JSONObject().put("nickname", im.b.nickname).put("content", text);
        im.peerB.send(RequestType.SendGroupMsgRequest, new ImWire.Out().str("u-" + text, 64).i64(im.b.id).i64(groupId).i32(0).i32(0)
                .i32(8192).str(content.toString(), 8192).bytes());
    }

    /** A member's message shows in the group's row under the group's name, stamped when it came. */
    @Test
    public void aMembersMessageShowsUnderTheGroupsNameAndItsTime() throws Exception {
        long groupId = im.groupOfA("读书会", 1);
        im.peerB.joinGroup(groupId, im.b.nickname);
        MessageFragment fragment = showMessages();
        ImScreensSupport.waitFor("my groups", () -> TTLiveUtils.getGroupInfo(groupId) != null);

        sendToGroup(groupId, "今晚读完第三章");

        ListView list = fragment.getView().findViewById(R.id.msg_list);
        ImScreensSupport.waitFor("the group's row", () -> row(list, "今晚读完第三章") >= 0);
        View row = list.getAdapter().getView(row(list, "今晚读完第三章"), null, list);
        assertEquals("读书会", ((TextView) row.findViewById(R.id.msgfrom_name)).getText().toString());
        long time = ((MessageInfo) list.getAdapter().getItem(row(list, "今晚读完第三章"))).getTimestamp();
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 60000);
    }

    @Test
    public void aSystemMessageShowsAndOpensTheSystemMessages() throws Exception {
        MessageFragment fragment = showMessages();
        // a system message (type 17) as the push service hands it to the app's receiver
        JSONObject extras = new JSONObject().put("type", 17).put("info", "").put("title", "系统消息").put("img", "").put("detailtype", "1");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.ALERT", "账号安全提醒").putExtra("cn.jpush.android.EXTRA", extras.toString()));

        Intent system = open(fragment, "账号安全提醒");
        assertEquals(SystemMsgActivity.class.getName(), system.getComponent().getClassName());
    }

    @Test
    public void aJoinRequestShowsAsAGroupNoticeThatOpensTheNotices() throws Exception {
        long groupId = im.groupOfA("摄影小组", 2);
        MessageFragment fragment = showMessages();

        // the group asks for verification: B's join becomes a request to its owner
        assertEquals(3, im.peerB.joinGroup(groupId, im.b.nickname));

        Intent notices = open(fragment, "群通知");
        assertEquals(IMGroupNoticeListActivity.class.getName(), notices.getComponent().getClassName());
    }
}

package com.lantavan.ttlive_client.ui.im;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.ChatMsgDao;
import com.lantavan.ttlive_im.manager.IMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Deleting a friend from the friend's "more" page; the friend is told. */
@RunWith(RobolectricTestRunner.class)
public class IMNewUserInfoMoreActivityTest {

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
    }

    @Test
    public void deletingAFriendTellsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoMoreActivity.class)
                .putExtra("name", im.b.nickname).putExtra("userid", String.valueOf(im.b.id)).putExtra("avater", "").putExtra("sign", "");
        IMNewUserInfoMoreActivity more = Robolectric.buildActivity(IMNewUserInfoMoreActivity.class, intent).setup().get();

        more.findViewById(R.id.friendBtn).performClick();
        ImScreensSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), more.getString(R.string.confirm)).performClick();

        // DeleteFrientNotify: who deleted, who was deleted
        ImWire.In notify = im.peerB.await(MsgResponseType.DeleteFrientNotifyType);
        assertEquals(im.a.id, notify.i64());
        assertEquals(im.b.id, notify.i64());
    }

    /** Blocking a friend from the same page stops the friend's messages. */
    @Test
    public void aBlockedFriendsMessagesStop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoMoreActivity.class)
                .putExtra("name", im.b.nickname).putExtra("userid", String.valueOf(im.b.id)).putExtra("avater", "").putExtra("sign", "");
        IMNewUserInfoMoreActivity more = Robolectric.buildActivity(IMNewUserInfoMoreActivity.class, intent).setup().get();

        more.findViewById(R.id.blackUserLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ImScreensSupport.waitFor("the page to close once blocked", more::isFinishing);

        List<Intent> received = ImScreensSupport.receive(MsgResponseType.RecvMsgRequestNotifyType);
        im.peerB.sendText(im.a.id, im.b.nickname, "在吗");
        im.peerB.await(MsgResponseType.SendMsgResponseType);
        // a reply A asks for after B's message was handled: a delivered message would come first
        List<Intent> settings = ImScreensSupport.receive(MsgResponseType.GetUserFriendSettingResponse);
        IMManager.getUserFriendSettingRequest(TTLiveConstants.CONSTANTUSER.getUserID());
        ImScreensSupport.waitFor("the later reply", () -> !settings.isEmpty());
        assertTrue(received.isEmpty());
    }

    /** The chat history opens on its last page of ten messages; the page arrows beside the page number turn it. */
    @Test
    public void chatHistoryPagesBackAndForth() throws Exception {
        for (int i = 1; i <= 11; i++) {
            im.peerB.sendText(im.a.id, im.b.nickname, "消息" + i);
        }
        ChatMsgDao stored = new ChatMsgDao(RuntimeEnvironment.getApplication());
        ImScreensSupport.waitFor("the messages stored", () -> stored.getAllMsgListByUserId(im.a.id, im.b.id, 1).size() == 11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNewUserInfoMoreActivity.class)
                .putExtra("name", im.b.nickname).putExtra("userid", String.valueOf(im.b.id)).putExtra("avater", "").putExtra("sign", "");
        IMNewUserInfoMoreActivity more = Robolectric.buildActivity(IMNewUserInfoMoreActivity.class, intent).setup().get();
        more.findViewById(R.id.chatHistoryLayout).performClick();

        IMChatMsgRecordActivity history = Robolectric.buildActivity(IMChatMsgRecordActivity.class, nextStarted(more)).setup().get();
        TextView page = history.findViewById(R.id.pageNumTx);
        ListView list = history.findViewById(R.id.chatMsgRecordListView);
        assertEquals("2/2", page.getText().toString());
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        tap(history.findViewById(R.id.page_left_img));
        assertEquals("1/2", page.getText().toString());
        assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        tap(history.findViewById(R.id.page_right_img));
        assertEquals("2/2", page.getText().toString());
    }
}

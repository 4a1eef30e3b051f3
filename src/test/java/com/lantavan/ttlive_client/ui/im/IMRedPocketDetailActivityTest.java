package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.ChatMsg;
import com.lantavan.ttlive_client.ui.ChatActivity;
import com.lantavan.ttlive_client.ui.SendRedPacketsActivity;
import com.lantavan.ttlive_client.ui.SendRedPacketsActivityTest;
import com.lantavan.ttlive_client.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;


/** In a group: A sends a red packet of two shares to the group, it shows in his chat dated today, A and B each open one, and A's detail shows both. */
@RunWith(RobolectricTestRunner.class)
public class IMRedPocketDetailActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        TTLiveConstants.curRedPacketInfo = null;
        TTLiveConstants.myGroupList.clear();
        im.stop();
    }

    @Test
    public void aGroupRedPacketIsSharedAndItsDetailListsBoth() throws Exception {
        GroupBaseInfo group = im.groupOfB("红包群");
        im.join(group);
        TTLiveConstants.myGroupList.add(group); // A's groups, as the group list screens keep them
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ChatActivity.class)
                .putExtra("imtype", 2).putExtra("msg", group).putExtra("imgroup", group.getGroupIdBean());
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity chat = chatScreen.get();

        chat.findViewById(R.id.tv_redPocket).performClick();
        chatScreen.pause();
        SendRedPacketsActivity send = SendRedPacketsActivityTest.send(im, shadowOf(chat).getNextStartedActivity(), "人人有份");
        ImScreensSupport.waitFor("the sent red packet", send::isFinishing);
        assertEquals(80, im.a.balance);
        chatScreen.resume();

        SendRedPacketsActivityTest.grabbedByB(im); // B takes one share

        // A takes the other from his chat
        View root = chat.getWindow().getDecorView();
        ImScreensSupport.waitFor("the packet in the chat", () -> ImScreensSupport.findText(root, "人人有份") != null);
        ListView rows = chat.findViewById(R.id.chat_mListView);
        ChatMsg row = (ChatMsg) rows.getItemAtPosition(rows.getHeaderViewsCount()); // the packet, dated today
        assertEquals(DateUtils.currentDate(), DateUtils.formatDate(new Date(row.getTime())));
        ((View) ImScreensSupport.findText(root, "人人有份").getParent()).performClick();
        ImScreensSupport.waitFor("the red packet", () -> shadowOf(app).getLatestPopupWindow() != null);
        View pocket = shadowOf(app).getLatestPopupWindow().getContentView();
        pocket.findViewById(R.id.open_redpocket_bt).performClick();
        TextView coins = pocket.findViewById(R.id.redpocket_num);
        ImScreensSupport.waitFor("the opened packet", () -> coins.getText().length() > 0);
        long share = (long) Double.parseDouble(coins.getText().toString());
        assertEquals(80 + share, im.a.balance);
        assertEquals(20 - share, im.b.balance);

        // once taken, the packet opens its detail: both shares
        ((View) ImScreensSupport.findText(root, "人人有份").getParent()).performClick();
        ImScreensSupport.waitFor("the detail", () -> {
            Intent next = shadowOf(chat).getNextStartedActivity();
            if (next == null) {
                return false;
            }
            assertEquals(IMRedPocketDetailActivity.class.getName(), next.getComponent().getClassName());
            IMRedPocketDetailActivity detail = Robolectric.buildActivity(IMRedPocketDetailActivity.class, next).setup().get();
            TextView count = detail.findViewById(R.id.redpocket_detail1);
            ImScreensSupport.waitFor("the lucky list", () -> count.getText().length() > 0);
            assertEquals("2个红包共20.0T币", count.getText().toString());
            View luckyList = detail.findViewById(R.id.redpockets_receivers_listview);
            assertNotNull(ImScreensSupport.findText(luckyList, im.b.nickname));
            assertNotNull(ImScreensSupport.findText(luckyList, (20 - share) + ".0T币"));
            return true;
        });
    }
}

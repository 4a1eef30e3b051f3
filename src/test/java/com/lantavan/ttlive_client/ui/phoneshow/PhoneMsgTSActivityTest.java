package com.lantavan.ttlive_client.ui.phoneshow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.IMServiceProxy;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.ui.im.ImScreensSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** In a room, a viewer (user A) opens his private messages and finds what a friend (user B) wrote him. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMsgTSActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
        MyApplication.mIMServiceProxy = new IMServiceProxy(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFriendsMessageIsAmongTheRoomsPrivateMessages() throws Exception {
        im.makeFriends();
        im.loadFriends();
        PhoneMsgTSActivity messages = Robolectric.buildActivity(PhoneMsgTSActivity.class).setup().get();

        // a text message (type 0) in the SendMessageRequest layout, its content the JSON IMManager writes
        JSONObject content = new JSONObject();
        content.put("nickname", im.b.nickname);
        content.put("content", "今晚来看我直播");
        im.peerB.send(RequestType.SendMessageRequest, new ImWire.Out().str(UUID.randomUUID().toString(), 64).i64(im.b.id).i64(im.a.id)
                .i32(0).i32(8192).str(content.toString(), 8192).bytes());

        ListView list = (ListView) messages.findViewById(R.id.msg_list);
        ImScreensSupport.waitFor("the friend's message in the list", () -> {
            ListAdapter adapter = list.getAdapter();
            for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                if (holds(adapter.getView(row, null, list), "今晚来看我直播")) {
                    return true;
                }
            }
            return false;
        });
    }
}

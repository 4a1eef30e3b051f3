package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.TTLiveUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Searching a user by phone number and asking to add them, as the user's add-friend setting lets. */
@RunWith(RobolectricTestRunner.class)
public class IMSearchFriendActivityTest {

    private ImScreensSupport im;

    @Before
    public void setUp() throws Exception {
        im = ImScreensSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
        TTLiveConstants.myFriendList = new ArrayList<>(); // a friend added stays in the process's list
    }

    /** Searches user B by phone number on the add page and taps 添加 on the found row. */
    private void askToAddB() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMSearchFriendActivity.class).putExtra("searchType", 2);
        IMSearchFriendActivity search = Robolectric.buildActivity(IMSearchFriendActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText(im.b.phone);
        search.findViewById(R.id.btn_search).performClick();

        ListView results = (ListView) search.findViewById(R.id.search_list);
        ImScreensSupport.waitFor("the found user", () -> ImScreensSupport.findText(results, im.b.nickname) != null);

        List<Intent> answers = ImScreensSupport.receive(MsgResponseType.AddFriendResponseType);
        results.getChildAt(0).findViewById(R.id.addBtn).performClick();
        ImScreensSupport.waitFor("the server's answer to the request", () -> !answers.isEmpty());
    }

    @Test
    public void aSearchedUserCanBeAsked() throws Exception {
        askToAddB();

        // B asks for verification (the default setting 3): the request reaches him as FriendVerificationNotify
        ImWire.In request = im.peerB.await(MsgResponseType.FriendVerificationNotifyType);
        assertEquals(im.b.id, request.i64());
        request.str(64);
        request.str(512);
        assertEquals(im.a.id, request.i64());
    }

    @Test
    public void aUserWhomAnyoneMayAddBecomesAFriend() throws Exception {
        // B's setting 1 (FriendSettingRequest: user, verify type, question type, question, answer)
        im.peerB.send(RequestType.FriendSettingRequest, new ImWire.Out().i64(im.b.id).i32(1).i32(0).str("", 64).str("", 64).bytes());
        im.peerB.await(MsgResponseType.FriendSettingResponseType);

        askToAddB();

        ImWire.In told = im.peerB.await(MsgResponseType.AddFrientNotifyType);
        told.i64();
        told.str(64);
        told.str(512);
        assertEquals(im.a.id, told.i64());
        ImScreensSupport.waitFor("B among my friends", () -> TTLiveUtils.checkisMyfriend(im.b.id));
    }
}

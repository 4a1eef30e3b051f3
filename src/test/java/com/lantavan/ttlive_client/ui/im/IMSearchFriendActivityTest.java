package com.lantavan.ttlive_client.ui.im;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.MsgResponseType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** E8: searching a user by phone number and asking to add them. */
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
    }

    @Test
    public void aSearchedUserCanBeAsked() {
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
}

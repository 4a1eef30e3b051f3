package com.lantavan.ttlive_client.ui.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.ImWire;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.struct.RequestType;
import com.lantavan.ttlive_client.ui.EditQuestionAndAnswerActivity;
import com.lantavan.ttlive_client.ui.SettingAddFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A question set as the add-friend check is kept and asked of whoever adds the user. */
@RunWith(RobolectricTestRunner.class)
public class SettingAddFriendActivityTest {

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
    public void aQuestionIsKeptAndAsked() throws Exception {
        SettingAddFriendActivity setting = Robolectric.buildActivity(SettingAddFriendActivity.class).setup().get();
        setting.findViewById(R.id.question_message_layout).performClick();
        Intent edit = shadowOf(setting).getNextStartedActivity();
        EditQuestionAndAnswerActivity editor = Robolectric.buildActivity(EditQuestionAndAnswerActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.question_edit)).setText("我的小名");
        ((EditText) editor.findViewById(R.id.answer_edit)).setText("豆豆");
        List<Intent> saved = ImScreensSupport.receive(MsgResponseType.FriendSettingResponseType);
        editor.findViewById(R.id.btnRight).performClick();
        ImScreensSupport.waitFor("the setting saved", () -> !saved.isEmpty());

        // the setting page shows the question row chosen when it is opened again
        SettingAddFriendActivity again = Robolectric.buildActivity(SettingAddFriendActivity.class).setup().get();
        ImScreensSupport.waitFor("the question row", () -> again.findViewById(R.id.check_no3).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.check_no1).getVisibility() != View.VISIBLE);

        // B asking to add A is told to answer the question (AddFriendResponse: result, type, question type, question)
        im.peerB.send(RequestType.AddFriendRequest, new ImWire.Out().i64(im.b.id).i64(im.a.id).i32(0).bytes());
        ImWire.In answer = im.peerB.await(MsgResponseType.AddFriendResponseType);
        assertEquals(0, answer.i32());
        answer.str(128);
        assertEquals(4, answer.i32());
        answer.i32();
        assertEquals("我的小名", answer.str(64));
    }
}

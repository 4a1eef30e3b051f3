package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MySuggestActivityTest extends StandInTest {

    /** Feedback of a chosen type reaches the server with its sender. */
    @Test
    public void feedbackIsSent() {
        Store.Account me = account("13800138131", "123456");
        signIn(me);
        MySuggestActivity suggest = Robolectric.buildActivity(MySuggestActivity.class).setup().get();
        suggest.findViewById(R.id.suggest_pay_rl).performClick();
        ((EditText) suggest.findViewById(R.id.suggest_edit)).setText("充值后余额没有变化");
        ((EditText) suggest.findViewById(R.id.suggest_qqnumber)).setText("10001");
        suggest.findViewById(R.id.btnRight).performClick();
        waitFor("the feedback on the server", () -> !store.feedbacks.isEmpty());
        assertEquals("充值后余额没有变化", store.feedbacks.get(0).get("content"));
        assertEquals(String.valueOf(me.id), store.feedbacks.get(0).get("userid"));
    }
}

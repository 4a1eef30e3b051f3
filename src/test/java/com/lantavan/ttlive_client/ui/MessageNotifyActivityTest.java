package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageNotifyActivityTest extends StandInTest {

    /** Turning off the push of likes is saved on the server. */
    @Test
    public void likePushTurnsOff() {
        Store.Account me = account("13800138119", "123456");
        signIn(me);
        SpUtil.put("firstIn", true); // not the first visit, which turns every push off
        MessageNotifyActivity notify = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        CheckBox push = notify.findViewById(R.id.setting_push_switch);
        push.performClick(); // push on, so the per-type boxes reach the server
        CheckBox like = notify.findViewById(R.id.ck_like);
        waitFor("the push settings", like::isChecked);
        like.performClick();
        waitFor("the like push off on the server", () -> Integer.valueOf(0).equals(me.pushStatus.get("1")));
    }

    /** The message sound, once turned off, is still off when the page opens again. */
    @Test
    public void messageSoundStaysOff() {
        Store.Account me = account("13800138120", "123456");
        signIn(me);
        SpUtil.put("firstIn", true);
        MessageNotifyActivity notify = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        CheckBox sound = notify.findViewById(R.id.setting_msg_notify_checkBox);
        assertTrue(sound.isChecked());
        sound.performClick();
        MessageNotifyActivity again = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.setting_msg_notify_checkBox)).isChecked());
    }
}

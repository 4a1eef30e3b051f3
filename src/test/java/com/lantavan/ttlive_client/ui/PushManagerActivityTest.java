package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.tap;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushManagerActivityTest extends StandInTest {

    /** An anchor whose live notices the user turned off in 推送管理 is still off when the page opens again. */
    @Test
    public void aMutedAnchorStaysMuted() {
        Store.Account anchor = account("13800138133", "123456");
        Store.Account me = account("13800138134", "123456");
        me.follows.add(anchor.id);
        signIn(me);
        PushManagerActivity push = Robolectric.buildActivity(PushManagerActivity.class).setup().get();
        tap(push.findViewById(R.id.setting_msg_checkBox)); // the list shows once notices are on
        waitFor("the anchor's notices on", () -> push.findViewById(R.id.live_switch_checkbox) != null
                && ((CheckBox) push.findViewById(R.id.live_switch_checkbox)).isChecked());
        push.findViewById(R.id.live_switch_checkbox).performClick();
        waitFor("the anchor muted on the server", () -> me.mutedAnchors.contains(anchor.id));

        PushManagerActivity again = Robolectric.buildActivity(PushManagerActivity.class).setup().get();
        waitFor("the anchor", () -> again.findViewById(R.id.live_switch_checkbox) != null);
        assertFalse(((CheckBox) again.findViewById(R.id.live_switch_checkbox)).isChecked());
    }

    /** A switch whose change the server refuses can be used again and shows the stored value. */
    @Test
    public void aRefusedChangeLeavesTheSwitchUsable() {
        Store.Account anchor = account("13800138135", "123456");
        Store.Account me = account("13800138136", "123456");
        me.follows.add(anchor.id);
        signIn(me);
        PushManagerActivity push = Robolectric.buildActivity(PushManagerActivity.class).setup().get();
        tap(push.findViewById(R.id.setting_msg_checkBox));
        waitFor("the anchor's notices on", () -> push.findViewById(R.id.live_switch_checkbox) != null
                && ((CheckBox) push.findViewById(R.id.live_switch_checkbox)).isChecked());
        me.token = "expired";
        CheckBox live = push.findViewById(R.id.live_switch_checkbox);
        live.performClick();
        waitFor("the switch usable again", live::isEnabled);
        assertTrue(live.isChecked());
        assertFalse(me.mutedAnchors.contains(anchor.id));
    }
}

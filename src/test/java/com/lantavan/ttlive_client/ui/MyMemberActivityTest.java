package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyMemberActivityTest extends StandInTest {

    /** A month of membership is paid from the T coins. */
    @Test
    public void membershipIsPaidFromTheBalance() {
        Store.Account me = account("13800138113", "123456");
        me.balance = 100;
        signIn(me);
        MyMemberActivity member = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        TextView price = member.findViewById(R.id.member_pay_money_tv);
        waitFor("the price", () -> "30T币".equals(price.getText().toString()));
        assertNotNull("the duration row says 购买时长 to a non-member", StartSupport.findText(member.findViewById(R.id.by_time_ll), "购买时长:"));
        member.findViewById(R.id.mem_pay_ok_bt).performClick();
        assertEquals(MyNobleDetailActivity.class.getName(), nextStarted(member).getComponent().getClassName());
        assertEquals(70, me.balance);
        assertEquals(1, me.vipLevel);
    }

    /** The duration chosen before the screen comes back (and reloads its prices) is the one paid for. */
    @Test
    public void theChosenDurationIsPaidAfterTheScreenReturns() {
        Store.Account me = account("13800138114", "123456");
        me.balance = 100;
        signIn(me);
        ActivityController<MyMemberActivity> screen = Robolectric.buildActivity(MyMemberActivity.class).setup();
        MyMemberActivity member = screen.get();
        TextView price = member.findViewById(R.id.member_pay_money_tv);
        waitFor("the price", () -> "30T币".equals(price.getText().toString()));
        member.findViewById(R.id.by_time_ll).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.member_commit).performClick(); // the picker opens on 3 months
        assertEquals("80T币", price.getText().toString());
        screen.pause().stop().restart().start().resume(); // back from another screen
        waitFor("the prices again", () -> DialogUtils.dialog == null || !DialogUtils.dialog.isShowing());
        member.findViewById(R.id.mem_pay_ok_bt).performClick();
        assertEquals(MyNobleDetailActivity.class.getName(), nextStarted(member).getComponent().getClassName());
        assertEquals(20, me.balance);
    }
}

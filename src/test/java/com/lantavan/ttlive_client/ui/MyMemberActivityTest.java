package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyMemberActivityTest extends StandInTest {

    /** H10: a month of membership is paid from the T coins. */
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
}

package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MakeMoneyActivityTest extends StandInTest {

    /** The points are cashed out; the balance drops and the record is listed. */
    @Test
    public void pointsAreCashedOut() {
        Store.Account me = account("13800138125", "123456");
        me.integral = 500;
        signIn(me);
        MakeMoneyActivity page = Robolectric.buildActivity(MakeMoneyActivity.class).setup().get();
        TextView rmb = page.findViewById(R.id.make_money_rmb_tv);
        waitFor("the points' worth", () -> "5.00".equals(rmb.getText().toString()));
        page.findViewById(R.id.make_money_cash_btn).performClick();
        TextView points = page.findViewById(R.id.make_money_integral_tv);
        waitFor("the points to drop", () -> "0".equals(points.getText().toString()));
        assertEquals(0, me.integral);
        ListView records = page.findViewById(R.id.make_money_list);
        waitFor("the cash-out record", () -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
    }
}

package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MySliverCoinActivityTest extends StandInTest {

    /** My silver coins show their balance, the payout and income lists, and a payout's details. */
    @Test
    public void silverCoinsShowBalanceListsAndDetails() {
        Store.Account me = account("13800138106", "123456");
        me.silver = 30;
        order(me, "payout", 20, "兑换T币");
        order(me, "income", 50, "银币卡");
        signIn(me);
        MySliverCoinActivity coins = Robolectric.buildActivity(MySliverCoinActivity.class).setup().get();
        TextView num = coins.findViewById(R.id.sliver_num_tv);
        waitFor("the silver coins", () -> "30".equals(num.getText().toString()));
        coins.findViewById(R.id.btnRight).performClick();

        SliverCoinDetailActivity detail = Robolectric.buildActivity(SliverCoinDetailActivity.class, nextStarted(coins)).setup().get();
        ListView expend = detail.findViewById(R.id.xlist_myslivercoin_expend);
        ListView earnings = detail.findViewById(R.id.xlist_myslivercoin_earnings);
        waitFor("the payout and income lists", () -> expend.getAdapter() != null && expend.getAdapter().getCount() == 3
                && earnings.getAdapter() != null && earnings.getAdapter().getCount() == 3);
        expend.performItemClick(null, 1, 0);

        MySliverCoinExpendDetailActivity order = Robolectric.buildActivity(MySliverCoinExpendDetailActivity.class, nextStarted(detail)).setup().get();
        TextView pay = order.findViewById(R.id.tv_pay_way);
        waitFor("the payout's details", () -> "扣除20银币".equals(pay.getText().toString()));
        assertEquals("兑换T币", ((TextView) order.findViewById(R.id.tv_deal_type)).getText().toString());
        assertEquals("兑换成功", ((TextView) order.findViewById(R.id.tv_working_status)).getText().toString());
    }

    private void order(Store.Account me, String kind, long amount, String detail) {
        Store.Order o = new Store.Order();
        o.id = store.nextId();
        o.userId = me.id;
        o.kind = kind;
        o.amount = amount;
        o.detail = detail;
        o.status = 1;
        o.time = System.currentTimeMillis() / 1000;
        store.orders.add(o);
    }
}

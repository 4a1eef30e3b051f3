package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyAccountActivityTest extends StandInTest {

    /** The wallet shows the T-coin balance the server holds. */
    @Test
    public void walletShowsTheBalance() {
        Store.Account me = account("13800138101", "123456");
        me.balance = 100;
        signIn(me);
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tbBalanceTV);
        waitFor("the balance", () -> "100.00".equals(balance.getText().toString()));
    }

    /** A recharge from the wallet goes through UnionPay, which never pays: the balance stays. */
    @Test
    public void rechargeEndsUnpaidAndTheBalanceStays() {
        Store.Account me = account("13800138102", "123456");
        me.balance = 100;
        signIn(me);
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tbBalanceTV);
        waitFor("the balance", () -> "100.00".equals(balance.getText().toString()));
        wallet.findViewById(R.id.purchaseBtn).performClick();

        PayCenterActivity payCenter = Robolectric.buildActivity(PayCenterActivity.class, nextStarted(wallet)).setup().get();
        assertEquals("100.0", ((TextView) payCenter.findViewById(R.id.pay_center_balance_tv)).getText().toString());
        ((TextView) payCenter.findViewById(R.id.pay_center_money_et)).setText("50");
        payCenter.findViewById(R.id.pay_center_unionpay_btn).performClick();
        Intent toUnionPay = shadowOf(payCenter).getNextStartedActivityForResult().intent;
        UnionPayActivity unionPay = Robolectric.buildActivity(UnionPayActivity.class, toUnionPay).setup().get();
        // The order is made; the UnionPay plug-in is started with its number and answers.
        Intent toPlugin = nextStarted(unionPay);
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, toPlugin).setup().get();
        shadowOf(unionPay).receiveResult(toPlugin, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        waitFor("the pay screen to close", unionPay::isFinishing);
        shadowOf(payCenter).receiveResult(toUnionPay, Activity.RESULT_CANCELED, null);

        assertEquals(100, me.balance);
        assertEquals("100.0", ((TextView) payCenter.findViewById(R.id.pay_center_balance_tv)).getText().toString());
        assertEquals(1, store.orders.stream().filter(o -> o.userId == me.id && "recharge".equals(o.kind) && o.status == 0).count());
    }
}

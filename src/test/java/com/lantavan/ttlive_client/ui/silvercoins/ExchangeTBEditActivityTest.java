package com.lantavan.ttlive_client.ui.silvercoins;

import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExchangeTBEditActivityTest extends StandInTest {

    /** Exchanging more silver coins than held is refused; a valid exchange turns silver coins into T coins. */
    @Test
    public void exchangeBeyondTheBalanceIsRefusedAndAValidOneGivesTCoins() {
        Store.Account me = account("13800138105", "123456");
        me.silver = 30;
        me.balance = 5;
        signIn(me);
        ExchangeTBEditActivity edit = Robolectric.buildActivity(ExchangeTBEditActivity.class).setup().get();
        TextView remain = edit.findViewById(R.id.exchangeTB_YBnum);
        waitFor("the silver coins", () -> "可兑换银币:30枚".equals(remain.getText().toString()));
        EditText amount = edit.findViewById(R.id.exchangeTB_input_ed);
        View exchange = edit.findViewById(R.id.exchangeTB_btn);

        amount.setText("31");
        TextView hint = edit.findViewById(R.id.exchangeTB_hint_tx);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("超出可兑换的银币数量", hint.getText().toString());
        assertFalse(exchange.isEnabled());

        amount.setText("20");
        exchange.performClick();
        ExchangeTBResultActivity result = Robolectric.buildActivity(ExchangeTBResultActivity.class, nextStarted(edit)).setup().get();
        assertEquals("兑换成功", ((TextView) result.findViewById(R.id.exchange_tx)).getText().toString());
        TextView spent = result.findViewById(R.id.yb_num), got = result.findViewById(R.id.tb_num);
        assertEquals("20", spent.getText().toString());
        assertSame(result.findViewById(R.id.yb_show_layout), spent.getParent());
        assertSame(spent.getParent(), findText(result, "扣除").getParent());
        assertEquals("20", got.getText().toString());
        assertSame(result.findViewById(R.id.tb_show_layout), got.getParent());
        assertSame(got.getParent(), findText(result, "获得").getParent());
        assertEquals(10, me.silver);
        assertEquals(25, me.balance);
    }

    /** An exchange the server refuses (the silver coins were spent meanwhile) says why, on a toast and the result page. */
    @Test
    public void aRefusedExchangeSaysWhy() {
        Store.Account me = account("13800138106", "123456");
        me.silver = 30;
        signIn(me);
        ExchangeTBEditActivity edit = Robolectric.buildActivity(ExchangeTBEditActivity.class).setup().get();
        TextView remain = edit.findViewById(R.id.exchangeTB_YBnum);
        waitFor("the silver coins", () -> "可兑换银币:30枚".equals(remain.getText().toString()));
        me.silver = 10;

        ((EditText) edit.findViewById(R.id.exchangeTB_input_ed)).setText("20");
        edit.findViewById(R.id.exchangeTB_btn).performClick();
        ExchangeTBResultActivity result = Robolectric.buildActivity(ExchangeTBResultActivity.class, nextStarted(edit)).setup().get();
        assertEquals("请求兑换数量大于账户余额~", ShadowToast.getTextOfLatestToast());
        assertEquals("很遗憾，兑换失败！", ((TextView) result.findViewById(R.id.exchange_tx)).getText().toString());
        assertFalse(result.findViewById(R.id.yb_num).isShown());
        assertFalse(result.findViewById(R.id.tb_num).isShown());
        assertEquals(10, me.silver);
    }
}

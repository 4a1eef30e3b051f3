package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyselfEnjActivityTest extends StandInTest {

    /** See-film earnings are exchanged for T coins. */
    @Test
    public void earningsAreExchangedForTCoins() {
        Store.Account me = account("13800138123", "123456");
        me.seeFilmIncome = 50;
        signIn(me);
        MyselfEnjActivity earnings = Robolectric.buildActivity(MyselfEnjActivity.class).setup().get();
        waitFor("the earnings", () -> "50.00".equals(((TextView) earnings.findViewById(R.id.tv_total_enj)).getText().toString()));
        earnings.findViewById(R.id.btn_to_T).performClick();

        ToTBActivity toTb = Robolectric.buildActivity(ToTBActivity.class, nextStarted(earnings)).setup().get();
        ((EditText) toTb.findViewById(R.id.et_duihuanjine)).setText("30");
        toTb.findViewById(R.id.btn_to_TB).performClick();

        ToTBResultActivity result = Robolectric.buildActivity(ToTBResultActivity.class, nextStarted(toTb)).setup().get();
        waitFor("the exchange", () -> findText(result, "兑换成功") != null);
        assertEquals(30, me.balance);
        assertEquals(20, me.seeFilmIncome, 0.001);
    }

    /** An amount longer than an int can hold is refused by the exchange screen, which stays open. */
    @Test
    public void overlongAmountIsRefused() {
        signIn(account("13800138124", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToTBActivity.class).putExtra("total", 50);
        ToTBActivity toTb = Robolectric.buildActivity(ToTBActivity.class, intent).setup().get();

        ((EditText) toTb.findViewById(R.id.et_duihuanjine)).setText("12345678901");

        assertFalse(toTb.findViewById(R.id.btn_to_TB).isClickable());
    }
}

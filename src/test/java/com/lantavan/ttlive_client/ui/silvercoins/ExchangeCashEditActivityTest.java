package com.lantavan.ttlive_client.ui.silvercoins;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExchangeCashEditActivityTest extends StandInTest {

    /** Withdrawing more silver coins than held is refused; a withdrawal within them lowers the balance. */
    @Test
    public void withdrawalBeyondTheBalanceIsRefusedAndAValidOneLowersIt() {
        Store.Account me = account("13800138103", "123456");
        me.silver = 30;
        Store.BankCard card = new Store.BankCard();
        card.account = "6222020000001234";
        card.bankName = "中国银行";
        me.bankCards.add(card);
        signIn(me);
        ExchangeCashEditActivity edit = Robolectric.buildActivity(ExchangeCashEditActivity.class).setup().get();
        TextView total = edit.findViewById(R.id.withdraw_cash_totalNum);
        waitFor("the withdrawal info", () -> "总银币:30枚".equals(total.getText().toString()));
        EditText amount = edit.findViewById(R.id.withdraw_cash_input_ed);
        View withdraw = edit.findViewById(R.id.withdraw_cash_btn);

        amount.setText("31");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.withdraw_hint_tx).getVisibility());
        assertFalse(withdraw.isEnabled());

        amount.setText("20");
        withdraw.performClick();
        assertEquals(ExchangeCashResultActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertEquals(10, me.silver);
    }
}

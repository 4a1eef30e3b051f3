package com.lantavan.ttlive_client.ui.silvercoins;

import static com.lantavan.ttlive_client.ui.StartSupport.findText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.ui.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyBankCardActivityTest extends StandInTest {

    /** The bound bank card is replaced after the SMS code sent to the bound phone on opening is checked; the screen tells how many more codes today. */
    @Test
    public void cardIsReplacedAfterTheSmsCheck() {
        Store.Account me = account("13800138122", "123456");
        Store.BankCard old = new Store.BankCard();
        old.account = "6222020000001111";
        old.bankName = "中国银行";
        me.bankCards.add(old);
        store.issueCode(me.phone); // one code sent to the phone earlier today
        signIn(me);
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        waitFor("the bound card", () -> cards.findViewById(R.id.layout_bound).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.change_bound).performClick();
        findText(cards, "确定").performClick();
        BingBankCardVerificateActivity verify = Robolectric.buildActivity(BingBankCardVerificateActivity.class, nextStarted(cards)).setup().get();
        waitFor("the bound phone", () -> verify.findViewById(R.id.tv_bankcard_phone).getVisibility() == View.VISIBLE);
        waitFor("the first code's count", () -> "今天可以获取8条手机短信".equals(((TextView) verify.findViewById(R.id.tv_boundcard_message)).getText().toString()));
        ((EditText) verify.findViewById(R.id.et_bankcard_checkcode)).setText(store.lastCode(me.phone));
        verify.findViewById(R.id.btn_boundcard_next).performClick();

        Intent toFill = nextStarted(verify);
        BindBankCardFillInformationActivity fill = Robolectric.buildActivity(BindBankCardFillInformationActivity.class, toFill).setup().get();
        ((EditText) fill.findViewById(R.id.et_bankcard_fillnumber)).setText("6222020000002222");
        ((EditText) fill.findViewById(R.id.tv_bankcard_branch)).setText("北京分行");
        fill.findViewById(R.id.btn_boundcard_next).performClick();
        waitFor("the new card saved", fill::isFinishing);
        assertEquals(1, me.bankCards.size());
        assertEquals("6222020000002222", me.bankCards.get(0).account);
    }
}

package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyIncomeActivityTest extends StandInTest {

    /** The live income is drawn as a cash red packet after the phone's code is checked. */
    @Test
    public void incomeIsDrawnAfterThePhoneCode() {
        Store.Account me = account("13800138128", "123456");
        me.liveIncome = 20;
        signIn(me);
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        waitFor("the income", () -> "20.00".equals(((TextView) income.findViewById(R.id.income_count)).getText().toString()));
        income.findViewById(R.id.income_draw_bt).performClick();

        ValidateMsgActivity validate = Robolectric.buildActivity(ValidateMsgActivity.class, nextStarted(income)).setup().get();
        EditText phone = validate.findViewById(R.id.validate_phone_text);
        waitFor("the bound phone", () -> me.phone.equals(phone.getText().toString()));
        validate.findViewById(R.id.validate_code_textV).performClick();
        waitFor("the code", () -> store.lastCode(me.phone) != null);
        ((EditText) validate.findViewById(R.id.validate_code_text)).setText(store.lastCode(me.phone));
        validate.findViewById(R.id.next_bt_next).performClick();
        waitFor("the income drawn", () -> me.liveIncome == 0);
        assertEquals(1, store.orders.stream().filter(o -> o.userId == me.id && "cash".equals(o.kind) && o.amount == 20).count());
    }
}

package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetPwdActivityTest extends StandInTest {

    /** The SMS code proves the phone, and FindPassPhoneActivity sets the new password. */
    @Test
    public void smsCodeResetsThePassword() {
        Store.Account account = account("13800138005", "123456");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.forget_phone_text)).setText(account.phone);
        forget.findViewById(R.id.forget_code_textV).performClick();
        waitFor("the SMS code", () -> store.lastCode(account.phone) != null);
        ((EditText) forget.findViewById(R.id.forget_code_text)).setText(store.lastCode(account.phone));
        forget.findViewById(R.id.forget_btn_commit).performClick();

        Intent next = nextStarted(forget);
        assertEquals(FindPassPhoneActivity.class.getName(), next.getComponent().getClassName());
        FindPassPhoneActivity find = Robolectric.buildActivity(FindPassPhoneActivity.class, next).setup().get();
        ((EditText) find.findViewById(R.id.find_phone_newspass_et)).setText("abcdef");
        ((EditText) find.findViewById(R.id.find_phone_newspass_again_et)).setText("abcdef");
        find.findViewById(R.id.find_phone_bt_commit).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(find).getComponent().getClassName());
        assertEquals("abcdef", account.password);
    }
}

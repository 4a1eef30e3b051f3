package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.logout.AccountLogoutActivity;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BindPhoneActivityTest extends StandInTest {

    /** A signed-in user binds a phone number with the SMS code sent to it, and the server keeps it bound. */
    @Test
    public void smsCodeBindsThePhone() {
        signIn(account("13800138006", "123456"));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.forget_phone_text)).setText("13900139006");
        bind.findViewById(R.id.forget_code_textV).performClick();
        waitFor("the SMS code", () -> store.lastCode("13900139006") != null);

        ((EditText) bind.findViewById(R.id.forget_code_text)).setText(store.lastCode("13900139006"));
        bind.findViewById(R.id.forget_btn_commit).performClick();

        waitFor("the binding", bind::isFinishing);
        // Account cancellation shows the phone just bound.
        AccountLogoutActivity logout = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        assertEquals("绑定手机：139*****006", ((TextView) logout.findViewById(R.id.is_send_ver_code_tv)).getText().toString());

        // My silver coins -> exchange asks the server for the bound phone before the real-name step.
        MySliverCoinActivity coins = Robolectric.buildActivity(MySliverCoinActivity.class).setup().get();
        coins.findViewById(R.id.layout_exchange_tb).performClick();
        assertEquals(RealNameRegisterPersonalInfoActivity.class.getName(), nextStarted(coins).getComponent().getClassName());
        assertEquals("13900139006", SpUtil.getString(UserHelper.BIND_PHONE_NUMBER));
    }
}

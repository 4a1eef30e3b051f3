package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.lantavan.bobo_client.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistActivityTest extends StandInTest {

    /** The SMS code sent to the phone registers it, and the login screen opens. */
    @Test
    public void smsCodeRegistersThePhone() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.regist_phone_text)).setText("13800138004");
        regist.findViewById(R.id.regist_code_textV).performClick();
        waitFor("the SMS code", () -> store.lastCode("13800138004") != null);

        ((EditText) regist.findViewById(R.id.regist_code_text)).setText(store.lastCode("13800138004"));
        ((EditText) regist.findViewById(R.id.regist_pwd_text)).setText("123456");
        regist.findViewById(R.id.regist_btn_regist).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(regist).getComponent().getClassName());
        assertNotNull(store.byLoginName("13800138004"));
        assertEquals("123456", store.byLoginName("13800138004").password);
    }
}

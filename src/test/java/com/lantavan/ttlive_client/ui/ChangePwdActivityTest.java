package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangePwdActivityTest extends StandInTest {

    /** The old password and a new one twice change the password, and the user logs in again. */
    @Test
    public void newPasswordIsSavedAndLoginAsked() {
        Store.Account account = account("13800138007", "123456");
        signIn(account);
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_password_old)).setText("123456");
        ((EditText) change.findViewById(R.id.et_password_new)).setText("abcdef");
        ((EditText) change.findViewById(R.id.et_password_newagain)).setText("abcdef");
        change.findViewById(R.id.up_pw).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertEquals("abcdef", account.password);
        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
    }
}

package com.lantavan.ttlive_client.ui.logout;

import static com.lantavan.ttlive_client.ui.StartSupport.clickText;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountLogoutActivityTest extends StandInTest {

    /** A10: with the SMS code of the bound phone the account is cancelled and the app logs out. */
    @Test
    public void smsCodeCancelsTheAccount() {
        Store.Account account = account("13800138008", "123456");
        signIn(account);
        String oldToken = account.token;
        SpUtil.put("isBindPhone", true);
        SpUtil.put("bind_phone", account.phone);
        AccountLogoutActivity logout = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        logout.findViewById(R.id.get_ver_code_time_tv).performClick();
        waitFor("the SMS code", () -> store.lastCode(account.phone) != null);

        ((EditText) logout.findViewById(R.id.ver_code_edt)).setText(store.lastCode(account.phone));
        logout.findViewById(R.id.enter_logout_btn).performClick();

        waitFor("the logout", () -> !SpUtil.getBoolean(UserHelper.USER_ISLOGIN) && com.lantavan.ttlive_client.ui.StartSupport.findText(logout, "返回首页") != null);
        assertNotEquals(oldToken, account.token);
        clickText(logout, "返回首页");
        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
    }
}

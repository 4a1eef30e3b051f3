package com.lantavan.ttlive_client.ui.logout;

import static com.lantavan.ttlive_client.ui.StartSupport.clickText;
import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.ui.LoginActivity;
import com.lantavan.ttlive_client.ui.MainActivity;
import com.lantavan.ttlive_client.ui.StandInTest;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountLogoutActivityTest extends StandInTest {

    /** With the SMS code of the bound phone the account is cancelled, the app logs out and the account can no longer log in. */
    @Test
    public void smsCodeCancelsTheAccount() {
        Store.Account account = account("13800138008", "123456");
        MainActivity main = signInToMain(account);
        main.findViewById(R.id.btn_live).performClick(); // the centre button asks the server whether the phone is bound
        waitFor("the bound phone", () -> SpUtil.getBoolean("isBindPhone"));
        AccountLogoutActivity logout = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        assertEquals("绑定手机：138*****008", ((TextView) logout.findViewById(R.id.is_send_ver_code_tv)).getText().toString());
        logout.findViewById(R.id.get_ver_code_time_tv).performClick();
        waitFor("the SMS code", () -> store.lastCode(account.phone) != null);
        TextView status = logout.findViewById(R.id.is_send_ver_code_tv);
        waitFor("the sent code's countdown", () -> "已向账户绑定的手机号发送验证码".contentEquals(status.getText()));

        ((EditText) logout.findViewById(R.id.ver_code_edt)).setText(store.lastCode(account.phone));
        logout.findViewById(R.id.enter_logout_btn).performClick();

        waitFor("the logout", () -> !SpUtil.getBoolean(UserHelper.USER_ISLOGIN) && com.lantavan.ttlive_client.ui.StartSupport.findText(logout, "返回首页") != null);
        clickText(logout, "返回首页");
        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));

        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText(account.phone);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("123456");
        clickText(login, "登录");
        waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
    }

    /** 申请注销 goes on to the next step only once its agreement is ticked. */
    @Test
    public void nextStepWaitsForTheAgreement() {
        ApplicationForCancellationActivity apply = Robolectric.buildActivity(ApplicationForCancellationActivity.class).setup().get();
        View next = apply.findViewById(R.id.newxt_btn);
        assertFalse(next.isEnabled());
        ((CheckBox) apply.findViewById(R.id.agree_rb)).setChecked(true);
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(HaveBalanceActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
    }
}

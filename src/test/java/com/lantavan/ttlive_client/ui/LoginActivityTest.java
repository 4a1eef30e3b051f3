package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.clickText;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.db.FriendDao;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInTest {

    private LoginActivity typeAndLogIn(String name, String password) {
        SpUtil.put("isAgree", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_et)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        clickText(login, "登录");
        return login;
    }

    /**
     * Phone and password log in on the IM server; the user is loaded and the account remembered,
     * and what follows a log-in runs as after WelcomeActivity's: the black list (with each user's sign) and the media server.
     */
    @Test
    public void phoneAndPasswordLogIn() {
        Store.Account account = account("13800138002", "123456");
        Store.Account blocked = account("13800138005", "123456");
        blocked.sign = "请勿打扰";
        account.blocks.add(blocked.id);
        TTLiveConstants.isTTServerConnectSuccess = false;

        LoginActivity login = typeAndLogIn(account.phone, "123456");

        waitFor("the login", () -> SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
        assertEquals(account.id, TTLiveConstants.CONSTANTUSER.getUserID());
        assertEquals(account.phone, SpUtil.getString(UserHelper.LOGIN_NAME));
        assertTrue(login.isFinishing());
        waitFor("the black list", () -> FriendDao.getInstance(login).getBlackUserList().size() == 1);
        assertEquals("请勿打扰", FriendDao.getInstance(login).getBlackUserList().get(0).getSign());
        waitFor("the media server", () -> TTLiveConstants.isTTServerConnectSuccess);
        waitFor("the bound phone", () -> account.phone.equals(SpUtil.getString(UserHelper.BIND_PHONE_NUMBER)));
    }

    /** WeChat, QQ and Weibo sign in through the share platform, whose stand-in cancels: the screen stays. */
    @Test
    public void platformSignInCancelledStays() {
        SpUtil.put("isAgree", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        for (String platform : new String[] {"微信", "QQ", "微博"}) {
            clickText(login, platform);
        }

        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
        assertFalse(login.isFinishing());
    }

    /** A wrong password shows the server's error and leaves the user logged out. */
    @Test
    public void wrongPasswordShowsTheError() {
        Store.Account account = account("13800138003", "123456");

        LoginActivity login = typeAndLogIn(account.phone, "654321");

        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
        assertFalse(login.isFinishing());
    }
}

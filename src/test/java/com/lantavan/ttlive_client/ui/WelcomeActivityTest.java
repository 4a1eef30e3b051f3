package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

public class WelcomeActivityTest extends StandInTest {

    /** With a saved account WelcomeActivity logs in on the IM server, loads the user and opens MainActivity. */
    @Test
    public void savedAccountLogsInAndOpensMain() {
        Store.Account account = account("13800138001", "123456");
        SpUtil.put("isFirstStr", true);
        SpUtil.put("isAgree", true);
        UserHelper.saveNamePwd(account.phone, account.password);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.id, TTLiveConstants.CONSTANTUSER.getUserID());
        assertTrue(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
    }

    /** On a device whose language writes decimals with a comma, the saved account logs in with its balance. */
    @Test
    public void savedAccountLogsInUnderDecimalCommaLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Store.Account account = account("13800138003", "123456");
            account.balance = 12;
            SpUtil.put("isFirstStr", true);
            SpUtil.put("isAgree", true);
            UserHelper.saveNamePwd(account.phone, account.password);

            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            nextStarted(welcome);

            assertTrue(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
            assertEquals(12, TTLiveConstants.CONSTANTUSER.getBalance(), 0.001);
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A saved password the server now rejects still opens MainActivity, logged out. */
    @Test
    public void rejectedSavedPasswordOpensMainLoggedOut() {
        Store.Account account = account("13800138002", "123456");
        SpUtil.put("isFirstStr", true);
        SpUtil.put("isAgree", true);
        SpUtil.put(UserHelper.USER_ISLOGIN, true);
        UserHelper.saveNamePwd(account.phone, "654321");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
    }
}

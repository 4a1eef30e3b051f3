package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.lantavan.bobo_client.R;
import com.lantavan.standin.Store;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingActivityTest extends StandInTest {

    /** Logging out from the settings forgets the login and leads to the login screen. */
    @Test
    public void logoutForgetsTheLogin() {
        Store.Account me = account("13800138132", "123456");
        signIn(me);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_private_rl).getVisibility());
        settings.findViewById(R.id.setting_logout_btn).performClick();
        assertFalse(SpUtil.getBoolean("user_islogin"));
        assertNull(TTLiveConstants.CONSTANTUSER);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    /** A guest sees only the entries that need no account, and the button logs in. */
    @Test
    public void guestSeesNoAccountEntries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("isLoginSeePrivate", false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.setting_private_rl).getVisibility());
        settings.findViewById(R.id.setting_logout_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }
}

package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lantavan.bobo_client.R;
import com.lantavan.struct.MsgResponseType;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.fragments.CommunityFragment;
import com.lantavan.ttlive_client.fragments.FirstPageFragment;
import com.lantavan.ttlive_client.fragments.NewCityCommonFragment;
import com.lantavan.ttlive_client.helpers.UserHelper;
import com.lantavan.ttlive_client.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends StandInTest {

    private static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** B1: the bottom tabs switch the home, city and message pages; messages ask a logged-out user to log in. */
    @Test
    public void bottomTabsSwitchPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, FirstPageFragment.class) != null);

        main.findViewById(R.id.btn_communityLayout).performClick();
        waitFor("the city page", () -> shown(main, NewCityCommonFragment.class) != null);
        assertTrue(shown(main, FirstPageFragment.class) == null);

        main.findViewById(R.id.btn_filmTVLayout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** B1: signed in, the message tab shows the community page (conversations and contacts). */
    @Test
    public void signedInMessageTabShowsCommunity() {
        MainActivity main = signInToMain(account("13800138010", "123456"));

        main.findViewById(R.id.btn_filmTVLayout).performClick();

        waitFor("the community page", () -> shown(main, CommunityFragment.class) != null);
    }

    /** A11: being kicked off by the IM server logs the user out and says so. */
    @Test
    public void kickOffLogsOut() {
        MainActivity main = signInToMain(account("13800138011", "123456"));

        main.sendBroadcast(new Intent(String.valueOf(MsgResponseType.KickUserOffLineType)));
        waitFor("the logout", () -> TTLiveConstants.CONSTANTUSER == null);

        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
    }
}

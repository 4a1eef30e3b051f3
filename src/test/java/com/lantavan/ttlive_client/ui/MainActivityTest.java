package com.lantavan.ttlive_client.ui;

import static com.lantavan.ttlive_client.ui.StartSupport.nextStarted;
import static com.lantavan.ttlive_client.ui.StartSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends StandInTest {

    private static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The bottom tabs switch the home, city and message pages; messages ask a logged-out user to log in. */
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

    /** The first home screen runs its resume through (a copied goods link opens its page) and shows the app's messages. */
    @Test
    public void firstHomeScreenOpensCopiedGoodsLinkAndShowsMessages() {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "http://market-a.example/goods?id=1"));
        MainActivity main = signInToMain(account("13800138012", "123456"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Activities.class.getName(), nextStarted(main).getComponent().getClassName());
        waitFor("the empty home list's message", () -> ShadowToast.showedToast("再拉也没有了~"));
    }

    /** Signed in, the message tab shows the community page (conversations and contacts). */
    @Test
    public void signedInMessageTabShowsCommunity() {
        MainActivity main = signInToMain(account("13800138010", "123456"));

        main.findViewById(R.id.btn_filmTVLayout).performClick();

        waitFor("the community page", () -> shown(main, CommunityFragment.class) != null);
    }

    /** The community page keeps its conversation and contact pages when its view is made again. */
    @Test
    public void communityPagesSurviveNewView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityFragment community = new CommunityFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, community).commitNow();

        main.getSupportFragmentManager().beginTransaction().detach(community).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(community).commitNow();

        assertEquals(2, ((ViewPager) community.getView().findViewById(R.id.community_viewpager)).getAdapter().getCount());
    }

    /** Being kicked off by the IM server logs the user out and says so. */
    @Test
    public void kickOffLogsOut() {
        MainActivity main = signInToMain(account("13800138011", "123456"));

        main.sendBroadcast(new Intent(String.valueOf(MsgResponseType.KickUserOffLineType)));
        waitFor("the logout", () -> TTLiveConstants.CONSTANTUSER == null);

        assertFalse(SpUtil.getBoolean(UserHelper.USER_ISLOGIN));
    }
}
